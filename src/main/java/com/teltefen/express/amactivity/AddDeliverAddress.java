/*
 * Collects region, street, name and phone from four input controls, checks them in that order, and
 * posts them either as a new sender address or as a new frequent contact, depending on the "one"
 * intent extra. onCreate reads that extra before init, so the title, labels and hints match the
 * mode. The save button runs GetInfo through onClick_btnSave, which turns any thrown exception
 * into a toast. A managed progress dialog with one fixed id is shown at the start of each save and
 * dismissed on each exit path. On a true "success" field the activity returns result code 1 or 2
 * and finishes, and touches outside a focused EditText hide the keyboard.
 */
package com.teltefen.express.amactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.common.control.AmInput;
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

import org.json.JSONObject;

public class AddDeliverAddress extends FragmentActivity {
	@ViewInject(R.id.btnSave)
	private ImageView btnSave;
	@ViewInject(R.id.AddDeliverAddress)
	private AmInput addDeliverAddress;
	@ViewInject(R.id.addDeliverName)
	private AmInput AddDeliverName;
	@ViewInject(R.id.addDeliverPhone)
	private AmInput AddDeliverPhone;
	@ViewInject(R.id.addDeliverStreet)
	private AmInput addDeliverStreet;

	/**
	 * Mode read from the "one" extra: "0" selects the sender form and the sender endpoint, "1" the
	 * contact form and the contact endpoint. init treats every value other than "0" as the contact
	 * form.
	 */
	private String one = "";


