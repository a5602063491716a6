/*
 * Loads one exchangeable gift's details from the server, shows its three images and its figures,
 * and lets the user submit a receiver address, name and phone to redeem it. Loading starts in
 * onCreate through showNextPageIndex: it shows a progress dialog, starts a thread that POSTs the
 * goods id, and fills the views in the success callback. The exchange button calls atonceDh, which
 * validates the three inputs and POSTs the order. The goods id is stored in a field during loading
 * and reused by the exchange request.
 */
package com.teltefen.express.amDetails;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amactivity.ExchangePrizes;
import com.teltefen.express.beans.ExchangeGiftDetailBean;
import com.teltefen.express.common.control.AmInput;
import com.teltefen.express.utils.BtnBackUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityDetails extends Activity {

	@ViewInject(R.id.exchange_prizes_pic_1)
	private ImageView exchange_prizes_pic_1;

	@ViewInject(R.id.exchange_prizes_pic_2)
	private ImageView exchange_prizes_pic_2;

	@ViewInject(R.id.exchange_prizes_pic_3)
	private ImageView exchange_prizes_pic_3;

	@ViewInject(R.id.CommodityIntroduction)
	private TextView CommodityIntroduction;

	@ViewInject(R.id.bonusStartTime)
	private TextView bonusStartTime;

	@ViewInject(R.id.bonusEndTime)
	private TextView bonusEndTime;

	@ViewInject(R.id.bonusEndCount)
	private TextView bonusEndCount;

	@ViewInject(R.id.bonusSurplus)
	private TextView bonusSurplus;

	@ViewInject(R.id.commodityIntegral)
	private TextView commodityIntegral;

	@ViewInject(R.id.receiverAddress)
	private AmInput receiverAddress;

	@ViewInject(R.id.receiverName)
	private AmInput receiverName;

	@ViewInject(R.id.receiverPhone)
	private AmInput receiverPhone;

	@ViewInject(R.id.atonceDh)
	private Button atonceDh;

	/**
	 * Set only inside the detail-loading thread from the "exchangeGoodsId" intent extra, so an
	 * exchange request sends whatever value that thread has stored by the time the button is
	 * pressed.
	 */
	private String exchangeGoodsId;
	/**
	 * Passed to showDialog and dismissDialog, and matched in onCreateDialog to build the loading
	 * ProgressDialog.
	 */
	private static final int ID_EXIT_DDIALOG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_details);
		ViewUtils.inject(this);
		showNextPageIndex();
	}

	/**
	 * Wires the back bar and the button, then starts the detail request. The progress dialog is
	 * shown first so it covers the view until the success callback dismisses it.
	 */
	private void showNextPageIndex() {
		new BtnBackUtil().init(CommodityDetails.this, "商品详情");

		atonceDh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				atonceDh(v);
			}
		});

		receiverPhone.setEditLenght();// 手机号码限制长度

		// Causes onCreateDialog to build the "正在加载" progress dialog for this id.
		showDialog(ID_EXIT_DDIALOG);

		new Thread() {

			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				exchangeGoodsId = getIntent().getStringExtra("exchangeGoodsId");
				params.addBodyParameter("exchangeGoodsId", exchangeGoodsId);
				http.send(
						HttpRequest.HttpMethod.POST,
						"http://express.example/expressServer/exchangeGiftDetail/",
						params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONObject obj;
								try {
									obj = new JSONObject(responseInfo.result);
									// The response's "data" member is re-serialised to a string
									// and mapped by fastjson onto ExchangeGiftDetailBean.
									ExchangeGiftDetailBean bean = JSON
											.parseObject(
													obj.get("data").toString(),
													ExchangeGiftDetailBean.class);

									BitmapUtils one = new BitmapUtils(
											getApplicationContext());
									// Each image URL is the fixed images prefix plus the file name
									// from the bean, e.g. prefix + "a.jpg".
									one.display(exchange_prizes_pic_1,
											"http://express.example/images/"
													+ bean.getGoodsImg1());

									BitmapUtils two = new BitmapUtils(
											getApplicationContext());
									two.display(exchange_prizes_pic_2,
											"http://express.example/images/"
													+ bean.getGoodsImg2());

									BitmapUtils three = new BitmapUtils(
											getApplicationContext());
									three.display(exchange_prizes_pic_3,
											"http://express.example/images/"
													+ bean.getGoodsImg3());

									CommodityIntroduction.setText(bean
											.getSketch());

									bonusStartTime.setText(bean.getStartTime());

									bonusEndTime.setText(bean.getEndTime());

									// Count values are objects, so toString is needed before
									// setText, which would otherwise treat an Integer as a
									// resource id.
									bonusEndCount.setText(bean.getEndCount()
											.toString());

									// Appends the unit "个", so a surplus of 5 shows as "5个".
									bonusSurplus
											.setText(bean.getSurplus()
													.toString() + "个");

									commodityIntegral.setText(bean
											.getIntegral());

									// The dialog is dismissed only after every field has been
									// filled.
									dismissDialog(ID_EXIT_DDIALOG);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// On a network failure the dialog is also closed before the error
								// toast, so the screen is not left blocked.
								dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}.start();
	}

	/**
	 * Accepts exactly 11 digits whose prefix is 13x, 15x except 154, or 18x. For example,
	 * "13812345678" matches and "15412345678" does not. The comma inside [^4,\D] is a literal
	 * character in the class, so it is excluded as well.
	 */
	public boolean onCheckPhone(String strphone) {

		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";

		Pattern p = Pattern.compile(regExp);

		Matcher m = p.matcher(strphone);

		return m.matches();
	}

	/**
	 * Checks address, name and phone in that order and stops at the first empty one with its own
	 * toast. Then it sends one exchange order for the loaded goods.
	 */
	private void atonceDh(View v) {
		String addressString = receiverAddress.getEditPhoneText();
		// Because of the short-circuit order, a null value fails the equals test and is then
		// caught by the null test.
		if ("".equals(addressString) || addressString == null) {
			Toast.makeText(getApplicationContext(), "礼品接收地址不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		String nameString = receiverName.getEditPhoneText();
		if ("".equals(nameString) || nameString == null) {
			Toast.makeText(getApplicationContext(), "礼品接收姓名不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		String phoneString = receiverPhone.getEditPhoneText();
		if ("".equals(phoneString) || phoneString == null) {
			Toast.makeText(getApplicationContext(), "礼品接收电话不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// 输入正确的手机号码格式
		if (receiverPhone.isStringNullOrEmpty(phoneString)
				&& true != onCheckPhone(phoneString)) {
			// Shown only when receiverPhone.isStringNullOrEmpty returns true for the number and
			// the regex in onCheckPhone rejects it.
			Toast.makeText(getApplicationContext(), "手机号码格式错误",
					Toast.LENGTH_SHORT).show();
			return;
		}

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// The user id comes from the "test" preferences file. If none is stored, an empty string
		// is sent.
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		String userId = preferences.getString("userId", "");
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("receiverAddress", addressString);
		params.addBodyParameter("receiverName", nameString);
		params.addBodyParameter("receiverPhone", phoneString);
		params.addBodyParameter("exchangeGoodsId", exchangeGoodsId);
		// The quantity is always one, and openId is always sent empty.
		params.addBodyParameter("exchangeNum", "1");
		params.addBodyParameter("openId", "");
		http.send(HttpRequest.HttpMethod.POST,
				"http://express.example/expressServer/exchangeGift/", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject obj;
				try {
					obj = new JSONObject(responseInfo.result);
					String code = obj.getString("code");
					// Code "0" means success. Codes "131", "132" and "999" each map to their own
					// toast, and any other code falls through with no feedback.
					if ("0".equals(code)) {
						Toast.makeText(getApplicationContext(), "兑换成功",
								Toast.LENGTH_SHORT).show();

						Intent intent = new Intent(getApplicationContext(),
								ExchangePrizes.class);

						// Result code 1 tells the launching activity that an exchange succeeded
						// before this screen closes.
						setResult(1, intent);
						CommodityDetails.this.finish();
					} else if ("131".equals(code)) {

						Toast.makeText(getApplicationContext(), "积分不足",
								Toast.LENGTH_SHORT).show();
						return;

					} else if ("132".equals(code)) {

						Toast.makeText(getApplicationContext(), "兑换的商品已过时",
								Toast.LENGTH_SHORT).show();
						return;

					} else if ("999".equals(code)) {
						Toast.makeText(getApplicationContext(), "系统异常",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only ID_EXIT_DDIALOG is handled. Any other id returns null.
		case ID_EXIT_DDIALOG:
			// Create our ProgressDialog
			ProgressDialog progressDialog = new ProgressDialog(
					CommodityDetails.this);
			progressDialog.setMessage("正在加载");
			dialog = progressDialog;
			dialog.show();
			break;
		}
		return dialog;
	}
}
