/*
 * Shows a paged list of delivery records for the courier ID kept in shared preferences, with
 * pull-to-refresh, load-more and tap-through to a detail screen. onCreate calls init to build the
 * adapter and listeners, then showNextPageIndex posts courierId, pageNo and state to the server.
 * Its callback parses the returned beans with fastjson, appends them to the shared list and
 * signals the handler, which ends the list's loading state and refreshes the adapter. onRefresh
 * and onLoad go through loadData, which bumps pageNo before each request. The header image first
 * checks GPS, then asks the server for the user's authentication state and chooses which screen to
 * open.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.teltefen.express.amadapter.GiveGoodsAllAdapter;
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
 * 送件列表
 */
public class GiveGoodsAll extends FragmentActivity implements AdapterView.OnItemClickListener,AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	
	@ViewInject(R.id.sendActivityList)
	private AutoListView sendActivityList; 
	
	@ViewInject(R.id.iv_two_img)
	private ImageView iv_two_img;
	
	private GiveGoodsAllAdapter giveGoodsAllAdapter;
	/**
	 * Page number sent to the server. The first load uses 1; a refresh sets it to 0 and loadData
	 * raises it back to 1; each load-more raises it again, so 1 becomes 2.
	 */
	private int pageNo=1;
	private Intent intent;
	private int  positions;
	/**
	 * Single dialog ID shared by showDialog, removeDialog and dismissDialog; onCreateDialog builds
	 * a progress dialog for it.
	 */
	private final int LOADING_DIALOG_ID = 0;//弹框
	
	
	/**
	 * Placeholder layout, made visible when the first load returns no records.
	 */
	@ViewInject(R.id.btt_center_layout)
	private RelativeLayout btt_center_layout;
	
	
	//存放数据
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
			// what 0 ends a pull-refresh and what 1 ends a load-more; any value then refreshes the
			// adapter and removes the loading dialog.
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {//根据值判断完成刷新还是分页
				case 0:
					sendActivityList.onRefreshComplete();// pull完成，刷新数据
					break;
				case 1:
					sendActivityList.onLoadComplete();// load更多完成，刷新数据
					break;
				}
				
				giveGoodsAllAdapter.notifyDataSetChanged();//更新数据源
				removeDialog(LOADING_DIALOG_ID);
			};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_goods_all);
		ViewUtils.inject(this);
		//是否暂无数据初始化
		sendActivityList.gone();
		// Must run before the first request because it creates the adapter that the check below
		// tests.
		init();
		//第一次加载网络数据
		try {
			    if (giveGoodsAllAdapter != null) // 无网络时列表未初始化，不请求
			    	this.showNextPageIndex(true, 1);
		} catch (Exception e) {
			new CatchException().CatchEx(e.getMessage(), this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			dismissDialog(LOADING_DIALOG_ID);
			return;
		}
	}
	
	/*
	 * 初始化数据源
	 * */
	private void init() {
		BtnBackUtil btnBackUtil = new BtnBackUtil();
		btnBackUtil.init(this, "送件");
		//加载提示框
		this.showDialog(LOADING_DIALOG_ID);
		if(!CheckNetWork.is_NetWork(this))
		{
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}else{
			//点击条目
			sendActivityList.setOnItemClickListener(this);
			giveGoodsAllAdapter = new GiveGoodsAllAdapter(list, this);
			//右侧点击事件
			giveGoodsAllAdapter.setOnRightItemClickListener(new GiveGoodsAllAdapter.onRightItemClickListener() {
				@Override
				public void onRightItemClick(View v, int position) {
					// The position is used directly as the list index, while onItemClick subtracts
					// one.
					DeliverGoodsBean map = list.get(position);
					Intent intent = new Intent(GiveGoodsAll.this,SentNoSendDetail.class);
					intent.putExtra("one", "1");
					intent.putExtra("deliverId", map.getDeliverId());
					startActivity(intent);
				}
			});
			
			//根据认证状态进入下单或快递员信息页面
			iv_two_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!GPS.isOPen(getApplicationContext()))
					{
						 Toast.makeText(getApplicationContext(), "GPS功能未开启，请开启GPS功能后操作。", Toast.LENGTH_SHORT).show();	
					}else{
						HttpUtils http=new HttpUtils();
						RequestParams params=new RequestParams();
						SharedPreferences shared=GiveGoodsAll.this.getSharedPreferences("test", MODE_PRIVATE);
						// Falls back to an empty string when no userId is stored; it is final so
						// the nested callbacks can send it on.
						final String uu=shared.getString("userId", "");
						params.addBodyParameter("userId", uu);
						http.send(HttpRequest.HttpMethod.POST, "http://express-server.example/expressServer/getUserState/", params, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error, String msg) {}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj=new JSONObject(responseInfo.result);
									boolean bFlag=obj.getBoolean("success");
									if (!bFlag)//获取失败
									{
										 Toast.makeText(GiveGoodsAll.this,"获取信息异常", Toast.LENGTH_SHORT).show();
									}else{
										// "0" opens NewsOrders and "3" opens IamHelper directly;
										// "1", "2" and any other value ask for confirmation before
										// opening IamHelper with the state and userId.
										final String authenticationState=obj.getJSONObject("data").getString("authenticationState");
										// Read for every state but shown only in the "2" dialog;
										// if a field is missing, getString throws and the catch
										// below handles it.
										String reason=obj.getJSONObject("data").getString("reason");
										if (authenticationState.equals("0")) 
										{
										//0：进入下单
											intent=new Intent(GiveGoodsAll.this,NewsOrders.class);
										    startActivity(intent);
										}else if (authenticationState.equals("3")) 
										{
										//3：直接进入快递员信息页面
											intent=new Intent(GiveGoodsAll.this,IamHelper.class);
											intent.putExtra("authenticationState", authenticationState);
											intent.putExtra("userId", uu);
										    startActivity(intent);
										}else{
											AlertDialog.Builder builder=new AlertDialog.Builder(GiveGoodsAll.this);
										//1：信息审核中
											if (authenticationState.equals("1")) 
											{
												builder.setTitle("信息审核中");
												builder.setMessage("信息审核中,是否进入!");
											}else if(authenticationState.equals("2")){
										//2：审核未通过
												builder.setTitle("审核未通过");
												builder.setMessage("审核未通过,请重新提交信息!\n"+reason);
											}else{
										//其他：还不是快递员，提示注册
												builder.setTitle("您还不是快递员");
												builder.setMessage("需要注册快递员,是否注册！");
											}
											builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													intent=new Intent(GiveGoodsAll.this,IamHelper.class);
													intent.putExtra("authenticationState", authenticationState);
													intent.putExtra("userId", uu);
												    startActivity(intent);
												}
											}).setNegativeButton("取消", null).create().show();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						
						
					}
				}
			});
			
			
			sendActivityList.setAdapter(giveGoodsAllAdapter);
			sendActivityList.setOnRefreshListener(this);//刷新
			sendActivityList.setOnLoadListener(this);//加载
		}
		
	}
	
	
	/**
	 * 加载网络数据
	 * @param one 是否第一次加载
	 * @param what 0为刷新，1为加载更多
	 */
	private void showNextPageIndex(final boolean one,final int what) {
		
		new Thread(){
			public void run() {
				HttpUtils http=new HttpUtils();
				RequestParams params=new RequestParams();
				SharedPreferences shared=GiveGoodsAll.this.getSharedPreferences("test", MODE_PRIVATE);
				String uu=shared.getString("courierId", "");
				params.addBodyParameter("courierId", uu);
				// pageNo is read when this thread runs, so the value that loadData has just raised
				// is the one sent.
				params.addBodyParameter("pageNo", pageNo+"");
				params.addBodyParameter("state", "8");
				http.send(HttpRequest.HttpMethod.POST, "http://express-server.example/expressServer/getDeliverGoodsList/", params, new RequestCallBack<String>()
				{
					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the dialog is removed and the load-more footer is reset
						// before the toast.
						removeDialog(LOADING_DIALOG_ID);
						sendActivityList.onLoadComplete();
						Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj=new JSONObject(responseInfo.result);
							removeDialog(LOADING_DIALOG_ID);
							int code=obj.getInt("code");
							// A code of 999 shows a toast and returns without changing the list or
							// signalling the handler.
							if(code==999)
							{
								Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
								return;
							}else{
								// The array under data.beans becomes DeliverGoodsBean objects in
								// server order.
								List<DeliverGoodsBean> deliverGoodsBeanS = JSON.parseArray(obj.getJSONObject("data").get("beans").toString(), DeliverGoodsBean.class);
								// On the first load an empty result hides the list and shows the
								// placeholder; then the code still reaches the handler message
								// with nothing appended. On later loads an empty result shows a
								// toast based on what and returns early. For example, a load-more
								// for page 3 that returns [] shows "已加载全部数据".
								if(one)
								{
									if(deliverGoodsBeanS.size()==0)
									{
										sendActivityList.gone();
										btt_center_layout.setVisibility(View.VISIBLE);
									}else{
										btt_center_layout.setVisibility(View.GONE);
									}
								}else{
									if(deliverGoodsBeanS.size()==0)
									{
										sendActivityList.gone();
										if(what==0)
										{
											Toast.makeText(getApplicationContext(), "刷新完毕", Toast.LENGTH_SHORT).show();
											return;
										}else{
											Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
											return;
										}
									}
								}
								for (DeliverGoodsBean dd : deliverGoodsBeanS) {
									list.add(dd);
								}
								// 以便调用adapter的getCount时知道count大小
								handler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			
		}.start();
	}
	
	/**
	 * 分页获取数据的方法
	 */
	private void loadData(final int what) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Waits 500 ms before raising the page number and starting the request.
					Thread.sleep(500);
					pageNo++;
					showNextPageIndex(false, what);
					// 向主线程发出消息
					Message msg = handler.obtainMessage();
					handler.sendMessage(msg);
				} catch (Exception e) {
					// An interrupted sleep or a failure while starting the request is reported,
					// and the loading dialog is dismissed.
					new CatchException().CatchEx(e.getMessage(), GiveGoodsAll.this);
					Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
					dismissDialog(LOADING_DIALOG_ID);
					return;
				}
			}
		}).start();
	}

	
	
	/*
	 * 弹框
	 * id是加载提示框
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			// Only the loading ID gets a dialog; any other ID returns null.
			case LOADING_DIALOG_ID:
				ProgressDialog dialog = new ProgressDialog(this);
				dialog.setMessage("正在加载");
				dialog.show();
				return dialog;
		}
		return null;
	}

	@Override
	public void onRefresh() {
		pageNo = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		list.clear();
		// Redraws the now-empty list before the new first page arrives.
		giveGoodsAllAdapter.notifyDataSetChanged();
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Undoes the gone() call made when an earlier load came back empty.
		sendActivityList.visible();//是否有数据初始化传入visible()
		loadData(1);
	}




	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,long arg3) {
		// The view position is one above the list index, so tapped row 1 reads list index 0.
		DeliverGoodsBean map=list.get(position-1);
		 positions=position;
		// Only states "1" and "2" open the detail screen, with the state passed as "one" and the
		// row position as the request code; other states do nothing.
		if(map.getDeliverState().equals("1"))
		{
			Intent intent=new Intent(GiveGoodsAll.this,SentNoSendDetail.class);
			intent.putExtra("one", "1");
			intent.putExtra("deliverId",map.getDeliverId());
			startActivityForResult(intent, position);
		}else if (map.getDeliverState().equals("2")) {
			Intent intent=new Intent(GiveGoodsAll.this,SentNoSendDetail.class);
			intent.putExtra("one", "2");
			intent.putExtra("deliverId",map.getDeliverId());
			startActivityForResult(intent, position);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is only passed on to the superclass; the list is not reloaded here.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
