/*
 * Drives a two-mode screen that either registers a new account or resets a password, chosen by the
 * boolean intent extra "bFlag" read in onCreate. In registration mode the user enters a phone
 * number and requests an SMS code, then "next" hides the code section and shows the password
 * section. In password mode init is not called, so the password section is never hidden. getAuth
 * and register check the inputs in a fixed order, show the shared progress dialog ID_EXIT_DDIALOG,
 * POST form parameters with xUtils HttpUtils and map the JSON "code" field of each reply to toasts
 * and view changes. Touches outside a focused EditText hide the soft keyboard.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.common.EncodeMd5;
import com.teltefen.express.common.control.AmInput;
import com.teltefen.express.common.control.MyCountTimer;
import com.teltefen.express.exception.CatchException;
import com.teltefen.express.utils.BtnBackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.android.tpush.XGPushConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends Activity {
	/**
	 * Id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog only
	 * for this value, and each request path shows it before checking the inputs.
	 */
	private static final int ID_EXIT_DDIALOG = 1;
	//服务器注册接口
	String register = "https://server.example/expressServer/register/";
	// 修改密码url
	String passwordChange = "https://server.example/expressServer/passwordChange/";
	/**
	 * Holds the password inputs and the register button; init hides it in registration mode and
	 * next_onclick shows it once the phone and code are accepted.
	 */
	@ViewInject(R.id.registerRegister)
	private LinearLayout registerRegister;
	/**
	 * Holds the phone/code step; next_onclick hides it, and a rejected registration reply shows it
	 * again, sending the user back to the code step.
	 */
	@ViewInject(R.id.getAuthCode)
	private LinearLayout getAuthCode;
	@ViewInject(R.id.axhx)
	private TextView axhx;
	@ViewInject(R.id.pwdxhx)
	private TextView pwdxhx;

	/**
	 * Optional referrer phone, sent as "introducer" only in registration mode; UpdatePassword
	 * hides it in password mode.
	 */
	@ViewInject(R.id.amRegisterReferrer)
	private AmInput amRegisterReferrer;
	@ViewInject(R.id.amRegisterPhone)
	private AmInput amRegisterPhone;
	@ViewInject(R.id.amRegisterAuthCode)
	private AmInput amRegisterAuthCode;
	@ViewInject(R.id.RegisterPassword)
	private EditText RegisterPassword;
	@ViewInject(R.id.RegisterConfirmPassword)
	private EditText RegisterConfirmPassword;
	// 获取验证码
	@ViewInject(R.id.btnGetAuthCode)
	private Button btnGetAuthCode;
	// 下一步
	@ViewInject(R.id.next)
	private ImageView next;
	// 注册
	@ViewInject(R.id.btnRegister)
	private ImageView btnRegister;
	// 判断是否为修改密码
	// true为修改密码，false为注册界面
	boolean bFlag; // 默认不为修改密码
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeractivity);
		
		//视图注解
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// The field's own value (false unless set) is the fallback, so a launch without the extra
		// opens registration mode.
		bFlag = intent.getBooleanExtra("bFlag", bFlag);
		//注册按钮监听
		onClickBtn();
		// Registration hides the password section until "next"; password change instead hides the
		// referrer and the next button.
		if (!bFlag) {
			new BtnBackUtil().init(RegisterActivity.this,
					"注册");
			init();
		} else {
			new BtnBackUtil().init(RegisterActivity.this,
					"修改密码");
			UpdatePassword();
		}
	}
	/**
	 * 获取验证码按钮实现监听事件
	 */
	private void onClickBtn() {
		//获取验证码
		btnGetAuthCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetAuthCode(v);
			}
		});
		//注册
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Register(v);
			}
		});
		//下一步
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next_onclick(v);
			}
		});
	}
	/**
	 * 重新设置密码 改变显示界面
	 */
	private void UpdatePassword() {
		// Runs instead of init in password-change mode; both call setEditLenght on the referrer
		// and phone inputs and apply the same hint colour and 14sp text size, differing only in
		// which views they hide.
		amRegisterReferrer.setEditLenght();
		amRegisterPhone.setEditLenght(); 
		axhx.setVisibility(View.GONE);
		amRegisterReferrer.setVisibility(View.GONE);
		// Swapping the image lets the same button and Register handler act as the submit for
		// password change.
		btnRegister.setImageResource(R.drawable.u4026);
		next.setVisibility(View.GONE);
		RegisterPassword.setHintTextColor(0xffc2c2c2);
		RegisterPassword.setTextSize(14);
		RegisterConfirmPassword.setHintTextColor(0xffc2c2c2);
		RegisterConfirmPassword.setTextSize(14);
	}

	private void init() {
		// Registration starts at the phone/code step, so the password section stays hidden until
		// next_onclick accepts the inputs.
		registerRegister.setVisibility(View.GONE);
		amRegisterReferrer.setEditLenght();
		amRegisterPhone.setEditLenght();
		RegisterPassword.setHintTextColor(0xffc2c2c2);
		RegisterPassword.setTextSize(14);
		RegisterConfirmPassword.setTextSize(14);
		RegisterConfirmPassword.setHintTextColor(0xffc2c2c2);
	}
	/**
	 * 获取验证码
	 */
	public void GetAuthCode(View v) {
		// Any exception thrown while checking inputs or starting the request is reported through
		// CatchException, shown as a generic toast, and the progress dialog is dismissed.
		try {
			if (bFlag) {
				getAuth("1"); //修改密码的请求编码为1
			} else {
				getAuth("0"); //注册请求的编码为0
			} 
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message, RegisterActivity.this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
			dismissDialog(ID_EXIT_DDIALOG);
		}

	}

	// 得到注册验证码
	private void getAuth(final String reqCode) {
		// The dialog is shown before any check, so each rejection branch below dismisses it again.
		showDialog(ID_EXIT_DDIALOG);
		final String RegisterPhone = amRegisterPhone.getEditPhoneText();
		// Only the true branch of isStringNullOrEmpty goes on; false is treated as an empty phone
		// number and handled in the final else.
		if (amRegisterPhone.isStringNullOrEmpty(RegisterPhone)) {
			// This local hides the mode field: it holds the result of InputType(), and false ends
			// the request after dismissing the dialog.
			boolean bFlag = amRegisterPhone.InputType();
			if (bFlag == false) {
				dismissDialog(ID_EXIT_DDIALOG);
			} else {
				//按钮倒计时
				//MyCountTimer为自己封装的一个按钮倒计时
				final MyCountTimer timeCountUtil = new MyCountTimer(this,
						60 * 1000, 1000, btnGetAuthCode);
				// The countdown on btnGetAuthCode starts before the request is sent, with 60 000
				// ms total and 1000 ms steps; only a network failure stops it early.
				timeCountUtil.start();
				// The worker thread only builds the parameters and hands them to HttpUtils.send;
				// the reply comes back through the RequestCallBack.
				new Thread() {
					@Override
					public void run() {
						HttpUtils http = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("phoneNo", RegisterPhone);
						// reqCode is "0" for registration or "1" for password change, as chosen in
						// GetAuthCode.
						params.addBodyParameter("reqCode", reqCode);
						String strUrl="http://server.example/expressServer/getVerificationCode/";
						//发送post请求
						http.send(HttpRequest.HttpMethod.POST,
								strUrl, params,

								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										try {
											JSONObject jsonObj = new JSONObject(
													responseInfo.result);
											String code = jsonObj
													.getString("code");
											// Only the listed codes produce a toast; any other
											// code just dismisses the dialog, and the countdown
											// keeps running on every successful reply.
											if ("106".equals(code)) {
												Toast.makeText(getApplicationContext(),
														"验证码获取失败", Toast.LENGTH_SHORT)
														.show();
											} else if ("107".equals(code)) {
												Toast.makeText(getApplicationContext(),
														"验证码超时(无效)", Toast.LENGTH_SHORT)
														.show();
											} else if ("302".equals(code)) {
												Toast.makeText(getApplicationContext(),
														"验证码获取成功", Toast.LENGTH_SHORT)
														.show();
											} else if ("102".equals(code)) {
												Toast.makeText(getApplicationContext(),
														"用户已存在！", Toast.LENGTH_SHORT).show();
											} else if ("135".equals(code)) {
												Toast.makeText(getApplicationContext(),
														"推荐人无效！", Toast.LENGTH_SHORT).show();
											}
                                            //取消加载
											dismissDialog(ID_EXIT_DDIALOG);

										} catch (JSONException e) {
											// A reply that is not JSON, or has no "code" field,
											// ends up here.
											e.printStackTrace();
											dismissDialog(ID_EXIT_DDIALOG);
											Toast.makeText(getApplicationContext(),
													"系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
										}

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										dismissDialog(ID_EXIT_DDIALOG);
										// cancel stops the ticks, and the direct onFinish call
										// runs the timer's finishing step now instead of after 60
										// s.
										timeCountUtil.cancel();
										timeCountUtil.onFinish();
										Toast.makeText(getApplicationContext(),
												"网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
									}
								});

					}
				}.start();

			}
		} else {
			Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}
	//注册按钮
	public void Register(View v) {
		try {
			register();
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message, RegisterActivity.this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}

	/**
	 * 实现注册
	 */
	private void register() {
		// Check order: referrer format, phone, code, password, password length, confirmation,
		// match; the first failure dismisses the dialog, shows its toast and stops.
		showDialog(ID_EXIT_DDIALOG);
		final String phoneNo = amRegisterPhone.getEditPhoneText();
		final String v_code = amRegisterAuthCode.getEditPhoneText();
		final String Password = RegisterPassword.getText().toString();
		final String ConfirmPassword = RegisterConfirmPassword.getText()
				.toString();
		final String RegisterReferrer = amRegisterReferrer.getEditPhoneText();
		Log.d("mylog", "RegisterReferrer" + RegisterReferrer);
		//如果推荐人为空的话 不筛选  不为空是对手机号码进行验证
		if (amRegisterReferrer.isStringNullOrEmpty(RegisterReferrer)
				&& onCheckPhones(RegisterReferrer) == false) {
			// Reached when isStringNullOrEmpty reports true for the referrer and onCheckPhones
			// rejects it, e.g. "12345678901" (prefix 12); a false result from isStringNullOrEmpty
			// skips the format check.
			dismissDialog(ID_EXIT_DDIALOG);
			Toast.makeText(getApplicationContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
		} else {
			if ("".equals(phoneNo) || phoneNo == null) {
				dismissDialog(ID_EXIT_DDIALOG);
				Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The result of InputType() is ignored here, unlike in getAuth and next_onclick.
				amRegisterPhone.InputType();
				if ("".equals(v_code) || v_code == null) {
					dismissDialog(ID_EXIT_DDIALOG);
					Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					if ("".equals(Password) || Password == null) {
						dismissDialog(ID_EXIT_DDIALOG);
						Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Example: "12345" has length 5 and is rejected; "123456" passes this
						// check.
						if (Password.length() < 6) {
							dismissDialog(ID_EXIT_DDIALOG);
							Toast.makeText(getApplicationContext(),
									"密码长度不能小于6", Toast.LENGTH_SHORT).show();

						} else {
							if ("".equals(ConfirmPassword)
									|| ConfirmPassword == null) {
								dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(), "确认密码不能为空", Toast.LENGTH_SHORT)
										.show();
							} else {
								// A request goes out only when both passwords are equal; the
								// dialog then stays up until a callback dismisses it.
								if (Password.equals(ConfirmPassword)) {
									new Thread() {
										@Override
										public void run() {
											HttpUtils http = new HttpUtils();
											RequestParams params = new RequestParams();
											// port holds the endpoint URL for the mode: the
											// register field for registration, passwordChange
											// otherwise.
											String port = null;
											//判断是否为修改密码状态
											if (!bFlag) {
												//注册
												String token = XGPushConfig
														.getToken(RegisterActivity.this);//token
												// Registration also sends the XGPush device token,
												// deviceType "1" and the referrer as introducer;
												// password change sends only phone, code and
												// password.
												params.addBodyParameter("token",
														token);
												params.addBodyParameter(
														"phoneNo", phoneNo);
												params.addBodyParameter(
														"verificationCode",
														v_code);
												// Both branches send the output of
												// EncodeMd5.generatePassword, not the password as
												// typed.
												params.addBodyParameter(
														"password",
														EncodeMd5
																.generatePassword(Password));
												params.addBodyParameter(
														"deviceType", "1");
												params.addBodyParameter(
														"introducer",
														RegisterReferrer);
												port = register;
											} else {
												//修改密码
												params.addBodyParameter(
														"phoneNo", phoneNo);
												params.addBodyParameter(
														"verificationCode",
														v_code);
												params.addBodyParameter(
														"password",
														EncodeMd5
																.generatePassword(Password));
												port = passwordChange;
											}
											http.send(
													HttpRequest.HttpMethod.POST,
													port, params,
													new RequestCallBack<String>() {

														@Override
														public void onSuccess(
																ResponseInfo<String> responseInfo) {
															try {
																JSONObject jsonObj = new JSONObject(
																		responseInfo.result);

																// getString throws JSONException when "code" is
																// missing; the catch below turns that into the
																// generic toast.
																String code = jsonObj
																		.getString("code");

																//用户不存在
																if (code.equals("103")) {
																	dismissDialog(ID_EXIT_DDIALOG);
																	Toast.makeText(
																			getApplicationContext(),
																			"用户不存在",
																			Toast.LENGTH_SHORT)
																			.show();
																}
																//修改密码成功
																else if (code
																		.equals("316")) {
																	dismissDialog(ID_EXIT_DDIALOG);
																	Toast.makeText(
																			getApplicationContext(),
																			"修改密码成功",
																			Toast.LENGTH_SHORT)
																			.show();
																	// Code 316 (password changed) and 301 (registered)
																	// both open LoginActivity; 316 shows its toast
																	// before starting it, 301 after.
																	Intent intent = new Intent(
																			getApplicationContext(),
																			LoginActivity.class);
																	startActivity(intent);
																}
																//注册成功
																else if ("301"
																		.equals(code)) {
																	dismissDialog(ID_EXIT_DDIALOG);
																	// 跳到登录界面
																	Intent intent = new Intent(
																			getApplicationContext(),
																			LoginActivity.class);
																	startActivity(intent);
																	Toast.makeText(
																			getApplicationContext(),
																			"注册成功",
																			Toast.LENGTH_SHORT)
																			.show();
																}
																//用户已存在
																else if ("102"
																		.equals(code)) {
																	dismissDialog(ID_EXIT_DDIALOG);
																	Toast.makeText(
																			getApplicationContext(),
																			"用户已存在",
																			Toast.LENGTH_SHORT)
																			.show();
																	// Code 102 returns to the phone/code step in both
																	// modes; 104, 105 and unknown codes do so only in
																	// registration mode, by swapping the two sections
																	// back.
																	getAuthCode
																			.setVisibility(View.VISIBLE);
																	registerRegister
																			.setVisibility(View.GONE);
																}
																//验证码无效
																else if ("104"
																		.equals(code)) {
																	dismissDialog(ID_EXIT_DDIALOG);
																	Toast.makeText(
																			getApplicationContext(),
																			"验证码无效",
																			Toast.LENGTH_SHORT)
																			.show();
																	// In password-change mode only the toast is shown
																	// and both sections keep their visibility.
																	if (!bFlag) {

																		dismissDialog(ID_EXIT_DDIALOG);
																		getAuthCode
																				.setVisibility(View.VISIBLE);
																		registerRegister
																				.setVisibility(View.GONE);

																	}
																}

																// 运行到这里，说明验证码错误
																else if ("105"
																		.equals(code)) {
																	dismissDialog(ID_EXIT_DDIALOG);
																	Toast.makeText(
																			getApplicationContext(),
																			"验证码不正确",
																			Toast.LENGTH_SHORT)
																			.show();
																	if (!bFlag) {
																		dismissDialog(ID_EXIT_DDIALOG);
																		getAuthCode
																				.setVisibility(View.VISIBLE);
																		registerRegister
																				.setVisibility(View.GONE);
																	}
																}

																else {
																	// Any unlisted code counts as failure: registration
																	// shows its failure toast and returns to the code
																	// step, password change only shows its own toast.
																	if (!bFlag) {
																		dismissDialog(ID_EXIT_DDIALOG);
																		Toast.makeText(
																				getApplicationContext(),
																				"注册失败",
																				Toast.LENGTH_SHORT)
																				.show();
																		getAuthCode
																				.setVisibility(View.VISIBLE);
																		registerRegister
																				.setVisibility(View.GONE);
																	} else {
																		dismissDialog(ID_EXIT_DDIALOG);
																		Toast.makeText(
																				getApplicationContext(),
																				"密码修改失败",
																				Toast.LENGTH_SHORT)
																				.show();

																	}
																}

															} catch (JSONException e) {
																e.printStackTrace();
																dismissDialog(ID_EXIT_DDIALOG);
																Toast.makeText(
																		getApplicationContext(),
																		"系统异常，请稍后再试!",
																		Toast.LENGTH_SHORT).show();
															}

														}

														@Override
														public void onFailure(
																HttpException error,
																String msg) {
															// Unlike getAuth, no countdown is running here, so
															// only the dialog and a toast are handled.
															dismissDialog(ID_EXIT_DDIALOG);
															Toast.makeText(
																	getApplicationContext(),
																	"网络异常，请检查网络信息!",
																	Toast.LENGTH_SHORT).show();
														}
													});

										}
									}.start();
								} else {
									dismissDialog(ID_EXIT_DDIALOG);
									Toast.makeText(getApplicationContext(),
											"密码和确认密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 下一步
	 */
	private void next_onclick(View v) {

		// Checks the phone and code on the device only; nothing is sent, and the server first sees
		// the code when register posts it.
		String phoneNo = amRegisterPhone.getEditPhoneText();
		String v_code = amRegisterAuthCode.getEditPhoneText();
		if (amRegisterPhone.isStringNullOrEmpty(phoneNo)) {
			// This local again hides the mode field: InputType() must return true to go on, and
			// false leaves the screen unchanged with no toast from this method.
			boolean bFlag = amRegisterPhone.InputType();
			if (bFlag == true) {
				// A true result lets the user on to the password section; false shows the
				// enter-code toast.
				if (amRegisterAuthCode.isStringNullOrEmpty(v_code)) { // 验证验证码是否为空
					getAuthCode.setVisibility(View.GONE);
					registerRegister.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getApplicationContext(), "请输入您的验证码", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入您的手机号码", Toast.LENGTH_SHORT).show();
		}
	}

	// 创建加载框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity calls this the first time showDialog uses an id and reuses that dialog
		// afterwards; any other id returns null.
		ProgressDialog dialog = null;
		if (id == ID_EXIT_DDIALOG) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在加载");
			dialog.show();
		}
		return dialog;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is always passed to super, so hiding the
		// keyboard never consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. Example: a field at (40, 300) sized 200×50 spans x 40–240 and y 300–350; a touch
	 * at (100, 320) keeps the keyboard, one at (100, 400) hides it. The bounds are strict, so a
	 * touch exactly on an edge counts as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 多种隐藏软件盘方法的其中一种
	 */
	private void hideSoftInput(IBinder token) {
		// A null token does nothing; HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with
		// SHOW_FORCED.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 手机匹配规则
	 */
	public boolean onCheckPhones(String strphone) {
		// Accepts exactly 11 digits: 13 plus any digit, 15 plus any digit but 4 (the class also
		// excludes commas and non-digits), or 18 plus any digit, then 8 more digits. Example:
		// "13812345678" matches; "15412345678" and the 10-digit "1381234567" do not.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regExp);
		Matcher matcher = pattern.matcher(strphone);

		return matcher.matches();

	}

}
