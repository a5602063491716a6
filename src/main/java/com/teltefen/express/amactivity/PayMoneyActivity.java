/*
 * Handles account top-up: the user picks an amount from a fixed list and a payment channel, and
 * confirming creates an order on the server and then pays it through Alipay or WeChat. money,
 * code, userId and ipAddress are set by init and the listeners and read later by the background
 * requests. createOrder posts the user and amount; its callback hands the returned order number to
 * aliPay, which signs and runs PayTask on a thread and reports through mHandler, or to weixinPay,
 * which gets prepay fields from the server and sends a PayReq. The confirm button is disabled on
 * click and made clickable again in weixinPay's response handling.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.teltefen.express.R;
import com.teltefen.express.beans.ResWeixinPay;
import com.teltefen.express.common.alipay.PayCommonClass;
import com.teltefen.express.common.alipay.PayResult;
import com.teltefen.express.exception.CatchException;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.utils.CheckNetWork;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值
 *
 */
public class PayMoneyActivity extends Activity implements View.OnClickListener,IWXAPIEventHandler {

	/**
	 * Amount in yuan, taken from the spinner. weixinPay sends it times 100, so 30 becomes "3000".
	 * It stays 0 until onItemSelected fires.
	 */
	private int money;// 填写金额
	private String userId;
	/**
	 * Fixed amount choices held as strings and parsed back to int on selection.
	 */
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	@ViewInject(R.id.zhifubao)
	private ImageView zhifubao;
	@ViewInject(R.id.weixin)
	private ImageView weixin;
	@ViewInject(R.id.jiner)
	private Spinner jiner;
	@ViewInject(R.id.querenzhifu)
	private Button querenzhifu;
	/**
	 * 0 selects Alipay and 1 selects WeChat; as an int field it starts at 0, so Alipay is used if
	 * no icon was tapped.
	 */
	private int code;
	/**
	 * Filled only when a network is present at init and sent with the WeChat request.
	 */
	private String ipAddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_money);
		ViewUtils.inject(this);
		BtnBackUtil be = new BtnBackUtil();
		be.init(this, "充值");

		init();
	}

	private void init() {
		// When offline no listeners are attached and the spinner gets no adapter, so the screen
		// cannot start a payment.
		boolean bFlag = CheckNetWork.is_NetWork(this);
		if (!bFlag) {
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences sp = this.getSharedPreferences("test",
					MODE_PRIVATE);
			userId = sp.getString("userId", "");
			if(CheckNetWork.is_NetWork(getApplicationContext())){
				ipAddress = CheckNetWork.getLocalIpAddress(getApplicationContext());
			}
			zhifubao.setOnClickListener(this);
			weixin.setOnClickListener(this);
			querenzhifu.setOnClickListener(this);

			list.add("10");
			list.add("20");
			list.add("30");
			list.add("50");
			list.add("80");
			list.add("100");

			adapter = new ArrayAdapter<String>(this, R.layout.spinner_adapter,
					list);
			adapter.setDropDownViewResource(R.layout.spinner_adapter_paymoney);
			jiner.setAdapter(adapter);
			jiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						final int position, long id) {
					// The selected item is parsed back to int, so the amount list must hold only
					// integer strings.
					money = Integer.parseInt(adapter.getItem(position)
							.toString());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhifubao:
			// Swaps the two icons to mark the chosen channel.
			zhifubao.setImageResource(R.drawable.yx0017);
			weixin.setImageResource(R.drawable.yx0015);
			code = 0;
			break;
		case R.id.weixin:
			zhifubao.setImageResource(R.drawable.yx0014);
			weixin.setImageResource(R.drawable.yx0016);
			code = 1;
			break;
		case R.id.querenzhifu:
			// Disabled before the order request so repeated taps cannot create more orders.
			querenzhifu.setClickable(false);
			try {
				createOrder();
			} catch (Exception e) {
				CatchException ce = new CatchException();
				ce.CatchEx(e.getMessage(), this);
				Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Builds the order string from the order number, the "帮手充值" subject and body and the amount,
	 * then signs it. PayTask.pay blocks, so it runs on its own thread and its result goes to
	 * mHandler with what 1.
	 */
	public void aliPay(String orderNo) {
		final String orderInfo = PayCommonClass.getOrderInfo(orderNo, "帮手充值",
				"帮手充值", money + "");

		String sign = PayCommonClass.sign(orderInfo);
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the unencoded sign is used in payInfo.
			e.printStackTrace();
		}

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"" + "&"
				+ PayCommonClass.getSignType();

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayMoneyActivity.this);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayMoneyActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
				} else {
					// 判断resultStatus 为非9000则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayMoneyActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayMoneyActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			case 2:
				Toast.makeText(PayMoneyActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Posts userId and money; a successful response's data string is the order number, and the
	 * code value at response time chooses the channel.
	 */
	private void createOrder() {
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("userId", userId);
				params.addBodyParameter("money", money + "");
				http.send(HttpRequest.HttpMethod.POST,
						"http://server.example/expressServer/createOrder/",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONObject obj;
								try {
									obj = new JSONObject(responseInfo.result);
									boolean success = obj
											.getBoolean("success");
									if (!success) {
										Toast.makeText(getApplicationContext(),
												"获取信息异常", Toast.LENGTH_SHORT)
												.show();
									} else {
										String orderNum = obj.getString("data");
										// code is read when the response arrives, so a channel tap
										// made while waiting changes which payment runs.
										if (code == 0) {
											aliPay(orderNum);
										} else if (code == 1) {
											weixinPay(orderNum);
										}
									}
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(),
											"系统异常", Toast.LENGTH_SHORT).show();
								}
							}
						});
			};
		}.start();
	}

	/**
	 * Sends the order, user, amount in hundredths of a yuan and local IP address to the server,
	 * which returns the fields for a WeChat PayReq.
	 */
	private void weixinPay(final String orderNo) {
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("orderNo", orderNo);
				params.addBodyParameter("userId", userId);
				params.addBodyParameter("money", (money * 100) + "");
				params.addBodyParameter("ipAddress", ipAddress);
				http.send(HttpRequest.HttpMethod.POST,
						"http://server.example/expressServer/weixinPay/",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONObject obj;
								try {
									obj = new JSONObject(responseInfo.result);
									boolean success = obj
											.getBoolean("success");
									if (!success) {
										Toast.makeText(getApplicationContext(),
												"获取信息异常", Toast.LENGTH_SHORT)
												.show();
										querenzhifu.setClickable(true);
									} else {
										// The data string is mapped onto ResWeixinPay with
										// fastjson.
										ResWeixinPay weixinPay = JSON.parseObject(obj
																.getString(
																		"data")
																.toString(),
																ResWeixinPay.class);
										// Registers the app ID from the server's response before
										// sending the request to WeChat.
										IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
										api.registerApp(weixinPay.getAppid());
										PayReq request = new PayReq();
										request.appId = weixinPay.getAppid();
										request.partnerId = weixinPay.getPartnerid();
										request.prepayId = weixinPay.getPrepayid();
										request.packageValue = weixinPay.getPay_package();
										request.nonceStr = weixinPay.getNoncestr();
										// The timestamp is converted to text because PayReq takes
										// a string.
										request.timeStamp = weixinPay.getTimestamp().toString();
										request.sign = weixinPay.getSign();
										api.sendReq(request);
										querenzhifu.setClickable(true);
									}
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(),
											"系统异常", Toast.LENGTH_SHORT).show();
								}
							}
						});
			};
		}.start();
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp arg0) {
		// Shows only the numeric response type as a toast.
		Toast.makeText(this, String.valueOf(arg0.getType()), Toast.LENGTH_SHORT).show();
	}
}
