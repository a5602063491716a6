/*
 * Shows the courier's in-delivery orders as a paged list fetched from the server with state "6"
 * and the courierId kept in the "test" preferences. onCreate runs init, which wires the list,
 * adapter and image button only when a network is present, and then requests the first page.
 * Pull-to-refresh and load-more both go through loadData, which moves pageNo on and calls
 * showNextPageIndex. showNextPageIndex appends the parsed beans to the shared list and signals the
 * handler to redraw. Tapping a row opens its detail for a result, and result code 20 removes that
 * row.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.teltefen.express.amadapter.GiveGoodsIngAdapter;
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
 * 配送中订单
 * 
 */
public class GiveGoodsIng extends FragmentActivity implements
		AdapterView.OnItemClickListener, AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	/**
	 * Filled by ViewUtils.inject in onCreate, so it is null before that call.
	 */
	@ViewInject(R.id.sendActivityList)
	private AutoListView sendActivityList;

	/**
	 * Starts at 1, so the request made from onCreate asks for the first page.
	 */
	private int pageNo = 1;
	/**
	 * Passed to showDialog and removeDialog; onCreateDialog builds a progress dialog only for this
	 * id.
	 */
	private final int LOADING_DIALOG_ID = 0;
	/**
	 * The same list object is handed to the adapter, so appending here, clearing in onRefresh or
	 * removing in onActivityResult shows on screen once notifyDataSetChanged runs.
	 */
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	private GiveGoodsIngAdapter giveGoodsIngAdapter;

	@ViewInject(R.id.btt_center_layout)
	private RelativeLayout btt_center_layout;
	@ViewInject(R.id.iv_two_img)
	private ImageView iv_two_img;

	/**
	 * Reused by the image button's callbacks each time they open another screen.
	 */
	private Intent intent;
	/**
	 * The list-view position of the last tapped row. It is one more than the list index and is
	 * also the request code that onActivityResult matches.
	 */
	private int positions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_goods_ing);
		ViewUtils.inject(this);
		// The list starts hidden; onLoad makes it visible again.
		sendActivityList.gone();
		init();
		try {
			if (giveGoodsIngAdapter != null) // 无网络时列表未初始化，不请求
				showNextPageIndex(true, 1);
		} catch (Exception e) {
			new CatchException().CatchEx(e.getMessage(), this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			// Closes the loading dialog that init opened.
			dismissDialog(LOADING_DIALOG_ID);
		}
	}

	/**
	 * Sets the title and shows the loading dialog. With no network it only toasts, leaving the
	 * adapter null, which onCreate checks before requesting.
	 */
	private void init() {
		new BtnBackUtil().init(this, "送件(派送中)");
		showDialog(LOADING_DIALOG_ID);
		boolean bFlag = CheckNetWork.is_NetWork(this);
		if (!bFlag) {
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT)
					.show();
		} else {
			sendActivityList.setOnItemClickListener(this);
			// The adapter reads the shared list, so later changes reach it without building a new
			// adapter.
			giveGoodsIngAdapter = new GiveGoodsIngAdapter(list, GiveGoodsIng.this);
			giveGoodsIngAdapter
					.setOnRightItemClickListener(new GiveGoodsIngAdapter.onRightItemClickListener() {

						@Override
						public void onRightItemClick(View v, int position) {
							// The adapter's own position indexes the list directly, unlike
							// onItemClick, which subtracts one.
							DeliverGoodsBean map = list.get(position);
							Intent intent = new Intent(GiveGoodsIng.this,
									SentNoSendDetail.class);
							intent.putExtra("one", "1");
							intent.putExtra("deliverId", map.getDeliverId());
							startActivity(intent);
						}
					});
			
			    // Requires GPS first, then asks the server for the user's state to decide which
			    // screen to open.
			    iv_two_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					/**
					 * 先进行GPS开启判断
					 */
					if (!GPS.isOPen(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "GPS功能未开启，请开启GPS功能后操作。",
								Toast.LENGTH_SHORT).show();
					} else {
						HttpUtils http = new HttpUtils();
						RequestParams params = new RequestParams();
						SharedPreferences sp1 = getSharedPreferences("test",
								Context.MODE_PRIVATE);
						// An empty string is sent when no userId is stored; the same value is
						// forwarded to IamHelper.
						final String uu = sp1.getString("userId", "");
						params.addBodyParameter("userId", uu);

						http.send(HttpRequest.HttpMethod.POST,
								"http://express-server.example/expressServer/getUserState/",
								params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										try {
											JSONObject obj = new JSONObject(
													responseInfo.result);
											boolean bFlag = obj
													.getBoolean("success");
											// A response with success false only toasts and opens
											// nothing.
											if (!bFlag) {
												Toast.makeText(
														GiveGoodsIng.this,
														"获取信息异常",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												final String authenticationState = obj
														.getJSONObject("data")
														.getString(
																"authenticationState");
												final String reason = obj
														.getJSONObject("data")
														.getString("reason");
												// State "0" opens NewsOrders and "3" opens IamHelper
												// at once. "1", "2" and any other value show a
												// dialog whose confirm button opens IamHelper with
												// the state and userId.
												if (authenticationState
														.equals("0")) {
													intent = new Intent(
															GiveGoodsIng.this,
															NewsOrders.class);
													startActivity(intent);
												} else {
													if (authenticationState
															.equals("3")) {
														intent = new Intent(
																GiveGoodsIng.this,
																IamHelper.class);
														intent.putExtra(
																"authenticationState",
																authenticationState);
														intent.putExtra(
																"userId", uu);
														startActivity(intent);
													} else {
														AlertDialog.Builder builder = new AlertDialog.Builder(
																GiveGoodsIng.this);
														if (authenticationState
																.equals("1")) {
															builder.setTitle("信息审核中");
															builder.setMessage("信息审核中,是否进入!");
														} else if (authenticationState
																.equals("2")) {
															builder.setTitle("审核未通过");
															// For state "2" the server's reason is shown on a
															// new line under the message.
															builder.setMessage("审核未通过,请重新提交信息!"
																	+ "\n"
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
																				GiveGoodsIng.this,
																				IamHelper.class);
																		intent.putExtra(
																				"authenticationState",
																				authenticationState);
																		intent.putExtra(
																				"userId",
																				uu);
																		startActivity(intent);
																	}
																})
																.setNegativeButton(
																		"取消",
																		null)
																.create()
																.show();
													}
												}
											}
										} catch (Exception e) {
											// Bad JSON or a missing "data", "authenticationState"
											// or "reason" key ends here with only a stack trace.
											e.printStackTrace();
										}
									}

									// A failed request is ignored, so the tap gives no feedback.
									@Override
									public void onFailure(
											HttpException error, String msg) {
									}
								});
					}
				}
			});
			sendActivityList.setAdapter(giveGoodsIngAdapter);
			sendActivityList.setOnRefreshListener(this);
			sendActivityList.setOnLoadListener(this);
		}
	}

	/**
	 * Requests page pageNo. one marks the first load from onCreate; what is 0 for a refresh and 1
	 * for load-more, and chooses the toast when a page comes back empty.
	 */
	private void showNextPageIndex(final boolean one, final int what) {
		new Thread() {
			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				SharedPreferences sp1 = getSharedPreferences("test",
						Context.MODE_PRIVATE);
				// An empty courierId is sent when none is stored.
				String courierId = sp1.getString("courierId", "");
				params.addBodyParameter("courierId", courierId);
				// pageNo begins at 1; loadData increments it, and a refresh sets it back to 0 first.
				params.addBodyParameter("pageNo", pageNo + "");
				params.addBodyParameter("state", "6");
				http.send(HttpRequest.HttpMethod.POST,
						"http://express-server.example/expressServer/getDeliverGoodsList/",
						params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									// Removed before the code is checked, so the dialog closes on
									// error replies too.
									removeDialog(LOADING_DIALOG_ID);
									int code = obj.getInt("code");
									// Code 999 only toasts; the list and the page count stay as
									// they are.
									if (code == 999) {
										Toast.makeText(
												getApplicationContext(),
												"系统异常", Toast.LENGTH_SHORT)
												.show();
									} else {

										// The "beans" array under "data" is turned back into text
										// so fastjson can map it to DeliverGoodsBean.
										String res = obj.getJSONObject("data")
												.get("beans").toString();

										List<DeliverGoodsBean> deliverGoodsBeanS = JSON
												.parseArray(res,
														DeliverGoodsBean.class);

										// On the first load an empty page hides the list and shows
										// the empty-state layout; otherwise that layout is hidden.
										if (one) {
											if (deliverGoodsBeanS.size() == 0) { // 如果第一页返回数据为0时
												sendActivityList.gone();
												btt_center_layout
														.setVisibility(View.VISIBLE);
											} else {
												btt_center_layout
														.setVisibility(View.GONE);
											}
										} else { // 下拉刷新或者加载时
											// An empty refresh or load-more page hides the list
											// and returns before appending or sending message 1.
											if (deliverGoodsBeanS.size() == 0) {
												sendActivityList.gone();
												if (what == 0) { // 如果是刷新
													Toast.makeText(
															getApplicationContext(),
															"刷新完毕",
															Toast.LENGTH_SHORT)
															.show();
												} else { // 如果是加载
													Toast.makeText(
															getApplicationContext(),
															"已加载全部数据",
															Toast.LENGTH_SHORT)
															.show();
												}
												return;
											}
										}

										// Appends in server order, after any rows already held.
										for (DeliverGoodsBean dd : deliverGoodsBeanS) {

											list.add(dd);

										}
										// Message 1 makes the handler end load-more, redraw the
										// adapter and drop the dialog. This message is used for
										// the first load and for refreshes as well.
										handler.sendEmptyMessage(1);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// On failure the dialog is removed and the load-more footer is
								// ended before the toast.
								removeDialog(LOADING_DIALOG_ID);
								sendActivityList.onLoadComplete();
								Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
							}
						});

			}
		}.start();
	}

	/**
	 * Waits 500 ms on a worker thread, then requests the next page. It also posts a message with
	 * what 0, which ends the refresh state and redraws the list without waiting for that page's
	 * reply.
	 */
	@SuppressLint("HandlerLeak")
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					// pageNo goes up before showNextPageIndex starts its own thread, which reads it
					// when it builds the request: each call asks for the next page once.
					pageNo++;
					showNextPageIndex(false, what);
					Message msg = handler.obtainMessage();
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Reports the error, toasts and closes the loading dialog from the worker
					// thread.
					new CatchException().CatchEx(e.getMessage(), GiveGoodsIng.this);
					Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
							Toast.LENGTH_SHORT).show();
					dismissDialog(LOADING_DIALOG_ID);
				}
			}
		}).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than LOADING_DIALOG_ID return null.
		Dialog loadingDialog = null;
		switch (id) {
		case LOADING_DIALOG_ID:
			ProgressDialog pdDialog = new ProgressDialog(this);
			pdDialog.setMessage("正在加载");
			pdDialog.show();
			loadingDialog = pdDialog;
			break;
		}
		return loadingDialog;
	}

	@Override
	public void onRefresh() {
		pageNo = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		// Clearing before the request drops the old rows at once, so the page that follows is not
		// added after stale ones.
		list.clear();
		giveGoodsIngAdapter.notifyDataSetChanged();
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Undoes a gone() from an earlier empty page before fetching pageNo + 1.
		sendActivityList.visible(); 
		loadData(1);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				sendActivityList.onRefreshComplete();
				break;
			case 1:
				sendActivityList.onLoadComplete();
				break;
			default:
				break;
			}
			giveGoodsIngAdapter.notifyDataSetChanged();
			removeDialog(LOADING_DIALOG_ID);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long arg3) {
		// The list view's position is one past the list index; for example, tapping position 3
		// reads list index 2 and starts the detail with request code 3.
		DeliverGoodsBean map = list.get(position - 1);
		positions = position;
		Intent intent = new Intent(GiveGoodsIng.this, SentNoSendDetail.class);
		intent.putExtra("one", "1");
		intent.putExtra("deliverId", map.getDeliverId());
		startActivityForResult(intent, position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 20 for the last tapped row removes it, at positions - 1. When that
		// empties the list, the empty-state layout returns.
		if (resultCode == 20 && requestCode == positions) {
			list.remove(positions - 1);
			if (list.size() == 0) {
				sendActivityList.gone();
				btt_center_layout.setVisibility(View.VISIBLE);
			}
			giveGoodsIngAdapter.notifyDataSetChanged();
		}
	}
}
