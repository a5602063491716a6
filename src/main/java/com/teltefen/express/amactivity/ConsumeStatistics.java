/*
 * Lists the user's consumption records page by page in an AutoListView with pull-to-refresh and
 * load-more. onCreate requests page pageIndex only when init found a network and built the
 * adapter. Each request runs on a new thread, appends the returned rows to the shared list, and
 * signals the handler. The handler ends the list's load or refresh state, refreshes the adapter
 * and closes the loading dialog. onLoad and onRefresh both go through loadData, which advances
 * pageIndex before requesting.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amadapter.ConsumeStatisticsAdapter;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费统计
 */
public class ConsumeStatistics extends FragmentActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	@ViewInject(R.id.layout)
	private LinearLayout layout;
	@ViewInject(R.id.consumptionList)
	private AutoListView consumptionList;
	private ConsumeStatisticsAdapter adapter;
	/**
	 * Page number sent as pageNo; it starts at 1, so the first request from onCreate fetches page
	 * 1 without incrementing.
	 */
	int pageIndex=1;
	/**
	 * Backing data for the adapter; rows are only appended, except in onRefresh, which clears it.
	 */
	private List<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
	private final static int ID_EXIT_DDIALOG = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consume_statistics);
		ViewUtils.inject(this);
		new BtnBackUtil().init(this, "消费统计");
		init();
		try {
			// The adapter stays null when init found no network.
			if (adapter != null) // 无网络时列表未初始化，不请求
				showNextPageIndex();
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce=new CatchException();
			ce.CatchEx(message, this);
			Toast.makeText(this.getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			this.dismissDialog(ID_EXIT_DDIALOG);
		}
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		boolean bFlag = CheckNetWork.is_NetWork(this);
		if(!bFlag){
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}else{
			// The list is hidden while the first page loads.
			consumptionList.gone();
			showDialog(ID_EXIT_DDIALOG);
			adapter=new ConsumeStatisticsAdapter(list, getApplicationContext());
			consumptionList.setAdapter(adapter);
			consumptionList.setOnRefreshListener(this);
			consumptionList.setOnLoadListener(this);
		}
	}
	
	/**
	 * 加载当前页的消费记录
	 */
	private void showNextPageIndex(){
		new Thread(){
			@Override
			public void run() {
				HttpUtils http=new HttpUtils();
				RequestParams params=new RequestParams();
				// The user id comes from the "test" shared preferences, empty if missing.
				String  userId = getSharedPreferences("test", MODE_PRIVATE).getString("userId","");
				params.addBodyParameter("userId", userId);
				params.addBodyParameter("pageNo", pageIndex+"");
				http.send(HttpRequest.HttpMethod.POST,"http://server.example/expressServer/consumptionStatistics/", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj=new JSONObject(responseInfo.result);
							boolean bFlag=obj.getBoolean("success");
							if(bFlag){
								JSONArray array=obj.getJSONArray("data");
								// An empty page toasts that everything is loaded and hides the
								// list, then still signals the handler with what 1.
								if(array.length()==0){
									Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
									consumptionList.gone();
								}
								for (int i = 0; i < array.length(); i++) {
									JSONObject json=array.getJSONObject(i);
									// Each record keeps only money, operationType and insertTime,
									// all as strings.
									HashMap<String, String> map=new HashMap<String, String>();
									map.put("money", json.getString("money"));
									map.put("operationType", json.getString("operationType"));
									map.put("insertTime", json.getString("insertTime"));
									list.add(map);
								}
								handler.sendEmptyMessage(1);
							}else{
								Toast.makeText(getApplicationContext(), "获取信息异常", Toast.LENGTH_SHORT).show();
								dismissDialog(ID_EXIT_DDIALOG);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissDialog(ID_EXIT_DDIALOG);
						consumptionList.onLoadComplete();
						Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
					}  
				});
			};
		}.start();
	}
	/**
	 * 对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		if (id == ID_EXIT_DDIALOG) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在加载");
			dialog.show();
		}
		return dialog;
	}
	
	/**
	 * 加载数据
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// what 1 ends a load-more and what 0 ends a refresh; either way the adapter is
			// notified and the dialog dismissed.
			switch (msg.what) {
			case 1:
				consumptionList.onLoadComplete();
				break;
			case 0:
				consumptionList.onRefreshComplete();
				break;
			}
			adapter.notifyDataSetChanged();
			dismissDialog(ID_EXIT_DDIALOG);
		};
	};
	
	/**
	 * 分页加载
	 * 
	 * @param what
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The page number advances before the request starts. Example: after pages 1
					// to 3, pageIndex is 3, and a load-more requests page 4.
					pageIndex++;
					showNextPageIndex();
					// This message is sent as soon as the request thread starts, not when its
					// response arrives; the response later sends what 1 on its own.
					Message msg = handler.obtainMessage();
					msg.what = what;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
				}

			}
		}).start();
	}

	public void onLoad() {
		loadData(1);
	}

	public void onRefresh() {
		pageIndex = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		// The list is emptied and the view notified before the first page is fetched again.
		list.clear();
		adapter.notifyDataSetChanged();
		loadData(0);
	}

}
