/*
 * Lists the user's saved sender addresses in a swipe list, deletes a row through the adapter's
 * right-side button, and opens AddDeliverAddress to add one. onCreate injects the views and calls
 * init, which builds the adapter over the shared list and wires up the delete callback. onStart
 * then clears the list and calls showNextPageIndex, which posts the stored userId and fills the
 * list from the JSON reply before the handler refreshes the adapter. onStart relies on init having
 * created the adapter, which happens only when the network check passes.
 */
package com.teltefen.express.amactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amadapter.ShippingInfoAdapter;
import com.teltefen.express.exception.CatchException;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.utils.CheckNetWork;
import com.teltefen.express.utils.view.SwipeListView;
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

public class ShippingInfo extends FragmentActivity{
	@ViewInject(R.id.addDeliverAddress)private LinearLayout addDeliverAddress;//点击增加平常使用地址
	@ViewInject(R.id.shippingInfoListView)private SwipeListView shippingInfoListView;
	
	/**
	 * Backing data shared by the adapter, the loader callback and the delete callback; each entry
	 * maps senderId, deliverName, deliverPhone and deliverAddress to strings taken from the server
	 * reply.
	 */
	private List<HashMap<String,Object>> list = new ArrayList <HashMap<String,Object>>();
    private ShippingInfoAdapter adapter;
	/**
	 * Id passed to showDialog, onCreateDialog and dismissDialog for the single loading dialog.
	 */
	private static final int ID_EXIT_DDIALOG=1;
	  
    /**
     * Built as a field, so it is bound to the main thread's looper; for any message it refreshes
     * the list and closes the loading dialog, and the loader sends it message 1.
     */
    private Handler handler =new Handler(){
    	public void handleMessage(Message msg) {
    		adapter.notifyDataSetChanged();
			dismissDialog(ID_EXIT_DDIALOG);
    	};
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipping_info);
		ViewUtils.inject(this);
		new BtnBackUtil().init(this,"常用发件地址");
		try {
			init();
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message,this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",Toast.LENGTH_SHORT).show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}
	/**
	 * 初始化控件
	 */
	private void init() {
		addDeliverAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onclick_addDeliverAddress(v);
				
			}
		});
		
		// Without a network, only a toast is shown: no dialog is opened, no adapter is built and
		// nothing is attached to the list view.
		boolean bFlag=CheckNetWork.is_NetWork(this);
		
		if(!bFlag){
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}else{
			showDialog(ID_EXIT_DDIALOG);
			adapter =new ShippingInfoAdapter(getApplicationContext(),list, shippingInfoListView.setRightViewWidth(150));
			adapter.setOnRightItemClickListener(new ShippingInfoAdapter.onRightItemClickListener() {
				
				@Override
				public void onRightItemClick(View v,final int position) {
					HttpUtils http =new HttpUtils();
					HashMap<String,Object> map=list.get(position);
					RequestParams params =new RequestParams();
					params.addBodyParameter("senderId", map.get("senderId").toString());
					
					http.send(HttpRequest.HttpMethod.POST, "http://express.example/expressServer/delDeliverManagement/", params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject jsonObject =new JSONObject(responseInfo.result);
								boolean bFlag =jsonObject.getBoolean("success");
								if(!bFlag){
									Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
								}else{
									list.remove(position);
									adapter.notifyDataSetChanged();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							
						}
					});
				}
			});
			shippingInfoListView.setAdapter(adapter);
		
		}
		
	}
	
	/**
	 * 在线程里去发送http请求
	 */
	private void showNextPageIndex() {
		// Starts the load on a new thread; the rows arrive later through the request callback, not
		// when this method returns.
		new Thread(){
			public void run() {
				 HttpUtils http =new HttpUtils();
				 SharedPreferences shared=getSharedPreferences("test",MODE_PRIVATE);
				// 用户ID
				 String userId =shared.getString("userId", "");
				 
				 RequestParams params =new RequestParams();
				 
				 params.addBodyParameter("userId", userId);
				 
				 http.send(HttpRequest.HttpMethod.POST, "http://express.example/expressServer/getDeliverManagement/", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj= new JSONObject(responseInfo.result);
							 boolean bFlag=obj.getBoolean("success");
							 if(!bFlag){
								 dismissDialog(ID_EXIT_DDIALOG);
								 Toast.makeText(getApplicationContext(), "获取信息异常", Toast.LENGTH_SHORT).show();
							 }else{
								 JSONArray array =obj.getJSONArray("data");
								 // With an empty data array the dialog is closed directly and the
								 // adapter is not refreshed; otherwise each entry is appended in
								 // reply order and the handler does both.
								 if(array.length()!=0){
									 for (int i = 0; i < array.length(); i++) {
										 JSONObject js=array.getJSONObject(i);
										 HashMap<String,Object> map =new HashMap <String,Object>();
										 map.put("senderId", js.getString("senderId"));
										 map.put("deliverName", js.getString("deliverName"));
										 map.put("deliverPhone", js.getString("deliverPhone"));
										 map.put("deliverAddress", js.getString("deliverAddress"));
										 list.add(map);
									 }
								handler.sendEmptyMessage(1);
								 }else{
									 dismissDialog(ID_EXIT_DDIALOG);
								 }
						}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						
					
							
						
					}
				});
			}
		}.start();
	}
	
	/* 常见进度条
	 * 
	 * 
	 */
	
	@Override
	protected Dialog onCreateDialog(int id) {
		  // Only ID_EXIT_DDIALOG gets a dialog, and any other id returns null; the dialog is also
		  // shown here as well as through showDialog.
		  ProgressDialog dialog=null;
		  if(id==ID_EXIT_DDIALOG){
			  dialog =new ProgressDialog(this);
			  dialog.setMessage("正在加载");
			  dialog.show();
		  }
	return dialog;
	}

	/**
	 * 点击添加平常发件人地址
	 * 
	 */
	private void onclick_addDeliverAddress(View v) {
	 Intent addDeliver =new Intent(this, AddDeliverAddress.class);
	 // Opens the add screen with extra one set to "0" and request code 1; the list is refetched
	 // when this activity starts again, because onStart clears and reloads it.
	 addDeliver.putExtra("one", "0");
	startActivityForResult(addDeliver, 1);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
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
		try {
			showDialog(ID_EXIT_DDIALOG);
			// Runs on every start, so returning from the add screen clears the rows and fetches
			// them again. The fetch is asynchronous, so the refresh and dismiss below run before
			// any rows arrive, and the handler repeats both once they do.
			list.clear();
			showNextPageIndex();
			adapter.notifyDataSetChanged();
			dismissDialog(ID_EXIT_DDIALOG);
			
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message,this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",Toast.LENGTH_SHORT).show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
