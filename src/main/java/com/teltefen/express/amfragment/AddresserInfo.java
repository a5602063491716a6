/*
 * Collects the sender's name, phone and address plus a pickup start and end time, then hands all
 * five values to the host activity when the next-step button is pressed. On creation it posts the
 * stored userId to the contact service and, if the reply holds a saved sender, fills the three
 * inputs with its first entry. The contact screen opened by the add icon can also fill them
 * through the result callback. Date and time dialogs rewrite the displayed times and keep the
 * start and end fields in sync as "yyyy-MM-dd HH:mm" strings.
 */
package com.teltefen.express.amfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amactivity.GetContact;
import com.teltefen.express.beans.DeliverManagement;
import com.teltefen.express.beans.InfoManagement;
import com.teltefen.express.common.control.AmInput;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class AddresserInfo extends Fragment implements View.OnClickListener {

	private AmInput deliverName;
	private AmInput deliverPhone;
	private AmInput deliverAddress;
	private EditText deliverTime;
	private EditText endTime;
	private Button helperNextStep;
	private OnButtonClickListener listener;
	/**
	 * Captured from the current clock in onActivityCreated and used only as the initial values
	 * shown by the date and time dialogs.
	 */
	private int year;
	private int month;
	private int day;
	int hour;
	int minute;
	/**
	 * Start and end of the pickup window in "yyyy-MM-dd HH:mm" form; these, not the text fields,
	 * are what OnItemClick receives.
	 */
	private String start;
	private String end;
	/**
	 * Date chosen in the last date dialog (month already one-based); the time callbacks build the
	 * displayed text from these, and they stay 0 until a date is picked.
	 */
	private int nian;
	private int yue;
	private int ri;
	private ImageView infoAdd;
	
	SharedPreferences sp;
	int minutes;
	int hours;
	String minutess;
	String hourOfDays;
	
	/**
	 * The host activity must implement this; onAttach casts it and the next-step click passes the
	 * three input texts plus start and end.
	 */
	public interface OnButtonClickListener {
		void OnItemClick(String deliverName, String deliverPhone,
				String deliverAddress, String deliverTime, String endTime);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.addressee_info, null);
		deliverName = (AmInput) view.findViewById(R.id.deliverName);
		deliverPhone = (AmInput) view.findViewById(R.id.deliverPhone);
		deliverAddress = (AmInput) view.findViewById(R.id.deliverAddress);
		deliverTime = (EditText) view.findViewById(R.id.deliverTime);
		endTime = (EditText) view.findViewById(R.id.endTime);
		helperNextStep = (Button) view.findViewById(R.id.helperNextStep);
		infoAdd = (ImageView) view.findViewById(R.id.infoAdd);
		deliverPhone.setEditLenght();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The request is asynchronous, so the inputs are filled only when the reply arrives, after
		// the defaults below are set.
		getDeliverManagement();

		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
		day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
		hour = mycalendar.get(Calendar.HOUR_OF_DAY);// 获取现在的小时
		minute = mycalendar.get(Calendar.MINUTE);// 获取现在的分钟

		helperNextStep.setOnClickListener(this);// 下一步
		deliverTime.setOnClickListener(this);
		// 默认取件开始时间为一小时后
		String deliverTimes = new SimpleDateFormat(
				"yyyy\u5e74MM\u6708dd\u65e5\u3000HH:mm").format(
				new Date(new Date().getTime() + 60 * 60 * 1000)).toString();
		deliverTime.setText(deliverTimes);
		// Same instant as the displayed default, one hour ahead (60 * 60 * 1000 = 3,600,000 ms),
		// kept in the dash form the listener expects.
		start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
				new Date(new Date().getTime() + 60 * 60 * 1000)).toString();
		deliverTime.setHintTextColor(0xffc2c2c2);
		// 默认结束时间为两小时后
		endTime.setOnClickListener(this);
		String endTimes = new SimpleDateFormat(
				"yyyy\u5e74MM\u6708dd\u65e5\u3000HH:mm").format(
				new Date(new Date().getTime() + 120 * 60 * 1000)).toString();
		endTime.setText(endTimes);
		// Default end is two hours ahead: 120 * 60 * 1000 = 7,200,000 ms.
		end = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
				new Date(new Date().getTime() + 120 * 60 * 1000)).toString();
		endTime.setHintTextColor(0xffc2c2c2);

		infoAdd.setOnClickListener(this);
	}

	/**
	 * 获取寄件人相关信息
	 */
	private void getDeliverManagement() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Reads userId from the "test" preferences, sending an empty string if none is stored.
		params.addBodyParameter("userId", getActivity().getSharedPreferences(
				"test", Context.MODE_PRIVATE).getString("userId", ""));
		http.send(HttpRequest.HttpMethod.POST,
				"http://express-server.example/expressServer/getContact/", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							// Fills the inputs only when success is true and the deliverManagement
							// array has at least one entry; otherwise the inputs keep their
							// current text.
							if (obj.getBoolean("success") && obj.getJSONObject("data")
									.getJSONArray("deliverManagement").length() > 0) {
								InfoManagement info = JSON
										.parseObject(obj
												.getJSONObject("data")
												.toString(),
												InfoManagement.class);

								// Only the first saved sender is used.
								DeliverManagement dd = info
										.getDeliverManagement().get(0);
								deliverName.setEditPhoneText(dd
										.getDeliverName());
								deliverPhone.setEditPhoneText(dd
										.getDeliverPhone());
								deliverAddress.setEditPhoneText(dd
										.getDeliverAddress());
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A failed request changes nothing; the inputs keep whatever the user has
					// typed.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.infoAdd://选择联系人
			Intent intent = new Intent(getActivity(), GetContact.class);
			intent.putExtra("bFlag", "1");
			// Request code 1 is the one onActivityResult checks before reading the picked contact.
			startActivityForResult(intent, 1);
			break;
		case R.id.helperNextStep://下一步
			if (listener != null) {
				listener.OnItemClick(deliverName.getEditPhoneText(),
						deliverPhone.getEditPhoneText(),
						deliverAddress.getEditPhoneText(), start, end);
			}
			break;
		case R.id.deliverTime://上门取件时间
			 // Opens a time dialog starting one hour after the current hour, then a date dialog
			 // above it; the time callback formats the text from nian/yue/ri set by the date
			 // callback.
			 new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			 @Override
			 public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			 // The four branches zero-pad hour and minute to two digits, e.g. hour 8, minute 5
			 // gives "08:05", and hour 14, minute 30 gives "14:30".
			 if(hourOfDay > 9 && minute > 9){
				 deliverTime.setText(nian+"年"+yue+"月"+ri+"日　"+ hourOfDay + ":"
						 + minute);
			 }
			 if(hourOfDay > 9 && minute <= 9){
				 deliverTime.setText(nian+"年"+yue+"月"+ri+"日　"+ hourOfDay + ":0"
						 + minute);
			 }
			 if(hourOfDay <= 9 && minute > 9){
				 deliverTime.setText(nian+"年"+yue+"月"+ri+"日　"+"0" + hourOfDay + ":"
						 + minute);
			 }
			 if(hourOfDay <= 9 && minute <= 9){
				 deliverTime.setText(nian+"年"+yue+"月"+ri+"日　"+"0" + hourOfDay + ":0"
						 + minute);
			 }
			 	
			 start = deliverTime.getText().toString().replace("年", "-")
					 .replace("月", "-").replace("日　", " ");
			 }
			 }, hour+1, minute, true).show();
			 new DatePickerDialog(getActivity(),
			 new android.app.DatePickerDialog.OnDateSetListener() {
			 @Override
			 public void onDateSet(DatePicker datePicker, int selectedYear,
			 int selectedMonth, int selectedDay) {
			 nian = selectedYear;//年
			 // DatePicker months are zero-based, so 0 is stored as 1.
			 yue = selectedMonth + 1;//月
			 ri = selectedDay;//日
			 }
			 }, year, month, day).show();
			break;
		case R.id.endTime://订单预约结束时间
			// Same flow as the pickup start, but the time dialog opens at the current hour plus
			// two and the result goes to endTime and end.
			new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			 @Override
			 public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			 if(hourOfDay > 9 && minute > 9){
				 endTime.setText(nian+"年"+yue+"月"+ri+"日　"+ hourOfDay + ":"
						 + minute);
			 }
			 if(hourOfDay > 9 && minute <= 9){
				 endTime.setText(nian+"年"+yue+"月"+ri+"日　"+ hourOfDay + ":0"
						 + minute);
			 }
			 if(hourOfDay <= 9 && minute > 9){
				 endTime.setText(nian+"年"+yue+"月"+ri+"日　"+"0" + hourOfDay + ":"
						 + minute);
			 }
			 if(hourOfDay <= 9 && minute <= 9){
				 endTime.setText(nian+"年"+yue+"月"+ri+"日　"+"0" + hourOfDay + ":0"
						 + minute);
			 }
			 end = endTime.getText().toString().replace("年", "-")
					 .replace("月", "-").replace("日　", " ");
			 }
			 }, hour+2, minute, true).show();
			new DatePickerDialog(getActivity(),
					new android.app.DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker,
								int selectedYear, int selectedMonth, int selectedDay) {
							nian = selectedYear;
							yue = selectedMonth + 1;
							ri = selectedDay;

						}
					}, year, month, day).show();

			break;

		default:
			break;
		}

	}

	/**
	 * 活动附加进Activity时，初始化监听器
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Throws ClassCastException if the host activity does not implement OnButtonClickListener.
		listener = (OnButtonClickListener) activity;

	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1: the request code from the add-icon click and result code 1 from
		// the contact screen; any other result leaves the inputs untouched.
		if (resultCode == 1&&requestCode == 1) {
			deliverName.setEditPhoneText(data.getStringExtra("DeliverName"));
			deliverPhone.setEditPhoneText(data.getStringExtra("DeliverPhone"));
			deliverAddress.setEditPhoneText(data.getStringExtra("DeliverAddress"));
		}
	}
}
