/*
 * Collects the sender's name, phone and address plus a pickup time and an arrival time, checks
 * them, and posts them to the express server together with parcel details read from the "test"
 * SharedPreferences and the latest device coordinates. The three text inputs can also be filled
 * from a contact picker started with request code 10. A location client started in
 * onActivityCreated keeps longitude and latitude current, and onDestroy stops it. The host
 * activity must implement lastStepClickListeners, which receives "1" when the back image is
 * tapped, and the host is finished once the server accepts the request.
 */
package com.teltefen.express.amfragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.GetContact;
import com.teltefen.express.common.control.AmInput;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ReceiveAddresserInfo
 * @Description: 快速收件时填写发件人信息的页面
 */
public class ReceiveAddresserInfo extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach from the host activity; while it is null, a tap on the back image does
	 * nothing.
	 */
	private lastStepClickListeners listener;
	private AmInput receiveDeliverNames;
	private AmInput receiveDeliverPhones;
	private AmInput receiveDeliverAddresss;
	private ImageView receiveLastStep;
	private EditText receiveDeliverTime;
	private ImageView receiveFastSend;
	private ImageView receiveInfoAdd;
	private EditText receiveEndTime;
	/**
	 * Holds the single parcel map that is sent as parcelInfoList.
	 */
	List<Map<String, String>> productList = new ArrayList<Map<String, String>>();
	SharedPreferences sp;
	/**
	 * Pickup and arrival times as "year-month-day HH:mm" strings. They stay null until a time is
	 * picked, and submission is refused while either one is null.
	 */
	private String start;
	private String end;
	/**
	 * The current date and time, captured once in onActivityCreated and used only as the pickers'
	 * starting values.
	 */
	private int year;
	private int month;
	private int day;
	int hour;
	int minute;
	/**
	 * The date last chosen in either date dialog, with yue already one-based. Both time listeners
	 * read these fields, so the pickup and arrival texts use whichever date was set most recently.
	 */
	private int nian;
	private int yue;
	private int ri;
	int hours;
	int minutes;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * The latest coordinates from the location listener. They stay 0.0 until the first fix arrives
	 * and are sent as text with the request.
	 */
	double longitude;
	double latitude;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.receive_addresser_info, null);
		receiveDeliverNames = (AmInput) view.findViewById(R.id.receiveDeliverName);
		receiveDeliverPhones = (AmInput) view.findViewById(R.id.receiveDeliverPhone);
		receiveDeliverPhones.setEditLenght();
		receiveDeliverAddresss = (AmInput) view.findViewById(R.id.receiveDeliverAddress);
		receiveLastStep = (ImageView) view.findViewById(R.id.receiveLastStep);
		receiveDeliverTime = (EditText) view.findViewById(R.id.receiveDeliverTime);
		receiveFastSend = (ImageView) view.findViewById(R.id.receiveFastSend);
		receiveInfoAdd = (ImageView) view.findViewById(R.id.receiveInfoAdd);
		receiveEndTime = (EditText) view.findViewById(R.id.receiveEndTime);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mLocationClient = new LocationClient(getActivity());
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(180000);// 设置发起定位请求的间隔时间为3min
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向

		option.setOpenGps(true);// 开启GPS
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		// These fields are read only here, so the picker defaults do not move forward while the
		// page stays open.
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR);
		month = mycalendar.get(Calendar.MONTH);
		day = mycalendar.get(Calendar.DAY_OF_MONTH);
		hour = mycalendar.get(Calendar.HOUR_OF_DAY);
		minute = mycalendar.get(Calendar.MINUTE);

		// onClick switches on the view id, so each of these five views has its own case there.
		receiveLastStep.setOnClickListener(this);
		receiveDeliverTime.setOnClickListener(this);
		receiveFastSend.setOnClickListener(this);
		receiveInfoAdd.setOnClickListener(this);
		receiveEndTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.receiveInfoAdd:
			Intent intent = new Intent(getActivity(), GetContact.class);
			intent.putExtra("bFlag", "10");
			startActivityForResult(intent, 10);

			break;

		case R.id.receiveDeliverTime:// 取件时间
			// One tap opens both a time dialog and a date dialog. The date listener fills nian,
			// yue and ri, and the time listener builds the text from them. The hour defaults to
			// one hour after the captured time.
			new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// The four branches zero-pad any hour or minute below 10; for example,
							// hour 8 and minute 5 give "08:05", while 14 and 30 give "14:30".
							if (hourOfDay > 9 && minute > 9) {
								receiveDeliverTime.setText(nian + "年" + yue
										+ "月" + ri + "日" + hourOfDay + ":"
										+ minute);
							}
							if (hourOfDay > 9 && minute <= 9) {
								receiveDeliverTime.setText(nian + "年" + yue
										+ "月" + ri + "日" + hourOfDay + ":0"
										+ minute);
							}
							if (hourOfDay <= 9 && minute > 9) {
								receiveDeliverTime.setText(nian + "年" + yue
										+ "月" + ri + "日" + "0" + hourOfDay
										+ ":" + minute);
							}
							if (hourOfDay <= 9 && minute <= 9) {
								receiveDeliverTime.setText(nian + "年" + yue
										+ "月" + ri + "日" + "0" + hourOfDay
										+ ":0" + minute);
							}
							// Turning 年 and 月 into "-" and 日 into a space gives the form that the
							// "yyyy-MM-dd HH:mm" parse in the send branch reads.
							start = receiveDeliverTime
									.getText()
									.toString()
									.replace("年", "-").replace("月", "-")
									.replace("日", " ");

						}
					}, hour + 1, minute, true).show();

			new DatePickerDialog(getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int selectedYear,
								int selectedMonth, int selectedDay) {
							nian = selectedYear;
							// DatePicker months are zero-based, so January arrives as 0 and is
							// stored as 1.
							yue = selectedMonth + 1;
							ri = selectedDay;
						}
					}, year, month, day).show();

			break;

		case R.id.receiveEndTime:// 到达时间
			// Works the same way as the pickup time, but writes end instead of start, and the hour
			// defaults to two hours after the captured time.
			new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							if (hourOfDay > 9 && minute > 9) {
								receiveEndTime.setText(nian + "年" + yue
										+ "月" + ri + "日" + hourOfDay + ":"
										+ minute);
							}
							if (hourOfDay > 9 && minute <= 9) {
								receiveEndTime.setText(nian + "年" + yue
										+ "月" + ri + "日" + hourOfDay + ":0"
										+ minute);
							}
							if (hourOfDay <= 9 && minute > 9) {
								receiveEndTime.setText(nian + "年" + yue + "月"
										+ ri + "日" + "0" + hourOfDay + ":"
										+ minute);
							}
							if (hourOfDay <= 9 && minute <= 9) {
								receiveEndTime.setText(nian + "年" + yue + "月"
										+ ri + "日" + "0" + hourOfDay + ":0"
										+ minute);
							}
							end = receiveEndTime
									.getText()
									.toString()
									.replace("年", "-").replace("月", "-")
									.replace("日", " ");

						}
					}, hour + 2, minute, true).show();

			new DatePickerDialog(getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int selectedYear,
								int selectedMonth, int selectedDay) {
							nian = selectedYear;
							yue = selectedMonth + 1;
							ri = selectedDay;
						}
					}, year, month, day).show();

			break;

		case R.id.receiveLastStep://点击返回上一级
			// The host is told about the tap with the argument "1".
			if (listener != null) {
				listener.OnItemClick("1");
			}
			break;

		case R.id.receiveFastSend://点击发件，提交收件信息
			// The send image stays disabled while a request is being checked or is in flight.
			// Every refusal and every failed reply turns it back on.
			receiveFastSend.setClickable(false);
			// This local variable shadows the sp field and also supplies userId below. Any key
			// that is missing is read as an empty string.
			SharedPreferences sp = getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
			Map<String, String> map1 = new HashMap<String, String>();
			String receiveWeight = sp.getString("receiveWeight", "");
			map1.put("weight", receiveWeight);
			String receiveDeliverName = sp.getString("receiveDeliverName", "");
			map1.put("consigneeName", receiveDeliverName);
			String receiveDeliverPhone = sp.getString("receiveDeliverPhone", "");
			map1.put("consigneePhone", receiveDeliverPhone);
			String receiveDeliverAddress = sp.getString("receiveDeliverAddress", "");
			map1.put("consigneeAddress", receiveDeliverAddress);
			String type = sp.getString("type", "");
			map1.put("parceType", type);
			String receiveBriefDescription = sp.getString(
					"receiveBriefDescription", "");
			map1.put("sketch", receiveBriefDescription);
			String photoName = sp.getString("photoName", "");
			map1.put("goodsImg", photoName);

			// This is sent as parcelInfoList in the request: emptied first, so a tap that a check
			// below refuses leaves no copy behind for the next one.
			productList.clear();
			productList.add(map1);

			// The checks run in this order, and only the first one that fails shows a message:
			// name, phone, address, pickup time, arrival time.
			if (receiveDeliverNames.getEditPhoneText().equals("")
					|| receiveDeliverNames.getEditPhoneText() == null) {
				receiveFastSend.setClickable(true);
				Toast.makeText(getActivity(), "发件人姓名不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (receiveDeliverPhones.getEditPhoneText().equals("")
					|| receiveDeliverPhones.getEditPhoneText() == null) {
				receiveFastSend.setClickable(true);
				Toast.makeText(getActivity(), "发件人电话不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (receiveDeliverAddresss.getEditPhoneText().equals("")
					|| receiveDeliverAddresss.getEditPhoneText() == null) {
				receiveFastSend.setClickable(true);
				Toast.makeText(getActivity(), "发件人地址不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (start == null) {
				receiveFastSend.setClickable(true);
				Toast.makeText(getActivity(), "取件时间不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (end == null) {
				receiveFastSend.setClickable(true);
				Toast.makeText(getActivity(), "到达时间不能为空", Toast.LENGTH_SHORT)
						.show();

			} else {
				try {
					Date dq = new Date();
					Date dt = new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.parse(start);
					Date et = new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.parse(end);
					// An arrival equal to the pickup is also refused, because the test is
					// less-than-or-equal; for example, a pickup at 10:00 with an arrival at 10:00
					// fails here.
					if (et.getTime() <= dt.getTime()) {
						receiveFastSend.setClickable(true);
						Toast.makeText(getActivity(), "到达时间不能小于取件时间",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// This runs after the arrival comparison, so a pickup time that has already
					// passed is reported only when the arrival is later than the pickup.
					if (dt.getTime() <= dq.getTime()) {
						receiveFastSend.setClickable(true);
						Toast.makeText(getActivity(), "取件时间必须大于当前时间",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e1) {
					// If either text fails to parse, both time checks are skipped and the request
					// is still sent.
					e1.printStackTrace();
				}

				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("userId",
						sp.getString("userId", ""));
				params.addBodyParameter("parcelInfoList",
						productList);
				params.addBodyParameter("deliverName",
						receiveDeliverNames.getEditPhoneText());
				params.addBodyParameter("deliverPhone",
						receiveDeliverPhones.getEditPhoneText());
				params.addBodyParameter("deliverAddress",
						receiveDeliverAddresss.getEditPhoneText());
				params.addBodyParameter("deliverTime", start);
				// The coordinates are sent as Java's text form of a double, such as "0.0" before
				// any fix.
				params.addBodyParameter("longitude", longitude+"");
				params.addBodyParameter("latitude", latitude+"");
				params.addBodyParameter("endTime", end);

				// The answer may come after the fragment has left its activity.
				final Activity activity = getActivity();
				http.send(HttpRequest.HttpMethod.POST,
						"https://express-server.example/expressServer/sendExpress/",
						params, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
									String msg) {
								receiveFastSend.setClickable(true);
								Toast.makeText(activity, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(
											responseInfo.result);
									String code = obj.getString("code");
									boolean bFlag = obj
											.getBoolean("success");
									// A reply with code "113" counts as a failure even when
									// success is true. A reply missing either key throws and is
									// handled in the catch below.
									if (code.equals("113") || !bFlag) {
										receiveFastSend.setClickable(true);
										Toast.makeText(activity,
												"收件失败",
												Toast.LENGTH_SHORT)
												.show();
									} else if (bFlag) {
										Toast.makeText(activity,
												"收件成功",
												Toast.LENGTH_SHORT)
												.show();
										// Finishing the host closes the whole screen, so on this
										// path the send image is never turned back on.
										activity.finish();
									}

								} catch (JSONException e) {

									e.printStackTrace();
									receiveFastSend.setClickable(true);
									Toast.makeText(activity, "收件失败", Toast.LENGTH_SHORT).show();
								}
							}
						});

			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The contact picker's reply is used only when both the request code and the result code
		// are 10; any other result leaves the inputs unchanged.
		if (resultCode == 10 && requestCode == 10) {
			receiveDeliverNames.setEditPhoneText(data
					.getStringExtra("ConsigneeName"));
			receiveDeliverPhones.setEditPhoneText(data
					.getStringExtra("ConsigneePhone"));
			receiveDeliverAddresss.setEditPhoneText(data
					.getStringExtra("ConsigneeAddress"));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement lastStepClickListeners, this cast throws
		// ClassCastException during attach.
		listener = (lastStepClickListeners) activity;
	}

	@Override
	public void onDestroy() {
		// Stops the periodic location requests started in onActivityCreated.
		mLocationClient.stop();
		super.onDestroy();
	}

	public interface lastStepClickListeners {// 上一步监听
		void OnItemClick(String opera);
	}

	/**
	 * Receives each location fix and overwrites the coordinate fields that the send request reads.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix keeps the previous coordinates.
			if (location != null) {
				longitude = location.getLongitude();
				latitude  = location.getLatitude();
			}
		}

	}
}
