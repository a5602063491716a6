/*
 * Exercises the courier side of the app: registration through IamHelper, the under-review and
 * rejected states, edits by an approved courier, and the new-orders list with its grab dialog.
 * Most tests enter through tapHelper. It starts FrameActivity, taps a helper button, confirms any
 * alert and returns the intent FrameActivity started, so the test sees which screen and
 * authenticationState the app chose. openIamHelper waits for the company spinner to fill before a
 * form is touched, and openGrabDialog waits for the shipment header before tapping. Outcomes are
 * checked on screen and in the Store tables, and every Store read is made under the Store class
 * lock.
 */
package com.teltefen.express.amactivity;

import static com.teltefen.express.TestSupport.courier;
import static com.teltefen.express.TestSupport.courierRecord;
import static com.teltefen.express.TestSupport.failsSaying;
import static com.teltefen.express.TestSupport.input;
import static com.teltefen.express.TestSupport.newUser;
import static com.teltefen.express.TestSupport.prefs;
import static com.teltefen.express.TestSupport.sendExpress;
import static com.teltefen.express.TestSupport.setPosition;
import static com.teltefen.express.TestSupport.text;
import static com.teltefen.express.TestSupport.toastAfter;
import static com.teltefen.express.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.TestSupport.Account;
import com.teltefen.express.amDetails.NewsOrdersDetail;
import com.teltefen.express.beans.ResDeliverGood;

import stubserver.Couriers;
import stubserver.Store;

/** Becoming a courier, review states, new orders nearby and grabbing one. */
@RunWith(RobolectricTestRunner.class)
public class CourierTest {
	/**
	 * This number passes the form's id-card check; the registration test changes only its last
	 * character to get one that fails.
	 */
	private static final String ID_CARD = "11010519491231002X";
	/** Where the courier's device is: far from every other test's shipments. */
	private static final double LON = 87.61, LAT = 43.79;
	private Context ctx;

	@Before
	public void setUp() {
		TestSupport.startServer();
		ctx = RuntimeEnvironment.getApplication();
	}

