/*
 * Shows the static about screen and sets up the back button and its title through BtnBackUtil.
 */
package com.teltefen.express.amDetails;

import android.app.Activity;
import android.os.Bundle;

import com.teltefen.express.R;
import com.teltefen.express.utils.BtnBackUtil;

/**
 * 关于
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		new BtnBackUtil().init(this, "关于");
	}
}
