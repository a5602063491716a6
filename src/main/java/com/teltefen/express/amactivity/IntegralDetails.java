/*
 * Shows a paged list of point-history records fetched from the server by HTTP POST, with
 * pull-to-refresh and load-more on an AutoListView. onCreate injects the views, sets up the
 * adapter and listeners only when the network check passes, and then requests the current page.
 * Each successful response appends rows to the shared list and posts message 1 to the handler,
 * which ends the loading state, refreshes the adapter and hides the progress dialog. pageIndex is
 * shared state: loadData increments it on a worker thread before each request, and onRefresh
 * resets it to 0 and clears the list, so the next request fetches page 1.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amadapter.IntegralDetailsAdapter;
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
 * 积分明细
 */
public class IntegralDetails extends FragmentActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener {
	/**
	 * Id of the one progress dialog, used by showDialog and dismissDialog and matched in
	 * onCreateDialog.
	 */
	private static final int ID_EXIT_DDIALOG = 1;

	// 标题
	@ViewInject(R.id.layout) private LinearLayout layout;
	// 积分明细跳转兑换商品
	@ViewInject(R.id.integralDetail) private RelativeLayout integralDetail; 
	// 积分列表
	@ViewInject(R.id.integralDetailsList) private AutoListView integralDetailsList;
	// 适配器
	private IntegralDetailsAdapter adapter;
	
