/*
 * Shows the contents of one message as a list. onCreate binds a SimpleAdapter to datalist and
 * calls getMessageDetail, which posts the stored user id and the messageId intent extra from a
 * background thread. Each returned item's content string is appended to datalist, and an empty
 * message to the handler makes the adapter redraw.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.teltefen.express.R;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class MessageDetail extends Activity {

	@ViewInject(R.id.messageDetailList)
	private ListView messageDetailList;

	/**
	 * Shared by the adapter and the request callback; rows are only appended, so each fetch adds
	 * to what is already shown.
	 */
	private List<HashMap<String, String>> datalist = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter adapter;

	/**
	 * Created on the main thread, so the adapter is told about new rows on that thread rather than
	 * inside the request callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			adapter.notifyDataSetChanged();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		// Must run after setContentView so the annotated list view can be found before the adapter
		// is set on it.
		ViewUtils.inject(this);
		new BtnBackUtil().init(this, "消息详情");
		adapter = new SimpleAdapter(this, datalist, R.layout.message_detail_adapter,
				new String[] { "content" }, new int[] { R.id.content });
		messageDetailList.setAdapter(adapter);
		getMessageDetail();
	}

	/**
	 * 获取消息内容
	 */
	private void getMessageDetail() {
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				// The user id comes from the "test" preferences that the login screen fills; an
				// empty string is sent when none was saved.
				params.addBodyParameter("userId", getSharedPreferences("test", Context.MODE_PRIVATE).getString("userId", ""));
				params.addBodyParameter("messageId", getIntent().getStringExtra("messageId"));
				http.send(HttpRequest.HttpMethod.POST, "http://express.example/expressServer/getMessageDetail/", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Every element of data must hold a content field; a missing one
							// throws JSONException, which is only printed, and the handler is then
							// never signalled.
							if (obj.getBoolean("success")) {
								JSONArray array = obj.getJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("content", array.getJSONObject(i).getString("content"));
									datalist.add(map);
								}
								handler.sendEmptyMessage(1);
							} else {
								Toast.makeText(MessageDetail.this, "获取信息异常", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
			};
		}.start();
	}
}
