/*
 * Shows a dialog-sized list of saved contacts fetched from the server and returns the tapped one
 * to the caller as an activity result. The launching intent's "bFlag" sets the mode: "1" lists
 * senders through GetContactAdapter, while "2" and "10" list consignees through ConsigneeAdapter.
 * onCreate sizes the window, injects the views and starts GetContactS. When the reply arrives, the
 * matching adapter is created and its list filled, and a handler message 1 or 2 refreshes it. A
 * tap sends back the contact fields with a result code equal to the mode.
 */
package com.teltefen.express.amactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.ConsigneeAdapter;
import com.teltefen.express.amadapter.GetContactAdapter;
import com.teltefen.express.beans.ConsigneeManagement;
import com.teltefen.express.beans.DeliverManagement;
import com.teltefen.express.beans.InfoManagement;
import com.teltefen.express.exception.CatchException;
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
 * 获取常用联系人
 * 
 */
public class GetContact extends FragmentActivity{
	
	@ViewInject(R.id.getContactList)
	private ListView getContactList;
	private GetContactAdapter adapter; 
	private ConsigneeAdapter consigneeAdapters;
	/**
	 * Rows for sender mode ("1"); consignnList below holds rows for modes "2" and "10".
	 */
	private List<DeliverManagement> list = new ArrayList<DeliverManagement>();
	private List<ConsigneeManagement> consignnList = new ArrayList<ConsigneeManagement>();
	/**
	 * Set only once the server reply arrives, so it stays null until then and a tap in that time
	 * matches no branch.
	 */
	String contactType;
	/**
	 * Created on the activity's thread. what 1 refreshes the sender adapter and what 2 the
	 * consignee adapter; each message is sent only after its adapter was created in the same
	 * callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
					adapter.notifyDataSetChanged();
				break;
			case 2:
				consigneeAdapters.notifyDataSetChanged();
			    break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // 获取Window的LayoutParams  
        WindowManager m = getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高           
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  
        //设置dialog的宽高
        p.height = (int) (d.getHeight() * 0.8); //高度设置为屏幕的0.8  
        p.width = (int) (d.getWidth() * 1.0); //宽度设置为屏幕的宽度  
        p.alpha = 1.0f;      //设置本身透明度  
        // A dim amount of 0 leaves whatever is behind the window undimmed.
        p.dimAmount = 0.0f;      //设置黑暗度  
  
        getWindow().setAttributes(p);     //设置生效 
        getWindow().setGravity(Gravity.CENTER); 
		setContentView(R.layout.get_contact);
		//绑定控件 
		ViewUtils.inject(this);
		
		// Only covers starting the thread; failures inside the request callbacks are not caught
		// here.
		try {
			GetContactS();
		} catch (Exception e) {
			String strEx = e.getMessage();//获取异常信息
			CatchException cx = new CatchException();
			cx.CatchEx(strEx, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	
	/**
	 * 初始化寄件人的适配器
	 */
	private void init() {
		//设置适配器
		adapter = new GetContactAdapter(list,this);
		// 设置适配器 
		getContactList.setAdapter(adapter);
	}
	
	
	private void GetConsinee()
	{   
		consigneeAdapters=new ConsigneeAdapter(consignnList, this);
		getContactList.setAdapter(consigneeAdapters);
	}
	
