/*
 * Shows one exchangeable gift, lets the user pick a quantity, and redeems it through a WeChat
 * login. init opens a progress dialog and fetches the gift detail on a background thread. The
 * response fills the views and sets integral (points per unit), surplus (units left) and
 * exchangeGoodsId, which the quantity watcher and the redeem step read later. Pressing the redeem
 * button first registers a callback on WXEntryActivity, then sends a WeChat authorization request;
 * once an openid comes back, the callback posts the exchange with the current quantity. The plus
 * and minus buttons only rewrite the quantity text, and the watcher recomputes the total.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.beans.ExchangeGiftBean;
import com.teltefen.express.beans.ExchangeGiftDetailBean;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.wxapi.WXEntryActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

import org.json.JSONObject;

public class BonusOrNot extends Activity {
	/**
	 * Id passed to showDialog and dismissDialog for the loading dialog built in onCreateDialog.
	 */
	private static final int ID_EXIT_DDIALOG = 1;
	/**
	 * Set from the detail response, not from the intent extra, and sent with each exchange
	 * request.
	 */
	private String exchangeGoodsId;
	@ViewInject(R.id.bonusSurplus)
	private TextView bonusSurplus;
	@ViewInject(R.id.bonusEndCount)
	private TextView bonusEndCount;
	@ViewInject(R.id.bonusStartTime)
	private TextView bonusStartTime;
	@ViewInject(R.id.exchange_prizes_pic_1)
	private ImageView exchange_prizes_pic_1;
	@ViewInject(R.id.exchange_prizes_pic_2)
	private ImageView exchange_prizes_pic_2;
	@ViewInject(R.id.exchange_prizes_pic_3)
	private ImageView exchange_prizes_pic_3;
	@ViewInject(R.id.bonusSketch)
	private TextView bonusSketch;
	@ViewInject(R.id.bonusRemark)
	private TextView bonusRemark;
	@ViewInject(R.id.bonusEndTime)
	private TextView bonusEndTime;
	@ViewInject(R.id.commodityIntegral)
	private TextView commodityIntegral;
	@ViewInject(R.id.jia)
	private Button jia;
	@ViewInject(R.id.jian)
	private Button jian;
	@ViewInject(R.id.quantity)
	private EditText quantity;
	@ViewInject(R.id.atonceDh)
	private Button atonceDh;
	/**
	 * Units still available and points per unit, both filled by the detail response; the quantity
	 * watcher clamps against surplus and multiplies by integral.
	 */
	private Integer surplus;
	private Integer integral;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonus_or_not);
		ViewUtils.inject(this);
		init();
		// Keeps the total points equal to quantity times integral. An empty or "0" entry is
		// replaced by "1", and an entry above surplus is replaced by surplus; each setText here
		// fires this watcher again with the corrected text, which then takes the last branch.
		// Example: with integral 50 and surplus 3, typing 5 shows 150 and rewrites the field to 3,
		// and clearing the field shows 50 and writes 1.
		quantity.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if ("".equals(s.toString()) || "0".equals(s.toString())) {
					commodityIntegral.setText(1 * integral +"");
					quantity.setText("1");
				}else if(Integer.valueOf(s.toString()) > surplus){
					commodityIntegral.setText(surplus * integral +"");
					quantity.setText(surplus+"");
				}else{
					commodityIntegral.setText(Integer.valueOf(s.toString())*integral+"");
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			public void afterTextChanged(Editable s) {}
		});
	}
	/**
	 * 初始化
	 */
	private void init() {
		// The dialog stays up until the detail request succeeds or fails; both callbacks dismiss
		// it.
		showDialog(ID_EXIT_DDIALOG);
		new BtnBackUtil().init(this, "商品详情");	
		atonceDh.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				atonceDh(v);
			}
		});
		jia.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				jia(v);
			}
		});
		jian.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				jian(v);
			}
		});
		//获取礼品详情
		new Thread(){
			public void run() {
				HttpUtils http=new HttpUtils();
				RequestParams params=new RequestParams();
				// The gift id comes from the launching intent's "exchangeGoodsId" extra.
				params.addBodyParameter("exchangeGoodsId", getIntent().getStringExtra("exchangeGoodsId"));
				http.send(HttpRequest.HttpMethod.POST,"http://server.example/expressServer/exchangeGiftDetail/", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissDialog(ID_EXIT_DDIALOG);
							JSONObject obj1=new JSONObject(responseInfo.result);
							
							// The gift fields sit under the "data" key of the response and are
							// mapped onto ExchangeGiftDetailBean by fastjson.
							ExchangeGiftDetailBean egdb=JSON.parseObject(obj1.get("data").toString(), ExchangeGiftDetailBean.class);
							BitmapUtils bu = new BitmapUtils(BonusOrNot.this.getApplicationContext());
							// Each image name from the response is appended to the server's images
							// path, one per image view.
							bu.display(exchange_prizes_pic_1, "http://server.example/images/"+egdb.getGoodsImg1());
							bu.display(exchange_prizes_pic_2, "http://server.example/images/"+egdb.getGoodsImg2());
							bu.display(exchange_prizes_pic_3, "http://server.example/images/"+egdb.getGoodsImg3());
							bonusSketch.setText(egdb.getSketch());
							bonusStartTime.setText(egdb.getStartTime());
							bonusEndTime.setText(egdb.getEndTime());
							// The quantity watcher relies on integral and surplus being set here.
							integral = Integer.parseInt(egdb.getIntegral().toString());
							commodityIntegral.setText(integral.toString());
							bonusEndCount.setText(egdb.getEndCount().toString());
							surplus = Integer.parseInt(egdb.getSurplus().toString());
							exchangeGoodsId = egdb.getExchangeGoodsId();
							bonusSurplus.setText(surplus.toString());
							bonusRemark.setText(egdb.getRemark());
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
							finish();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure also closes the screen after the toast.
						dismissDialog(ID_EXIT_DDIALOG);
						Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			};
		}.start();
	}

	/**
	 * 立即兑换（兑换红包）
	 */
	private void atonceDh(View v){
		// The callback is stored in a static field of WXEntryActivity before the request is sent,
		// so it is in place when that activity receives the WeChat response and passes on the
		// openid.
		WXEntryActivity.openIdCallInterface = new WXEntryActivity.OpenIdCallInterface() {
			
			public void openIDCallBack(String strOpenID) {
				ExchangeGiftBean exBean=new ExchangeGiftBean();
				exBean.setExchangeGoodsId(exchangeGoodsId);
				exBean.setUserId(getSharedPreferences("test", MODE_PRIVATE).getString("userId", ""));
				// Reads the quantity when the openid arrives, not when the button was pressed.
				exBean.setExchangeNum(Integer.parseInt(quantity.getText().toString()));
				exBean.setOpenId(strOpenID);
				exchangeGift(exBean);
				
			}
		};
		IWXAPI aApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
		aApi.registerApp("YOUR_WECHAT_APP_ID");
		SendAuth.Req aReq = new SendAuth.Req();
		aReq.scope = "snsapi_userinfo";
		// Each authorization request carries a fresh random state value.
		aReq.state = UUID.randomUUID().toString();
		aReq.transaction = "authorization";
		aApi.sendReq(aReq);
	}
	
	/**
	 * 兑换红包
	 */
	public void exchangeGift(ExchangeGiftBean exBean){
		// Posts the gift id, user id, quantity and openid. On success the screen closes. On a
		// false success flag it waits one second, then maps code 131 to an insufficient-points
		// message, 132 to an expired-gift message, 133 to a red-packet failure message, and any
		// other code to a generic error. Parse errors and network failures show nothing.
		HttpUtils http=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("exchangeGoodsId",exBean.getExchangeGoodsId());
		params.addBodyParameter("userId", exBean.getUserId());
		params.addBodyParameter("exchangeNum", exBean.getExchangeNum()+"");
		params.addBodyParameter("openId", exBean.getOpenId());
		http.send(HttpRequest.HttpMethod.POST,"http://server.example/expressServer/exchangeGift/", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					boolean bFlag=obj.getBoolean("success");
					if(bFlag==false){
						Thread.sleep(1000);
						 String code = obj.getString("code");
						 if(code.equals("131")){
			            	  Toast.makeText(getApplicationContext(), "积分不足", Toast.LENGTH_SHORT).show();
			              }else if(code.equals("132")){
			            	  Toast.makeText(getApplicationContext(), "兑换的商品已超时", Toast.LENGTH_SHORT).show();
			              }else if(code.equals("133")){
			            	  Toast.makeText(getApplicationContext(), "兑换红包失败", Toast.LENGTH_SHORT).show();
			              }else{
			            	  Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
			              }
					}else{
						Toast.makeText(getApplicationContext(), "兑换成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * 对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		// Only ID_EXIT_DDIALOG produces a dialog; any other id returns null.
		if(id==ID_EXIT_DDIALOG){
			dialog=new ProgressDialog(this);
			dialog.setMessage("正在加载");
			dialog.show();
		}
		return dialog;
	}

	/**
	 * 加按钮
	 */
	private void jia(View v){
		// An empty field counts as 1, so it becomes 2; values above surplus are clamped back by
		// the quantity watcher.
		int amount ; 
	      //判断文本框中是否有内容 
	      if(quantity.getText().toString().equals("")){  
	        amount=1;   //如果文本框无内容，修改为1 
	      }else{   
	        amount=Integer.parseInt(quantity.getText().toString());
	      }
	      quantity.setText((amount+1)+""); }

	/**
	 * 减按钮
	 */
	private void jian(View v){
		//声明变量 
	      int amount ; 
	      //判断文本框中是否有内容 
	      if(quantity.getText().toString().equals("")){  
	        amount=1;   //如果文本框无内容，修改为1 
	      }else{   
	        amount=Integer.parseInt(quantity.getText().toString());
	      }
	      // Going from 1 to 0 is caught by the quantity watcher, which rewrites the field to 1; an
	      // empty field counts as 1 and so also ends at 1.
	      quantity.setText((amount-1)+""); 
	}
}
