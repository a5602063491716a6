/*
 * Builds the personal-centre screen. onCreateView inflates the layout and looks up the header
 * widgets and menu rows. onActivityCreated then reads userId and phoneNo from the private "test"
 * preferences file, shows the phone number, and makes the fragment the click handler for every
 * view. onClick maps each row id to the activity it opens. Only the helper row first asks the
 * server for the user's authentication state through getUserState, whose callback chooses between
 * a confirm dialog and opening IamHelper directly through startIamHelper. The activity, userId and
 * authenticationState fields carry state between these steps.
 */
package com.teltefen.express.amfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.ConsumeStatistics;
import com.teltefen.express.amactivity.FeedbackActivity;
import com.teltefen.express.amactivity.IamHelper;
import com.teltefen.express.amactivity.IntegralDetails;
import com.teltefen.express.amactivity.LinkMan;
import com.teltefen.express.amactivity.OrdersExpenditure;
import com.teltefen.express.amactivity.OrdersRevenue;
import com.teltefen.express.amactivity.PayMoneyActivity;
import com.teltefen.express.amactivity.Set;
import com.teltefen.express.amactivity.ShippingInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 我的
 */
public class MysFragment extends Fragment implements View.OnClickListener {

	/**
	 * Reused by every navigation branch and by startIamHelper; each click overwrites it, so it
	 * holds only the latest intent.
	 */
	private Intent intent;
	private String userId;
	/**
	 * Filled from the getUserState response; authenticationState is later passed to IamHelper,
	 * while reason is only shown in the rejection dialog.
	 */
	private String authenticationState, reason;
	/**
	 * Captured in onCreateView and used afterwards for preferences, intents, dialogs and toasts,
	 * including inside the network callback.
	 */
	private Activity activity;