	/**
	 * Id of the managed progress dialog; showDialog and dismissDialog with this id go through
	 * onCreateDialog.
	 */
	private static final int ID_EXIT_DDIALOG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_deliver_address);
		// Fills the @ViewInject fields, so it has to run after setContentView and before any input
		// control is touched.
		ViewUtils.inject(this);
		AddDeliverPhone.setEditLenght();
		
		// Read before init, which chooses titles and hints from it.
		one = getIntent().getStringExtra("one");
		init();
	}

	/**
	 * Wraps GetInfo so that any exception is passed to CatchException and shown as a toast. The
	 * progress dialog, which GetInfo opens first, is then closed.
	 */
	private void onClick_btnSave(View v){
		try {
			GetInfo();
		} catch (Exception e) {
			String msg = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(msg, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT)
			.show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}
	
	/**
	 * Sets the title through BtnBackUtil and relabels the name and phone inputs for sender or
	 * recipient. It then routes save clicks to onClick_btnSave.
	 */
	private void init() {
		BtnBackUtil btn = new BtnBackUtil();
		if ("0".equals(one)) {
			btn.init(this, "新增发货地址");
			AddDeliverName.setTextView("发  件  人:");
			AddDeliverName.setHintText("请输入发货人姓名");
			AddDeliverPhone.setHintText("请输入发货人电话");
		} else {
			btn.init(this, "新增常用联系人");
			AddDeliverName.setTextView("收  件  人:");
			AddDeliverName.setHintText("请输入收件人姓名");
			AddDeliverPhone.setHintText("请输入收件人电话");
		}
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_btnSave(v);
			}
		});
	}

	/**
	 * Shows the progress dialog, then checks region, street, name and phone in turn. It stops at
	 * the first control whose isStringNullOrEmpty result is false, showing a toast and dismissing
	 * the dialog. A request is built only when all four pass and the phone's InputType check
	 * passes.
	 */
	private void GetInfo() {
		showDialog(ID_EXIT_DDIALOG);
		String address = addDeliverAddress.getEditPhoneText(); // 所在地区
		boolean hasAddress = addDeliverAddress.isStringNullOrEmpty(address);
		if (!hasAddress) {
			Toast.makeText(getApplicationContext(), "请输入所在地区", Toast.LENGTH_SHORT)
					.show();
			dismissDialog(ID_EXIT_DDIALOG);
		} else {
			String street = addDeliverStreet.getEditPhoneText();
			boolean two = addDeliverStreet.isStringNullOrEmpty(street);
			if (!two) {
				Toast.makeText(getApplicationContext(), "请输入街道门牌",
						Toast.LENGTH_SHORT).show();
				dismissDialog(ID_EXIT_DDIALOG);
			} else {
				String name = AddDeliverName.getEditPhoneText();
				boolean three = AddDeliverName.isStringNullOrEmpty(name);
				if (!three) {
					Toast.makeText(getApplicationContext(), "请输入发件人",
							Toast.LENGTH_SHORT).show();
					dismissDialog(ID_EXIT_DDIALOG);
				} else {
					String phone = AddDeliverPhone.getEditPhoneText();
					boolean four = AddDeliverPhone.isStringNullOrEmpty(phone);
					if (!four) {
						dismissDialog(ID_EXIT_DDIALOG);
						Toast.makeText(getApplicationContext(), "手机号码不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// A false InputType result ends the save; this code shows no toast for it
						// and only dismisses the dialog.
						boolean five = AddDeliverPhone.InputType();
						if (!five) {
							dismissDialog(ID_EXIT_DDIALOG);
						} else {
								HttpUtils http = new HttpUtils();
								RequestParams params = new RequestParams();
								// The user id comes from the "test" preferences; if none was
								// stored, an empty string is sent.
								SharedPreferences msp = getSharedPreferences("test", MODE_PRIVATE);
								String userId = msp.getString("userId", "");
								// Only "0" and "1" lead to a request; the two branches differ only
								// in parameter names, endpoint and result code.
								if ("0".equals(one)) {
									params.addBodyParameter("userId", userId);
									// Region and street are joined with no separator, e.g. region
									// "West" and street "12 Main St" are sent as "West12 Main St".
									params.addBodyParameter("deliverAddress", addDeliverAddress
											.getEditPhoneText()
											+ addDeliverStreet.getEditPhoneText());// 地址
									params.addBodyParameter("deliverName",
											AddDeliverName.getEditPhoneText());// 姓名
									params.addBodyParameter("deliverPhone",
											AddDeliverPhone.getEditPhoneText());// 手机号码
									http.send(
											HttpRequest.HttpMethod.POST,
											"http://parcel-service.example/expressServer/insDeliverManagement/",
											params, new RequestCallBack<String>() {
												@Override
												public void onFailure(
														HttpException arg0, String arg1) {
													dismissDialog(ID_EXIT_DDIALOG);
													Toast.makeText(getApplicationContext(),
															"网络异常，请检查网络信息!",
															Toast.LENGTH_SHORT).show();
												}

												@Override
												public void onSuccess(
														ResponseInfo<String> arg0) {
													try {
														// The body must be JSON with a boolean "success". A
														// body that is not JSON, or lacks that field, throws
														// and lands in the catch below, which shows the same
														// failure toast.
														JSONObject jsonObjs = new JSONObject(
																arg0.result);
														boolean success = jsonObjs
																.getBoolean("success");
														if (!success) {
															dismissDialog(ID_EXIT_DDIALOG);
															Toast
																	.makeText(
																			getApplicationContext(),
																			"添加失败，请检查输入的信息是否正确",
																			Toast.LENGTH_SHORT)
																	.show();
														} else {
															dismissDialog(ID_EXIT_DDIALOG);
															Toast
																	.makeText(
																			getApplicationContext(),
																			"添加成功",
																			Toast.LENGTH_SHORT)
																	.show();
															Intent intent = new Intent(
																	getApplicationContext(),
																	ShippingInfo.class);
															// Result code 1 tells the caller that a sender
															// address was added; the intent carries no extras.
															setResult(1,
																	intent);
															finish();
														}
													} catch (Exception e) {
														e.printStackTrace();
														dismissDialog(ID_EXIT_DDIALOG);
														Toast.makeText(getApplicationContext(),
																"添加失败，请检查输入的信息是否正确",
																Toast.LENGTH_SHORT).show();
													}
												}
											});
								} else if("1".equals(one)){
									params.addBodyParameter("userId", userId);
									params.addBodyParameter(
											"consigneeAddress",
											addDeliverAddress
													.getEditPhoneText()
													+ addDeliverStreet
															.getEditPhoneText());
									// 地址
									params.addBodyParameter("consigneeName",
											AddDeliverName.getEditPhoneText());// 姓名
									params.addBodyParameter(
											"consigneePhone",
											AddDeliverPhone.getEditPhoneText());// 手机号码
									http.send(
											HttpRequest.HttpMethod.POST,
											"http://parcel-service.example/expressServer/insConsigneeManagement/",
											params, new RequestCallBack<String>() {
												@Override
												public void onFailure(
														HttpException arg0,
														String arg1) {
													dismissDialog(ID_EXIT_DDIALOG);
													Toast.makeText(getApplicationContext(),
															"网络异常，请检查网络信息!",
															Toast.LENGTH_SHORT).show();
												}

												@Override
												public void onSuccess(
														ResponseInfo<String> arg0) {
													try {
														JSONObject jsonObjs = new JSONObject(
																arg0.result);
														boolean success = jsonObjs
																.getBoolean("success");
														if (!success) {
															dismissDialog(ID_EXIT_DDIALOG);
															Toast
																	.makeText(
																			getApplicationContext(),
																			"添加失败，请检查输入的信息是否正确",
																			Toast.LENGTH_SHORT)
																	.show();
														} else {
															dismissDialog(ID_EXIT_DDIALOG);
															Toast
																	.makeText(
																			getApplicationContext(),
																			"添加成功",
																			Toast.LENGTH_SHORT)
																	.show();
															Intent intent = new Intent(
																	getApplicationContext(),
																	ShippingInfo.class);
															// Result code 2 marks the contact path, so the
															// caller can tell the two outcomes apart.
															setResult(2,
																	intent);
															finish();
														}
													} catch (Exception e) {
														e.printStackTrace();
														dismissDialog(ID_EXIT_DDIALOG);
														Toast.makeText(getApplicationContext(),
																"添加失败，请检查输入的信息是否正确",
																Toast.LENGTH_SHORT).show();
													}
												}
											});
								}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Called by showDialog the first time an id is used. The ProgressDialog is also shown here,
	 * and any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case ID_EXIT_DDIALOG:
			ProgressDialog waitingDialog = new ProgressDialog(this);
			waitingDialog.setMessage("正在加载");
			dialog = waitingDialog;
			waitingDialog.show();
			break;
		}
		return dialog;
	}
	
	/**
	 * EditText 点击输出键盘外其他区域隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger-down decides hiding; the event is always passed on to super afterwards, so
		// the touch still reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * True only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. E.g. for a field at left 20, top 100, width 300, height 50, the box is x 20–320,
	 * y 100–150: a touch at (200, 400) returns true, one at (200, 120) false. Points exactly on an
	 * edge count as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null token means there is no attached window to hide from. HIDE_NOT_ALWAYS leaves a
	 * keyboard that was shown with SHOW_FORCED.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
