/*
 * Opens SendGoodsIng with no extras and finishes immediately, so only the target screen remains on
 * the back stack.
 */
package com.teltefen.express.amactivity.xgSkipActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltefen.express.amactivity.SendGoodsIng;

public class SendTrackSkipActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent =new Intent(this, SendGoodsIng.class);
		startActivity(intent);
		finish();
    }
}
