/*
 * Lists the user's exchange records. onCreate wires a RecordOfConversionAdapter to list and calls
 * showNextPageIndex, which posts the stored user id from a background thread. The data array is
 * parsed into ExchangeRecordBean objects and appended to list, and the handler then makes the
 * adapter redraw.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.RecordOfConversionAdapter;
import com.teltefen.express.beans.ExchangeRecordBean;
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

import org.json.JSONObject;

/**
 * 兑换记录
 */
public class RecordOfConversion extends Activity {

	@ViewInject(R.id.recordOfListView)
	private ListView recordOfListView;

	private RecordOfConversionAdapter adapter;
	/**
	 * Shared by the adapter and the callback; records are appended and never cleared, so each call
	 * adds another batch.
	 */
	private List<ExchangeRecordBean> list = new ArrayList<ExchangeRecordBean>();

	/**
	 * Bound to the main thread where it was created, so notifyDataSetChanged runs there whichever
	 * thread sends the message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_of_conversion);
		ViewUtils.inject(this);
		new BtnBackUtil().init(this, "兑换记录");
		adapter = new RecordOfConversionAdapter(this, list);
		recordOfListView.setAdapter(adapter);
		showNextPageIndex();
	}

	/**
	 * 获取兑换记录
	 */
	private void showNextPageIndex() {
		new Thread() {
			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				// An empty id is sent when no user id was saved.
				String userId = getSharedPreferences("test", Context.MODE_PRIVATE).getString("userId", "");
				params.addBodyParameter("userId", userId);
				http.send(HttpRequest.HttpMethod.POST, "http://server.example/expressServer/exchangeRecord/", params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									if (obj.getBoolean("success")) {
										// data is turned back into JSON text and bound to
										// ExchangeRecordBean by field name. Any parse error,
										// including a missing success flag, is caught by the broad
										// catch and only printed.
										List<ExchangeRecordBean> array = JSON.parseArray(
												obj.get("data").toString(), ExchangeRecordBean.class);
										list.addAll(array);
										handler.sendEmptyMessage(1);
									} else {
										Toast.makeText(RecordOfConversion.this, "获取信息异常", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {

							}
						});
			}
		}.start();
	}
}
