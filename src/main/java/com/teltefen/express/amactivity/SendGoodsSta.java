/*
 * Shows a paged list of delivery records fetched with state filter 2, and drops a row once its
 * detail screen reports back. init wires the adapter and listeners when a network is present.
 * showNextPageIndex posts userId, pageNo and state on a background thread, appends the parsed
 * beans to list, and lets the Handler refresh the adapter on the UI thread. A row click opens
 * NoSendDetails for a result, using the clicked position as the request code and keeping it in
 * positions, so onActivityResult can remove that row when result code 20 comes back.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.teltefen.express.amDetails.NoSendDetails;
import com.teltefen.express.amadapter.SendGoodsStaAdapter;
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
 * HandlerLeak is suppressed for the anonymous Handler subclass, which holds a reference to this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class SendGoodsSta extends FragmentActivity implements AdapterView.OnItemClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	@ViewInject(R.id.sendActivityList)
	private AutoListView sendActivityList;
	@ViewInject(R.id.btt_center_layout)
	private RelativeLayout btt_center_layout;
	@ViewInject(R.id.iv_two_img)
	private ImageView iv_two_img;
	/**
	 * Page sent with the next request. loadData raises it before each later fetch, and onRefresh
	 * sets it to 0 so that the raise gives 1.
	 */
	private int pageNo = 1;
	/**
	 * Position of the last clicked row. onActivityResult matches it against requestCode, and it is
	 * one above that row's index in list.
	 */
	int positions;
	/**
	 * Id of the managed progress dialog. removeDialog discards it, so the next showDialog builds a
	 * new one.
	 */
	private final int LOADING_DIALOG_ID = 0;
	/**
	 * Shared by the adapter, the click handlers and onActivityResult; pages are appended to it and
	 * rows are removed from it.
	 */
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	private SendGoodsStaAdapter sendGoodsStaAdapter;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_goods_sta);
		ViewUtils.inject(this);// 注入
		sendActivityList.gone();
		this.init();
		// 动态加载的第一页
		try {
			if (sendGoodsStaAdapter != null) // 无网络时列表未初始化，不请求
				showNextPageIndex(true, 1);
		} catch (Exception e) {
			// A failure while starting the first fetch is logged through CatchException and shown
			// as a toast, and the loading dialog is dismissed.
			new CatchException().CatchEx(e.getMessage(), SendGoodsSta.this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			dismissDialog(LOADING_DIALOG_ID);
		}
	}

	private void init() {
		new BtnBackUtil().init(SendGoodsSta.this, "发件(未发件)");
		// The dialog is shown before the network check, so it appears even when init returns
		// early.
		showDialog(LOADING_DIALOG_ID);
		// With no network, the adapter stays null, which tells onCreate to skip the first request.
		if (!CheckNetWork.is_NetWork(SendGoodsSta.this)) {
			Toast.makeText(SendGoodsSta.this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		sendActivityList.setOnItemClickListener(SendGoodsSta.this);
		sendGoodsStaAdapter = new SendGoodsStaAdapter(list,
				SendGoodsSta.this);
		sendGoodsStaAdapter
				.setOnRightItemClickListener(new SendGoodsStaAdapter.onRightItemClickListener() {
					@Override
					public void onRightItemClick(View v, int position) {
						// The adapter passes a position that indexes list directly, with no
						// offset.
						DeliverGoodsBean map = list.get(position);
						Intent intent = new Intent(SendGoodsSta.this,
								NoSendDetails.class);
						intent.putExtra("deliverId", map.getDeliverId());
						startActivity(intent);
					}
				});
		iv_two_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Helper opens only when GPS is on, and this activity then finishes.
				if (!GPS.isOPen(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "GPS功能未开启，请开启GPS功能后操作。", Toast.LENGTH_SHORT).show();
				} else {
					intent = new Intent(SendGoodsSta.this, Helper.class);
					startActivity(intent);
					SendGoodsSta.this.finish();
				}
			}
		});
		sendActivityList.setAdapter(sendGoodsStaAdapter);
		sendActivityList.setOnRefreshListener(this);
		sendActivityList.setOnLoadListener(this);
	}

	/**
	 * 分页加载数据
	 */
	// one：判断两种加载方式（页面启动加载，刷新，加载更多）
	private void showNextPageIndex(final boolean one, final int what) {
		// pageNo is read when this thread runs, so it reflects any increment loadData made before
		// the call.
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter(
						"userId",
						getSharedPreferences("test", MODE_PRIVATE)
								.getString("userId", ""));
				params.addBodyParameter("pageNo", pageNo + "");
				// State filter 2; SendGoodsIng requests 3 from the same endpoint.
				params.addBodyParameter("state", 2 + "");
				http.send(HttpRequest.HttpMethod.POST,
						"http://express-server.example/expressServer/getDeliverGoodsList/", params,
						new RequestCallBack<String>() {
							@SuppressWarnings("deprecation")
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									removeDialog(LOADING_DIALOG_ID);
									// Every code except 999 counts as success, and data.beans is
									// parsed into DeliverGoodsBean objects. A JSONException is
									// only printed.
									if (obj.getInt("code") != 999) {
										List<DeliverGoodsBean> deliverGoodsBeanS = JSON.parseArray(obj.getJSONObject("data").get("beans").toString(),
												DeliverGoodsBean.class);
										// 如果是第一次加载数据时判断是否有数据是显示相应的界面
										if (one) {
											// On the first load, an empty result shows the
											// empty-state layout; otherwise that layout is hidden.
											if (deliverGoodsBeanS.size() == 0) {
												sendActivityList.gone();
												btt_center_layout.setVisibility(View.VISIBLE);
											} else {
												btt_center_layout.setVisibility(View.GONE);
											}
										} else { // 刷新和加载下一页数据
											// On refresh or load-more, an empty page shows "刷新完毕"
											// when what is 0 and "已加载全部数据" otherwise. It returns
											// without adding rows or messaging the Handler.
											if (deliverGoodsBeanS.size() == 0) {
												sendActivityList.gone();
												if (what == 0) {
													Toast.makeText(getApplicationContext(), "刷新完毕", Toast.LENGTH_SHORT).show();
													return;
												}
												Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
												return;
											}
										}
										// New rows are added after the existing ones, so pages
										// accumulate until onRefresh clears list.
										for (DeliverGoodsBean dd:deliverGoodsBeanS) {
											list.add(dd);
										}
										// Message 1 closes the load footer and notifies the
										// adapter on the UI thread.
										handler.sendEmptyMessage(1);
									}else {
										Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// Failure removes the dialog and resets the load footer, leaving
								// list untouched.
								removeDialog(LOADING_DIALOG_ID);
								sendActivityList.onLoadComplete();
								Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
							}
						});
			};
		}.start();
	}

	/**
	 * 加载数据
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Pauses 500 ms, then moves to the next page. For example, a refresh from
					// pageNo 0 requests page 1, and a load-more from 1 requests 2.
					Thread.sleep(500);
					// 从服务器加载数据
					pageNo++;
					showNextPageIndex(false, what);
					// The message's what is 0, so the refresh branch runs right after the request
					// starts rather than after its response.
					Message msg = handler.obtainMessage();
					handler.sendMessage(msg);
				} catch (Exception e) {
					new CatchException().CatchEx(e.getMessage(),
							SendGoodsSta.this);
					Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
							Toast.LENGTH_SHORT).show();
					dismissDialog(LOADING_DIALOG_ID);
				}
			}
		}).start();
	}

	/**
	 * Built on the main thread, so its work runs on the UI thread. what 0 completes the refresh
	 * and 1 completes loading; both cases notify the adapter and remove the dialog.
	 */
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
			}
			sendGoodsStaAdapter.notifyDataSetChanged();
			removeDialog(LOADING_DIALOG_ID);
		}

	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only LOADING_DIALOG_ID yields a ProgressDialog; any other id returns null.
		switch (id) {
		case LOADING_DIALOG_ID:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载");
			progressDialog.show();
			return progressDialog;
		default:
			return null;
		}
	}

	/**
	 * 下拉刷新接口方法
	 */
	@Override
	public void onRefresh() {
		pageNo = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		// Emptying the list first means the refreshed page replaces the old rows instead of
		// following them.
		list.clear();
		sendGoodsStaAdapter.notifyDataSetChanged();
		loadData(0);
	}

	/**
	 * 加载更多接口方法
	 */
	@Override
	public void onLoad() {
		// The list is made visible before the next page is fetched.
		sendActivityList.visible();
		loadData(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// Positions here are one above list indices: position 1 is list.get(0).
		DeliverGoodsBean map = list.get(position - 1);
		positions = position;
		Intent intent = new Intent(SendGoodsSta.this, NoSendDetails.class);
		intent.putExtra("deliverId", map.getDeliverId());
		intent.putExtra("UDID", "0");
		// The clicked position doubles as the request code, so the result can be tied back to this
		// row.
		startActivityForResult(intent, position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);// 注意，这里的resultCode是从第二个Activity回来的数值
		// Result code 20 together with a request code equal to the last clicked position removes
		// that row. For example, clicking position 3 and getting 20 back removes list index 2. If
		// the list becomes empty, the empty-state layout replaces it.
		if (resultCode == 20
				&& requestCode == positions) {
			list.remove(positions - 1);
			if (list.size() == 0) {
				sendActivityList.gone();
				btt_center_layout.setVisibility(View.VISIBLE);
			}
			sendGoodsStaAdapter.notifyDataSetChanged();
		}
	}
}
