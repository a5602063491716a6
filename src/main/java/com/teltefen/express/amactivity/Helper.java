/*
 * Runs a two-step send form in which AddresserInfo and FastFreightDetails are added to
 * R.id.helperFragment with tags "0" and "1", and setFragment shows one of them at a time.
 * AddresserInfo reports the sender's fields through OnItemClick with five strings. These are
 * checked in order, and when they pass the form moves to step 1 and the values are saved in the
 * "test" preferences. FastFreightDetails calls back with "1" to return to step 0. A touch outside
 * the focused EditText hides the soft keyboard, and without a network no fragment is added.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amfragment.AddresserInfo;
import com.teltefen.express.amfragment.FastFreightDetails;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.utils.CheckNetWork;
import com.lidroid.xutils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我要发件的界面
 * 
 */
public class Helper extends FragmentActivity implements
		AddresserInfo.OnButtonClickListener, FastFreightDetails.lastStepClickListener {

	private FragmentManager fm;
	/**
	 * Each array index is both the fragment's tag and its step number.
	 */
	private Fragment[] data = { new AddresserInfo(), new FastFreightDetails() };
	/**
	 * The step shown when the fragments are first added.
	 */
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helper);
		ViewUtils.inject(this);
		new BtnBackUtil().init(this, "我要发件");
		init();
	}

	private void init() {
		boolean bFlag = CheckNetWork.is_NetWork(this);
		if (bFlag) {
			fm = getFragmentManager();
			// A fragment tagged "0" means they were restored with the activity, so adding them
			// again would duplicate them.
			if (fm.findFragmentByTag("0") != null) {
				// Recreated (e.g. rotated): the fragments the system restored, shown or hidden as
				// they were, take the places of the new ones.
				for (int i = 0; i < data.length; i++) {
					data[i] = fm.findFragmentByTag(String.valueOf(i));
				}
				return;
			}
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < data.length; i++) {
				ft.add(R.id.helperFragment, data[i], String.valueOf(i));
			}
			ft.commit();
			// Queued after the add transaction, so the show and hide calls act on fragments that
			// are already added.
			setFragment(index);
		}else{
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the fragment at index and hides every other one in one transaction.
	 */
	private void setFragment(final int index) {
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < data.length; i++) {
			if (i == index) {
				ft.show(data[i]);
			} else {
				ft.hide(data[i]);
			}
		}
		ft.commit();
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first problem found. A null field is
	 * caught because "".equals(null) is false and the null test follows.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void OnItemClick(String deliverName, String deliverPhone,
			String deliverAddress, String deliverTime, String endTime) {
		// 逐项校验输入内容，为空或格式错误时提示
		if ("".equals(deliverName) || deliverName == null) {
			Toast.makeText(getApplicationContext(), "姓名不能为空",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(deliverPhone) || deliverPhone == null) {
			Toast.makeText(getApplicationContext(), "联系方式不能为空",
					Toast.LENGTH_SHORT).show();
		} else if(!onCheckPhone(deliverPhone)){
			Toast.makeText(getApplicationContext(),"手机号码格式错误",
					Toast.LENGTH_SHORT).show();
			
		}else if ("".equals(deliverAddress) || deliverAddress == null) {
			Toast.makeText(getApplicationContext(), "发货地址不能为空",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(deliverTime) || deliverTime == null) {
			Toast.makeText(getApplicationContext(), "取件时间不能为空",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(endTime) || endTime == null) {
			Toast.makeText(getApplicationContext(), "到达时间不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			
			try {
				Date dq = new Date();
				// Both times must read as year-month-day hour:minute. Arrival must be strictly
				// later than pickup, and pickup strictly later than now.
				Date dt = new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.parse(deliverTime.toString());
				Date et = new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.parse(endTime.toString());
				if (et.getTime() <= dt.getTime()) {
					Toast.makeText(getApplicationContext(), "到达时间不能小于取件时间",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (dt.getTime() <= dq.getTime()) {
					Toast.makeText(getApplicationContext(), "取件时间必须大于当前时间",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (ParseException e) {
				// A time that fails to parse is only logged, and the form still moves on and saves
				// the fields.
				e.printStackTrace();
			}
			// 如果按钮的内容都不为空，则把内容保存本地，然后跳转界面
			setFragment(1);
			// The fields go to the "test" preferences so other code can read them later.
			SharedPreferences sp = getSharedPreferences("test",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("deliverName", deliverName);
			editor.putString("deliverPhone", deliverPhone);
			editor.putString("deliverAddress", deliverAddress);
			editor.putString("deliverTime", deliverTime);
			editor.putString("endTime", endTime);
			editor.commit();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger going down is checked, so drags and lifts never close the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * True only when the focused view is an EditText and the touch falls outside its window
	 * bounds; a touch exactly on an edge also counts as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Matches exactly 11 digits. The first three are 13x, 15x other than 154, or 18x, and eight
	 * digits follow; for example, "13812345678" passes and "15412345678" fails.
	 */
	public boolean onCheckPhone(String strphone) {
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(strphone);
		return m.matches();
	}

	@Override
	public void OnItemClick(String one) {
		if ("1".equals(one)) {
			setFragment(0);
		}
	}
}
