/*
 * Shows one delivery order that a courier may grab, and lets the courier bid a fee for it.
 * onCreate builds a list whose header view holds the order's sender fields and whose rows come
 * from the shared list. It then fetches the order by the deliverId intent extra on a worker
 * thread, fills the header, appends the goods to the list and lets the handler refresh the adapter
 * and close the progress dialog. Tapping the header image opens a bid dialog, and a grab that the
 * server accepts sets result 1 and finishes the activity. The deliverId field is written by the
 * fetch and read by the bid request.
 */
package com.teltefen.express.amDetails;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.NewsOrdersDetailAdapter;
import com.teltefen.express.beans.DeliverGoodsInfoBean;
import com.teltefen.express.beans.GoodInfoBean;
import com.teltefen.express.exception.CatchException;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 抢单详情
 * 
 */
public class NewsOrdersDetail extends Activity implements OnClickListener {

	/**
	 * Injected by ViewUtils.inject in onCreate, so it is null until that call; init relies on it
	 * already being set.
	 */
	@ViewInject(R.id.newsOrdersDetailList)
	private ListView newsOrdersDetailList;
	
	private NewsOrdersDetailAdapter adapter;
	/**
	 * Backing list shared with the adapter; the fetch appends to it and the handler then tells the
	 * adapter to redraw.
	 */
	private List<GoodInfoBean> list = new ArrayList<GoodInfoBean>();
	private LayoutInflater inflater;
	
	private TextView newsDeliverName;
	private TextView newsDeliverTime;
	private TextView newsEndTime;
	private TextView newsDeliverPhone;
	private TextView newsDeliverAddress;
	private ImageView newsZuijian;
	
	 /**
	  * Id of the loading ProgressDialog used with showDialog and dismissDialog; it is also sent as
	  * the handler message code.
	  */
	 private static final int ID_EXIT_DDIALOG = 1;
	
	/** 对话框控件 */
	/** 金额 */
	private EditText dialogCost;
	/** 确定按钮 */
	private Button dialogAffirm;
	/** 返回按钮 */
	private Button dialogReturn;
	/**
	 * Filled from the deliverId intent extra inside the fetch thread and sent back in the grab
	 * request.
	 */
	String deliverId;
	
	/**
	 * Any message, whatever its code, redraws the list and hides the loading dialog; the fetch
	 * posts here after it has added the goods to the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
			NewsOrdersDetail.this.dismissDialog(ID_EXIT_DDIALOG);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_orders_detail);
		// Must run before init, which calls addHeaderView on the injected list view.
		ViewUtils.inject(this);// 注解
		
		new BtnBackUtil().init(this, "抢单详细");
		
		init();
		try {
			// Only exceptions thrown while showing the dialog or starting the thread reach this
			// catch; errors inside the worker thread or the request callbacks are handled there.
			showNextPageIndex();
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			NewsOrdersDetail.this.dismissDialog(ID_EXIT_DDIALOG);
		}
		
	}
	
	/**
	 * Builds the header view with the order fields and routes the header image's clicks to this
	 * activity's onClick. It then binds the adapter to the shared list.
	 */
	private void init() {
			
			inflater = LayoutInflater.from(getApplicationContext());
			View view = inflater.inflate(R.layout.big_linearlayout, null);
			newsDeliverName = (TextView) view.findViewById(R.id.newsDeliverName);
			newsDeliverTime = (TextView) view.findViewById(R.id.newsDeliverTime);
			newsEndTime = (TextView) view.findViewById(R.id.newsEndTime);
			newsDeliverPhone = (TextView) view.findViewById(R.id.newsDeliverPhone);
			newsZuijian = (ImageView) view.findViewById(R.id.newsZuijian);
			newsDeliverAddress = (TextView) view.findViewById(R.id.newsDeliverAddress);
			newsZuijian.setOnClickListener(this);
			// The header is added before setAdapter, which older ListView versions require.
			newsOrdersDetailList.addHeaderView(view);
			adapter = new NewsOrdersDetailAdapter(list,this);
			newsOrdersDetailList.setAdapter(adapter);
		}
	
