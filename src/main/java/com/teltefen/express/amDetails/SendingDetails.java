/*
 * Shows the details of one sending order as a list whose header holds the sender's name, start and
 * end times, phone and address, whose footer holds the courier's name, phone and company, and
 * whose body rows are parcels. onCreate wires the header, footer and adapter in init before
 * showNextPageIndex runs, because the response callback writes straight into those views and into
 * the list the adapter holds. The POST body carries userId from the "test" preferences and
 * deliverId from the launching intent. A managed progress dialog is opened first and closed by the
 * handler after a successful load, or directly when the success flag is false or the network
 * fails.
 */
package com.teltefen.express.amDetails;

import android.annotation.SuppressLint;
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
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.SendingDetailsAdapter;
import com.teltefen.express.beans.SendNewsDetailBean;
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
public class SendingDetails extends FragmentActivity {
	
	// 传递消息的一个常数
	private static final int ID_EXIT_DDIALOG = 1;
	
	/**
	 * Filled in by ViewUtils.inject in onCreate, so it is null until then and init must run
	 * afterwards.
	 */
	@ViewInject(R.id.sendingDetailsList)
	private ListView sendingDetailsList;// 详细列表
	private TextView sendingDetailsOverDate;// 截至时间
	private TextView sendingDetailsStartDate;// 开始时间
	private TextView sendingDetailsAddress;// 发件地址/截单地址
	private TextView sendingDetailsContact;// 发件联系电话
	private TextView sendingDetailsAddresser;// 发件人姓名
	private TextView sendDetailsCourierPhone;// 快递员联系电话
	private TextView sendDetailsCourierName;// 快递员姓名
	private TextView sendDetailsCourierCompany;// 快递员所在公司
	private ImageView sendingFootTelPhone;
	
	/**
	 * Backing list shared with the adapter; the response callback appends parsed parcels here and
	 * the handler then refreshes the list view.
	 */
	private List<SendNewsDetailBean> list = new ArrayList<SendNewsDetailBean>();
	private SendingDetailsAdapter adapter;
	private LayoutInflater inflater;// xml转view
	