	@Test
	public void homeHelperButtonLeadsANewUserToRegisterForReview() {
		String userId = newUser().userId;
		// With no key extra, FrameActivity opens home. A user with no courier record gets no alert
		// and goes straight to IamHelper with authenticationState 3.
		Intent started = tapHelper(null, R.id.btnWsxbs, null);
		assertEquals(IamHelper.class.getName(), started.getComponent().getClassName());
		assertEquals("3", started.getStringExtra("authenticationState"));
		IamHelper helper = openIamHelper(started);
		fillForm(helper, "张三", ID_CARD);
		Spinner company = (Spinner) helper.findViewById(R.id.iam_helperCompany);
		// Spinner position 2 is stored as company 6003, as asserted below.
		company.setSelection(2);
		// Idling lets the spinner's selection callback run before the time pickers open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		pickTime(helper, R.id.iam_helperStartJobTime, 8, 30);
		pickTime(helper, R.id.iam_helperStartEndTime, 20, 5);
		// Each of the five image views goes through the same chain. The popup's pick button starts
		// ACTION_PICK, the returned content URI leads to a crop request, and the crop result
		// carries a 30×30 bitmap under "data".
		for (int id : new int[] { R.id.iam_helperImg_Head, R.id.iam_helperAuthenticationImg1, R.id.iam_helperAuthenticationImg2,
				R.id.iam_helperAuthenticationImg3, R.id.iam_helperAuthenticationImg4 }) {
			helper.findViewById(id).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
			Intent pick = shadowOf(helper).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// Appending the view id gives each of the five picks its own URI.
			shadowOf(helper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/" + id)));
			Intent crop = shadowOf(helper).getNextStartedActivity();
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			shadowOf(helper).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		}
		((CheckBox) helper.findViewById(R.id.iam_helperChe)).setChecked(true);
		helper.findViewById(R.id.iam_helperCom).performClick();
		TestSupport.await(helper::isFinishing);
		// A first submission must finish with result code 1 and leave the record in state 1, with
		// picked times stored zero-padded, e.g. 8 and 30 as 08:30.
		assertEquals(1, shadowOf(helper).getResultCode());
		synchronized (Store.class) {
			Store.Courier c = Store.couriers.get(userId);
			assertEquals("1", c.authenticationState);
			assertEquals("张三", c.info.get("courierName"));
			assertEquals("6003", c.info.get("company"));
			assertEquals("08:30", c.info.get("startJobTime"));
			assertEquals("20:05", c.info.get("endJobTime"));
		}
		// The image fields may be filled after the activity has finished, so the test polls each
		// one until it names a .jpg key present in Store.images.
		for (String f : new String[] { "headImage", "authenticationImg1", "authenticationImg2", "authenticationImg3", "authenticationImg4" }) {
			TestSupport.await(() -> {
				synchronized (Store.class) {
					String name = Store.couriers.get(userId).info.get(f);
					return name.endsWith(".jpg") && Store.images.containsKey(name);
				}
			});
		}
	}

	@Test
	public void registrationRefusesAnEmptyNameAMalformedIdCardAndAMalformedPhone() {
		String userId = newUser().userId;
		IamHelper helper = openIamHelper(new Intent(ctx, IamHelper.class).putExtra("authenticationState", "3").putExtra("userId", userId));
		// The agreement check comes before the field checks: the wholly empty form still gets only
		// the agreement toast.
		helper.findViewById(R.id.iam_helperCom).performClick();
		assertEquals("请同意帮手管家协议！", ShadowToast.getTextOfLatestToast());
		((CheckBox) helper.findViewById(R.id.iam_helperChe)).setChecked(true);
		fillForm(helper, "", ID_CARD);
		helper.findViewById(R.id.iam_helperCom).performClick();
		assertEquals("快递员姓名不能为空", ShadowToast.getTextOfLatestToast());
		// This number differs from ID_CARD only in its last character, which the id-card check
		// rejects.
		fillForm(helper, "张三", "110105194912310021");
		helper.findViewById(R.id.iam_helperCom).performClick();
		assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
		fillForm(helper, "张三", ID_CARD);
		// This overrides the valid phone that fillForm typed. The times are then picked so that
		// the phone is the only check left to fail.
		type(helper, R.id.iam_helperPhoneNo, "1371234");
		pickTime(helper, R.id.iam_helperStartJobTime, 8, 30);
		pickTime(helper, R.id.iam_helperStartEndTime, 20, 5);
		helper.findViewById(R.id.iam_helperCom).performClick();
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		// The final checks come after awaitAnswers, so a save that arrived late would still show
		// up in Store.
		TestSupport.awaitAnswers();
		assertFalse(helper.isFinishing());
		synchronized (Store.class) {
			assertFalse(Store.couriers.containsKey(userId));
		}
	}

	@Test
	public void underReviewShowsTheRecordReadOnly() {
		courierRecord(newUser(), "李四", "6002");
		// For a record under review, the home button first shows an alert containing 信息审核中, and
		// its positive button leads on to IamHelper.
		IamHelper helper = openIamHelper(tapHelper(null, R.id.btnWsxbs, "信息审核中"));
		assertEquals("我是小帮手(审核中)", text(helper, R.id.city_title_right));
		EditText name = input(helper, R.id.iam_helperName);
		assertEquals("李四", name.getText().toString());
		assertFalse(name.isEnabled());
		assertFalse(input(helper, R.id.iam_helperIdCard).isEnabled());
		assertFalse(helper.findViewById(R.id.iam_helperCompany).isEnabled());
		assertEquals("08:00", text(helper, R.id.iam_helperStartJobTime));
		// In the review state the submit button is hidden, so the record cannot be resubmitted
		// from here.
		assertEquals(View.GONE, helper.findViewById(R.id.iam_helperCom).getVisibility());
	}

	@Test
	public void rejectedShowsTheReasonAndResubmits() {
		String userId = courierRecord(newUser(), "李四", "6002").userId;
		// The rejection reason must appear in FrameActivity's alert, and IamHelper must then open
		// with authenticationState 2.
		Couriers.reject(userId, "工作证照片不清晰");
		IamHelper helper = openIamHelper(tapHelper(null, R.id.btnWsxbs, "工作证照片不清晰"));
		assertEquals("2", helper.getIntent().getStringExtra("authenticationState"));
		assertEquals("我是小帮手(未通过)", text(helper, R.id.city_title_right));
		// Only the name changes. The resubmission must keep company 6002 and put the record back
		// under review in state 1.
		type(helper, R.id.iam_helperName, "李小四");
		helper.findViewById(R.id.iam_helperCom).performClick();
		TestSupport.await(helper::isFinishing);
		synchronized (Store.class) {
			assertEquals("1", Store.couriers.get(userId).authenticationState);
			assertEquals("李小四", Store.couriers.get(userId).info.get("courierName"));
			assertEquals("6002", Store.couriers.get(userId).info.get("company"));
		}
	}

	@Test
	public void approvedCourierEditsOwnInfoFromMy() {
		String userId = approvedCourier().userId;
		// An approved courier reaches IamHelper from the my tab (key "1") and its iamHelper
		// button, with authenticationState 4 on the intent, while Store keeps the record in state
		// 0.
		Intent started = tapHelper("1", R.id.iamHelper, null);
		assertEquals("4", started.getStringExtra("authenticationState"));
		IamHelper helper = openIamHelper(started);
		assertEquals("快递员个人信息", text(helper, R.id.city_title_right));
		assertFalse(input(helper, R.id.iam_helperIdCard).isEnabled());
		type(helper, R.id.iam_helperLocation, "上海");
		helper.findViewById(R.id.iam_helperCom).performClick();
		TestSupport.await(helper::isFinishing);
		assertEquals("快递员个人信息修改成功", ShadowToast.getTextOfLatestToast());
		// An edit by an approved courier must finish with result code 3 and must not change the
		// record's approved state.
		assertEquals(3, shadowOf(helper).getResultCode());
		synchronized (Store.class) {
			assertEquals("上海", Store.couriers.get(userId).info.get("location"));
			assertEquals("6002", Store.couriers.get(userId).info.get("company"));
			assertEquals("0", Store.couriers.get(userId).authenticationState);
		}
	}

	@Test
	public void courierGrabsTheNearestWaitingShipment() {
		String sender = newUser().userId;
		// Both shipments share a pickup time, and the second lies one degree of longitude further
		// east, so distance alone decides their order.
		String near = sendExpress(sender, "2099-1-1 18:00", LON, LAT);
		String far = sendExpress(sender, "2099-1-1 18:00", LON + 1, LAT);
		String courierId = approvedCourier().courierId;
		// setPosition takes latitude first, unlike sendExpress, which takes longitude first.
		setPosition(LAT, LON);

		Intent started = tapHelper(null, R.id.btnWsxbs, null);
		// Tapping the helper button stores the device longitude in prefs as String.valueOf(LON),
		// that is "87.61".
		assertEquals(String.valueOf(LON), prefs().getString("longitude", ""));
		assertEquals(NewsOrders.class.getName(), started.getComponent().getClassName());
		NewsOrders orders = Robolectric.buildActivity(NewsOrders.class, started).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.newsOrdersList);
		// The assertions read shipments from position 1 onward, nearest first, so more than three
		// items must be present.
		TestSupport.await(() -> list.getAdapter().getCount() > 3);
		assertEquals(near, ((ResDeliverGood) list.getItemAtPosition(1)).getDeliverId());
		assertEquals(far, ((ResDeliverGood) list.getItemAtPosition(2)).getDeliverId());
		// Clicking item 1 must start NewsOrdersDetail for a result, with that shipment's
		// deliverId.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		IntentForResult open = shadowOf(orders).getNextStartedActivityForResult();
		assertEquals(near, open.intent.getStringExtra("deliverId"));

		NewsOrdersDetail detail = Robolectric.buildActivity(NewsOrdersDetail.class, open.intent).setup().get();
		Dialog grab = openGrabDialog(detail);
		// The sender's phone must show only as asterisks while the offer dialog is open.
		assertEquals("***********", text(detail, R.id.newsDeliverPhone));
		((EditText) grab.findViewById(R.id.dialogCost)).setText("12");
		grab.findViewById(R.id.dialogAffirm).performClick();
		TestSupport.await(detail::isFinishing);
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
		synchronized (Store.class) {
			// The offer is stored as text against the courier's id in the shipment's bids.
			assertEquals("12", Store.shipments.get(near).bids.get(courierId));
		}
		// Handing the detail's result code back to the list must drop the grabbed shipment, so far
		// moves up to position 1.
		shadowOf(orders).receiveResult(open.intent, shadowOf(detail).getResultCode(), null);
		assertEquals(far, ((ResDeliverGood) list.getItemAtPosition(1)).getDeliverId());
	}

