/*
 * Shows the details of a sender's pending shipment and lets the user cancel it. onCreate builds
 * the list with a header of sender fields. If CheckNetWork reports a connection, it fetches the
 * shipment by the deliverId extra and the stored userId on a worker thread, fills the header and
 * appends numbered parcels before the handler refreshes the list and closes the loading dialog.
 * The clear-order text asks for confirmation and then posts a delete request; on success it
 * returns result 20 and finishes. Tapping the header image opens NoSendDetailsPai for the same
 * deliverId.
 */
package com.teltefen.express.amDetails;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amactivity.SendGoodsAll;
import com.teltefen.express.amactivity.SendGoodsSta;
import com.teltefen.express.amadapter.NoSendDetailsAdapter;
import com.teltefen.express.beans.SendNewsDetailBean;
import com.teltefen.express.exception.CatchException;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.utils.CheckNetWork;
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
 * 
 * 发件未处理的详情
 * 
 */
public class NoSendDetails extends FragmentActivity implements OnClickListener {

	/**
	 * Injected by ViewUtils.inject in onCreate; init adds the header to it.
	 */
	@ViewInject(R.id.sendDetailsList)
	private ListView sendDetailsList;
	private List<SendNewsDetailBean> list = new ArrayList<SendNewsDetailBean>();
	private NoSendDetailsAdapter adapter;
	private LayoutInflater inflater;
	
	private TextView sendDetailsAddresser;
	private TextView sendDetailsStartDate;
	private TextView sendDetailsOverDate;
	/**
	 * Injected from the activity layout, then reassigned in init to the header's view with the
	 * same id, so the fetch fills the header copy.
	 */
	@ViewInject(R.id.sendDetailsContact)
	private TextView sendDetailsContact;
	private TextView sendDetailsAddress;
	/**
	 * Injected text view; its click opens the cancel confirmation.
	 */
	@ViewInject(R.id.clearTheOrder)
	private TextView clearTheOrder;
	private ImageView pai;
	
	private static final int ID_EXIT_DDIALOG = 1;
	/**
	 * Set from the deliverId extra only inside the fetch thread. The header-image click and the
	 * delete request both read it, so it stays null when the network check in onCreate fails.
	 */
	String deliverId;

