/*
 * Shows the details of one delivery order as a list with a header (sender, start and end times,
 * phone, address and an optional earnings line) followed by parcel rows. The POST to
 * giveNewsDetail sends courierId from the "test" preferences and deliverId from the launching
 * intent. The response's data object is parsed with fastjson into a GiveGoodsBean, whose parcel
 * list is appended to the list the adapter holds. The intent extra "one" decides whether the
 * earnings line shows. A managed progress dialog opens before the request and closes through the
 * handler on success, or directly on every error path shown.
 */
package com.teltefen.express.amDetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.SentNosendDetailAdapter;
import com.teltefen.express.beans.GiveGoodsBean;
import com.teltefen.express.beans.GiveNewsDetailBean;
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

@SuppressLint("InflateParams")
public class SentNoSendDetail extends Activity {
	
	// 传递消息的一个常数
	private static final int ID_EXIT_DDIALOG = 1;
	
	/**
	 * Injected by ViewUtils.inject in onCreate; init relies on it being set.
	 */
	@ViewInject(R.id.sentNosendDetailsList)
	private ListView sentNosendDetailsList;// 详细列表
	/**
	 * Shown or hidden only by the "one" extra in the response callback; for any other value it
	 * keeps its layout default.
	 */
	private TextView courierCost;// 快递员抽取的费用
	private TextView sentNosendDetailsOverDate;// 截至时间
	private TextView sentNosendDetailsStartDate;// 开始时间
	private TextView sentNosendDetailsAddress;// 发件地址/截单地址
	private TextView sentNosendDetailsContact;// 发件联系电话
	private TextView sentNosendDetailsAddresser;// 发件人姓名
	private ImageView sentNosendHeadTelPhone;
	
	/**
	 * Shared with the adapter; rows are appended here and the handler makes them visible.
	 */
	private List<GiveNewsDetailBean> list = new ArrayList<GiveNewsDetailBean>();
	private SentNosendDetailAdapter adapter;
	private LayoutInflater inflater;// xml转view
	
	/**
	 * Created with the activity, so it runs on that thread; it refreshes the adapter and then
	 * closes the loading dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sent_nosend_detail);
		
		ViewUtils.inject(this);
		new BtnBackUtil().init(this,"送件详细");// 初始化头布局返回按钮
		
		// init must finish before the request so the callback finds the header views and the
		// adapter in place.
		init();
		
		// 填充数据
		try {
			this.showNextPageIndex();	
		} catch (Exception e) {
			String message = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(message, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
			dismissDialog(ID_EXIT_DDIALOG);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private void init(){
		// 获取xml转化成的view对象
		inflater = LayoutInflater.from(this);
		// Only a header is added here; this screen has no footer.
		View view = inflater.inflate(R.layout.sent_nosend_detail_head, null);
		// 获取view中的TextView
		courierCost = (TextView) view.findViewById(R.id.courierCost);
		sentNosendDetailsAddresser = (TextView) view.findViewById(R.id.sentNosendDetailsAddresser);
		sentNosendDetailsStartDate = (TextView) view.findViewById(R.id.sentNosendDetailsStartDate);
		sentNosendDetailsOverDate = (TextView) view.findViewById(R.id.sentNosendDetailsOverDate);
		sentNosendDetailsContact = (TextView) view.findViewById(R.id.sentNosendDetailsContact);
		sentNosendHeadTelPhone = (ImageView) view.findViewById(R.id.sentNosendHeadTelPhone);
		sentNosendDetailsAddress = (TextView) view.findViewById(R.id.sentNosendDetailsAddress);
		
		// 添加头布局
		sentNosendDetailsList.addHeaderView(view);
		// 绑定adapter
		adapter = new SentNosendDetailAdapter(this, list);
		sentNosendDetailsList.setAdapter(adapter);
	}
	
	/**
	 * 设置详情布局的数据*/
	private void showNextPageIndex() {

		// The first call builds the dialog through onCreateDialog; later calls reuse it.
		showDialog(ID_EXIT_DDIALOG);
		new Thread() {
			public void run() {
				// 查询所有
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				final Intent intent = getIntent();
				
				SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
				// If no courierId is stored, an empty string is sent.
				String courierId = sp.getString("courierId", "");
				params.addBodyParameter("courierId", courierId);
				params.addBodyParameter("deliverId", intent.getStringExtra("deliverId"));
				
				http.send(HttpRequest.HttpMethod.POST, "http://express-server.example/expressServer/giveNewsDetail/", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							
							JSONObject jO = new JSONObject(responseInfo.result);
							// A false success flag closes the dialog and returns before any view
							// or the list is touched.
							if (!jO.getBoolean("success")) {
								dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
								return;
							}
								// ggb is final so the call listener can read the phone later; a
								// missing data key throws JSONException, which is handled below.
								final GiveGoodsBean ggb = JSON.parseObject(jO.getJSONObject("data").toString(),GiveGoodsBean.class);
								// "1" hides the earnings, while "2" shows them, for example a
								// courierCost of 5 gives "赚取5元"; any other value or a missing
								// extra leaves the view as it is.
								if ("1".equals(intent.getStringExtra("one"))) {
									courierCost.setVisibility(View.GONE);
								}else if ("2".equals(intent.getStringExtra("one"))) {
									courierCost.setVisibility(View.VISIBLE);
									courierCost.setText("赚取" + ggb.getCourierCost() + "元");
								} 
								
								sentNosendDetailsAddresser.setText(ggb.getDeliverName());// 发件人
								sentNosendDetailsStartDate.setText(ggb.getDeliverTime());// 开始时间
								sentNosendDetailsOverDate.setText(ggb.getEndTime());// 截止时间
								// Tapping the phone icon shows the sender's number; "呼叫" starts
								// ACTION_CALL, which needs the CALL_PHONE permission, and any
								// exception is only printed.
								sentNosendHeadTelPhone.setOnClickListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										new AlertDialog.Builder(SentNoSendDetail.this)
										.setMessage(ggb.getDeliverPhone())
										.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int which) {
												try {
													Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ggb.getDeliverPhone()));
													startActivity(intent);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										})
										.setNegativeButton("取消", null)
										.show();
									}
								});
								sentNosendDetailsContact.setText(ggb.getDeliverPhone());// 联系方式
								sentNosendDetailsAddress.setText(ggb.getDeliverAddress());// 发件地址
								
								List<GiveNewsDetailBean> gndb = ggb.getParcelInfo();
								// Numbers parcels in response order, for example two parcels
								// become 物品1 and 物品2.
								int i = 1;
								for (GiveNewsDetailBean giveNewsDetailBean : gndb) {
									giveNewsDetailBean.setArticle("物品" + (i++));
									list.add(giveNewsDetailBean);
								}
								
								// The literal 1 equals ID_EXIT_DDIALOG; the handler ignores the
								// code anyway.
								handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON closes the dialog and shows the generic error toast.
							dismissDialog(ID_EXIT_DDIALOG);
							Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failure: close the dialog and ask the user to check the
						// connection.
						dismissDialog(ID_EXIT_DDIALOG);
						Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
        // Returns a ProgressDialog only for ID_EXIT_DDIALOG and null for any other id; the
        // activity keeps it for later showDialog calls.
        Dialog dialog = null;
        if(id == ID_EXIT_DDIALOG) {
            dialog = new ProgressDialog(this);
            ((ProgressDialog)dialog).setMessage("正在加载");
            dialog.show();
        }
        return dialog;
    }
	
}
