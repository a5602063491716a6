/*
 * Opens AffirmAddressee with extra code set to "1" and finishes at once, so this activity does not
 * stay on the back stack.
 */
package com.teltefen.express.amactivity.xgSkipActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltefen.express.amactivity.AffirmAddressee;

public class GetParcelSkipActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent =new Intent(this, AffirmAddressee.class);
        intent.putExtra("code","1");
		startActivity(intent);
		finish();
    }
}