	@Test
	public void newOrdersRefreshFromTheFirstPageEndAMoreAndSayWhenTheyFail() {
		String sender = newUser().userId;
		sendExpress(sender);
		approvedCourier();
		// The position is taken from these prefs alone, so a shipment sent to exactly 10.123,
		// 20.456 must come out as the nearest.
		prefs().edit().putString("longitude", "10.123").putString("latitude", "20.456").commit();
		NewsOrders orders = Robolectric.buildActivity(NewsOrders.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.newsOrdersList);
		TestSupport.await(() -> list.getAdapter().getCount() > 2);
		String nearest = sendExpress(sender, "2099-1-1 18:00", 10.123, 20.456);
		// A refresh must restart from the first page: the shipment sent after the first load
		// appears at position 1.
		TestSupport.refresh(orders, () -> list.getAdapter().getCount() > 2
				&& nearest.equals(((ResDeliverGood) list.getItemAtPosition(1)).getDeliverId()));

		// An empty data array after tapping 加载更多 must be reported as all data loaded, and the
		// button must show its label again afterwards.
		TestSupport.whileAnswering("newsOrders", r -> JSON.parseObject("{\"success\":true,\"code\":\"0\",\"data\":[]}"),
				() -> assertEquals("已加载全部数据", TestSupport.toastAfter(orders.findViewById(R.id.more))));
		assertEquals("加载更多", text(orders, R.id.more));
		// The screen is then opened once while newsOrders fails and once while it refuses; the
		// refusal must toast 获取信息异常.
		TestSupport.openWhileFailing(NewsOrders.class, new Intent(), "newsOrders");
		TestSupport.failsSaying("获取信息异常", "newsOrders", TestSupport.REFUSES, () -> Robolectric.buildActivity(NewsOrders.class).setup());
	}

