/*
 * Shows a points-exchange screen with three fixed images, a scrolling banner, the user's points
 * and a list of goods loaded from the server. onCreate injects the views, then init binds the
 * adapter to the shared list, then showNextPageIndex posts the stored userId. The response's
 * data.userIntegral fills the points text, and data.exchangeGoods is appended to the list; a
 * handler message then refreshes the adapter. Tapping a row opens a detail screen for result with
 * request code 1, and result code 1 clears and reloads the list. The banner stops scrolling on
 * pause, stop and destroy, and restarts on resume.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amDetails.CommodityDetails;
import com.teltefen.express.amadapter.ExchangePrizesAdapter;
import com.teltefen.express.beans.ExchangeGoodsBean;
import com.teltefen.express.common.control.BannerLayout;
import com.teltefen.express.utils.BtnBackUtil;
import com.lidroid.xutils.BitmapUtils;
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

import org.json.JSONObject;

/**
 * 文件名: ExchangePrizes.java
 * 描 述 : 积分兑换
 */
public class ExchangePrizes extends Activity{
	

	@ViewInject(R.id.exchange_prizes_pic_1)
	ImageView exchange_prizes_pic_1;
	@ViewInject(R.id.exchange_prizes_pic_2)
	ImageView exchange_prizes_pic_2;
	@ViewInject(R.id.exchange_prizes_pic_3)
	ImageView exchange_prizes_pic_3;
	@ViewInject(R.id.banner)
	BannerLayout bannerLayout;
	
	@ViewInject(R.id.CommodityList)
	private ListView CommodityList;
	@ViewInject(R.id.recordOfLinear)
	private LinearLayout recordOfLinear;
	@ViewInject(R.id.userIntegral)
	private TextView userIntegral;
	ExchangePrizesAdapter adapter;

	/**
	 * The adapter keeps this same list instance, so reloads must fill it in place rather than
	 * assign a new list. Row positions in itemClick index straight into it.
	 */
	private List<ExchangeGoodsBean> list = new ArrayList<ExchangeGoodsBean>();
	
	
	/**
	 * Built in a field initializer, so it is tied to the thread creating the activity and
	 * handleMessage runs there. msg.what is ignored, so any message triggers a refresh.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			adapter.notifyDataSetChanged();//数据改变
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_prizes);

		// Must run before init(), because the @ViewInject fields stay null until injection.
		ViewUtils.inject(this);
		
		init();	
		showNextPageIndex();
		
	}

	
	/**
	 * 初始化控件
	 */
	private void init() {

		BtnBackUtil btn = new BtnBackUtil();
		btn.init(this, "积分兑换");

		recordOfLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onclick_linear(v);
			}
		});
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		BitmapUtils bitmapUtils1 = new BitmapUtils(this);
		BitmapUtils bitmapUtils2 = new BitmapUtils(this);
		//加载网络图片
		bitmapUtils.display(exchange_prizes_pic_1, "http://server.example/images/ExchangeGift_1_iPhone6.png");
		bitmapUtils1.display(exchange_prizes_pic_2, "http://server.example/images/ExchangeGift_2_iPhone6.png");
		bitmapUtils2.display(exchange_prizes_pic_3, "http://server.example/images/ExchangeGift_3_iPhone6.png");
		
		adapter = new ExchangePrizesAdapter(this, list);

		CommodityList.setAdapter(adapter);
	}

	
	
	/**
	 * 获取数据
	 */
	private void showNextPageIndex() {
		new Thread() {

			

			@Override
			public void run() {

				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();

				SharedPreferences sp = ExchangePrizes.this.getSharedPreferences(
						"test", Context.MODE_PRIVATE);// 私有数据
				// An empty string is sent when no user is stored, because the request has no login
				// check.
				String userId = sp.getString("userId", "");
				params.addBodyParameter("userId", userId);
				String url = "http://server.example/expressServer/exchangeGiftList/";

				http.send(HttpRequest.HttpMethod.POST, url, params,

				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONObject jObject = new JSONObject(responseInfo.result);   
							// Expects a shape like
							// {"data":{"userIntegral":...,"exchangeGoods":[...]}}. A missing key
							// throws, the catch below only prints it, and neither the points nor
							// the list change.
							JSONObject json=jObject.getJSONObject("data");
							 
							String integra=json.getString("userIntegral");
							userIntegral.setText(integra);
							List<ExchangeGoodsBean> array = JSON
									.parseArray(json.get(
											"exchangeGoods").toString(),
											ExchangeGoodsBean.class);
							 
							// Appends without clearing, so a second load doubles the rows unless
							// the caller clears first, as onActivityResult does.
							for (ExchangeGoodsBean exchangeGoodsBean : array) {

								list.add(exchangeGoodsBean);// 数据添加进去
							}
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// A failed request is ignored, so the list keeps whatever it held.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

			}

		}.start();

	}

	/**
	 * 兑换列表的每个item设置监听
	 */
	
	@OnItemClick(R.id.CommodityList) 
	public void itemClick_CommodityList(AdapterView<?> parent, View view, int position, long id)
	{
		ExchangeGoodsBean map = list.get(position); 
		
		String type = map.getGoodsType();
		// Type "0" opens CommodityDetails and "1" opens BonusOrNot, both with request code 1. Any
		// other type does nothing.
		if("0".equals(type))
		{  
			Intent intent = new Intent(getApplicationContext(), CommodityDetails.class);
			intent.putExtra("exchangeGoodsId", map.getExchangeGoodsId());
			
			
			startActivityForResult(intent, 1);
		}else if("1".equals(type))
		{
			Intent intent = new Intent(getApplicationContext(), BonusOrNot.class);
			intent.putExtra("exchangeGoodsId", map.getExchangeGoodsId());
			startActivityForResult(intent, 1);
		}
	}
	
	
	/**
	 * 兑换记录的点击事件
	 */
	public void onclick_linear(View v)
	{
		Intent  intent = new Intent(getApplicationContext(), RecordOfConversion.class);
		startActivity(intent);
	}

	/**
	 *  兑换之后带回结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Only request 1 returning result code 1 reloads. For example, a child closed with the back
	  // key returns RESULT_CANCELED (0) and leaves the list unchanged.
	  if((requestCode==1)&&(resultCode==1))
	  {
		  list.clear();
		  showNextPageIndex();//重新加载数据
		  // Runs before the new response arrives, so the list shows empty until the handler
		  // refreshes it again.
		  adapter.notifyDataSetChanged();
	  }
	}
	
	
	
	// 当activity被切换至后台时调用  
    @Override  
    public void onPause() {  
        bannerLayout.stopScroll();  
        super.onPause();  
    }  
  
    // 用于恢复滚动, 当activity恢复时调用  
    @Override  
    public void onResume(){  
        // Skips startScroll when the banner is already running, so a second scroll is not started.
        if(!bannerLayout.isScrolling()){  
            bannerLayout.startScroll();  
        }  
        super.onResume();  
    }  
  
    // 当activity不可见时调用  
    @Override  
    public void onStop(){  
        bannerLayout.stopScroll();  
        super.onStop();  
    }  
  
    // 当activity被销毁时调用  
    @Override  
    public void onDestroy() {  
        bannerLayout.stopScroll();  
        super.onDestroy();  
    }  

}