	/**
	 * Each message redraws the list from the shared backing list and closes the loading dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 通知列表数据已发生改变，需要更新
			adapter.notifyDataSetChanged();
			NoSendDetails.this.dismissDialog(ID_EXIT_DDIALOG);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_details);
		ViewUtils.inject(this);// 注解
		
		new BtnBackUtil().init(this, "发件详细");
		
		init();
		
		// The fetch runs only when a connection is reported; otherwise the list stays empty and no
		// loading dialog is opened.
		boolean bFlag = CheckNetWork.is_NetWork(this);
		
		if (!bFlag) {
			// 加载对话框尚未显示，无需关闭
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		} else {
			try {
				showNextPageIndex();
			} catch (Exception e) {
				String message = e.getMessage();
				CatchException ce = new CatchException();
				ce.CatchEx(message, this);
				Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
				NoSendDetails.this.dismissDialog(ID_EXIT_DDIALOG);
			}
		}
	}

	/**
	 * Wires the cancel text and inflates the header with the shipment fields. It sends
	 * header-image clicks to this activity's onClick and binds the adapter to the shared list,
	 * adding the header before setAdapter.
	 */
	private void init() {
		clearTheOrder.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onclick_clearThe(v);
					}
				});
		inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.send_details_head, null);
		sendDetailsAddresser = (TextView) v.findViewById(R.id.sendDetailsAddresser);
		sendDetailsStartDate = (TextView) v.findViewById(R.id.sendDetailsStartDate);
		sendDetailsOverDate = (TextView) v.findViewById(R.id.sendDetailsOverDate);
		sendDetailsContact = (TextView) v.findViewById(R.id.sendDetailsContact);
		sendDetailsAddress = (TextView) v.findViewById(R.id.sendDetailsAddress);
		pai = (ImageView) v.findViewById(R.id.pai);
		pai.setOnClickListener(this);
		sendDetailsList.addHeaderView(v);
		adapter = new NoSendDetailsAdapter(list, this);
		sendDetailsList.setAdapter(adapter);
	}

	/**
	 * Posts userId from the "test" preferences and deliverId to the shipment-detail endpoint. When
	 * success is true it fills the header from data and appends the data.parcelInfo items; when it
	 * is false it closes the dialog and shows a toast.
	 */
	private void showNextPageIndex() {
		showDialog(ID_EXIT_DDIALOG);
		new Thread() {
			public void run() {
                
				HttpUtils http = new HttpUtils();

				RequestParams params = new RequestParams();// 以键值对形式发送数据
				Intent intent = getIntent();

				deliverId = intent.getStringExtra("deliverId");
				
				SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
				// Empty string when no userId is stored.
				String userId = sp.getString("userId", "");
			
				params.addBodyParameter("userId", userId);
				params.addBodyParameter("deliverId", intent.getStringExtra("deliverId"));
				
				
				// 发送数据
				http.send(HttpRequest.HttpMethod.POST,
						"http://api.example/expressServer/sendNewsDetail/", params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(
											responseInfo.result);

									boolean bFlag = obj.getBoolean("success");

									if (bFlag) {
										JSONObject json = obj
												.getJSONObject("data");
										sendDetailsAddresser.setText(json.getString("deliverName"));
										sendDetailsStartDate.setText(json.getString("deliverTime"));
										sendDetailsOverDate.setText(json.getString("endTime"));
										sendDetailsContact.setText(json.getString("deliverPhone"));
										sendDetailsAddress.setText(json.getString("deliverAddress"));

										List<SendNewsDetailBean> sendNewsDetailBeans = JSON
												.parseArray(
														json.get("parcelInfo")
																.toString(),
														SendNewsDetailBean.class);

										// An empty parcel list only adds a toast; the loop below
										// adds nothing, and the handler still refreshes the list
										// and closes the dialog.
										if (sendNewsDetailBeans.size() == 0) {
											Toast.makeText(
													getApplicationContext(),
													"已加载全部数据",
													Toast.LENGTH_SHORT).show();
										}
										// Labels parcels from 1 in response order, so three
										// parcels become 物品1, 物品2 and 物品3.
										int i = 1;
										for (SendNewsDetailBean ss : sendNewsDetailBeans) {
											ss.setArticle("物品" + i);
											i++;
											list.add(ss);
										}
										handler.sendEmptyMessage(ID_EXIT_DDIALOG);
									} else {
										NoSendDetails.this
												.dismissDialog(ID_EXIT_DDIALOG);
										Toast.makeText(getApplicationContext(),"获取信息异常",Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								NoSendDetails.this.dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(),"网络异常，请检查网络信息!",Toast.LENGTH_SHORT)
										.show();
							}
						});
			};
		}.start();
	}

	/**
	 * Called by showDialog the first time this id is used; the activity reuses that instance on
	 * later calls. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == ID_EXIT_DDIALOG) {
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("正在加载");
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Handles only the header image click and passes the current deliverId to NoSendDetailsPai.
	 */
	@Override
	public void onClick(View view) {

		Intent intent = new Intent(this, NoSendDetailsPai.class);
		intent.putExtra("deliverId", deliverId);
		startActivity(intent);
	}
	
	/**
	 * Only the positive button starts the delete; the negative button just closes the prompt.
	 */
	private void onclick_clearThe(View v) {
		new AlertDialog.Builder(this).setTitle("删除提示框")
				.setMessage("确认取消订单？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteSendExpress();
							}
						}).setNegativeButton("取消", null).show();
	}
	/**
	 * Shows the loading dialog and, on a worker thread, posts the stored userId and the deliverId
	 * set by the fetch to the delete endpoint.
	 */
	private void deleteSendExpress() {
		showDialog(ID_EXIT_DDIALOG);
		new Thread() {
			public void run() {
                
				HttpUtils http = new HttpUtils();

				RequestParams params = new RequestParams();// 以键值对形式发送数据
				SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
				String userId = sp.getString("userId", "");
			
				params.addBodyParameter("userId", userId);
				params.addBodyParameter("deliverId", deliverId);
					
				// 发送数据
				http.send(HttpRequest.HttpMethod.POST,
						"http://api.example/expressServer/deleteSendExpress/", params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(
											responseInfo.result);

									boolean bFlag = obj.getBoolean("success");

									if (!bFlag) {
										NoSendDetails.this.dismissDialog(ID_EXIT_DDIALOG);
										Toast.makeText(getApplicationContext(),"取消发单失败",Toast.LENGTH_SHORT)
										.show();

									} else {

										Toast.makeText(getApplicationContext(),"取消发单成功",Toast.LENGTH_SHORT)
										.show();
										Intent intent = getIntent();
										Intent senIntent = null;
										// The UDID extra picks the class the result intent names:
										// "0" gives SendGoodsSta, "1" gives SendGoodsAll, and any
										// other value or a missing extra leaves it null, so
										// setResult passes null data.
										if ("0".equals(intent.getStringExtra("UDID"))){
											senIntent = new Intent(getApplicationContext(),
													SendGoodsSta.class);
											
										}else if("1".equals(intent.getStringExtra("UDID"))){

											 senIntent = new Intent(
													getApplicationContext(),
													SendGoodsAll.class);

										}
										// Result code 20 is set only on this success path, just
										// before the activity finishes.
										setResult(20, senIntent);
										NoSendDetails.this.finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								NoSendDetails.this.dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(),"网络异常，请检查网络信息!",Toast.LENGTH_SHORT)
										.show();
							}
						});
			};
		}.start();
	}
	
	
}
