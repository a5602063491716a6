/*
 * Shows the details of one sent delivery: sender data in a list header, courier data and rating in
 * a footer, and one row per parcel between them. init inflates the header and footer, finds their
 * views and attaches them before setting the adapter over the shared list. showNextPageIndex shows
 * a progress dialog and, from a new thread, posts the stored userId and the "deliverId" extra to
 * the sendNewsDetail endpoint. On success the callback fills the header and footer, numbers and
 * appends the parcels, and messages the handler, which refreshes the adapter and dismisses the
 * dialog.
 */
package com.teltefen.express.amDetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.SendReceiveDetailsAdapter;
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

public class SendReceiveDetails extends FragmentActivity {
	@ViewInject(R.id.sendReceiveDetailsList)
	private ListView sendReceiveDetailsList;
	/**
	 * Used only in init to inflate the header and footer layouts.
	 */
	private LayoutInflater inflater;
	private TextView sendReceiveDetailsAddresser;
	private TextView sendReceiveDetailsStartDate;
	private TextView sendReceiveDetailsOverDate;
	private TextView sendReceiveDetailsContact;
	private TextView sendReceiveDetailsAddress;

	private TextView sendDetailsCourierName;
	private TextView sendDetailsCourierCompany;
	private RatingBar sendReceiveDetailsRatingBar;
	/**
	 * Rows for the adapter; the callback appends to this list, and the handler then tells the
	 * adapter.
	 */
	List<SendNewsDetailBean> list = new ArrayList<>();
	private SendReceiveDetailsAdapter adapter;
	private static final int ID_EXIT_DDIALOG = 1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// adapter is always set here, because init runs before the request is sent.
			adapter.notifyDataSetChanged();
			SendReceiveDetails.this.dismissDialog(ID_EXIT_DDIALOG);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_receive_details);
		// 打开控件注解
		ViewUtils.inject(this);
		BtnBackUtil btnBack = new BtnBackUtil();
		btnBack.init(this, "发件详细");
		// Must run before showNextPageIndex, since the callback writes into the views that init
		// looks up.
		init();
		try {
			showNextPageIndex();
		} catch (Exception e) {
			String err = e.getMessage();
			CatchException ce = new CatchException();
			ce.CatchEx(err, this);
			Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			this.dismissDialog(ID_EXIT_DDIALOG);
		}

	}

	private void init() {

		inflater = LayoutInflater.from(this);
		// Inflated without a parent; the list view becomes their parent when they are added below.
		View head = inflater.inflate(R.layout.send_receive_details_head, null);
		View foot = inflater.inflate(R.layout.send_receive_details_foot, null);

		sendDetailsCourierName = (TextView) foot
				.findViewById(R.id.sendDetailsCourierName);
		sendDetailsCourierCompany = (TextView) foot
				.findViewById(R.id.sendDetailsCourierCompany);
		sendReceiveDetailsRatingBar = (RatingBar) foot
				.findViewById(R.id.sendReceiveDetailsRatingBar);

		sendReceiveDetailsAddresser = (TextView) head
				.findViewById(R.id.sendReceiveDetailsAddresser);
		sendReceiveDetailsStartDate = (TextView) head
				.findViewById(R.id.sendReceiveDetailsStartDate);
		sendReceiveDetailsOverDate = (TextView) head
				.findViewById(R.id.sendReceiveDetailsOverDate);
		sendReceiveDetailsContact = (TextView) head
				.findViewById(R.id.sendReceiveDetailsContact);
		sendReceiveDetailsAddress = (TextView) head
				.findViewById(R.id.sendReceiveDetailsAddress);
		// Header and footer are added before setAdapter, which older Android releases require for
		// addHeaderView and addFooterView.
		sendReceiveDetailsList.addFooterView(foot);
		sendReceiveDetailsList.addHeaderView(head);
		adapter = new SendReceiveDetailsAdapter(this, list);
		sendReceiveDetailsList.setAdapter(adapter);

	}

	private void showNextPageIndex() {
		showDialog(ID_EXIT_DDIALOG);
		// 要在子线程中添加代码向服务器发送代码
		new Thread() {
			public void run() {

				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				
				Intent intent = getIntent();
				// userId is read from the "test" preferences file, falling back to the given
				// default when absent.
				SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);
				params.addBodyParameter("userId", sp.getString("userId", ""));
				params.addBodyParameter("deliverId",
						intent.getStringExtra("deliverId"));

				http.send(HttpRequest.HttpMethod.POST,
						"http://courier-api.example/expressServer/sendNewsDetail/",
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {

								JSONObject obj;

								try {
									obj = new JSONObject(arg0.result);

									boolean bFlag = obj
											.getBoolean("success");
									if (bFlag) {
										JSONObject json = obj
												.getJSONObject("data");
										// Each getString throws JSONException when its key is
										// missing. That jumps to the outer catch and skips the
										// remaining fields, the parcels and the handler message.
										sendReceiveDetailsAddresser
												.setText(json
														.getString("deliverName"));
										sendReceiveDetailsStartDate
												.setText(json
														.getString("deliverTime"));
										sendReceiveDetailsOverDate
												.setText(json
														.getString("endTime"));
										sendReceiveDetailsContact
												.setText(json
														.getString("deliverPhone"));
										sendReceiveDetailsAddress
												.setText(json
														.getString("deliverAddress"));
										sendDetailsCourierName.setText(json
												.getString("courierName"));
										sendDetailsCourierCompany.setText(json
												.getString("courierCompany"));
										
										// The rating has its own try, so a missing or non-numeric
										// score such as "abc" leaves the bar unchanged while the
										// parcels are still loaded; the text "4.5" becomes rating
										// 4.5.
										try {
											String rat=json.getString("evaluationScores");
											float rating=Float.valueOf(rat);
											sendReceiveDetailsRatingBar.setRating(rating);
										} catch (JSONException | NumberFormatException e) {
											e.printStackTrace();
										}
										
										
										// Parses the "parcelInfo" array into beans with fastjson.
										List<SendNewsDetailBean> sendNewsDetailBeans = JSON
												.parseArray(json
														.get("parcelInfo")
														.toString(),
														SendNewsDetailBean.class);

										// Numbering starts at 1: three parcels become "物品1", "物品2"
										// and "物品3" in response order.
										int i = 1;
										for (SendNewsDetailBean sendNewsDetailBean : sendNewsDetailBeans) {
											sendNewsDetailBean.setArticle("物品"
													+ (i++));
											list.add(sendNewsDetailBean);
										}
										
										// Sent only after all parcels are appended, so the adapter
										// sees the complete list in one refresh.
										handler.sendEmptyMessage(1);

									} else {
										// A false success flag closes the dialog directly and
										// leaves the header, footer and list unfilled.
										SendReceiveDetails.this.dismissDialog(ID_EXIT_DDIALOG);
										Toast.makeText(getApplicationContext(),
												"获取信息异常", Toast.LENGTH_SHORT)
												.show();

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								// Network failure: the dialog closes and the network error toast
								// is shown.
								SendReceiveDetails.this.dismissDialog(ID_EXIT_DDIALOG);
								Toast.makeText(getApplicationContext(),
										"网络异常，请检查网络信息!", Toast.LENGTH_SHORT)
										.show();
							}
						});

			}

		}.start();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case ID_EXIT_DDIALOG:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("正在加载");
			dialog.show();
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

}
