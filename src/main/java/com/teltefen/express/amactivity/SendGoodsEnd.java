/*
 * Shows the sender's signed-for deliveries, requested with state "4", as a paged list in which
 * tapping a row opens its receipt details. onCreate hides the list and calls init, which builds
 * the adapter and listeners only when the network check passes. The first page is requested only
 * if that adapter exists. showNextPageIndex posts from a new thread, appends the parsed beans to
 * the shared list and messages the handler, which ends the pull or load indicator, refreshes the
 * adapter and removes the loading dialog. Refresh and load-more go through loadData, which
 * increments pageNo before each request, so refresh sets it to 0 to get page 1.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amDetails.SendReceiveDetails;
import com.teltefen.express.amadapter.SendGoodsEndAdapter;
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
 * 发件列表(已签收)
 *
 */
public class SendGoodsEnd extends FragmentActivity implements AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	@ViewInject(R.id.sendActivityList) //列表
	private AutoListView sendActivityList;
		
	private SendGoodsEndAdapter sendGoodsEndAdapter;
	
	@ViewInject(R.id.iv_two_img)
	private ImageView iv_two_img;
	
	@ViewInject(R.id.btt_center_layout)
	private RelativeLayout btt_center_layout;
	
	/**
	 * Read by every request; onCreate uses the initial 1, and loadData adds one before each later
	 * request.
	 */
	private int pageNo = 1;// 当前页码
	private final int LOADING_DIALOG_ID = 0;
	
	private Intent intent;
	
	@SuppressLint("HandlerLeak")
	private Handler handler;
	/**
	 * what 0 ends a pull refresh and 1 ends a bottom load; any message also refreshes the adapter,
	 * so the adapter must exist before a message arrives.
	 */
	public SendGoodsEnd(){
		handler = new Handler() {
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
				sendGoodsEndAdapter.notifyDataSetChanged();
			   //关闭正在显示的提示框
			   removeDialog(LOADING_DIALOG_ID);
			  }
			 
			};
	}

	/**
	 * Shared with the adapter, which reads the same instance that requests append to and refresh
	 * clears.
	 */
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_goods_end);
		ViewUtils.inject(this);
		// Stays hidden until a load-more pull makes it visible; an empty response hides it again.
		sendActivityList.gone();
		init();
		try {
			if (sendGoodsEndAdapter != null) // 无网络时列表未初始化，不请求
				showNextPageIndex(true,1); //初始化时展示第一页的列表数据
		}  catch (Exception e) {
			new CatchException().CatchEx(e.getMessage(),SendGoodsEnd.this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			dismissDialog(LOADING_DIALOG_ID);
		}
	}

	private void init() {
		new BtnBackUtil().init(this,"发件(已签收)"); //返回按钮点击事件
		
		//展示正在加载的提示框
		showDialog(LOADING_DIALOG_ID);
		// The loading dialog is already shown, so it also appears when this check fails and
		// nothing is requested.
		if (!CheckNetWork.is_NetWork(SendGoodsEnd.this)) {
			Toast.makeText(SendGoodsEnd.this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		} else {
			
			sendActivityList.setOnItemClickListener(this);
			// A non-null adapter is what onCreate checks before requesting the first page.
			sendGoodsEndAdapter = new SendGoodsEndAdapter(list, this);
			
			iv_two_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!GPS.isOPen(getApplicationContext())){
						Toast.makeText(getApplicationContext(), "GPS功能未开启，请开启GPS功能后操作。", Toast.LENGTH_SHORT).show();
					}else{
						// Needs GPS on; otherwise only a toast is shown, and on success this
						// screen finishes after the helper screen starts.
						intent = new Intent(SendGoodsEnd.this, Helper.class);
						startActivity(intent);
						finish();
					}
				}
			});
			
			sendActivityList.setAdapter(sendGoodsEndAdapter);
			sendActivityList.setOnRefreshListener (this);// 设置下拉刷新监听器
			sendActivityList.setOnLoadListener (this);// 设置下拉滚到底部监听器
		} 
		
	}
	
	// json解析（此处选择异步）出货列表
	private void showNextPageIndex(final boolean one,final int what) {
		// one marks the first load from onCreate, and what (0 refresh, 1 load-more) only picks
		// which toast an empty later page shows.
		new Thread() {
			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params=new RequestParams();
				// The user id is read from the "test" preferences, with an empty string when it is
				// absent.
				SharedPreferences prefs = getSharedPreferences("test",MODE_PRIVATE);
				params.addBodyParameter("userId", prefs.getString("userId", ""));
				params.addBodyParameter("pageNo", pageNo+"");
				params.addBodyParameter("state","4"); //4 已签收
				http.send(HttpRequest.HttpMethod.POST,"http://express-server.example/expressServer/getDeliverGoodsList/",params,new RequestCallBack<String>(){
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							removeDialog(LOADING_DIALOG_ID);
							// Any code other than 999 counts as success, and the beans array under
							// data is parsed into DeliverGoodsBean objects.
							if(obj.getInt("code") != 999){
								List<DeliverGoodsBean> deliverGoodsBeanS = JSON.parseArray(obj.getJSONObject("data").get("beans").toString(),DeliverGoodsBean.class);
								
								// 先判断是否是第一次请求数据,用来显示是否还有数据
			                    if(one){
			                    	// An empty first page swaps the list for the empty-state
			                    	// layout; a non-empty one hides that layout.
			                    	if(deliverGoodsBeanS.size() == 0){
			                    		sendActivityList.gone(); //列表
										btt_center_layout.setVisibility(View.VISIBLE);
			                    	}else {
										btt_center_layout.setVisibility(View.GONE);
									}
			                    }else {
									// An empty later page hides the list, toasts by what, and
									// returns before appending or messaging the handler.
									if(deliverGoodsBeanS.size() == 0){
										sendActivityList.gone(); //列表
										if(what == 0){
											Toast.makeText(getApplicationContext(), "刷新完毕", Toast.LENGTH_SHORT).show();
										}else {
											Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
										}
										return ;
									}
								}
								
								for ( DeliverGoodsBean dd : deliverGoodsBeanS ) {
									list.add(dd);
								}
								 // Message 1 is sent for every non-empty page, so onLoadComplete
								 // also runs after a refresh.
								 handler.sendEmptyMessage(1);
							}else {
								 Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
							}
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					public void onFailure(HttpException error, String msg) {
						removeDialog(LOADING_DIALOG_ID);
						// Failure always ends the bottom-load indicator, whichever kind of request
						// failed.
						sendActivityList.onLoadComplete();
						Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
	
	private void loadData(final int what) {
		//设置延时器
		new Thread(new Runnable() {
		 @Override
		 public void run() {
		  try {
		   // After a 500 ms delay the page advances; for example, after page 2 the next load-more
		   // requests page 3.
		   Thread.sleep(500);
		   pageNo ++;
		   showNextPageIndex(false,what);
		   // The empty message has what 0, so onRefreshComplete runs for refresh and load-more
		   // alike, without waiting for the response.
		   Message msg = handler.obtainMessage();
		   handler.sendMessage(msg);
		  } catch (Exception e) {
			  new CatchException().CatchEx(e.getMessage(),SendGoodsEnd.this);
		   Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
		   dismissDialog(LOADING_DIALOG_ID);
		  }
		 }
		}).start();
		}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		//展示加载正在加载的提示框
		if(id == LOADING_DIALOG_ID) {
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage("正在加载");
			dialog = pd;
			// Shows the dialog at creation; ids other than LOADING_DIALOG_ID return null.
			pd.show();
		}
		return dialog;
	}
	
	@Override
	public void onRefresh() { //下拉时执行
		pageNo = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		list.clear();
		sendGoodsEndAdapter.notifyDataSetChanged();
		loadData(0);
	}
	
	@Override
	public void onLoad() { //底部执行
		// Undoes an earlier gone() from an empty page, so the list can show the newly loaded rows.
		sendActivityList.visible();//显示加载时候显示的进度条
		loadData(1);
	}
	
	@Override
	public void onItemClick(AdapterView<?>  adapter, View view, int position,
			long arg3) {
		// Subtracts one from the click position to get the list index; for example, position 1
		// opens list index 0, and every row goes to the receipt details regardless of state.
		DeliverGoodsBean map = list.get(position-1);
		Intent intent = new Intent(getApplicationContext(), SendReceiveDetails.class);
		intent.putExtra("deliverId", map.getDeliverId()); 
		startActivity(intent); 
	}
}