	// 分页查询页码
	int pageIndex = 1;
	// 存放查询有关积分的数据结果
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_details);
		
		// 利用xutils进行初始化
		ViewUtils.inject(this);
		
		BtnBackUtil back =new BtnBackUtil();
		back.init(this,"积分明细");
		
		// init must run before the check below, because adapter is assigned only inside init and
		// only when the network is available.
		init();
		
		
		// Any exception from starting the first request is passed to CatchException and shown as a
		// toast, and the progress dialog is dismissed.
		try{
		if (adapter != null) // 无网络时列表未初始化，不请求
			showNextPageIndex();
		}catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message, this);
			Toast.makeText(getApplicationContext(),
					"系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			dismissDialog(ID_EXIT_DDIALOG);
		}

	}

	private void init() {
		// 积分兑换点击事件
		integralDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClcikIntegralDetail(v);
			}
		});
		
		// When this check fails, adapter stays null, so onCreate skips the first request and the
		// refresh and load listeners are never attached.
		boolean bFlag  = CheckNetWork.is_NetWork(this);
		if(!bFlag){
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}else{
			integralDetailsList.gone();
			// 加载dialog
			showDialog(ID_EXIT_DDIALOG);
			
			/**
			 * 此适配器的数据由查询线程放入集合
			 * 线程中从网络获取到的数据存放在此集合中，使用此适配器进行显示
			 */
			adapter = new IntegralDetailsAdapter(list, getApplicationContext());
			// 将适配器设置到相应的ListView上
			integralDetailsList.setAdapter(adapter);
			
			// 实现刷新和加载的监听
			// 下拉刷新
			integralDetailsList.setOnRefreshListener(this); 
			// 上拉加载
			integralDetailsList.setOnLoadListener(this);	
		}
	}

	/**
	 * 积分明细分页查询
	 */
	private void showNextPageIndex() {

		// 开启一个线程，然后在线程中通过网络查询数据
		new Thread() {
			// pageIndex is read when the request is built, so the increment that loadData makes
			// just before this call selects the next page.
			public void run() {
				// 网络请求工具
				HttpUtils http = new HttpUtils();
				
				RequestParams params = new RequestParams();
				// 从共享参数中取值
				SharedPreferences share = getSharedPreferences("test", MODE_PRIVATE);
				// Returns an empty string when no userId has been stored in the "test"
				// preferences.
				String userId = share.getString("userId", "");
				
				// 用户编号
				params.addBodyParameter("userId", userId);
				// 页码
				params.addBodyParameter("pageNo", pageIndex + "");
				
				// 发送参数
				http.send(HttpRequest.HttpMethod.POST,"http://express-server.example/expressServer/getIntegralDetail/", params,
					new RequestCallBack<String>() {
					
						// 获取数据成功时，处理相应代码
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The code "999" shows a system error and "903" shows a network error.
							// Any other code counts as success, and the response's "data" array is
							// parsed.
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								String code = obj.getString("code");
								
								if (code.equals("999")) {
									Toast.makeText(getApplicationContext(),
											"系统错误", Toast.LENGTH_SHORT).show();
									dismissDialog(ID_EXIT_DDIALOG);
								}  else {
									if (!code.equals("903")) {
										// 完成对于json解析的数据存入，存放在可数据集合
										JSONArray array = obj.getJSONArray("data");
										// An empty array means there are no more pages. The toast
										// is shown, but message 1 is still sent below, so the
										// load-more state is still ended.
										if(array.length()==0){
											Toast.makeText(getApplicationContext(),
													"已加载全部数据", Toast.LENGTH_SHORT).show();
											integralDetailsList.gone();
										}
										
										// Each element needs the string fields codeName, time and
										// integral. A missing key makes getString throw, which
										// jumps to the catch below: rows added before it stay in
										// list, and no handler message is sent.
										for (int i = 0; i < array.length(); i++) {
											// 取出json的数据
											JSONObject json = array
													.getJSONObject(i);
											// 将取出的数据存放到集合中
											HashMap<String, String> map = new HashMap<String, String>();
											map.put("codeName", json
													.getString("codeName"));
											map.put("time", json
													.getString("time"));
											map.put("integral", json
													.getString("integral"));
											// 将数据添加到结果集合中
											list.add(map);
										}
										// 通知handler更新列表
										handler.sendEmptyMessage(1);
									} else {
										Toast.makeText(getApplicationContext(),
												"网络异常", Toast.LENGTH_SHORT)
												.show();
										dismissDialog(ID_EXIT_DDIALOG);
									}
								}
							} catch (JSONException e) {
								// Parse failures are only printed to the stack trace.
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							// An HTTP failure hides the dialog and ends the load-more state, so
							// another load can start.
							dismissDialog(ID_EXIT_DDIALOG);
							integralDetailsList.onLoadComplete();
							Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
						}
					});
			};
		}.start();
		
	}

	/**
	 * 加载动画
	 */
	protected Dialog onCreateDialog(int id) {
		// Returns null for any id other than ID_EXIT_DDIALOG.
		ProgressDialog dia = null;
		if (id == ID_EXIT_DDIALOG) {
			dia = new ProgressDialog(this);
			dia.setMessage("正在加载");
			dia.show();
		}
		return dia;
	}

	
	/**
	 * 加载数据
	 * 收到消息后结束刷新或加载状态，并更新ListView
	 */
	Handler handler = new Handler() {
		// Message 0 (from onRefresh) ends the pull-down header, and message 1 (from onLoad or from
		// a parsed page) ends the footer. For any message, the adapter is then notified and the
		// dialog dismissed.
		public void handleMessage(Message msg) {
			switch (msg.what) { 
			case 0:
				// 下拉刷新完成后，将headerview隐藏
				integralDetailsList.onRefreshComplete();
				break; 
			case 1: 
				// 上拉加载完成后，将loadmoreview隐藏
				integralDetailsList.onLoadComplete();
				break; 
			} 
			// 更新列表
			adapter.notifyDataSetChanged(); 
			// 消失提示框
			dismissDialog(ID_EXIT_DDIALOG);
		}
	};
	
	/**
	 * 上拉加载方法
	 */
	@Override
	public void onLoad() {
		// Load-more: after page 1 is shown, loadData raises pageIndex to 2 and requests it.
		loadData(1);	
	}
	/**
	 * 刷新加载方法
	 */
	@Override
	public void onRefresh() {
		pageIndex = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
		// The list is cleared and the adapter notified on the UI thread, so the old rows disappear
		// before the new request starts.
		list.clear();
		adapter.notifyDataSetChanged();
		loadData(0);
	}
	
	/**
	 * @param what
	 * 对于数据的加载实现
	 */
	private void loadData(final int what) {
		// 启动线程，实现异步任务的执行
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// 分页查询，页码自增1
				pageIndex ++;
				showNextPageIndex();
				// 让LISTVIEW更新
				Message msg = handler.obtainMessage(what); 
				handler.sendMessage(msg);
			}
		}).start();
	}	
	
	/**
	 * 积分明细跳转兑换商品(ListView的跳转监听事件)
	 */
	public void onClcikIntegralDetail(View v) {
		// Opens ExchangePrizes when the header row is tapped.
		Intent intent = new Intent(getApplicationContext(),ExchangePrizes.class);
		startActivity(intent);
	}
}
