package com.teltefen.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teltefen.express.amactivity.FrameActivity;
import com.teltefen.express.amactivity.LoginActivity;
import com.teltefen.express.amactivity.RegisterActivity;
import com.teltefen.express.common.EncodeMd5;
import com.teltefen.express.utils.view.AutoListView;

import stubserver.Couriers;
import stubserver.ExpressServer;
import stubserver.Store;

/**
 * The tests' shared helpers: the replacement server and bounded waits; accounts, couriers and shipments set up
 * through the server's endpoints as the app calls them; reading screens, toasts and lists.
 */
public class TestSupport {

	private static long next = System.nanoTime() % 100000000L;

	public static void startServer() {
		try {
			ExpressServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Idles the main looper until the condition holds; fails after about ten seconds. */
	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}

	/** Waits until the home screen's message list has the server's answer (for a user with no messages, its footer). */
	public static void awaitHomeMessages(Activity frame) {
		ListView messages = (ListView) frame.findViewById(R.id.home_message_list);
		await(() -> messages.getFooterViewsCount() > 0);
	}

	/** Waits until every request sent with HttpUtils has its answer, and idles the main looper to hand the answers over. */
	public static void awaitAnswers() {
		await(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(HttpUtils.class.getName() + "$")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the step while the server's endpoint NAME answers with this one (null: HTTP 500, as a request that fails),
	 * waits until the step has asked it and the answers are handed over, then gives the endpoint back.
	 */
	public static void whileAnswering(String name, ExpressServer.Endpoint with, Runnable step) {
		AtomicBoolean asked = new AtomicBoolean();
		ExpressServer.Endpoint was = ExpressServer.replace(name, r -> {
			asked.set(true);
			if (with == null) {
				throw new Exception("a test's failing " + name, null, false, false) {
				};
			}
			return with.handle(r);
		});
		try {
			step.run();
			await(asked::get);
			awaitAnswers();
		} finally {
			ExpressServer.replace(name, was);
		}
	}

	/** Starts the screen while the endpoint fails; asserts that it closed its progress dialog and said so. */
	public static <T extends Activity> T openWhileFailing(Class<T> c, Intent intent, String endpoint) {
		List<T> a = new ArrayList<T>();
		int shown = ShadowToast.shownToastCount();
		whileAnswering(endpoint, null, () -> {
			a.add(Robolectric.buildActivity(c, intent).setup().get());
			await(() -> ShadowToast.shownToastCount() > shown);
		});
		assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
		assertNoDialog(a.get(0));
		return a.get(0);
	}

	/** Asserts that the screen shows none of its managed dialogs (ids 0 and 1), as removeDialog or dismissDialog leave it. */
	public static void assertNoDialog(Activity a) {
		for (int id = 0; id < 2; id++) {
			Dialog d = shadowOf(a).getDialogById(id);
			assertTrue(d == null || !d.isShowing());
		}
	}

	/** Pulls the list screen down to refresh and waits until the condition holds. */
	public static void refresh(AutoListView.OnRefreshListener screen, BooleanSupplier reloaded) {
		screen.onRefresh();
		await(reloaded);
	}

	/** Pulls the list screen down to refresh when the first page has become empty; asserts the list shows no rows. */
	public static void refreshToNone(Activity screen, int list) {
		int shown = ShadowToast.shownToastCount();
		((AutoListView.OnRefreshListener) screen).onRefresh();
		await(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("刷新完毕", ShadowToast.getTextOfLatestToast());
		assertTrue(rows(screen, list).isEmpty());
	}

	/** A phone number no test has used in this JVM. */
	public static synchronized String freshPhone() {
		return "139" + String.format("%08d", next++ % 100000000L);
	}

	/** The code in the last SMS the server sent the phone. */
	public static String smsCode(String phone) {
		return ExpressServer.lastSms(phone).replaceAll("\\D", "");
	}

	/** Posts to an endpoint with HttpUtils and RequestParams, as the app does, and waits for the answer. */
	public static JSONObject post(String name, RequestParams params) {
		final String[] answer = new String[1];
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://express-server.example/expressServer/" + name + "/",
				params, new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						answer[0] = responseInfo.result;
					}

					public void onFailure(HttpException error, String msg) {
						answer[0] = "{}";
					}
				});
		await(() -> answer[0] != null);
		return JSON.parseObject(answer[0]);
	}

	public static JSONObject post(String name, String... fields) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < fields.length; i += 2) {
			params.addBodyParameter(fields[i], fields[i + 1]);
		}
		return post(name, params);
	}

	/** The app's prefs file "test". */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
	}

	/** A logged-in account: what the app's login keeps in prefs "test". */
	public static class Account {
		public String userId, phoneNo, courierId;

		/** Logs this account in on the device, as LoginFragment does. */
		public Account use() {
			prefs().edit().putString("userId", userId).putString("phoneNo", phoneNo).putString("courierId", courierId).commit();
			return this;
		}

		public double balance() {
			return Store.users.get(userId).balance;
		}
	}

	/** Registers a phone with the code the server texts it (password 123456), and logs in. */
	public static Account account(String phone) {
		post("getVerificationCode", "phoneNo", phone, "reqCode", "0");
		post("register", "token", "t", "phoneNo", phone, "verificationCode", smsCode(phone), "password",
				EncodeMd5.generatePassword("123456"), "deviceType", "1", "introducer", "");
		return login(phone);
	}

	private static Account login(String phone) {
		JSONObject data = post("login", "phoneNo", phone, "password", EncodeMd5.generatePassword("123456"), "token", "t",
				"deviceType", "1").getJSONObject("data");
		Account a = new Account();
		a.userId = data.getString("userId");
		a.phoneNo = phone;
		a.courierId = data.getString("courierId");
		return a;
	}

	/** A fresh user, registered and logged in on the device. */
	public static Account newUser() {
		return account(freshPhone()).use();
	}

	/** Posts registerCourier/ for the account with the fields IamHelper sends: this name, this company's code. */
	public static Account courierRecord(Account a, String name, String company) {
		post("registerCourier", "userId", a.userId, "courierName", name, "courierPhone", a.phoneNo, "idCard", "11010519491231002X",
				"headImage", "head.jpg", "company", company, "employeNum", "E002", "location", "北京", "startJobTime", "08:00",
				"endJobTime", "20:00", "bankAccount", "6222000011113333", "bankName", "建设银行", "nameHead", "小李",
				"authenticationImg1", "a1.jpg", "authenticationImg2", "a2.jpg", "authenticationImg3", "a3.jpg", "authenticationImg4", "a4.jpg");
		return a;
	}

	/** A new user whose courier record the operators approved, logged in again to get his courierId (not on the device). */
	public static Account courier(String name, String company) {
		Account a = courierRecord(account(freshPhone()), name, company);
		Couriers.approve(a.userId);
		return login(a.phoneNo);
	}

	/**
	 * Posts sendExpress/ as FastFreightDetails does: 张三 sends one parcel (文件, 2kg) to 王五 at a fresh phone, from this
	 * position; returns the deliverId.
	 */
	public static String sendExpress(String userId, String endTime, double longitude, double latitude) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("deliverTime", "2016-5-1 10:00");
		params.addBodyParameter("endTime", endTime);
		params.addBodyParameter("deliverName", "张三");
		params.addBodyParameter("deliverPhone", "13800000000");
		params.addBodyParameter("deliverAddress", "北京路1号");
		List<Map<String, String>> productList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("weight", "2");
		map.put("sketch", "合同");
		map.put("consigneeName", "王五");
		map.put("consigneePhone", freshPhone());
		map.put("consigneeAddress", "南京路2号");
		map.put("parceType", "5001");
		productList.add(map);
		params.addBodyParameter("parcelInfoList", productList);
		params.addBodyParameter("longitude", longitude + "");
		params.addBodyParameter("latitude", latitude + "");
		return post("sendExpress", params).getJSONObject("data").getString("deliverId");
	}

	/** A shipment that ends in 2099, sent from 0, 0. */
	public static String sendExpress(String userId) {
		return sendExpress(userId, "2099-1-1 18:00", 0, 0);
	}

	/** Gives the device's GPS this position. */
	public static void setPosition(double latitude, double longitude) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** The text field of an AmInput. */
	public static EditText input(Activity a, int id) {
		return (EditText) a.findViewById(id).findViewById(R.id.edit_phone);
	}

	public static void type(Activity a, int amInputId, String text) {
		input(a, amInputId).setText(text);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The texts of the TextViews under a view, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The texts of a view of this id in each row of a list. */
	public static List<String> texts(Activity a, int list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(a, list)) {
			texts.add(text(row, id));
		}
		return texts;
	}

	/** Clicks and returns the text of the toast that follows. */
	public static String toastAfter(View v) {
		int shown = ShadowToast.shownToastCount();
		v.performClick();
		await(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts a screen and waits until its list (of this id) has rows or its empty view (this id) shows. */
	public static <T extends Activity> T open(Class<T> c, Intent intent, int list, int empty) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		ListView lv = (ListView) a.findViewById(list);
		await(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()
				|| a.findViewById(empty).getVisibility() == View.VISIBLE);
		return a;
	}

	/** The rows a list shows, each as a fresh view from its adapter. */
	public static List<View> rows(Activity a, int list) {
		ListView lv = (ListView) a.findViewById(list);
		List<View> rows = new ArrayList<View>();
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
			rows.add(lv.getAdapter().getView(i, null, lv));
		}
		return rows;
	}

	/** The activity an activity started last, built and set up. */
	public static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Starts a push entry screen, which starts the screen of class c and finishes; returns the intent it started. */
	public static Intent forwards(Class<? extends Activity> entry, Class<?> c) {
		Activity a = Robolectric.buildActivity(entry).setup().get();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		assertTrue(a.isFinishing());
		return intent;
	}

	/** Asks for a code for the phone on RegisterActivity; returns the code the server's SMS carries. */
	public static String requestCode(RegisterActivity reg, String phone) {
		type(reg, R.id.amRegisterPhone, phone);
		assertEquals("验证码获取成功", toastAfter(reg.findViewById(R.id.btnGetAuthCode)));
		return smsCode(phone);
	}

	/** Fills code and passwords (register mode: step 1, next, step 2) and submits; returns the toast. */
	public static String submit(RegisterActivity reg, String code, String password, String confirm) {
		type(reg, R.id.amRegisterAuthCode, code);
		if (reg.findViewById(R.id.next).getVisibility() == View.VISIBLE) {
			reg.findViewById(R.id.next).performClick();
			assertEquals(View.VISIBLE, reg.findViewById(R.id.registerRegister).getVisibility());
		}
		((EditText) reg.findViewById(R.id.RegisterPassword)).setText(password);
		((EditText) reg.findViewById(R.id.RegisterConfirmPassword)).setText(confirm);
		return toastAfter(reg.findViewById(R.id.btnRegister));
	}

	/** Logs in on a LoginActivity built from the intent; returns the FrameActivity it opens. */
	public static FrameActivity logIn(Intent loginIntent, String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		type(login, R.id.loginAmInput, phone);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		await(login::isFinishing);
		Intent frame = shadowOf(login).getNextStartedActivity();
		assertEquals("1", frame.getStringExtra("key"));
		return Robolectric.buildActivity(FrameActivity.class, frame).setup().get();
	}

	/** Registers a fresh user through RegisterActivity and logs in; returns FrameActivity on "my". */
	public static FrameActivity registerAndLogIn(String phone, String password) {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("注册成功", submit(reg, requestCode(reg, phone), password, password));
		return logIn(shadowOf(reg).getNextStartedActivity(), phone, password);
	}

	/** An endpoint that refuses: {success: false, code: "999", data: {}}. */
	public static final ExpressServer.Endpoint REFUSES = r -> JSON.parseObject("{\"success\":false,\"code\":\"999\",\"data\":{}}");

	/**
	 * Runs the step while NAME answers with this one (see whileAnswering) until a toast shows (a screen may send from
	 * its own thread after the step); the toast says so and the latest dialog is closed.
	 */
	public static void failsSaying(String toast, String name, ExpressServer.Endpoint with, Runnable step) {
		int shown = ShadowToast.shownToastCount();
		whileAnswering(name, with, () -> {
			step.run();
			await(() -> ShadowToast.shownToastCount() > shown);
		});
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
