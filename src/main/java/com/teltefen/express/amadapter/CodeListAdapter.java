package com.teltefen.express.amadapter;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.beans.CodeBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the code and value pairs for one code from the server.
 */
public class CodeListAdapter{
	public List<Map<String,Object>> getListMaps(final String codePa,final Context context){
		// The list is returned before the request finishes and is filled later by the callback, so
		// it is empty at return. The callback fills it while holding its lock and then, on every
		// answer, calls notifyAll on it, so a caller off the main thread can wait on the list for
		// the codes. A failed request or a "success" of false leaves it empty, and a parse error
		// shows a toast instead.
		final List<Map<String,Object>> list =new ArrayList<Map<String,Object>>();
	 new Thread(){
		 @Override
		public void run() {
			HttpUtils http=new HttpUtils();
			 RequestParams params =new RequestParams();
			 params.addBodyParameter("code", codePa);
			 http.send(HttpRequest.HttpMethod.POST,"http://express.example/expressServer/getCodeList/", params,new RequestCallBack<String>(){

				@Override
				public void onFailure(HttpException error, String msg) {
					synchronized (list) {
						list.notifyAll();
					}
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
					try {
						JSONObject obj =new JSONObject(responseInfo.result);
						boolean success=obj.getBoolean("success");
						if(success){
							List<CodeBean> codes=JSON.parseArray(obj.get("data").toString(), CodeBean.class);
							synchronized (list) {
								for (CodeBean cc : codes) {
									// Each map holds the keys "code" and "value" taken from one
									// CodeBean.
									Map<String,Object> map =new HashMap<String,Object>();
									map.put("code", cc.getCode());
									map.put("value", cc.getValue());
									list.add(map);
								}
							}
						}
					} catch (Exception e) {
						Toast.makeText(context, "获取数据异常 50", Toast.LENGTH_SHORT).show();
					} finally {
						synchronized (list) {
							list.notifyAll();
						}
					}
				}
			 });
		};
	 }.start();
		return list;
	}
}
