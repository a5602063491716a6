/*
 * Shows the user's saved recipients, fetched from the server, in a swipe list whose right-side
 * button deletes an entry. init builds the adapter and its delete listener only when the network
 * is available. onStart runs each time the activity becomes visible: it clears the list and
 * requests the recipients again, so entries added in AddDeliverAddress appear on return. Fetched
 * rows are appended to the shared list, and the handler then notifies the adapter and hides the
 * progress dialog. A delete posts the row's consigneeId and, on success, removes that row by
 * position.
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
import com.teltefen.express.amadapter.LinkManAdapter;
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

/**
 * 常用收件人
 */
public class LinkMan extends FragmentActivity {

	/**
	 * Id of the one progress dialog, shared by showDialog, dismissDialog and onCreateDialog.
	 */
	private static final int ID_EXIT_DDIALOG = 1;

	// 添加收件地址，跳转
	@ViewInject(R.id.addLinkMan) private LinearLayout addLinkMan; 
	// 滑动的控件对象
	@ViewInject(R.id.linkManListView) private SwipeListView linkManListView; 
	// 数据集合
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	// listview的适配器
	private LinkManAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkman);

		// 利用xUtils初始化
		ViewUtils.inject(this);
		
		BtnBackUtil back =new BtnBackUtil();
		back.init(this,"常用收件地址");
		
		// Any exception thrown during setup is passed to CatchException, shown as a toast, and the
		// dialog is dismissed.
		try {
			init();
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}

	private void init() {
		// 添加收件人地址
		addLinkMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick_addDeliverAddress(v);
			}
		});
		
		// Without a network, neither the adapter nor the delete listener is created.
		boolean bFlag  = CheckNetWork.is_NetWork(this);
		if(!bFlag){
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}else{
			// 加载dialog控件
			showDialog(ID_EXIT_DDIALOG);
			/*
			 * 适配器的第二个参数是数据集合，第三个参数通过setRightViewWidth(150)
			 * 设置右侧可以被滑动的宽度
			 */
			adapter = new LinkManAdapter(getApplicationContext(), list,
					linkManListView.setRightViewWidth(150));
			// 右侧的删除按钮的处理事件
			adapter.setOnRightItemClickListener(new LinkManAdapter.onRightItemClickListener() {
				@Override
				public void onRightItemClick(View v, final int position) {
					// position is the index of the tapped row in list. Each entry carries a
					// consigneeId string stored by showNextPageIndex, and the same position is
					// removed from list once the server confirms the delete.
					HttpUtils http = new HttpUtils();
					HashMap<String, Object> map = list.get(position);
					RequestParams params = new RequestParams();
					/*
					 * 取出要删除的收件人编号
					 */
					params.addBodyParameter("consigneeId", map.get("consigneeId")
							.toString());
					http.send(HttpRequest.HttpMethod.POST, "http://express-server.example/expressServer/"
							+ "delConsigneeManagement/", params,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									try {
										JSONObject obj = new JSONObject(responseInfo.result);
										// getBoolean throws when "success" is missing. The catch
										// below only prints the error, so the row stays in the
										// list.
										boolean bFlag = obj.getBoolean("success");
										if (!bFlag) {
											Toast.makeText(
													getApplicationContext(),
													"删除失败", Toast.LENGTH_SHORT)
													.show();
										} else {
											// 删除成功将listview中该位置的内容删除
											list.remove(position);
											// 强制更新
											adapter.notifyDataSetChanged();
										}
									} catch (JSONException e) {
										// 如果捕获到JSON异常，进行处理
										e.printStackTrace();
									}
								}
								// Nothing is done on failure, so the row stays and no message is
								// shown.
								@Override
								public void onFailure(HttpException error,String msg) {
								}
							});
				}
			});
			// 将适配器设置给linkManListView,显示数据
			linkManListView.setAdapter(adapter);
		}
	}

	
	/**
	 * 数据请求查询
	 */
	private void showNextPageIndex() {
		// The worker thread only builds and sends the request; the callbacks do the list updates.
		new Thread() {

			public void run() {

				HttpUtils http = new HttpUtils();
				// 从共享参数中取值
				SharedPreferences sh = getSharedPreferences("test", MODE_PRIVATE);
				// Returns an empty string if no userId is stored in the "test" preferences.
				String userId = sh.getString("userId", "");
				RequestParams params = new RequestParams();
				params.addBodyParameter("userId", userId);
				
				http.send(HttpRequest.HttpMethod.POST, "http://express-server.example/expressServer/getConsigneeManagement/", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);
								// When success is false, the dialog is dismissed and an error
								// toast is shown, and the list stays as it was.
								boolean bFlag = obj.getBoolean("success");
								if (!bFlag) {
									dismissDialog(ID_EXIT_DDIALOG);
									Toast.makeText(getApplicationContext(),
											"获取信息异常", Toast.LENGTH_SHORT).show();
								} else {
									JSONArray array = obj.getJSONArray("data");
									// An empty "data" array only dismisses the dialog, so the list
									// stays empty.
									if (array.length() != 0) {
										// Each element needs the four string fields consigneeId,
										// consigneeName, consigneePhone and consigneeAddress,
										// otherwise getString throws and parsing stops there.
										for (int i = 0; i < array.length(); i++) {
											JSONObject js = array.getJSONObject(i);// 取出一条收件人数据
											HashMap<String, Object> map = new HashMap<String, Object>();// 存放该收件人的各项信息
											map.put("consigneeId",
													js.getString("consigneeId"));
											map.put("consigneeName",
													js.getString("consigneeName"));
											map.put("consigneePhone",
													js.getString("consigneePhone"));
											map.put("consigneeAddress",
													js.getString("consigneeAddress"));

											// 将数据添加到结果集合中,当添加完以后，转入handler中实现对ListView的更新
											list.add(map);

										}
										// One message is sent after the whole batch is added, so
										// the adapter is refreshed once per response.
										handler.sendEmptyMessage(1);
									} else {
										dismissDialog(ID_EXIT_DDIALOG);
									}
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

	/**
	 * 数据加载
	 */
	private Handler handler = new Handler() {
		// msg.what is ignored; every message refreshes the list and hides the dialog.
		public void handleMessage(Message msg) {
			// 更新列表
			adapter.notifyDataSetChanged();
			// 消失提示框
			dismissDialog(ID_EXIT_DDIALOG);
		}
	};

	/**
	 * 加载系统浮层动画
	 */
	protected Dialog onCreateDialog(int id) {
		// Returns null for any id other than ID_EXIT_DDIALOG.
		ProgressDialog dia = null;
		if (id == ID_EXIT_DDIALOG) {
			dia = new ProgressDialog(this);
			// 设置进度条提示的消息
			dia.setMessage("正在加载");
			dia.show();
		}
		return dia;
	}

	/**
	 * 添加常用收件人地址跳转
	 * 
	 * @param v
	 */
	private void onclick_addDeliverAddress(View v) {
		// Request code 2 and the extra "one" = "1" are passed to AddDeliverAddress. New entries
		// show up through the reload in onStart when this activity becomes visible again.
		Intent addDeliver = new Intent(this, AddDeliverAddress.class);
		addDeliver.putExtra("one", "1");
		startActivityForResult(addDeliver, 2);
	}

	
	/**
	 * 活动生命周期
	 */
	protected void onPause(){
		// These lifecycle overrides only call the superclass.
		super.onPause();
	}
	
	protected void onRestart(){
		super.onRestart();
	}
	
	protected void onResume(){
		super.onResume();
	}
	
	/**
	 * 生命周期
	 * 
	 * 每次回到此Activity（常用联系人）时重新加载收件人列表，
	 * 这样新添加的收件人也能显示在listview上
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
			// The dialog is shown, the list cleared and the request started on another thread, and
			// the dialog is dismissed straight away. The rows arrive later, and the handler then
			// refreshes the adapter and dismisses the dialog again.
			try {
				
				// 加载dialog
				showDialog(ID_EXIT_DDIALOG); 
				// 清空集合中的内容
				list.clear();
				// 查询收件人列表
				showNextPageIndex();
				// 通知adapter，view内容发生变化，进行刷新
				adapter.notifyDataSetChanged();

				// 消失提示框
				dismissDialog(ID_EXIT_DDIALOG); 
			} catch (Exception e) {
				// Any exception during the reload is passed to CatchException and reported with a
				// toast.
				String message = e.getMessage();
				CatchException ce = new CatchException();
				ce.CatchEx(message, this);
				Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",Toast.LENGTH_SHORT).show();
				dismissDialog(ID_EXIT_DDIALOG);
			}
	}
	
	protected void onStop(){
		super.onStop();
	}
	
	protected void onDestroy(){
		super.onDestroy();
	}
}