	/**
	 * 从服务器获取常用联系人信息
	 */
	private void GetContactS() 
	{
		new Thread() {
			public void run() {
				
				SharedPreferences sp = getSharedPreferences(
						"test", Context.MODE_PRIVATE);// 私有数据
				 
				// Because the default is "", the request is skipped when no phoneNo is stored, and
				// the list then stays empty with no message.
				if(!"".equals(sp.getString("phoneNo", ""))||sp.getString("phoneNo", "")== null)
				{
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter("userId", sp.getString("userId", ""));
					String url = "http://server.example/expressServer/getContact/";

					httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {

									try {
										JSONObject obj = new JSONObject(responseInfo.result);
										
										String code = obj.getString("code");
										
										// The mode is read here, when the reply arrives, rather
										// than in onCreate.
										Intent intent = getIntent();
										contactType = intent
												.getStringExtra("bFlag");
										//判断一下联系人不为空时才能执行
										if (code.equals("112")) {
											Toast.makeText(getApplicationContext(), "常用联系人信息为空",
													Toast.LENGTH_SHORT).show();
											finish();
										} else {

											// 将携带信息转换为实体类
											InfoManagement info = JSON
													.parseObject(
															obj.getJSONObject(
																	"data")
																	.toString(),
															InfoManagement.class);

											if ("1".equals(contactType)) {
												// The adapter is created only now, so until the
												// reply arrives the ListView has no adapter at all.
												init();//初始化
												List<DeliverManagement> dm = info
														.getDeliverManagement();

												// Entries are appended without clearing, which
												// relies on one load per activity instance.
												for (DeliverManagement dd : dm) {
													String DeliverName = dd
															.getDeliverName();
													String DeliverPhone = dd
															.getDeliverPhone();
													String DeliverAddress = dd
															.getDeliverAddress();
													list.add(dd);
												}
												handler.sendEmptyMessage(1);

											} else if ("2".equals(contactType)) {
												
												GetConsinee();//初始化收件人的适配器
												List<ConsigneeManagement> cc = info.getConsigneeManagement();
												for (ConsigneeManagement cs : cc) {
													String ConsigneeName = cs.getConsigneeName();
													String ConsigneePhone = cs.getConsigneePhone();
													String ConsigneeAddress = cs.getConsigneeAddress();
													consignnList.add(cs);
													
												}
												handler.sendEmptyMessage(2);

											}else if("10".equals(contactType))
											{
												GetConsinee();//初始化收件人的适配器
												List<ConsigneeManagement> cc = info.getConsigneeManagement();
												for (ConsigneeManagement cs : cc) {
													String ConsigneeName = cs.getConsigneeName();
													String ConsigneePhone = cs.getConsigneePhone();
													String ConsigneeAddress = cs.getConsigneeAddress();
													consignnList.add(cs);
												}
												handler.sendEmptyMessage(2);
											}
										}

									} catch (JSONException e) {
										// A malformed reply is only printed, and the screen stays
										// open and empty.
										e.printStackTrace();
									}
								}

								// A failed request is ignored, leaving the screen open and empty.
								@Override
								public void onFailure(HttpException error,
										String msg) {
								}
							});

				}
			}

		}.start();
	}

	/**
	 * 对常用联系人里面的事件监听
	 */
	
	@OnItemClick(R.id.getContactList)  
	public void getContact_onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// The result code matches the mode. For example, bFlag "1" returns code 1 with the
		// Deliver* extras, and "2" returns code 2 with the Consignee* extras plus "Index".
		if("1".equals(contactType))
		{
			Intent deliver = new Intent(getApplicationContext(),Helper.class);
			DeliverManagement map = list.get(position);
			deliver.putExtra("DeliverName", map.getDeliverName());

			deliver.putExtra("DeliverPhone", map.getDeliverPhone());
			
			deliver.putExtra("DeliverAddress", map.getDeliverAddress());
			
			setResult(1, deliver);
			finish();
		}else if("2".equals(contactType))
		{ 
			//此时是收件联系人，修改其里面的值
			String index = getIntent().getStringExtra("Index"); 
			ConsigneeManagement consignn = consignnList.get(position);
			Intent con = new Intent(getApplicationContext(),Helper.class);
			con.putExtra("ConsigneeName", consignn.getConsigneeName());
			con.putExtra("ConsigneePhone", consignn.getConsigneePhone());
			con.putExtra("ConsigneeAddress", consignn.getConsigneeAddress());
			con.putExtra("Index", index);
			setResult(2, con); //结果码2：收件联系人
			finish();
		}else if("10".equals(contactType))
		{
			 
			ConsigneeManagement consignn = consignnList.get(position);
			Intent con = new Intent(getApplicationContext(),Helper.class);
			con.putExtra("ConsigneeName", consignn.getConsigneeName());
			con.putExtra("ConsigneePhone", consignn.getConsigneePhone());
			con.putExtra("ConsigneeAddress", consignn.getConsigneeAddress());
			// Same fields as mode "2" but without "Index", and with result code 10.
			setResult(10, con); //结果码10
			finish();
		}
	}
}
