/*
 * Shows a paged list of the user's parcels, filtered by the "code" extra ("1" unsigned, "2"
 * signed, anything else unfiltered), and opens a detail screen on tap. onCreate sets the title,
 * then init wires the list only when the network check passes. The first page is fetched with one
 * set to true, so an empty result shows a placeholder that leads to Receive. Pull-to-refresh
 * resets pageIndex and clears list, while load-more advances it. Each response appends to the
 * shared list and posts to handler, which ends the list's refresh or load state, updates the
 * adapter and closes the progress dialog. Items opened for a result are removed when the detail
 * screen returns code 21.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amDetails.ConsigneeDetail;
import com.teltefen.express.amadapter.AffirmAddresseeAdapter;
import com.teltefen.express.beans.ParcelListBean;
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

import org.json.JSONObject;

public class AffirmAddressee extends FragmentActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.affirmAddresseeList)
	private AutoListView affirmAddresseeList;
	@ViewInject(R.id.btt_center_layout_aff)
	private RelativeLayout btt_center_layout_aff;
	@ViewInject(R.id.tv_one_text_aff)
	private TextView tv_one_text_aff;
	@ViewInject(R.id.tv_two_text_aff)
	private TextView tv_two_text_aff;
	@ViewInject(R.id.iv_one_img_aff)
	private ImageView iv_one_img_aff;
	@ViewInject(R.id.iv_two_img_aff)
	private ImageView iv_two_img_aff;

	private AffirmAddresseeAdapter adapter;

	private Intent intent;

	/**
	 * Set true by loadData, so it stays false for the first load from onCreate. Once true, an
	 * empty page is reported as all data loaded and the list is hidden.
	 */
	private boolean sjhd;
	
	/**
	 * Backing list shared with the adapter. Responses append to it, onRefresh clears it and
	 * onActivityResult removes from it, each followed by notifyDataSetChanged.
	 */
	private List<ParcelListBean> list = new ArrayList<ParcelListBean>();

	/**
	 * Sent as pageNo. The first load uses 1; loadData increments before each request, so a refresh
	 * (reset to 0) asks for page 1 and the first load-more asks for page 2.
	 */
	private int pageIndex = 1;

	/**
	 * Filter from the caller; it picks the title, the "state" parameter and how a tapped item is
	 * opened.
	 */
	private String code;
	
	private static final int ID_EXIT_DDIALOG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.affirm_addressee);
		ViewUtils.inject(this);

		intent = getIntent(); // 获取传过来的"应收单到达"或者"已签收"状态码
		code = intent.getStringExtra("code");
		BtnBackUtil btn = new BtnBackUtil();
		if (code.equals("1")) {
			btn.init(this, "收件(未签收)");
		} else if (code.equals("2")) {
			btn.init(this, "收件(已签收)");
		} else {
			btn.init(this, "收件");
		}
		
		init();
		try {
			if (adapter != null) // 无网络时列表未初始化，不请求
				showNextPage(true);
		} catch (Exception e) {
			String msg = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(msg, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT)
			.show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}

	private void init() {
		affirmAddresseeList.gone();
		// Without network, the adapter and listeners are never set, so adapter stays null and
		// onCreate skips the first request.
		boolean is = CheckNetWork.is_NetWork(this);
		if (!is) {
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		} else {
			// Closed later by handler, by onFailure or by the non-success branch of showNextPage.
			showDialog(ID_EXIT_DDIALOG);
			affirmAddresseeList.setOnItemClickListener(this);
			adapter = new AffirmAddresseeAdapter(list, this);
			affirmAddresseeList.setAdapter(adapter);
			affirmAddresseeList.setOnRefreshListener(this);
			affirmAddresseeList.setOnLoadListener(this);
		}
	}
	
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
	 * Posts state, pageNo and userId, and on success parses data.listBeans with fastjson into
	 * ParcelListBean objects. The one flag marks the first load, which alone decides between the
	 * list and the empty placeholder.
	 */
	private void showNextPage(final boolean one) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		SharedPreferences msp = getSharedPreferences("test", MODE_PRIVATE);

		String userId = msp.getString("userId", "");
		// "1" and "2" are passed through as the state; any other code sends an empty state.
		if ("1".equals(code)) {
			params.addBodyParameter("state", "1");
		} else if ("2".equals(code)) {
			params.addBodyParameter("state", "2");
		} else {
			params.addBodyParameter("state", "");
		}
		params.addBodyParameter("pageNo", pageIndex + "");
		params.addBodyParameter("userId", userId);
		http.send(HttpRequest.HttpMethod.POST,
				"http://parcel-service.example/expressServer/getParcelList/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissDialog(ID_EXIT_DDIALOG);
						affirmAddresseeList.onLoadComplete();
						Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject jsonObj = new JSONObject(arg0.result);
							boolean success = jsonObj.getBoolean("success");
							JSONObject jsonObjValue = jsonObj
									.getJSONObject("data");
							if (success) {
								List<ParcelListBean> parcelListBean = JSON
										.parseArray(jsonObjValue
												.get("listBeans").toString(),
												ParcelListBean.class);
								// For load-more and refresh only, an empty page ends paging with a
								// toast and hides the list.
								if (sjhd) {
									if (parcelListBean.size() == 0) {
										Toast.makeText(
												getApplicationContext(),
												"已加载完全部数据",
												Toast.LENGTH_SHORT).show();
										affirmAddresseeList.gone();
										dismissDialog(ID_EXIT_DDIALOG);
									}
								}

								// Only the first load swaps between the list and the placeholder;
								// later empty pages leave that layout alone.
								if (one) {
									if (parcelListBean.size() == 0) { // 判断订单是否为空
										affirmAddresseeList.setVisibility(View.GONE);
										btt_center_layout_aff
												.setVisibility(View.VISIBLE);
										iv_one_img_aff
												.setImageResource(R.drawable.yx0011);
										tv_one_text_aff
												.setText("小帮手提示您没有应收单哦");
										tv_two_text_aff.setText("可以去“帮我收件”逛逛");
										iv_two_img_aff
												.setImageResource(R.drawable.yx0010);
										iv_two_img_aff
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														intent = new Intent(
																getApplicationContext(),
																Receive.class);
														startActivity(intent);
														finish();
													}
												});
									} else {
										affirmAddresseeList.setVisibility(View.VISIBLE);
										btt_center_layout_aff
												.setVisibility(View.GONE); // 隐藏提示信息
									}
								}
								for (ParcelListBean pl : parcelListBean) {
									list.add(pl);
								}
								// A message with what 1 makes handler end the load state, refresh
								// the adapter and dismiss the dialog.
								handler.sendEmptyMessage(1);
							} else {
								Toast.makeText(getApplicationContext(),
										"获取信息异常", Toast.LENGTH_SHORT).show();
								dismissDialog(ID_EXIT_DDIALOG);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows in the list view are one ahead of list, so position 1 maps to index 0. The raw
		// position is kept as the request code for onActivityResult.
		final ParcelListBean plb = list.get(position - 1);
		positions = position;
		Intent intent = new Intent(getApplicationContext(),
				ConsigneeDetail.class);
		intent.putExtra("parcelId", plb.getParcelId()); // 收件id编号
		// Unsigned parcels are opened for a result so they can be removed after signing. With no
		// filter, parcel state "0" is treated as unsigned and any other state as signed.
		if (code.equals("1")) { // 判断传过来的编号是不是已签收或者未签收
			intent.putExtra("id", "1");
			startActivityForResult(intent, positions);
		} else if (code.equals("2")) {
			intent.putExtra("id", "2");
			startActivity(intent);
		} else if(("0").equals(plb.getParcelState())) {
			intent.putExtra("id", "1");
			startActivityForResult(intent, positions);
		}else{
			intent.putExtra("id","2");
			startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		pageIndex = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		list.clear();
		// Notifying at once empties the shown rows before the new first page arrives.
		adapter.notifyDataSetChanged();
		loadData(0);
	}

	/**
	 * Starts a thread that sets sjhd, advances pageIndex and issues the request. It then posts a
	 * message straight away, without waiting for the response. That message comes from
	 * obtainMessage with what 0, so handler takes the refresh-complete branch.
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sjhd = true;
				pageIndex++; // 下一页
				showNextPage(false);
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				affirmAddresseeList.onRefreshComplete();
				break;
			case 1:
				affirmAddresseeList.onLoadComplete();
				break;
			}
			adapter.notifyDataSetChanged();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Raw list-view position of the last item opened for a result, reused as its request code.
	 */
	int positions;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// E.g. tapping the row at position 3 opens the detail with request code 3; a result of 21
		// removes list index 2.
		if (requestCode == positions && resultCode == 21) {
			list.remove((positions-1));
			adapter.notifyDataSetChanged();
		}
		// Runs after every result, so removing the last parcel brings back the same placeholder as
		// an empty first load.
		if (list.size() == 0) { // 判断订单是否为空
			affirmAddresseeList.setVisibility(View.GONE);
			btt_center_layout_aff
					.setVisibility(View.VISIBLE);
			iv_one_img_aff
					.setImageResource(R.drawable.yx0011);
			tv_one_text_aff
					.setText("小帮手提示您没有应收单哦");
			tv_two_text_aff.setText("可以去“帮我收件”逛逛");
			iv_two_img_aff
					.setImageResource(R.drawable.yx0010);
			iv_two_img_aff
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							intent = new Intent(
									getApplicationContext(),
									Receive.class);
							startActivity(intent);
							finish();
						}
					});
		}
	}

}
