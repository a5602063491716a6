/*
 * Lists candidate couriers for one delivery, identified by the "deliverId" intent extra. onCreate
 * injects the views, lets init choose between the list and the empty hint, then calls
 * showNextPageIndex. That method shows a progress dialog and, from a new thread, posts deliverId
 * and pageNo to the selectCourier endpoint. The response callback stamps each parsed courier with
 * deliverId, appends it to the shared list and messages the handler, which refreshes the adapter
 * and dismisses the dialog.
 */
package com.teltefen.express.amDetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.NoSendDetailsPaiAdapter;
import com.teltefen.express.beans.SelectCourier;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoSendDetailsPai extends FragmentActivity{
	Intent intent;
	@ViewInject(R.id.sendDetailsPaiList)
	private ListView sendDetailsPaiList;
	@ViewInject(R.id.hint)
	private RelativeLayout hint;
	/**
	 * Backing list shared by the adapter and the response callback; results are appended, so a
	 * second response would add to the rows already shown.
	 */
	private List<SelectCourier> list = new ArrayList<>();
	private NoSendDetailsPaiAdapter adapter;
	/**
	 * Sent as the pageNo body parameter; nothing in this class changes it from 1.
	 */
	int pageNo = 1;
	private static final int ID_EXIT_DDIALOG = 1;

	/**
	 * Receives the empty message sent once the list or hint has been updated. adapter is null when
	 * init found no deliverId, so the refresh is skipped then, but the dialog is still dismissed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			NoSendDetailsPai.this.dismissDialog(ID_EXIT_DDIALOG);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which would otherwise make it
		// throw.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_details_pai);
		// 打开控件注解
		ViewUtils.inject(this);
		BtnBackUtil btnBack = new BtnBackUtil();
		btnBack.init(this, "选择快递员");
		// 初始化内容
		init();
		try {
			showNextPageIndex();
		} catch (Exception e) {
			String err = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(err, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			// Hides the dialog that showNextPageIndex may already have opened before failing.
			this.dismissDialog(ID_EXIT_DDIALOG);
		}

	}

	// 初始化
	private void init() {

		// 数据显示
		intent = getIntent();
		String deliverId = intent.getStringExtra("deliverId");
		// A missing or empty deliverId shows the hint and creates no adapter; the request below is
		// still sent with that value.
		if (deliverId == null || deliverId.equals("")) {
			sendDetailsPaiList.setVisibility(View.GONE);
			hint.setVisibility(View.VISIBLE);
		} else {
			adapter = new NoSendDetailsPaiAdapter(list, NoSendDetailsPai.this);
			sendDetailsPaiList.setAdapter(adapter);
		}
	}

	private void showNextPageIndex() {
		// Shown on the UI thread before the worker starts; the first call builds the dialog
		// through onCreateDialog.
		showDialog(ID_EXIT_DDIALOG);
		// 要在子线程中添加代码向服务器发送代码
		new Thread() {
			public void run() {

				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				intent = getIntent();
				params.addBodyParameter("deliverId",
						intent.getStringExtra("deliverId"));
				params.addBodyParameter("pageNo", pageNo + "");
				http.send(HttpRequest.HttpMethod.POST,
						"http://courier-api.example/expressServer/selectCourier/",
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {

								JSONObject obj;

								try {
									obj = new JSONObject(arg0.result);
									Log.e("mylog", "obj" + obj);
									boolean bFlag = obj
											.getBoolean("success");
									// A false success flag leaves the list untouched and closes
									// the dialog here instead of through the handler.
									if (!bFlag) {
										NoSendDetailsPai.this.dismissDialog(ID_EXIT_DDIALOG);
										Toast.makeText(getApplicationContext(),
												"获取信息异常", Toast.LENGTH_SHORT)
												.show();
									} else {
										// The "data" value is turned back into text and parsed by
										// fastjson into SelectCourier beans.
										List<SelectCourier> selectCouriers = JSON
												.parseArray(obj.get("data")
														.toString(),
														SelectCourier.class);								
										// Both branches message the handler so the dialog closes.
										// For example, a data array of three couriers adds three
										// rows, each carrying the same deliverId for the adapter
										// to use, while an empty array switches to the hint.
										if (selectCouriers.size() != 0) {
											sendDetailsPaiList
													.setVisibility(View.VISIBLE);
											hint.setVisibility(View.GONE);
											for (SelectCourier sc : selectCouriers) {
												sc.setDeliverId(intent
														.getStringExtra("deliverId"));
												list.add(sc);
											}
											handler.sendEmptyMessage(1);
										} else {
											sendDetailsPaiList
													.setVisibility(View.GONE);
											hint.setVisibility(View.VISIBLE);
											handler.sendEmptyMessage(1);
										}

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								NoSendDetailsPai.this.dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(),
										"网络异常，请检查网络信息!", Toast.LENGTH_SHORT)
										.show();
							}
						});
			}
		}.start();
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

}