	/**
	 * Created along with the activity, so it is bound to that thread's looper; it refreshes the
	 * adapter and then closes the loading dialog.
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
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sending_details);
		
		// Must run before init, which uses the injected sendingDetailsList.
		ViewUtils.inject(this);
		new BtnBackUtil().init(this,"发件详细");// 初始化头布局返回按钮
		
		init();
		
		// 填充数据
		try {
			this.showNextPageIndex();	
		} catch (Exception e) {
			// This only catches exceptions thrown while starting the request; errors on the worker
			// thread or in the callbacks never reach this block.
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
		// The header and footer are inflated with no parent; ListView gives them their layout
		// params when they are added.
		View view = inflater.inflate(R.layout.sending_details_head, null);
		View v = inflater.inflate(R.layout.sending_details_foot, null);
		// 获取view中的TextView
		sendDetailsCourierName = (TextView) v.findViewById(R.id.sendDetailsCourierName);
		sendDetailsCourierPhone = (TextView) v.findViewById(R.id.sendDetailsCourierPhone);
		sendDetailsCourierCompany = (TextView) v.findViewById(R.id.sendDetailsCourierCompany);
		sendingDetailsAddresser = (TextView) view.findViewById(R.id.sendingDetailsAddresser);
		sendingDetailsStartDate = (TextView) view.findViewById(R.id.sendingDetailsStartDate);
		sendingDetailsOverDate = (TextView) view.findViewById(R.id.sendingDetailsOverDate);
		sendingFootTelPhone = (ImageView) v.findViewById(R.id.sendingFootTelPhone);
		sendingDetailsContact = (TextView) view.findViewById(R.id.sendingDetailsContact);
		sendingDetailsAddress = (TextView) view.findViewById(R.id.sendingDetailsAddress);
		
		// 添加头布局和尾布局
		sendingDetailsList.addHeaderView(view);
		sendingDetailsList.addFooterView(v);
		// 绑定adapter
		adapter = new SendingDetailsAdapter(list, this);
		sendingDetailsList.setAdapter(adapter);
	}
	
	/**
	 * 设置详情布局的数据*/
	private void showNextPageIndex() {
		// On the first call for this id, showDialog calls onCreateDialog; later calls reuse the
		// cached dialog.
		showDialog(ID_EXIT_DDIALOG);
		new Thread() {
			public void run() {

				// 查询所有
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				final Intent intent = getIntent();

				// If no userId is stored, an empty string is sent.
				SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
				String userId = sp.getString("userId", "");
				params.addBodyParameter("userId", userId);
				// deliverId comes from the launching intent; if the extra is missing, null is
				// passed.
				params.addBodyParameter("deliverId", intent.getStringExtra("deliverId"));

				http.send(HttpRequest.HttpMethod.POST, "http://express-server.example/expressServer/sendNewsDetail/",
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								try {
									// Expects {"success": bool, "data": {...}}; a missing key
									// makes getBoolean or getJSONObject throw JSONException.
									JSONObject obj = new JSONObject(responseInfo.result);
									boolean bFlag = obj.getBoolean("success");
									if (bFlag) {
										// Declared final so the click listeners below can read
										// courierPhone later, when the user taps.
										final JSONObject json = obj.getJSONObject("data");
										sendingDetailsAddresser.setText(json.getString("deliverName"));// 发件人
										sendingDetailsStartDate.setText(json.getString("deliverTime"));// 开始时间
										sendingDetailsOverDate.setText(json.getString("endTime"));// 截止时间
										sendingDetailsContact.setText(json.getString("deliverPhone"));// 联系方式
										sendingDetailsAddress.setText(json.getString("deliverAddress"));// 发件地址

										sendDetailsCourierName.setText(json.getString("courierName"));// 快递员姓名
										sendDetailsCourierPhone.setText(json.getString("courierPhone"));// 快递员联系方式
										// Tapping the phone icon shows the courier's number; "呼叫"
										// starts ACTION_CALL, which needs the CALL_PHONE
										// permission, and any exception is only printed.
										sendingFootTelPhone.setOnClickListener(new View.OnClickListener() {
											public void onClick(View arg0) {
												try {
													new AlertDialog.Builder(SendingDetails.this)
													.setMessage(json.getString("courierPhone"))
													.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int which) {
															try {
																Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" 
																+ json.getString("courierPhone")));
																startActivity(intent);
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
													})
													.setNegativeButton("取消", null)
													.show();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
										sendDetailsCourierCompany.setText(json.getString("courierCompany"));// 公司

										// fastjson parses the parcelInfo array into beans;
										// json.get throws JSONException if the key is absent.
										List<SendNewsDetailBean> sendNewsDetailBeans = JSON.parseArray(json.get("parcelInfo").toString(),SendNewsDetailBean.class);
										// An empty list only shows a toast; flow still reaches the
										// handler, so the dialog still closes.
										if (sendNewsDetailBeans.size() == 0) {
											Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
										}
										// Labels each parcel by position, for example three
										// parcels become 物品1, 物品2 and 物品3.
										int i = 1;
										for (SendNewsDetailBean ss : sendNewsDetailBeans) {
											ss.setArticle("物品" + (i++));
											list.add(ss);
										}
										// Refreshing the adapter and dismissing the dialog are
										// left to handleMessage.
										handler.sendEmptyMessage(ID_EXIT_DDIALOG);
									} else {
										dismissDialog(ID_EXIT_DDIALOG);
										Toast.makeText(getApplicationContext(),"获取信息异常", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// Network failure: close the dialog and tell the user to check the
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
        // activity keeps the returned dialog for reuse.
        Dialog dialog = null;
        if(id == ID_EXIT_DDIALOG) {
            dialog = new ProgressDialog(this);
            ((ProgressDialog)dialog).setMessage("正在加载");
            dialog.show();
        }
        return dialog;
    }
	
}