	@Test
	public void grabRefusesAnEmptyOrZeroOffer() {
		String deliverId = sendExpress(newUser().userId);
		approvedCourier();
		NewsOrdersDetail detail = Robolectric.buildActivity(NewsOrdersDetail.class,
				new Intent(ctx, NewsOrdersDetail.class).putExtra("deliverId", deliverId)).setup().get();
		Dialog grab = openGrabDialog(detail);
		// The offer checks run in order: an empty cost first, then a cost of 0.
		grab.findViewById(R.id.dialogAffirm).performClick();
		assertEquals("费用不能为空。", ShadowToast.getTextOfLatestToast());
		((EditText) grab.findViewById(R.id.dialogCost)).setText("0");
		grab.findViewById(R.id.dialogAffirm).performClick();
		assertEquals("快递费不能小于0", ShadowToast.getTextOfLatestToast());
		// After idling, the dialog must still be open and no bid stored, so neither refusal closed
		// it or saved anything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(grab.isShowing());
		assertFalse(detail.isFinishing());
		synchronized (Store.class) {
			assertTrue(Store.shipments.get(deliverId).bids.isEmpty());
		}
	}

	@Test
	public void orderDetailClosesItsDialogWhenItFailsOrHasNoGoods() {
		String deliverId = sendExpress(newUser().userId);
		approvedCourier();
		Intent i = new Intent(ctx, NewsOrdersDetail.class).putExtra("deliverId", deliverId);
		String net = "网络异常，请检查网络信息!";
		// Three bad answers from deliverGoodsInfo are tried. No answer gives the network toast, a
		// refusal gives 获取信息异常, and a success with an empty goods list gives 已加载全部数据.
		failsSaying(net, "deliverGoodsInfo", null, () -> Robolectric.buildActivity(NewsOrdersDetail.class, i).setup());
		failsSaying("获取信息异常", "deliverGoodsInfo", TestSupport.REFUSES, () -> Robolectric.buildActivity(NewsOrdersDetail.class, i).setup());
		String noGoods = "{\"success\":true,\"code\":\"0\",\"data\":{\"deliverGoodsInfoBean\":{\"deliverName\":\"张三\"},\"goodInfoBean\":[]}}";
		failsSaying("已加载全部数据", "deliverGoodsInfo", r -> JSON.parseObject(noGoods), () -> Robolectric.buildActivity(NewsOrdersDetail.class, i).setup());

		NewsOrdersDetail detail = Robolectric.buildActivity(NewsOrdersDetail.class, i).setup().get();
		Dialog grab = openGrabDialog(detail);
		((EditText) grab.findViewById(R.id.dialogCost)).setText("12");
		// With no answer from grabOrder, the confirm must toast the network error and leave the
		// detail screen open.
		TestSupport.whileAnswering("grabOrder", null, () -> assertEquals(net, toastAfter(grab.findViewById(R.id.dialogAffirm))));
		assertFalse(detail.isFinishing());
	}

