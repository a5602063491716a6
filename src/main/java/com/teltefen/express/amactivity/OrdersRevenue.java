/*
 * Shows the courier's earnings: a total order count, a total amount and a paged list of delivery
 * entries fetched by POST from the server, with pull-to-refresh and load-more on the list.
 * onCreate injects the views, and init wires the adapter and listeners only when a network is
 * present; the first page is requested only if the adapter exists. showNextPageIndex appends each
 * page to the shared list and signals the handler, which finishes the list's refresh or load
 * state, notifies the adapter and removes the loading dialog. pageNo is shared state: onRefresh
 * clears the list and resets it, and loadData increments it before each request. The image button
 * checks the user's state and opens another screen or a confirm dialog.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.OrdersRevenueAdapter;
import com.teltefen.express.beans.DeliverGoodsBean;
import com.teltefen.express.exception.CatchException;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.utils.CheckNetWork;
import com.teltefen.express.utils.view.AutoListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接单收益
 *
 */
public class OrdersRevenue extends FragmentActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * Made visible on the first load when the page has entries.
	 */
	@ViewInject(R.id.btt_count_layout)
	private RelativeLayout btt_count_layout;
	/**
	 * Shown in place of the count text when the first page is empty.
	 */
	@ViewInject(R.id.btt_center_layout)
	private RelativeLayout btt_center_layout;
	@ViewInject(R.id.btt_count_tv)
	private TextView btt_count_tv;
	/**
	 * Receives the total count from the first page's response.
	 */
	@ViewInject(R.id.btt_count_va)
	private TextView btt_count_va;
	/**
	 * Receives the total amount from the first page's response, with the "元" suffix added.
	 */
	@ViewInject(R.id.btt_count_ya)
	private TextView btt_count_ya;
	@ViewInject(R.id.sendActivityList)
	private AutoListView sendActivityList;

	/**
	 * Stays null when init finds no network, and onCreate checks it before the first request.
	 */
	private OrdersRevenueAdapter ordersRevenueAdapter;

	/**
	 * Page number sent to the server. onRefresh sets it to 0, so loadData's increment requests
	 * page 1; each load-more then goes 1 to 2, 2 to 3.
	 */
	private int pageNo = 1;
	/**
	 * Reused for every navigation this screen starts, from both the button callback and the
	 * dialog.
	 */
	private Intent intent;

	// 定义数据加载中对话框ID
	private final int LOADING_DIALOG_ID = 0;

	@ViewInject(R.id.iv_two_img)
	private ImageView iv_two_img;
	/**
	 * Backing list held by the adapter. Pages are appended from the network callback, and
	 * onRefresh clears it.
	 */
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();

	// 实现列表刷新
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// A message with what 0 ends a refresh and one with what 1 ends a load-more; every message
		// also notifies the adapter and removes the loading dialog.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				sendActivityList.onRefreshComplete();
				break;
			case 1:
				sendActivityList.onLoadComplete();
				break;
			}
			ordersRevenueAdapter.notifyDataSetChanged();
			removeDialog(LOADING_DIALOG_ID);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_revenue);
		ViewUtils.inject(this);
		sendActivityList.gone();
		init();
		// init leaves the adapter null when offline, so no first request is made then.
		try {
			// 第一次加载数据
			if (ordersRevenueAdapter != null) // 无网络时列表未初始化，不请求
				showNextPageIndex(true, 1);
		} catch (Exception e) {
			CatchException ce = new CatchException();
			ce.CatchEx(e.getMessage(), this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			// Closes the progress dialog that init opened, so it does not stay after the failure.
			dismissDialog(LOADING_DIALOG_ID);
		}
	}

	private void init() {

		BtnBackUtil back = new BtnBackUtil();
		back.init(this, "接单收益");

		// Opened before the network check, so it also shows when offline.
		showDialog(LOADING_DIALOG_ID);

		if (!CheckNetWork.is_NetWork(this)) {
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		} else {
			ordersRevenueAdapter = new OrdersRevenueAdapter(list,
					OrdersRevenue.this);
			sendActivityList.setAdapter(ordersRevenueAdapter);
			sendActivityList.setOnRefreshListener(this);
			sendActivityList.setOnLoadListener(this);

			iv_two_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Posts the stored userId and routes by the authenticationState value in the
					// response's data object.
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();
					SharedPreferences sp = OrdersRevenue.this
							.getSharedPreferences("test", MODE_PRIVATE);
					final String uu = sp.getString("userId", "");
					params.addBodyParameter("userId", uu);
					http.send(HttpRequest.HttpMethod.POST,
							"http://server.example/expressServer/getUserState/",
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
										boolean bFlag = obj
												.getBoolean("success");
										if (!bFlag) {
											Toast.makeText(OrdersRevenue.this, "获取信息异常",
													Toast.LENGTH_SHORT).show();
										} else {
											// Both keys must exist under data; a missing key
											// throws, and the catch below only prints the trace.
											final String authenticationState = obj
													.getJSONObject("data")
													.getString(
															"authenticationState");
											final String reason = obj
													.getJSONObject("data")
													.getString("reason");

											// "0" opens NewsOrders, and "3" opens IamHelper
											// directly with the state and userId. Any other value
											// shows a dialog whose confirm button opens IamHelper
											// with the same extras.
											if (authenticationState
													.equals("0")) {

												intent = new Intent(
														OrdersRevenue.this,
														NewsOrders.class);
												startActivity(intent);
											} else if (authenticationState
													.equals("3")) {
												intent = new Intent(
														OrdersRevenue.this,
														IamHelper.class);
												intent.putExtra(
														"authenticationState",
														authenticationState);
												intent.putExtra("userId", uu);
												startActivity(intent);
											} else {

												AlertDialog.Builder builder = new AlertDialog.Builder(
														OrdersRevenue.this);
												// "1" and "2" get their own texts, and "2" also
												// appends the server's reason; every other value
												// gets the not-a-courier text.
												if (authenticationState
														.equals("1")) {
													builder.setTitle("信息审核中");
													builder.setMessage("信息审核中,是否进入!");
												} else if (authenticationState
														.equals("2")) {
													builder.setTitle("审核未通过");
													builder.setMessage("审核未通过,请重新提交信息!\n"+reason);
												} else {
													builder.setTitle("您还不是快递员");
													builder.setMessage("需要注册快递员,是否注册！");
												}
												builder.setPositiveButton(
														"确定",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																intent = new Intent(
																		OrdersRevenue.this,
																		IamHelper.class);
																intent.putExtra(
																		"authenticationState",
																		authenticationState);
																intent.putExtra(
																		"userId",
																		uu);
																startActivity(intent);
															}
														});
												// A null listener means cancel only closes the
												// dialog.
												builder.setNegativeButton("取消",
														null);
												builder.create().show();

											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				}
			});
		}
	}

	/**
	 * With one true, this is the first load and updates the totals; what is passed through to
	 * choose the toast when a later page comes back empty.
	 */
	private void showNextPageIndex(final boolean one, final int what) {

		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				// pageNo is read when this thread runs, so it reflects any increment loadData made
				// before calling.
				params.addBodyParameter("pageNo", pageNo + "");
				final String courierId = getSharedPreferences("test", MODE_PRIVATE).getString("courierId", "");
				params.addBodyParameter("courierId", courierId);
				// The state filter is always sent as "1".
				params.addBodyParameter("state", "1");
				http.send(HttpRequest.HttpMethod.POST,
						"http://server.example/expressServer/getDeliverGoodsList/", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// Ends the load-more state and drops the dialog so the list is not
								// left waiting after a failed request.
								removeDialog(LOADING_DIALOG_ID);
								sendActivityList.onLoadComplete();
								Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								JSONObject obj;
								try {
									obj = new JSONObject(arg0.result);
									// Removed as soon as the body parses, before the code check,
									// so an error response also clears it.
									removeDialog(LOADING_DIALOG_ID);
									int code = obj.getInt("code");
									// A 999 code shows a toast and appends nothing.
									if (code == 999) {
										Toast.makeText(getApplicationContext(),
												"系统异常", Toast.LENGTH_SHORT)
												.show();
									} else {
										JSONObject json = obj
												.getJSONObject("data");
										// beans, count and amount are each turned back into text
										// and parsed with fastjson. A missing key makes get throw
										// a JSONException, which the catch below prints.
										List<DeliverGoodsBean> deliverGoodsBeanS = JSON
												.parseArray(json
														.get("beans")
														.toString(),
														DeliverGoodsBean.class);
										Integer count = JSON.parseObject(
												json.get("count").toString(),
												Integer.class);

										Double amount = JSON.parseObject(json
												.get("amount").toString(),
												Double.class);

										// On the first load an empty page hides the list and the
										// count text and shows the center layout; otherwise the
										// count text and its layout are shown. Entries are
										// appended in both cases.
										if (one) {
											btt_count_va.setText(count
													.toString());
											btt_count_ya.setText(amount + "元");
											if (deliverGoodsBeanS.size() == 0) {
												sendActivityList.gone();
												sendActivityList
														.setVisibility(View.GONE);
												btt_count_tv
														.setVisibility(View.GONE);
												btt_center_layout
														.setVisibility(View.VISIBLE);
											} else {
												btt_count_tv
														.setVisibility(View.VISIBLE);
												btt_count_layout
														.setVisibility(View.VISIBLE);
												btt_center_layout
														.setVisibility(View.GONE);
											}
										} else {
											// On later pages an empty result shows "刷新完毕" for a
											// refresh (what 0) or "已加载全部数据" for a load-more, and
											// returns without signalling the handler.
											if (deliverGoodsBeanS.size() == 0) {
												sendActivityList.gone();
												if (what == 0) {
													Toast.makeText(
															getApplicationContext(),
															"刷新完毕",
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(
															getApplicationContext(),
															"已加载全部数据",
															Toast.LENGTH_SHORT)
															.show();
												}
												return;
											}
										}

										// Appends in server order: a first page of 10 and a second
										// of 5 leave 15 entries.
										for (DeliverGoodsBean dd : deliverGoodsBeanS) {
											list.add(dd);
										}

										// Always sends what 1, so this path ends with
										// onLoadComplete even after a refresh.
										handler.sendEmptyMessage(1);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			};
		}.start();
	}

	// 加载数据方法
	private void loadData(final int what) {
		// 实现多线程
		new Thread(new Runnable() {
			// Waits 500 ms, advances the page and starts the request. Only the request's thread is
			// started here, so the code below runs before the response arrives.
			public void run() {
				try {
					Thread.sleep(500);
					pageNo++;
					showNextPageIndex(false, what);
					// An obtained message has what 0, so the handler runs onRefreshComplete,
					// notifies the adapter and removes the dialog at once, for loads as well as
					// refreshes.
					Message msg = handler.obtainMessage(); // 获取消息
					handler.sendMessage(msg); // 向系统发送更新数据请求
				} catch (InterruptedException e) {
					CatchException ce = new CatchException();
					ce.CatchEx(e.getMessage(), OrdersRevenue.this);
					Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
							Toast.LENGTH_SHORT).show();
					dismissDialog(LOADING_DIALOG_ID);
				}
			}
		}).start();
	}

	/**
	 * Builds a progress dialog only for the loading ID and returns null for any other ID. Because
	 * removeDialog discards the cached dialog, each showDialog rebuilds it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == LOADING_DIALOG_ID) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载");
			dialog = progressDialog;
			dialog.show();
		}
		return dialog;
	}

	@Override
	public void onRefresh() {
		pageNo = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		list.clear();
		// Notifies the adapter right away so the cleared list is shown empty before the new page
		// arrives.
		ordersRevenueAdapter.notifyDataSetChanged();
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Makes the list visible again, since an empty page earlier may have hidden it, then loads
		// the next page with what 1.
		sendActivityList.visible();
		loadData(1);

	}

}
