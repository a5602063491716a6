/*
 * Settings screen with three actions: logging out, opening the About screen, and opening
 * RegisterActivity to change the password. onCreate injects the three rows and sets the title,
 * then init binds each row's click to its btn_ method.
 */
package com.teltefen.express.amactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltefen.express.R;
import com.teltefen.express.amDetails.About;
import com.teltefen.express.utils.BtnBackUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Set extends FragmentActivity {

	@ViewInject(R.id.exitLogin)
	private RelativeLayout exitLogin;
	@ViewInject(R.id.exitSystem)
	private RelativeLayout exitSystem;
	@ViewInject(R.id.updatePasswords)
	private RelativeLayout updatePasswords;

	/**
	 * Passed to RegisterActivity as the bFlag extra; it stays true in this class.
	 */
	boolean bFlag = true;
	/**
	 * Id for which onCreateDialog builds a ProgressDialog.
	 */
	private static final int ID_EXIT_DDIALOG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		ViewUtils.inject(this);
		new BtnBackUtil().init(this,"设置");
		init();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case ID_EXIT_DDIALOG:
			ProgressDialog mShareDialog = new ProgressDialog(this);
			mShareDialog.setMessage("正在加载");
			mShareDialog.show();
			return mShareDialog;
		}
		return null;
	}

	/**
	 * 页面监听事件
	 */
	private void init() {
		exitLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_exitLogin(v);
			}
		});
		exitSystem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_exitSystem(v);
			}
		});
		updatePasswords.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_updatePassword(v);
			}
		});
	}

	/**
	 * 退出登录
	 */
	public void btn_exitLogin(View v) {
		SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
		// Clearing the whole "test" preferences file also removes the userId that the delivery
		// list screens send with each request.
		sp.edit().clear().commit();
		Intent logoutIntent = new Intent(this, LoginActivity.class);
		// NEW_TASK together with CLEAR_TASK finishes every activity in the task, so Back from the
		// login screen cannot return here.
		logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(logoutIntent);
	}

	/**
	 * 关于系统
	 */
	public void btn_exitSystem(View v) {
		// Opens the About screen; nothing is closed.
		Intent startMain = new Intent(this.getApplicationContext(),
				About.class);
		 startActivity(startMain);
	}

	/**
	 * 修改密码
	 */
	public void btn_updatePassword(View v) {
		Intent forGet = new Intent(this.getApplicationContext(),
				RegisterActivity.class);
		// The bFlag extra is always true when sent from here.
		forGet.putExtra("bFlag", bFlag);
		startActivity(forGet);
	}
}