	/** Waits for the shipment's header, taps 我要抢单 and returns the 抢单 dialog. */
	private static Dialog openGrabDialog(NewsOrdersDetail detail) {
		// A filled sender name shows that the detail request has been answered, so the dialog
		// opens with data behind it.
		TestSupport.await(() -> "张三".equals(text(detail, R.id.newsDeliverName)));
		detail.findViewById(R.id.newsZuijian).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Opens FrameActivity (with extra key, e.g. "1" for the "my" tab), taps 我是小帮手, confirms the dialog whose message holds message, returns the screen started. */
	private Intent tapHelper(String key, int button, String message) {
		Intent start = new Intent(ctx, FrameActivity.class);
		if (key != null) {
			start.putExtra("key", key);
		}
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, start).setup().get();
		// Idling lets the frame's posted startup work run before the button is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		frame.findViewById(button).performClick();
		if (message != null) {
			TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().contains(message));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// The next screen may be started only after a server reply, so this polls instead of
		// reading it at once.
		TestSupport.await(() -> shadowOf(frame).peekNextStartedActivity() != null);
		return shadowOf(frame).getNextStartedActivity();
	}

	/** Starts IamHelper and waits until the company list (code 60) has arrived. */
	private static IamHelper openIamHelper(Intent intent) {
		IamHelper helper = Robolectric.buildActivity(IamHelper.class, intent).setup().get();
		Spinner company = (Spinner) helper.findViewById(R.id.iam_helperCompany);
		// The adapter is set and holds five entries once the company list is in place.
		TestSupport.await(() -> company.getAdapter() != null && company.getAdapter().getCount() == 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return helper;
	}

	/**
	 * Fills every text field except the times. Only the name and id card vary between calls; the
	 * other values pass their checks.
	 */
	private static void fillForm(IamHelper helper, String name, String idCard) {
		type(helper, R.id.iam_helperName, name);
		type(helper, R.id.iam_helperPhoneNo, "13912345678");
		type(helper, R.id.iam_helperIdCard, idCard);
		type(helper, R.id.iam_helperEmployeNum, "E001");
		type(helper, R.id.iam_helperLocation, "北京");
		type(helper, R.id.iam_helperBankAccount, "6222000011112222");
		type(helper, R.id.iam_helperBankName, "工商银行");
		type(helper, R.id.iam_helperNameHead, "小张");
	}

	private static void pickTime(Activity a, int id, int hour, int minute) {
		a.findViewById(id).performClick();
		// The picker is the latest dialog because the click on the time view has just opened it.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the chosen time reach the view, where 20 and 5 show as 20:05.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new user whose courier record (李四 of company 6002) the operators approved, logged in again on the device. */
	private static Account approvedCourier() {
		return courier("李四", "6002").use();
	}
}
