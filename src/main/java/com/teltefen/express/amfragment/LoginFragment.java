/*
 * Handles the login form and links to registration and password reset. onCreateView finds the
 * views, onActivityCreated stores the activity and wires the three click targets, and onClick
 * routes the login button to login. login checks the inputs, then posts the phone, hashed
 * password, push token and device type from a background thread. A successful reply saves the
 * user, phone and courier ids in the "test" preferences that other screens read, then opens
 * FrameActivity.
 */
package com.teltefen.express.amfragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.FrameActivity;
import com.teltefen.express.amactivity.LoginActivity;
import com.teltefen.express.amactivity.RegisterActivity;
import com.teltefen.express.common.EncodeMd5;
import com.teltefen.express.common.control.AmInput;
import com.teltefen.express.exception.CatchException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.android.tpush.XGPushConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

	private AmInput loginAmInput;// 手机号
	private EditText loginPassword;// 密码
	private Button btnLogin;// 登录
	private TextView registerAccount;// 注册
	private TextView forGetPassword;// 忘记密码
	/**
	 * Set in onActivityCreated; the click handlers are wired only after it is set, and every
	 * toast, preference and intent here depends on it.
	 */
	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, null);
		loginAmInput = (AmInput) view.findViewById(R.id.loginAmInput);
		loginPassword = (EditText) view.findViewById(R.id.loginPassword);
		btnLogin = (Button) view.findViewById(R.id.btnLogin);
		registerAccount = (TextView) view.findViewById(R.id.registerAccount);
		forGetPassword = (TextView) view.findViewById(R.id.forGetPassword);
		loginAmInput.setEditLenght();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		btnLogin.setOnClickListener(this);
		registerAccount.setOnClickListener(this);
		forGetPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnLogin:// 登录
			// An exception thrown while starting the login goes to CatchException with its message
			// and is shown as a generic toast; errors inside the request callback do not reach
			// this catch.
			try {
				login();
			} catch (Exception e) {
				String message = e.getMessage();
				CatchException ce = new CatchException();
				ce.CatchEx(message, activity);
				Toast.makeText(activity, "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.registerAccount:// 注册
			intent = new Intent(activity, RegisterActivity.class);
			// Registration and password reset share RegisterActivity and differ only in bFlag,
			// false here and true below.
			intent.putExtra("bFlag", false);
			startActivity(intent);
			break;
		case R.id.forGetPassword:// 忘记密码
			intent = new Intent(activity, RegisterActivity.class);
			intent.putExtra("bFlag", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		final String phoneNo = loginAmInput.getEditPhoneText();
		final String password = loginPassword.getText().toString();
		// The empty-phone toast shows when isStringNullOrEmpty returns false; when InputType
		// returns false, nothing further happens here.
		if (!loginAmInput.isStringNullOrEmpty(phoneNo)) {
			Toast.makeText(activity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (loginAmInput.InputType()) {
			if ("".equals(password) || password == null) {
				Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				new Thread() {
					@Override
					public void run() {
						HttpUtils http = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("phoneNo", phoneNo);
						// Only the result of EncodeMd5.generatePassword is sent, never the typed
						// text.
						params.addBodyParameter("password",
								EncodeMd5.generatePassword(password));
						// The push token from XGPushConfig and a fixed deviceType of "1" are sent
						// along with the credentials.
						params.addBodyParameter("token",
								XGPushConfig.getToken(activity));
						params.addBodyParameter("deviceType", "1");
						http.send(HttpRequest.HttpMethod.POST,
								"http://server.example/expressServer/login/", params,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										try {
											JSONObject obj = new JSONObject(responseInfo.result);
											if (obj.getBoolean("success")) {
												// 保存用户信息
												JSONObject data = obj.getJSONObject("data");
												SharedPreferences sp = activity.getSharedPreferences(
														"test", Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = sp.edit();
												// All three fields must be present in data. A
												// missing one throws JSONException before commit, so
												// nothing is saved and no navigation happens.
												editor.putString("userId", data.getString("userId"));
												editor.putString("phoneNo", data.getString("phoneNo"));
												editor.putString("courierId", data.getString("courierId"));
												editor.commit();
												// 跳到"我的"页面
												Intent intent = new Intent(activity, FrameActivity.class);
												intent.putExtra("key", "1");
												activity.startActivity(intent);
												// The activity is finished only when LoginActivity
												// hosts it, which removes the login screen from the
												// back stack; other hosts stay open.
												if (activity instanceof LoginActivity) {
													activity.finish();
												}
											} else {
												// getString throws if code is missing, which lands
												// in the JSONException catch with no toast. Codes
												// 103 and 110 get their own messages, and any other
												// code gets a generic one.
												String code = obj.getString("code");
												if ("103".equals(code)) {
													Toast.makeText(activity, "用户不存在", Toast.LENGTH_SHORT).show();
												} else if ("110".equals(code)) {
													Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(HttpException error, String msg) {
									}
								});
					}
				}.start();
			}
		}
	}
}
