/*
 * Hosts the login form: after the layout and back-button title are set, a new LoginFragment
 * replaces whatever is in the main_fragment container.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.teltefen.express.R;
import com.teltefen.express.amfragment.LoginFragment;
import com.teltefen.express.utils.BtnBackUtil;

/**
 * 登录界面（退出登录、注册成功后进入）
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		new BtnBackUtil().init(this, "登录");
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.main_fragment, new LoginFragment());
		ft.commit();
	}
}
