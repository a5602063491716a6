/*
 * Shows a paged list of nearby new orders from the server and lets the user pull to refresh,
 * scroll to load more and open an order's detail screen. onCreate sets up the list only when a
 * network is available, then requests the first page. That request is an xUtils POST sent from a
 * worker thread, built from values in the "test" shared preferences. Results are appended to the
 * list field that backs the adapter, and a Handler message ends the list's loading state, closes
 * the progress dialog and redraws the adapter. All requests share pageIndex: a refresh resets it
 * to zero and each load step adds one before requesting.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amDetails.NewsOrdersDetail;
import com.teltefen.express.amadapter.NewsOrdersAdapter;
import com.teltefen.express.beans.ResDeliverGood;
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
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近新订单
 */
public class NewsOrders extends Activity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	//定义Dialog的ID；
	private static final int ID_EXIT_DDIALOG=1;
	/**
	 * Order list view; init hides it while the first page loads, and it gives way to the hints
	 * layout when no orders are left.
	 */
	@ViewInject(R.id.newsOrdersList)private AutoListView waterDropListView;
	/**
	 * Shown in place of the list once the list is empty after a response or after an order is
	 * removed.
	 */
	@ViewInject(R.id.hints)private RelativeLayout hints;
	/**
	 * Sent as pageNo; the first request uses 1 and loadData adds one before each later request, so
	 * two scroll loads ask for pages 2 and 3.
	 */
	int pageIndex = 1;
	/**
	 * Backs the adapter; the success callback appends to it and onRefresh clears it, and list view
	 * row positions are one above indexes here.
	 */
	private List<ResDeliverGood> list = new ArrayList<ResDeliverGood>();
	private NewsOrdersAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_orders);
		ViewUtils.inject(this);
		//标题栏控制
		new BtnBackUtil().init(this, "附近新订单");
		init();
		try {
			// adapter is only created when init found a network, so null means the list was never
			// set up and nothing is requested.
			if (adapter != null) // 无网络时列表未初始化，不请求
				showNextPageIndex();
		} catch (Exception e) {
			// 获取系统异常捕捉信息
			String err = e.getMessage();
			// Any exception from starting the request is passed to CatchException, reported with a
			// toast, and the loading dialog is closed.
			CatchException ce = new CatchException();
			ce.CatchEx(err, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is the clicked row position kept in positions; result code 1 from the
		// detail screen drops that order, e.g. position 3 removes list index 2.
		if(requestCode == positions && resultCode == 1){
			list.remove(positions - 1);
			adapter.notifyDataSetChanged();
		}
		// Checked after every result, so removing the last order switches to the hints view.
		if(list.size() == 0){
			waterDropListView.setVisibility(View.GONE);
			hints.setVisibility(View.VISIBLE);
		}
	}
	private void init() {
		boolean bFlag = CheckNetWork.is_NetWork(this);
		if (!bFlag) {
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}else{
			// The list stays hidden and the progress dialog shows until the first response
			// arrives.
			waterDropListView.gone();
			showDialog(ID_EXIT_DDIALOG);
			adapter = new NewsOrdersAdapter(list,this);
			waterDropListView.setAdapter(adapter);
			waterDropListView.setOnRefreshListener(this);
	        waterDropListView.setOnLoadListener(this);
		}
	}
	/**
	 * 进行网络请求,更新界面
	 */
	private void showNextPageIndex() {
		new Thread(){
			public void run() {
				HttpUtils http = new HttpUtils();  
		        RequestParams params = new RequestParams();
		        // User, courier and location values come from the "test" preferences; a missing
		        // key is sent as an empty string.
		        SharedPreferences sp = NewsOrders.this.getSharedPreferences("test", MODE_PRIVATE);
			    params.addBodyParameter("userId", sp.getString("userId", ""));
			    params.addBodyParameter("pageNo", pageIndex + "");
			    params.addBodyParameter("courierId", sp.getString("courierId", ""));
			    params.addBodyParameter("longitude", sp.getString("longitude","" ));
			    params.addBodyParameter("latitude",  sp.getString("latitude", ""));
		        http.send(HttpRequest.HttpMethod.POST, "http://server.example/expressServer/newsOrders/", params, new RequestCallBack<String>(){  
		            @Override  
		            public void onSuccess(ResponseInfo<String> responseInfo) {  
		                try {
		                	JSONObject obj = new JSONObject(responseInfo.result);
		                	// A false "success" flag leaves the list unchanged and only shows an
		                	// error toast.
		                	boolean bFlag = obj.getBoolean("success");
		                	if (bFlag) {
		                		List<ResDeliverGood> array = JSON.parseArray(obj.get("data").toString(),ResDeliverGood.class);
		                		// A non-empty page is appended and message 1 ends the load state
		                		// through the handler; an empty page means no more data, shown as
		                		// hints if nothing was ever loaded or as a toast otherwise.
		                		if(array.size() != 0){
		                			for (ResDeliverGood rdg: array) {
		    		                	list.add(rdg);
		    		                	
		    		                }
		                			handler.sendEmptyMessage(1);
		                		}else{
		                			if(list.size() == 0){
		                				waterDropListView.setVisibility(View.GONE);
			                			hints.setVisibility(View.VISIBLE);
		                			}else{
		                				Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
		                			}
		                			dismissDialog(ID_EXIT_DDIALOG);
		                		}
		                		
						    } else {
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
		            	// Ends the list's load state even though no rows arrived.
		            	waterDropListView.onLoadComplete();
		            	Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		            }  
		        }); 
			};
		}.start();
	}
	
	/**
	 * Dialog提示框
	 * @param id 
	 */
	protected Dialog onCreateDialog(int id) {
		// Builds the managed progress dialog for ID_EXIT_DDIALOG and shows it directly; any other
		// id yields null.
		ProgressDialog dialog =null;
		switch (id) {
		case ID_EXIT_DDIALOG:
			dialog=new ProgressDialog(this);
			dialog.setMessage("正在加载");
			dialog.show();
			break;
		default:
			break;
		}
		return dialog;
	}
	@OnItemClick(R.id.newsOrdersList)
    public void new_onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one turns the row position into a list index, the same offset
		// onActivityResult uses when removing.
		ResDeliverGood rdg = list.get(position - 1);
		positions = position;
		Intent intent = new Intent(getApplicationContext(),NewsOrdersDetail.class);
		intent.putExtra("deliverId", rdg.getDeliverId());
		// The row position doubles as the request code, which onActivityResult compares with
		// positions.
		startActivityForResult(intent, positions);
    }
	//定义一个Handler发送/接收消息
	int positions;
	private Handler handler = new Handler(){
		// Built with the activity, so it runs on the main thread; what 0 ends a refresh and 1 ends
		// a load, and both then close the dialog and redraw the adapter.
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case 0:
				waterDropListView.onRefreshComplete();
				break;
			case 1:
				waterDropListView.onLoadComplete();
				break;
			}
			dismissDialog(ID_EXIT_DDIALOG);
			adapter.notifyDataSetChanged();
		};
	};
	@Override
	public void onRefresh() {
		pageIndex = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		list.clear();
		adapter.notifyDataSetChanged();
		// what 0 makes the handler call onRefreshComplete once the message arrives.
		loadData(0);
	}
	private void loadData(final int what) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				// showNextPageIndex starts its own thread, so the message below is sent without
				// waiting for the server's response.
				pageIndex++;
				showNextPageIndex();
				Message msg = handler.obtainMessage(what);
				handler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	public void onLoad() {
		// what 1 makes the handler call onLoadComplete after the next page is requested.
		loadData(1);
	}
	
	/**
	 * These lifecycle overrides only call the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
