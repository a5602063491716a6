/*
 * Lets the user send a feedback text, with the stored userId, by POST. A tap on submit shows
 * managed dialog 1 and checks the network, then uploadFeedback checks for empty text and sends the
 * request. Each outcome dismisses the dialog, and a successful reply also closes the screen.
 */
package com.teltefen.express.amactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltefen.express.R;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.tv_yjfk)
	private ImageView tv_yjfk;
	
	@ViewInject(R.id.edt_yjfk)
	private EditText edt_yjfk;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		ViewUtils.inject(this);
		//返回按钮
		BtnBackUtil btn = new BtnBackUtil();
		btn.init(this, "意见反馈");
		
		tv_yjfk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_yjfk://提交
			// The first showDialog(1) builds the dialog through onCreateDialog. Every path below
			// must call dismissDialog(1), or the progress dialog stays on screen.
			showDialog(1);//设置进度条
			boolean bFlag = CheckNetWork.is_NetWork(this);//判断网络
			if(!bFlag)
			{
				Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
				dismissDialog(1);
			}
			else
			{
				// Catches only what uploadFeedback throws synchronously; the HTTP callbacks run
				// later, outside this try.
				try {
					uploadFeedback();
				} catch (Exception e) {
					String strEx = e.getMessage();//获取异常信息
					CatchException cx = new CatchException();
					cx.CatchEx(strEx, this);
					Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
					dismissDialog(1);
				}
			}
			break;
			
		default:
			break;
		}
	}
	

	
	/**
	 * 上传内容
	 */
	private void uploadFeedback(){
		String yjk = edt_yjfk.getText().toString();
		// Only an empty field is rejected, so text made only of spaces is still sent.
		if(yjk.equals("")||yjk==null)
		{
			Toast.makeText(getApplicationContext(), "反馈内容不能为空。", Toast.LENGTH_SHORT).show();
			dismissDialog(1);
		}else
		{

			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);// 私有数据
			String userId = sp.getString("userId", "");
			params.addBodyParameter("userId", userId);//用户userId
			params.addBodyParameter("content", yjk);
			http.send(HttpRequest.HttpMethod.POST, "http://server.example/expressServer/uploadFeedback/",params,
					
					new RequestCallBack<String>() {
						
					@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject jb = new JSONObject(responseInfo.result);
								// The reply must carry a boolean "success". If it is missing, the
								// JSONException branch shows the same failure toast.
								boolean bFlag = jb.getBoolean("success");
								if(!bFlag)
								{
									Toast.makeText(getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT).show();
									dismissDialog(1);
								}else
								{
									Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
									finish();//关闭Activity
									dismissDialog(1);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT).show();
								dismissDialog(1);
							}
						}

				    	@Override
				    	public void onFailure(HttpException error, String msg) {
				    		Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
				    		dismissDialog(1);
				    	}
					});
		}
	}
	
	
	//设置进度条
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
	    final ProgressDialog dialog ;
	    // Only id 1 builds a dialog; any other id returns null.
	    switch (id) {
	    case 1:
	    dialog = new ProgressDialog(this);
	    dialog.setMessage("正在加载");
	    dialog.show(); 

	    return dialog;
	    }
	    return null;

	}
}