	/**
	 * Shows the loading dialog, then on a new thread posts deliverId to the order-info endpoint.
	 * If success is false or the network fails, it dismisses the dialog and shows a toast. On
	 * success it fills the header from data.deliverGoodsInfoBean, appends every item of
	 * data.goodInfoBean and lets the handler refresh the list and dismiss the dialog.
	 */
	private void showNextPageIndex() {
		showDialog(ID_EXIT_DDIALOG);
		new Thread() {
			public void run() {
				
				HttpUtils http = new HttpUtils();
				
				Intent intent = getIntent();

				RequestParams params = new RequestParams();// 以键值对形式发送数据
				params.addBodyParameter("deliverId", intent.getStringExtra("deliverId"));
				deliverId = intent.getStringExtra("deliverId");
				http.send(HttpRequest.HttpMethod.POST,
						"http://api.example/expressServer/deliverGoodsInfo/", params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(
											responseInfo.result);

									boolean bFlag = obj.getBoolean("success");
									if (!bFlag) {
										NewsOrdersDetail.this.dismissDialog(ID_EXIT_DDIALOG);
										Toast.makeText(
												getApplicationContext(),
												"获取信息异常",
												Toast.LENGTH_SHORT).show();
									} else {
										JSONObject json = obj
												.getJSONObject("data");

										// The sender details are parsed with fastjson into the
										// bean, while the outer envelope is read with org.json.
										DeliverGoodsInfoBean dgi = JSON
												.parseObject(
														json.getJSONObject(
																"deliverGoodsInfoBean")
														.toString(),
														DeliverGoodsInfoBean.class);
										newsDeliverName.setText(dgi.getDeliverName());
										newsDeliverTime.setText(dgi.getDeliverTime());
										newsEndTime.setText(dgi.getEndTime());
										// The phone field always shows a fixed mask; no phone
										// value from the bean is displayed.
										newsDeliverPhone.setText("***********");
										newsDeliverAddress.setText(dgi.getDeliverAddress());
										List<GoodInfoBean> gib = JSON
												.parseArray(json.get("goodInfoBean").toString(),
														GoodInfoBean.class);

										// An empty goods array only adds a toast; both branches
										// still send the message that refreshes the list and
										// closes the dialog.
										if (gib.size() == 0) {
											Toast.makeText(
													getApplicationContext(),
													"已加载全部数据",
													Toast.LENGTH_SHORT).show();
											handler.sendEmptyMessage(ID_EXIT_DDIALOG);
										} else {
											for (GoodInfoBean goodInfoBean : gib) {

												// Appended to the list the adapter already holds;
												// nothing is cleared first.
												list.add(goodInfoBean);
											}
											handler.sendEmptyMessage(ID_EXIT_DDIALOG);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								NewsOrdersDetail.this.dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(),
										"网络异常，请检查网络信息!",
										Toast.LENGTH_SHORT).show();
							}
						});
			};
		}.start();
	}
	
	/**
	 * Called by showDialog the first time this id is used; the activity keeps that instance and
	 * reuses it on later calls. Any other id returns null.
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
	 * Runs for the header image click. Each click builds a new bid dialog, checks the fee typed
	 * into it and posts deliverId, the stored courierId and the offer to the grab endpoint.
	 */
	@Override
	public void onClick(View view) {
		
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog);
		dialogAffirm = (Button) dialog.findViewById(R.id.dialogAffirm);
		dialogAffirm.setClickable(false);
		dialog.setTitle("抢单");
		dialogCost = (EditText) dialog.findViewById(R.id.dialogCost);
		dialogReturn = (Button) dialog.findViewById(R.id.dialogReturn);
		
		
		// 确定按钮的监听器
		dialogAffirm.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
								String cost = dialogCost.getText().toString();
								// Empty input is rejected here, before substring, which would
								// throw on an empty string.
								if ("".equals(cost) || cost == null) {
									dialogAffirm.setClickable(true);
									Toast.makeText(getApplicationContext(),
											"费用不能为空。", Toast.LENGTH_SHORT)
											.show();
								} else if (cost.substring(0, 1).equals("0")) {
									dialogAffirm.setClickable(true);
									Toast.makeText(getApplicationContext(),
											"快递费不能小于0", Toast.LENGTH_SHORT)
											.show();
								} else {
									
										HttpUtils http = new HttpUtils();
										RequestParams params = new RequestParams();
										params.addBodyParameter("deliverId", deliverId);
										
										// courierId comes from the "test" preferences and is an
										// empty string when none is stored.
										SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
										String courierId = sp.getString("courierId", "");
										params.addBodyParameter("courierId", courierId);
										params.addBodyParameter("offer", cost);
										
										http.send(HttpRequest.HttpMethod.POST,"http://api.example/expressServer/grabOrder/",params,new RequestCallBack<String>() {

										@Override
										public void onFailure(HttpException error, String msg) {
											Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											
											try {
												JSONObject obj = new JSONObject(responseInfo.result);
												// Only three codes are handled. "999" and "129" show
												// an error toast and leave the dialog open for
												// another try, "315" closes the dialog, sets result
												// 1 and finishes, and any other code does nothing.
												if ("999".equals(obj.getString("code"))) {
													dialogAffirm.setClickable(true);
													Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
												} else if (obj.getString("code").equals("129")) {
													dialogAffirm.setClickable(true);
													Toast.makeText(getApplicationContext(), "抢单失败", Toast.LENGTH_SHORT).show();
												} else if (obj.getString("code").equals("315")) {
													Toast.makeText(getApplicationContext(), "抢单成功", Toast.LENGTH_SHORT).show();
													dialog.dismiss();
													setResult(1);
													NewsOrdersDetail.this.finish();
													
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}});
						}
					}
				});
		// 取消按钮的监听器
		dialogReturn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});
		// ------------------dialog布局------------------
		Window dialogWindow = dialog.getWindow();
		// 顶部水平居中显示
		dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 高宽
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取当前dialogWindow属性
		// 高
		p.height = (int) (d.getHeight() * 0.4);// 高度设置为屏幕的某个比例
		// 宽
		p.width = (int) (d.getWidth() * 1.0);
		// 设置生效
		dialogWindow.setAttributes(p);
		dialog.show();
	}
}
