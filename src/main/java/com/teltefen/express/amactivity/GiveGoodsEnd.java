/*
 * Shows a paged list of delivery records fetched from the server for the courier ID kept in shared
 * preferences, with pull-to-refresh and load-more. onCreate runs init, which wires the adapter and
 * listeners only when the network is up, then requests the first page. Refresh and load go through
 * loadData, which bumps the shared pageNo counter before calling showNextPageIndex. Each response
 * appends into the shared list, and the handler notifies the adapter and removes the loading
 * dialog. A header icon checks GPS and the user's authentication state before opening another
 * screen.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amDetails.SentNoSendDetail;
import com.teltefen.express.amadapter.GiveGoodsEndAdapter;
import com.teltefen.express.beans.DeliverGoodsBean;
import com.teltefen.express.common.GPS;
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
 * 送件（已送达）
 */

public class GiveGoodsEnd extends FragmentActivity implements
		AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * Reused by the authentication callbacks to hold the Intent they start; onItemClick uses its
	 * own local Intent instead.
	 */
	private Intent intent;
	/**
	 * Page number sent with each list request. loadData increments it before every request, and
	 * onRefresh resets it to 0 so the next request asks for page 1.
	 */
	private int pageNo = 1;
	@ViewInject(R.id.btt_center_layout)
	private RelativeLayout btt_center_layout;
	/**
	 * The only dialog id this screen builds; showDialog, dismissDialog and removeDialog all reach
	 * onCreateDialog with it.
	 */
	private final int LOADING_DIALOG_ID = 0;
	@ViewInject(R.id.sendActivityList)
	private AutoListView sendActivityList;
	@ViewInject(R.id.iv_two_img)
	private ImageView iv_two_img;
	private GiveGoodsEndAdapter giveGoodsEndAdapter;
	/**
	 * Backing list shared with the adapter; pages are appended in arrival order and only onRefresh
	 * clears it.
	 */
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_goods_end);
		ViewUtils.inject(this);
		// The list starts hidden; onLoad is the only shown code that makes it visible again.
		sendActivityList.gone();
		init();

		// Any exception raised while starting the first request is reported through
		// CatchException, shown as a toast, and closes the loading dialog.
		try {
			if (giveGoodsEndAdapter != null) // 无网络时列表未初始化，不请求
				showNextPageIndex(true, 1);
		} catch (Exception e) {
			new CatchException().CatchEx(e.getMessage(),
					GiveGoodsEnd.this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			dismissDialog(LOADING_DIALOG_ID);
		}
	}

	private void init() {
		new BtnBackUtil().init(this, "送件(已送达)");
		// Opened before the network check; a request callback or the handler removes it later.
		showDialog(LOADING_DIALOG_ID);
		boolean b = CheckNetWork.is_NetWork(this);
		if (!b) {
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Listeners and the adapter are only created in this branch, which is why onCreate
			// tests giveGoodsEndAdapter for null.
			sendActivityList.setOnItemClickListener(GiveGoodsEnd.this);
			giveGoodsEndAdapter = new GiveGoodsEndAdapter(list, this);
			iv_two_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// GPS must be on before the user-state lookup is even sent.
					boolean GPS_OPEN = GPS
							.isOPen(getApplicationContext());
					if (!GPS_OPEN) {
						Toast.makeText(getApplicationContext(),
								"GPS功能未开启，请开启GPS功能后操作。", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						HttpUtils http = new HttpUtils();
						RequestParams params = new RequestParams();
						SharedPreferences sp = getSharedPreferences("test",
								MODE_PRIVATE);
						// userId comes from the same "test" preferences that hold courierId, and
						// is an empty string if absent.
						String uu = sp.getString("userId", "");
						params.addBodyParameter("userId", uu);
						http.send(HttpRequest.HttpMethod.POST,
								"http://express-server.example/expressServer/getUserState/",
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										try {
											JSONObject obj = new JSONObject(
													responseInfo.result);
											boolean bFlag = obj
													.getBoolean("success");
											// A false success flag ends here with a toast; the
											// state and reason fields are read only when it is
											// true.
											if (!bFlag) {
												Toast.makeText(
														GiveGoodsEnd.this,
														"获取信息异常",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												String authenticationState = obj
														.getJSONObject("data")
														.getString(
																"authenticationState");
												String reason = obj
														.getJSONObject("data")
														.getString("reason");
												// State "0" opens NewsOrders directly and "3" opens
												// IamHelper with the state and userId; every other
												// state first asks for confirmation in a dialog.
												if (authenticationState
														.equals("0")) {
													intent = new Intent(
															GiveGoodsEnd.this,
															NewsOrders.class);
													startActivity(intent);
												} else if (authenticationState
														.equals("3")) {
													intent = new Intent(
															GiveGoodsEnd.this,
															IamHelper.class);
													intent.putExtra(
															"authenticationState",
															authenticationState);
													intent.putExtra("userId",
															uu);
													startActivity(intent);
												} else {
													AlertDialog.Builder builder = new AlertDialog.Builder(
															GiveGoodsEnd.this);
													// "1" and "2" get their own titles, with "2"
													// appending the server's reason; any other value
													// gets the registration prompt. Confirming opens
													// IamHelper with the same extras as the "3" path,
													// and cancel just closes the dialog.
													if (authenticationState
															.equals("1")) {
														builder.setTitle("信息审核中");
														builder.setMessage("信息审核中,是否进入!");
													} else if (authenticationState
															.equals("2")) {
														builder.setTitle("审核未通过");
														builder.setMessage("审核未通过,请重新提交信息!\n"
																+ reason);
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
																			GiveGoodsEnd.this,
																			IamHelper.class);
																	intent.putExtra(
																			"authenticationState",
																			authenticationState);
																	intent.putExtra(
																			"userId",
																			uu);
							startActivity(intent);
						}
					}).setNegativeButton(
					"取消",
					null).create().show();
			}

		}
			} catch (Exception e) {
				// A missing field or malformed body lands here and is only printed, so the click
				// shows nothing to the user.
				e.printStackTrace();
			}

		}

		// Failure shows nothing and leaves no dialog open, since this lookup never opened one.
		@Override
		public void onFailure(
				HttpException error,
				String msg) {

		}
	});
	}

	}
	});
	sendActivityList
	.setAdapter(giveGoodsEndAdapter);
	// Pull-to-refresh and load-more gestures call back into onRefresh and onLoad below.
	sendActivityList
	.setOnRefreshListener(GiveGoodsEnd.this);// 刷新控件
		sendActivityList
	.setOnLoadListener(GiveGoodsEnd.this);// 加载控件
	}
	}

	/**
	 * one is true only for the first load from onCreate; what is 0 for refresh and 1 for
	 * load-more, and only picks the toast when a later page comes back empty.
	 */
	private void showNextPageIndex(final boolean one, final int what) {
		new Thread() {
			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				// 查询条件
				SharedPreferences sp = getSharedPreferences("test",
						MODE_PRIVATE);
				String courierId = sp.getString("courierId", "");
				params.addBodyParameter("courierId", courierId);
				// pageNo is read when this thread runs, so it already carries loadData's
				// increment.
				params.addBodyParameter("pageNo", pageNo + "");
				params.addBodyParameter("state", 7 + "");
				http.send(HttpRequest.HttpMethod.POST,
						"http://express-server.example/expressServer/getDeliverGoodsList/",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								// On failure the dialog is removed and the load-more footer is
								// completed before the toast.
								removeDialog(LOADING_DIALOG_ID);
								sendActivityList.onLoadComplete();
								Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(
											responseInfo.result);
									removeDialog(LOADING_DIALOG_ID);
									// Any code other than 999 is treated as a page of results; 999
									// only shows a system-error toast.
									int code = obj.getInt("code");
									if (code != 999) {
										// The data.beans value is turned back into text and parsed
										// by fastjson into DeliverGoodsBean objects.
										List<DeliverGoodsBean> deliverGoodsBeanS = JSON
												.parseArray(
														obj.getJSONObject("data")
																.get("beans")
																.toString(),
														DeliverGoodsBean.class);
										if (one) {
											// On the first load an empty page swaps the list for
											// btt_center_layout; otherwise that layout is hidden
											// and the rows appended. Both cases send message 1, so
											// the handler completes loading and refreshes the
											// adapter.
											if (deliverGoodsBeanS.size() == 0) {
												sendActivityList.gone();
												btt_center_layout
														.setVisibility(View.VISIBLE);
												handler.sendEmptyMessage(1);
											} else {
												btt_center_layout
														.setVisibility(View.GONE);
												for (DeliverGoodsBean dd : deliverGoodsBeanS) {
													list.add(dd);
												}
												handler.sendEmptyMessage(1);
											}
										} else {
											// An empty later page hides the list and returns
											// without messaging the handler; the toast reads
											// "refresh finished" when what is 0, otherwise "all
											// data loaded".
											if (deliverGoodsBeanS.size() == 0) {
												sendActivityList.gone();// 隐藏listview
												if (what == 0) {
													Toast.makeText(
															getApplicationContext(),
															"刷新完毕",
															Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(
															getApplicationContext(),
															"已加载全部数据",
															Toast.LENGTH_SHORT).show();
												}
												return;
											}
											// A non-empty later page is appended and message 1
											// completes the footer and redraws.
											for (DeliverGoodsBean dd : deliverGoodsBeanS) {
												list.add(dd);
											}
											handler.sendEmptyMessage(1);
										}
									} else {
										Toast.makeText(
												getApplicationContext(),
												"系统异常",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						});
			}
		}.start();
	}

	/**
	 * Example: after the first page pageNo is 1; onLoad calls loadData(1), which waits 500 ms,
	 * sets pageNo to 2 and requests page 2.
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread
							.sleep(500);
					pageNo += 1;
					showNextPageIndex(false, what);
					// obtainMessage without arguments gives what 0, so this ends the refresh
					// animation and notifies the adapter right after the request starts, before
					// its response arrives; the response sends its own message later.
					Message msg = handler.obtainMessage();
					handler.sendMessage(msg);
				} catch (Exception e) {
					new CatchException().CatchEx(e.getMessage(),
							GiveGoodsEnd.this);
					Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
							Toast.LENGTH_SHORT).show();
					dismissDialog(LOADING_DIALOG_ID);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// what 0 ends pull-to-refresh and 1 ends load-more; every message then notifies the
		// adapter and removes the loading dialog.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				sendActivityList.onRefreshComplete();
				break;
			case 1:
				sendActivityList.onLoadComplete();
				break;
			}
			giveGoodsEndAdapter.notifyDataSetChanged();
			removeDialog(LOADING_DIALOG_ID);
		}
	};

	/**
	 * Returns null for any other id; the progress dialog is also shown here as it is built.
	 */
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		if (id == LOADING_DIALOG_ID) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在加载");
			dialog.show();
		}
		return dialog;
	}

	@Override
	public void onRefresh() {
		pageNo = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		// Cleared before the request, so the list stays empty if the new page fails or comes back
		// empty.
		list.clear();
		giveGoodsEndAdapter.notifyDataSetChanged();
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Makes the list visible again, since the empty-page paths hide it.
		sendActivityList.visible();
		loadData(1);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter,
	                        View view, int position,
	                        long arg3) {
		// The clicked position is shifted by one, so position 1 maps to list index 0.
		DeliverGoodsBean map = list.get(position - 1);
		Intent intent = new Intent(this,
				SentNoSendDetail.class);
		// The detail screen receives the flag "one" set to "2" and the record's deliverId.
		intent.putExtra("one", "2");
		intent.putExtra("deliverId", map.getDeliverId());
		startActivity(intent);
	}

}
