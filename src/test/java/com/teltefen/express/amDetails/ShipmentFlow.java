package com.teltefen.express.amDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.teltefen.express.TestSupport;
import com.teltefen.express.common.EncodeMd5;

import stubserver.Couriers;
import stubserver.ExpressServer;
import stubserver.Shipments;
import stubserver.Store;

/**
 * Shared setup of the shipment and delivery tests: accounts, a shipment, a courier's bid and the later steps,
 * posted to the server's endpoints as the app posts them; and reading the rows a list screen shows.
 */
public class ShipmentFlow {

	private static long next = System.nanoTime() % 100000000L;

	/** A logged-in account: what the app's login keeps in prefs "test". */
	public static class Account {
		public String userId, phoneNo, courierId;

		/** Logs this account in on the device, as LoginFragment does. */
		public Account use() {
			RuntimeEnvironment.getApplication().getSharedPreferences("test", 0).edit().putString("userId", userId)
					.putString("phoneNo", phoneNo).putString("courierId", courierId).commit();
			return this;
		}

		public double balance() {
			return Store.users.get(userId).balance;
		}
	}

	public Account sender, courier, consignee;
	public String deliverId, parcelId;

	public static synchronized String freshPhone() {
		return "137" + String.format("%08d", next++ % 100000000L);
	}

	/** Posts to an endpoint with HttpUtils and RequestParams and waits for the answer. */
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
		TestSupport.await(() -> answer[0] != null);
		return JSON.parseObject(answer[0]);
	}

	public static JSONObject post(String name, String... fields) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < fields.length; i += 2) {
			params.addBodyParameter(fields[i], fields[i + 1]);
		}
		return post(name, params);
	}

	/** Registers a phone with the code the server texts it, and logs in. */
	public static Account account(String phone) {
		post("getVerificationCode", "phoneNo", phone, "reqCode", "0");
		String password = EncodeMd5.generatePassword("123456");
		post("register", "token", "t", "phoneNo", phone, "verificationCode", ExpressServer.lastSms(phone).replaceAll("\\D", ""),
				"password", password, "deviceType", "1", "introducer", "");
		JSONObject data = post("login", "phoneNo", phone, "password", password, "token", "t", "deviceType", "1")
				.getJSONObject("data");
		Account a = new Account();
		a.userId = data.getString("userId");
		a.phoneNo = phone;
		a.courierId = data.getString("courierId");
		return a;
	}

	/** An approved courier of 顺丰 named 李师傅, logged in again to get his courierId. */
	public static Account courier() {
		Account a = account(freshPhone());
		post("registerCourier", "userId", a.userId, "courierName", "李师傅", "courierPhone", a.phoneNo, "company", "6001");
		Couriers.approve(a.userId);
		return account(a.phoneNo);
	}

	/** A new sender with a shipment of one parcel (文件, 2kg) to a new consignee; nobody has bid yet. */
	public static ShipmentFlow pending(String endTime) {
		ShipmentFlow f = new ShipmentFlow();
		f.sender = account(freshPhone());
		f.consignee = new Account();
		f.consignee.phoneNo = freshPhone();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", f.sender.userId);
		params.addBodyParameter("deliverTime", "2016-5-1 10:00");
		params.addBodyParameter("endTime", endTime);
		params.addBodyParameter("deliverName", "张三");
		params.addBodyParameter("deliverPhone", f.sender.phoneNo);
		params.addBodyParameter("deliverAddress", "北京路1号");
		List<Map<String, String>> productList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("weight", "2");
		map.put("sketch", "合同");
		map.put("consigneeName", "王五");
		map.put("consigneePhone", f.consignee.phoneNo);
		map.put("consigneeAddress", "南京路2号");
		map.put("parceType", "5001");
		productList.add(map);
		params.addBodyParameter("parcelInfoList", productList);
		params.addBodyParameter("longitude", "116.4");
		params.addBodyParameter("latitude", "39.9");
		f.deliverId = post("sendExpress", params).getJSONObject("data").getString("deliverId");
		f.parcelId = Store.shipments.get(f.deliverId).parcels.get(0).parcelId;
		return f;
	}

	public static ShipmentFlow pending() {
		return pending("2099-1-1 18:00");
	}

	/** The courier (a new one unless given) offers 12 元. */
	public ShipmentFlow bid(Account by) {
		courier = by != null ? by : courier();
		assertEquals("315", post("grabOrder", "deliverId", deliverId, "courierId", courier.courierId, "offer", "12").getString("code"));
		return this;
	}

	/** The sender, credited 20 元, pays the bid: the shipment is in transit and the consignee has his code. */
	public ShipmentFlow paid() {
		Shipments.credit(sender.userId, 20);
		assertEquals("0", post("determineCourier", "deliverId", deliverId, "courierId", courier.courierId, "userId", sender.userId)
				.getString("code"));
		return this;
	}

	public String receiptCode() {
		return ExpressServer.lastSms(consignee.phoneNo).replaceAll("\\D", "");
	}

	/** The courier hands the parcel over with the consignee's code: the shipment is delivered. */
	public ShipmentFlow handedOver() {
		assertEquals(true, post("haveDelivery", "parcelId", parcelId, "consigneeCode", receiptCode()).getBoolean("success"));
		return this;
	}

	/** The consignee signs with a score. */
	public ShipmentFlow signed(int score) {
		post("updateParcelInfo", "parcelId", parcelId, "evaluationScores", score + "");
		return this;
	}

	public String orderNo() {
		return Store.shipments.get(deliverId).orderNo;
	}

	/** Starts a screen and waits until its list (of this id) has rows or its empty view (this id) shows. */
	public static <T extends Activity> T open(Class<T> c, Intent intent, int list, int empty) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		ListView lv = (ListView) a.findViewById(list);
		TestSupport.await(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()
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

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The texts of a view of this id in each row. */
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
		TestSupport.await(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity an activity started last, built and set up. */
	public static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}
}