	private ImageView set;// 设置
	private TextView myPhoneNo;// 手机号
	private RelativeLayout payMoney;// 充值
	private RelativeLayout orderReceivingIncome;// 接单收益
	private RelativeLayout billPay;// 发单支出
	private RelativeLayout consumption;// 消费统计
	private RelativeLayout integralDetails;// 积分明细
	private RelativeLayout shippingInfo;// 常用发件人
	private RelativeLayout linkMan;// 常用收件人
	private RelativeLayout iamHelper;// 我是小帮手
	private RelativeLayout yjfk;// 意见反馈

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so layout params from the container are not applied to the
		// returned view.
		View view = inflater.inflate(R.layout.my_fragment, null);
		set = (ImageView) view.findViewById(R.id.set);
		myPhoneNo = (TextView) view.findViewById(R.id.myPhoneNo);
		payMoney = (RelativeLayout) view.findViewById(R.id.payMoney);
		orderReceivingIncome = (RelativeLayout) view.findViewById(R.id.orderReceivingIncome);
		billPay = (RelativeLayout) view.findViewById(R.id.billPay);
		consumption = (RelativeLayout) view.findViewById(R.id.consumption);
		integralDetails = (RelativeLayout) view.findViewById(R.id.integralDetails);
		shippingInfo = (RelativeLayout) view.findViewById(R.id.shippingInfo);
		linkMan = (RelativeLayout) view.findViewById(R.id.linkMan);
		iamHelper = (RelativeLayout) view.findViewById(R.id.iamHelper);
		yjfk = (RelativeLayout) view.findViewById(R.id.yjfk);
		// Stored here because onActivityCreated reads preferences through this field; that
		// callback runs after onCreateView, so the field is already set when it is needed.
		activity = getActivity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Same private "test" preferences file that ReceiveFastFreightDetails writes its form data
		// to; a missing key yields the empty-string default, so the number shows blank and an
		// empty userId is posted.
		SharedPreferences sp = activity.getSharedPreferences("test", Context.MODE_PRIVATE);
		userId = sp.getString("userId", "");
		myPhoneNo.setText(sp.getString("phoneNo", ""));
		// Listeners are attached here rather than in onCreateView; the fragment itself handles all
		// ten views and tells them apart by view id in onClick.
		set.setOnClickListener(this);
		payMoney.setOnClickListener(this);
		orderReceivingIncome.setOnClickListener(this);
		billPay.setOnClickListener(this);
		consumption.setOnClickListener(this);
		integralDetails.setOnClickListener(this);
		shippingInfo.setOnClickListener(this);
		linkMan.setOnClickListener(this);
		iamHelper.setOnClickListener(this);
		yjfk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every case except the helper row starts its activity at once with no extras; ids that
		// are not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.set:// 设置
			intent = new Intent(activity, Set.class);
			startActivity(intent);
			break;
		case R.id.payMoney:// 充值
			intent = new Intent(activity, PayMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.orderReceivingIncome:// 接单收益
			intent = new Intent(activity, OrdersRevenue.class);
			startActivity(intent);
			break;
		case R.id.billPay:// 发单支出
			intent = new Intent(activity, OrdersExpenditure.class);
			startActivity(intent);
			break;
		case R.id.consumption:// 消费统计
			intent = new Intent(activity, ConsumeStatistics.class);
			startActivity(intent);
			break;
		case R.id.integralDetails:// 积分明细
			intent = new Intent(activity, IntegralDetails.class);
			startActivity(intent);
			break;
		case R.id.shippingInfo:// 常用发件人
			intent = new Intent(activity, ShippingInfo.class);
			startActivity(intent);
			break;
		case R.id.linkMan:// 常用收件人
			intent = new Intent(activity, LinkMan.class);
			startActivity(intent);
			break;
		case R.id.iamHelper:// 我是小帮手
			// Navigation waits for the server reply, so a tap shows nothing while the request is
			// pending.
			getUserState();
			break;
		case R.id.yjfk:// 意见反馈
			intent = new Intent(activity, FeedbackActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取小帮手认证状态，进入小帮手信息页面
	 */
	private void getUserState() {
		// The request is issued from a new background thread, and xUtils reports the result to the
		// RequestCallBack below.
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				// userId was read from preferences in onActivityCreated; if that key was never
				// stored, an empty value is posted.
				params.addBodyParameter("userId", userId);
				http.send(HttpRequest.HttpMethod.POST, "http://express.example/expressServer/getUserState/", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// A missing success field or a malformed body throws and falls into
							// the catch below, which only prints the stack trace.
							boolean bFlag = obj.getBoolean("success");
							if (bFlag) {
								authenticationState = obj.getJSONObject("data").getString("authenticationState");
								reason = obj.getJSONObject("data").getString("reason");
								// 已认证的小帮手进入修改信息
								if ("0".equals(authenticationState)) {
									// State "0" is rewritten to "4" before the checks below, so it
									// skips the dialog and IamHelper receives "4" rather than "0".
									authenticationState = "4";
								}
								// States "1" and "2" ask for confirmation first; any other value,
								// including the rewritten "4", opens IamHelper immediately.
								if ("1".equals(authenticationState) || "2".equals(authenticationState)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(activity);
									if ("1".equals(authenticationState)) {
										builder.setTitle("信息审核中");
										builder.setMessage("信息审核中,是否进入!");
									} else {
										builder.setTitle("审核未通过");
										// The server-supplied reason goes on a new line so the
										// user sees why the submission was rejected.
										builder.setMessage("审核未通过,请重新提交信息!\n" + reason);
									}
									// Only the positive button continues. The negative button has
									// no listener, so it just dismisses the dialog and leaves the
									// user on this screen.
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											startIamHelper();
										}
									}).setNegativeButton("取消", null).create().show();
								} else {
									startIamHelper();
								}
							} else {
								// When success is false, a short error toast appears and no screen
								// opens.
								Toast.makeText(activity, "获取信息异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Network failures are ignored: no toast appears and no screen opens.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
			};
		}.start();
	}

	/**
	 * Passes the current authenticationState and userId as extras, so it must run after
	 * getUserState has stored the state; it launches through the host activity rather than through
	 * the fragment.
	 */
	private void startIamHelper() {
		intent = new Intent(activity, IamHelper.class);
		intent.putExtra("authenticationState", authenticationState);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
	}
}
