/*
 * Reports an error message to a remote server by posting it from a new background thread. The post
 * carries the push-service token, a fixed device type, and the user id and phone number read from
 * shared preferences. The call is fire-and-forget: the caller returns at once and both response
 * callbacks are empty, so no result reaches the caller.
 */
package com.teltefen.express.exception;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.android.tpush.XGPushConfig;

public class CatchException {
	
	public void CatchEx(final String exception,final Context mContext) {

		// The token lookup, preference reads and request run on their own thread, so a caller on
		// the UI thread does not wait for them.
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				String ipPaht = "https://express-server.example/expressServer/insertErrMessage/";

				RequestParams params = new RequestParams();
				String token = XGPushConfig.getToken(mContext);
				params.addBodyParameter("token", token);
				params.addBodyParameter("deviceType", "1");
				
				SharedPreferences sp = mContext.getSharedPreferences("test", Context.MODE_PRIVATE);
				// A missing userId or phoneNo entry is sent as an empty string rather than left
				// out of the body.
				String userId = sp.getString("userId", "");
				params.addBodyParameter("userId", userId);
				params.addBodyParameter("phoneNo", sp.getString("phoneNo", ""));
				params.addBodyParameter("errMessage", exception);
				
				http.send(HttpRequest.HttpMethod.POST, ipPaht, params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								
							}
							@Override
							public void onFailure(HttpException error,
									String msg) {
								
							}
						});
			}

		}.start();
	}
}
