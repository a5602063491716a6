/*
 * Confirms a chosen courier and pays for the delivery. init shows the "Offer" extra and keeps the
 * "courierId" extra. A click on the confirm button runs pays, which shows a progress dialog and,
 * from a new thread, posts the delivery id, courier id and stored userId to the determineCourier
 * endpoint. The response code selects a toast, and only code "0" opens FrameActivity with extra
 * value "1".
 */
package com.teltefen.express.amDetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.FrameActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Pay extends FragmentActivity implements View.OnClickListener {

	private static final int ID_EXIT_DDIALOG = 1;

	@ViewInject(R.id.payOffer)
	private TextView payOffer;

	@ViewInject(R.id.payAffirmPay)
	private Button payAffirmPay;

	/**
	 * Starts as the launching intent, which the worker thread reads for adapterDeliverId; the
	 * success branch later replaces it with the FrameActivity intent.
	 */
	Intent intent;

	/**
	 * Taken from the "courierId" extra in init and sent unchanged as the courierId parameter.
	 */
	String courierIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
		// 打开控件注解
		ViewUtils.inject(this);
		BtnBackUtil btnBack = new BtnBackUtil();
		btnBack.init(this, "支付");
		// 初始化内容
		init();

	}

	// 初始化内容
	private void init() {
		// The activity is its own listener, and onClick does not check which view was clicked.
		payAffirmPay.setOnClickListener(this);

		intent = getIntent();

		payOffer.setText(intent.getStringExtra("Offer"));

		courierIds = intent.getStringExtra("courierId");

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case ID_EXIT_DDIALOG:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("正在加载");
			dialog.show();
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public void onClick(View arg0) {
		try {
			pays();
		} catch (Exception e) {
			String err = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(err, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			this.dismissDialog(ID_EXIT_DDIALOG);
		}
	}

	private void pays() {

		showDialog(ID_EXIT_DDIALOG);
		// 要在子线程中添加代码向服务器发送代码
		new Thread() {
			public void run() {

				HttpUtils http = new HttpUtils();
				// userId comes from the "test" preferences file, with the given default when none
				// is stored.
				SharedPreferences sp = getSharedPreferences("test",
						Context.MODE_PRIVATE);

				RequestParams params = new RequestParams();

				// Reads the "adapterDeliverId" extra, not "deliverId", as the value of the
				// server's deliverId parameter.
				params.addBodyParameter("deliverId",
						intent.getStringExtra("adapterDeliverId"));
				params.addBodyParameter("courierId", courierIds);
				params.addBodyParameter("userId",
						sp.getString("userId", ""));

				http.send(HttpRequest.HttpMethod.POST,
						"http://courier-api.example/expressServer/determineCourier/",
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {

								try {
									JSONObject obj = new JSONObject(arg0.result);
									// getString also turns a numeric code into text, so a JSON
									// value of 0 compares equal to "0".
									String code = obj.getString("code");
									// Every branch dismisses the dialog. "130" shows the
									// order-expired toast, "123" the insufficient-balance toast,
									// "0" the payment-success toast plus navigation, and any other
									// code the generic error toast.
									if (code.equals("130")) {
										Toast.makeText(getApplicationContext(),
												"时间原因，订单已过期",
												Toast.LENGTH_SHORT).show();
										dismissDialog(ID_EXIT_DDIALOG);

									} else if (code.equals("123")) {
										Toast.makeText(getApplicationContext(),
												"余额不足", Toast.LENGTH_SHORT)
												.show();
										dismissDialog(ID_EXIT_DDIALOG);

									} else if (code.equals("0")) {
										dismissDialog(ID_EXIT_DDIALOG);

										Toast.makeText(getApplicationContext(),
												"支付成功", Toast.LENGTH_SHORT)
												.show();

										intent = new Intent(
												getApplicationContext(),
												FrameActivity.class);
										// FrameActivity receives "1" under the "value" key.
										intent.putExtra("value", "1");
										startActivity(intent);
									} else {
										dismissDialog(ID_EXIT_DDIALOG);
										Toast.makeText(getApplicationContext(),
												"系统异常，请稍后再试!", Toast.LENGTH_SHORT)
												.show();
									}

								} catch (JSONException e) {
									// A body that is not JSON or lacks "code" is only printed
									// here; no toast is shown.
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								// Transport failures close the dialog and show the network error
								// toast.
								dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(),
										"网络异常，请检查网络信息!", Toast.LENGTH_SHORT)
										.show();
							}
						});
			}
		}.start();

	}

}
