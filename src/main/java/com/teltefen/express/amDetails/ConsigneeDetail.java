/*
 * Fetches the detail record of one received parcel and shows it in a list. onCreate injects the
 * views, binds ConsigneeDetailAdapter to the shared consigneeInfo list, and then starts a thread
 * that POSTs the parcel id. The success callback adds the parsed record to the list and posts a
 * message to the handler, which refreshes the adapter.
 */
package com.teltefen.express.amDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.ConsigneeDetailAdapter;
import com.teltefen.express.beans.ConsigneeInfo;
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

public class ConsigneeDetail extends Activity {

	@ViewInject(R.id.detailConsigneeDetailList)
	private ListView detailConsigneeDetailList;

	/**
	 * The adapter holds this same list, so adding to it and then notifying the adapter is what
	 * makes new rows appear.
	 */
	private List<ConsigneeInfo> consigneeInfo = new ArrayList<ConsigneeInfo>();
	private ConsigneeDetailAdapter adapter;

	/**
	 * Created with the activity, so it handles messages on the UI thread. The message content is
	 * ignored, and every message just refreshes the adapter.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consignee_detail);
		ViewUtils.inject(this);

		new BtnBackUtil().init(this, "收件详细");

		// Must run before GetConsigneeDetail, because the handler dereferences adapter as soon as
		// data arrives.
		init();

		// Exceptions thrown while starting the request are reported through CatchException with
		// their message, and the user sees a generic error toast.
		try {
			GetConsigneeDetail();
		} catch (Exception e) {
			String strEx = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(strEx, ConsigneeDetail.this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void init() {
		adapter = new ConsigneeDetailAdapter(consigneeInfo, this);
		detailConsigneeDetailList.setAdapter(adapter);
	}

	private void GetConsigneeDetail() {
		new Thread() {

			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				final Intent intent = getIntent();
				// The same "parcelId" extra is sent to the server and later copied onto the parsed
				// record.
				String parcelId = intent.getStringExtra("parcelId");
				params.addBodyParameter("parcelId", parcelId);
				http.send(
						HttpRequest.HttpMethod.POST,
						"http://express.example/expressServer/consigneeDetail/",
						params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONObject obj;
								try {
									obj = new JSONObject(responseInfo.result);
									// A "success" value of false shows a toast and leaves the list
									// empty.
									boolean bFlag = obj.getBoolean("success");
									if (true != bFlag) {
										Toast.makeText(
												getApplicationContext(),
												"获取信息异常", Toast.LENGTH_SHORT)
												.show();
									} else {

										ConsigneeInfo cour = JSON.parseObject(
												obj.getJSONObject("data")
														.toString(),
												ConsigneeInfo.class);

										// The id and parcel id come from the intent rather than
										// the response, so the row carries the caller's
										// identifiers.
										cour.setId(intent.getStringExtra("id"));

										cour.setParcelId(intent
												.getStringExtra("parcelId"));

										consigneeInfo.add(cour);
										// Only the handler touches the adapter, so the refresh is
										// delivered on the handler's UI thread.
										handler.sendEmptyMessage(1);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {

							}
						});
			}
		}.start();
	}
}
