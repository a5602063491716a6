/*
 * Receives results from the WeChat SDK: onCreate hands the launching intent to the API, which
 * calls back onReq or onResp. For a successful authorization, the returned code is exchanged by an
 * HTTP GET for a JSON reply, and its openid is passed to the static callback. Share results only
 * show a toast. Each path ends by finishing the activity.
 */
package com.teltefen.express.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	

	private IWXAPI api;

	public BaseResp resp = null;
	private String getOpenid;
	/**
	 * It is static so the screen that starts the login can register a receiver before this
	 * activity exists, and it must be set before an authorization reply arrives.
	 */
	public static OpenIdCallInterface openIdCallInterface;
	public interface OpenIdCallInterface{
		void openIDCallBack(String openid);
	}
	
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  
	  api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",false);
	  // Dispatches the intent's request or response to onReq or onResp on this handler.
	  api.handleIntent(getIntent(), this);
	 }

	 @Override
	 public void onReq(BaseReq arg0) {
	  finish();
	 }
	  
	 @Override
	 public void onResp(BaseResp baseResp) {
	 
		 // Only the exact transaction "authorization" takes the login path; any other value is
		 // treated as a share result.
		 if(baseResp.transaction.equals("authorization")){
       
			//获取openId
	        if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
	        	//载入微信登录，成功返回code
		       	String code=((SendAuth.Resp)baseResp).code;  
		         
			  //使用code获取OpenId
			  getOpenid = "https://api.weixin.qq.com/sns/oauth2/access_token?"  
			           + "appid=YOUR_WX_APP_ID"  
			           + "&secret=YOUR_WX_APP_SECRET"  
			           + "&code="+code
			           +"&grant_type=authorization_code";  
                
			  // The request is asynchronous, so the finish below runs before the reply arrives.
			  getOpenId(getOpenid);	  
	        }else{
	        	 Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
          }
         
	      }else{
		     // 微信分享成功或失败的状态
		     if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){  
                Toast.makeText(this, "分享成功！", Toast.LENGTH_LONG).show();
             }else{
                Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show(); 
             }
	      }  
	      // Finishes the activity in every branch, whether authorization or sharing succeeded or
	      // failed.
	      finish();  
        }

	 public void getOpenId(String url){
		   HttpUtils http = new HttpUtils();
           
		 http.send(HttpRequest.HttpMethod.GET, url,
                     new RequestCallBack<String>() {
                         
         	    @Override
         	    public void onSuccess(ResponseInfo<String> responseInfo) {
                     
         	    	JSONObject dataJson;   
            		try{
            			 // A reply without an "openid" key makes getString throw a JSONException,
            			 // so the failure toast is shown and the callback is not called.
            			 dataJson = new JSONObject(responseInfo.result);
                    	 openIdCallInterface.openIDCallBack(dataJson.getString("openid").toString());
                    	 finish();
                     }catch(JSONException ex){
                    	 Toast.makeText(WXEntryActivity.this, "授权失败！", Toast.LENGTH_LONG).show();
                     }
                 }
         		
         	    @Override
         	    public void onFailure(HttpException error, String msg) {
         	    	// A network failure only shows a toast; the callback is never told.
         	    	Toast.makeText(WXEntryActivity.this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();

         	    }
         	});
		
		 
		      
	}

}
