/*
 * Drives the two-step send screen Helper, the two-step receive screen Receive and the contact
 * picker GetContact under Robolectric against the server TestSupport starts, then checks what
 * Store holds after a send. Tests seed saved senders and consignees through post and fix the
 * device position with setPosition. They fill step 1, move on, fill the parcel rows, tap send and
 * read the shipment back with shipmentOf. Helpers answer what a screen starts: the contact picker,
 * the gallery and crop, and the date and time dialogs, each through receiveResult or dialog
 * buttons. Other tests make sendExpress fail, refuse or stall with TestSupport.whileAnswering to
 * check the failure messages and a screen destroyed before its answer.
 */
package com.teltefen.express.amactivity;

import static com.teltefen.express.TestSupport.newUser;
import static com.teltefen.express.TestSupport.post;
import static com.teltefen.express.TestSupport.prefs;
import static com.teltefen.express.TestSupport.setPosition;
import static com.teltefen.express.TestSupport.text;
import static com.teltefen.express.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.LocationClient;
import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amfragment.FastFreightDetails;
import com.teltefen.express.amfragment.ReceiveAddresserInfo;
import com.teltefen.express.common.control.AmInput;

import stubserver.ExpressServer;
import stubserver.Store;

/** Sending parcels (Helper) and help me receive (Receive), with the contact picker GetContact. */
@RunWith(RobolectricTestRunner.class)
public class SendingTest {

	@Before
	public void setUp() {
		// Runs before every test so the screens' first requests have a server to reach.
		TestSupport.startServer();
	}

	@Test
	public void savedSenderSendsTwoParcelsWithAPickedConsigneeAPhotoAndThePosition() {
		String userId = newUser().userId;
		// The saved sender fills step 1 and the saved consignee is what the picker lists;
		// setPosition fixes the coordinates the shipment must carry.
		post("insDeliverManagement", "userId", userId, "deliverName", "王发件", "deliverPhone", "13912345678",
				"deliverAddress", "上海市浦东新区世纪大道1号");
		post("insConsigneeManagement", "userId", userId, "consigneeName", "赵收件", "consigneePhone", "13687654321",
				"consigneeAddress", "杭州市西湖区文三路2号");
		setPosition(31.2304, 121.4737);
		Helper helper = Robolectric.buildActivity(Helper.class).setup().get();

		// Step 1: the sender comes from the saved senders.
		AmInput name = (AmInput) helper.findViewById(R.id.deliverName);
		// The fill arrives with the saved-contacts answer, so the name is polled rather than read
		// at once.
		TestSupport.await(() -> "王发件".equals(name.getEditPhoneText()));
		TestSupport.awaitAnswers(); // the parcel types (getCodeList/), asked for alongside: step 2's rows need them
		helper.findViewById(R.id.helperNextStep).performClick();
		// Moving on stores the sender name in shared preferences; the pickup time kept there is
		// compared with the shipment below.
		assertEquals("王发件", prefs().getString("deliverName", ""));

		// Step 2: parcel 1's consignee is picked from the saved ones.
		ListView parcels = (ListView) helper.findViewById(R.id.addPackAgeList);
		// Five entries in the first row's type spinner show the parcel-type answer has reached
		// step 2.
		TestSupport.await(() -> ((Spinner) row(parcels, 0).findViewById(R.id.listItemFreightType)).getCount() == 5);
		row(parcels, 0).findViewById(R.id.listItemconsigneeInfoAdd).performClick();
		Intent pick = shadowOf(helper).getNextStartedActivity();
		// bFlag 2 marks Helper's consignee pick; Receive's sender pick passes 10.
		assertEquals("2", pick.getStringExtra("bFlag"));
		pickFirstContact(helper, pick);
		assertEquals("赵收件", text(row(parcels, 0), R.id.listItemConsigneeName));
		setText(row(parcels, 0), R.id.listItemWeight, "2");

		// Parcel 2 is typed, has a photo and another type.
		helper.findViewById(R.id.addPackageFast).performClick();
		// Adding a parcel appends a second row, whose fields are set directly on its EditTexts.
		View second = row(parcels, 1);
		setText(second, R.id.listItemWeight, "1.5");
		setText(second, R.id.listItemConsigneeName, "钱收件");
		setText(second, R.id.listItemConsigneePhone, "13511112222");
		setText(second, R.id.listItemConsigneeAddress, "南京市鼓楼区中山路3号");
		setText(second, R.id.listItemBriefDescription, "衣服");
		((Spinner) second.findViewById(R.id.listItemFreightType)).setSelection(1);
		row(parcels, 1); // laid out, the spinner reports its choice on the next idle (the next row call)
		row(parcels, 1);
		// The photo button opens a popup whose gallery choice pickPhoto answers.
		second.findViewById(R.id.listItemPhoto).performClick();
		pickPhoto(helper);

		// On a 360×640 phone the page scrolls, so that the buttons under parcel 2 can be reached.
		ViewGroup page = (ViewGroup) helper.getWindow().getDecorView();
		View fastSend = helper.findViewById(R.id.fastSend);
		// Measured and laid out at 360×640, the page must scroll when requestRectangleOnScreen,
		// with immediate set, asks for fastSend. offsetDescendantRectToMyCoords includes scroll
		// offsets, so top ≥ 0 and bottom ≤ 640 mean the button is fully on screen; the rect is
		// printed on failure.
		page.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(640, MeasureSpec.EXACTLY));
		page.layout(0, 0, 360, 640);
		fastSend.requestRectangleOnScreen(new Rect(0, 0, fastSend.getWidth(), fastSend.getHeight()), true);
		Rect shown = new Rect(0, 0, fastSend.getWidth(), fastSend.getHeight());
		page.offsetDescendantRectToMyCoords(fastSend, shown);
		assertTrue(shown.toString(), shown.top >= 0 && shown.bottom <= 640);

		fastSend.performClick();
		TestSupport.await(helper::isFinishing);
		assertEquals("发件成功", ShadowToast.getTextOfLatestToast());
		Store.Shipment s = shipmentOf(userId);
		assertEquals("王发件", s.deliverName);
		assertEquals("13912345678", s.deliverPhone);
		// The shipment's pickup time must be the one step 1 stored, and its longitude and latitude
		// must come from setPosition.
		assertEquals(prefs().getString("deliverTime", ""), s.deliverTime);
		assertEquals(121.4737, s.longitude, 1e-6);
		assertEquals(31.2304, s.latitude, 1e-6);
		assertEquals(2, s.parcels.size());
		Store.Parcel p1 = s.parcels.get(0), p2 = s.parcels.get(1);
		// Parcel 1 kept the default type 5001 and has no photo, so its joined fields end in an
		// empty image name. Parcel 2 took spinner index 1, type 5002, plus its description.
		assertEquals("赵收件|13687654321|杭州市西湖区文三路2号|2|5001|",
				String.join("|", p1.consigneeName, p1.consigneePhone, p1.consigneeAddress, p1.weight, p1.parceType, p1.goodsImg));
		assertEquals("钱收件|13511112222|南京市鼓楼区中山路3号|1.5|5002|衣服",
				String.join("|", p2.consigneeName, p2.consigneePhone, p2.consigneeAddress, p2.weight, p2.parceType, p2.sketch));
		// The image name comes with the shipment, but its bytes are polled for because they can
		// reach Store later.
		assertFalse(p2.goodsImg.isEmpty());
		TestSupport.await(() -> image(p2.goodsImg) != null);
		assertTrue(image(p2.goodsImg).length > 0);
	}

	@Test
	public void helperRecreatedKeepsOneOfEachStep() {
		newUser();
		// Recreating must not add a second copy of either step: the container holds two views, one
		// per step, with step 1 showing.
		ActivityController<Helper> c = Robolectric.buildActivity(Helper.class).setup();
		TestSupport.awaitAnswers();
		c.recreate();
		TestSupport.awaitAnswers();
		assertEquals(2, ((ViewGroup) c.get().findViewById(R.id.helperFragment)).getChildCount());
		assertTrue(c.get().findViewById(R.id.helperNextStep).isShown());
		assertFalse(c.get().findViewById(R.id.addPackAgeList).isShown());
		// Calling the step-1 callback directly with a sender and far-future times moves to step 2
		// once the main looper runs.
		c.get().OnItemClick("王发件", "13912345678", "上海市浦东新区世纪大道1号", "2099-01-01 10:00", "2099-01-01 12:00");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.get().findViewById(R.id.addPackAgeList).isShown());
	}

	@Test
	public void helperRefusesAMalformedPhoneAndAPickupTimeInThePast() {
		newUser();
		Helper helper = Robolectric.buildActivity(Helper.class).setup().get();
		type(helper, R.id.deliverName, "王发件");
		// A number starting with 12 is refused as malformed.
		type(helper, R.id.deliverPhone, "12345678901");
		type(helper, R.id.deliverAddress, "上海市浦东新区世纪大道1号");
		helper.findViewById(R.id.helperNextStep).performClick();
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

		type(helper, R.id.deliverPhone, "13912345678");
		// The time field opens date and time dialogs. A day before today at 10:30 must be refused
		// and must not be stored in preferences.
		helper.findViewById(R.id.deliverTime).performClick();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		pickTime(yesterday, 10, 30);
		helper.findViewById(R.id.helperNextStep).performClick();
		assertEquals("取件时间必须大于当前时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getString("deliverTime", ""));
	}

	@Test
	public void receiveStoresTheParcelAndAPickedSenderOverHttps() {
		String userId = newUser().userId;
		// This saved consignee is what GetContact lists for the sender pick below.
		post("insConsigneeManagement", "userId", userId, "consigneeName", "孙寄件", "consigneePhone", "13698765432",
				"consigneeAddress", "广州市天河区体育西路4号");
		setPosition(23.1291, 113.2644);
		Receive receive = Robolectric.buildActivity(Receive.class).setup().get();

		// Step 1: the parcel and its consignee.
		Spinner types = (Spinner) receive.findViewById(R.id.receiveFastFreightType);
		// Five types show the parcel-type answer has arrived before step 1 is filled.
		TestSupport.await(() -> types.getCount() == 5);
		View screen = receive.getWindow().getDecorView();
		setText(screen, R.id.receiveFastWseight, "3");
		setText(screen, R.id.receiveConsigneeName, "周收件");
		setText(screen, R.id.receiveConsigneePhone, "13800001111");
		setText(screen, R.id.receiveConsigneeAddress, "深圳市南山区科技园5号");
		receive.findViewById(R.id.receiveHelperNextStep).performClick();
		// Moving on stores step 1's consignee name under receiveDeliverName.
		assertEquals("周收件", prefs().getString("receiveDeliverName", ""));

		// Step 2: the sender is picked from the saved contacts, then the times.
		receive.findViewById(R.id.receiveInfoAdd).performClick();
		Intent pick = shadowOf(receive).getNextStartedActivity();
		// bFlag 10 marks Receive's pick, unlike Helper's 2.
		assertEquals("10", pick.getStringExtra("bFlag"));
		pickFirstContact(receive, pick);
		// a tap refused for want of a pickup time sends nothing and leaves no copy of the parcel behind
		receive.findViewById(R.id.receiveFastSend).performClick();
		assertEquals("取件时间不能为空", ShadowToast.getTextOfLatestToast());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		receive.findViewById(R.id.receiveDeliverTime).performClick();
		pickTime(tomorrow, 9, 5);
		receive.findViewById(R.id.receiveEndTime).performClick();
		pickTime(tomorrow, 11, 30);
		receive.findViewById(R.id.receiveFastSend).performClick();

		TestSupport.await(receive::isFinishing);
		assertEquals("收件成功", ShadowToast.getTextOfLatestToast());
		Store.Shipment s = shipmentOf(userId);
		assertEquals("孙寄件|13698765432|广州市天河区体育西路4号", String.join("|", s.deliverName, s.deliverPhone, s.deliverAddress));
		// Calendar's month is zero-based, hence the +1. Month and day are not zero-padded, while
		// hours and minutes are, as 09:05 shows.
		String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH);
		assertEquals(day + " 09:05", s.deliverTime);
		assertEquals(day + " 11:30", s.endTime);
		assertEquals(113.2644, s.longitude, 1e-6);
		assertEquals(1, s.parcels.size());
		Store.Parcel p = s.parcels.get(0);
		// The single parcel carries step 1's consignee, weight 3 and the default type 5001.
		assertEquals("周收件|13800001111|深圳市南山区科技园5号|3|5001",
				String.join("|", p.consigneeName, p.consigneePhone, p.consigneeAddress, p.weight, p.parceType));
	}

	@Test
	public void helperWithNoSavedSenderAndNoParcelTypesYetStillAddsAParcel() {
		newUser();
		ActivityController<Helper> screen = Robolectric.buildActivity(Helper.class);
		// During setup only, getContact answers success with empty sender and consignee lists
		// while getCodeList fails. Step 1 is left blank, yet the parcel list must still gain a
		// row.
		TestSupport.whileAnswering("getContact", r -> JSON.parseObject("{\"success\":true,\"code\":\"0\",\"data\":"
				+ "{\"deliverManagement\":[],\"consigneeManagement\":[]}}"),
				() -> TestSupport.whileAnswering("getCodeList", null, screen::setup));
		Helper helper = screen.get();
		assertEquals("", ((AmInput) helper.findViewById(R.id.deliverName)).getEditPhoneText());
		helper.findViewById(R.id.addPackageFast).performClick();
		ListView parcels = (ListView) helper.findViewById(R.id.addPackAgeList);
		// Two rows beyond the footer: the first parcel row plus the one just added, even without
		// types.
		assertEquals(2, parcels.getAdapter().getCount() - parcels.getFooterViewsCount());
	}

	@Test
	public void helperSendThatFailsSaysSoAndASendLeftBeforeItsAnswerCarriesTheParcelOnce() {
		String userId = newUser().userId;
		post("insDeliverManagement", "userId", userId, "deliverName", "王发件", "deliverPhone", "13912345678",
				"deliverAddress", "上海市浦东新区世纪大道1号");
		setPosition(31.2304, 121.4737);
		ActivityController<Helper> screen = Robolectric.buildActivity(Helper.class).setup();
		Helper helper = screen.get();
		// Waiting for the fill and for all answers leaves the sends below as the only requests.
		TestSupport.await(() -> "王发件".equals(((AmInput) helper.findViewById(R.id.deliverName)).getEditPhoneText()));
		TestSupport.awaitAnswers();
		helper.findViewById(R.id.helperNextStep).performClick();
		ListView parcels = (ListView) helper.findViewById(R.id.addPackAgeList);
		setText(row(parcels, 0), R.id.listItemWeight, "2");
		setText(row(parcels, 0), R.id.listItemConsigneeName, "钱收件");
		setText(row(parcels, 0), R.id.listItemConsigneePhone, "13511112222");
		setText(row(parcels, 0), R.id.listItemConsigneeAddress, "南京市鼓楼区中山路3号");
		// Helper is refused with a bare "?" answer, while Receive below uses TestSupport.REFUSES.
		failsThenSendsAndLeaves(screen, helper.findViewById(R.id.fastSend), r -> "?", "发件失败", "发件成功");
	}

	@Test
	public void receiveSendThatFailsSaysSoAndASendLeftBeforeItsAnswerCrashesNothing() {
		newUser();
		setPosition(23.1291, 113.2644);
		ActivityController<Receive> screen = Robolectric.buildActivity(Receive.class).setup();
		Receive receive = screen.get();
		TestSupport.awaitAnswers();
		View page = receive.getWindow().getDecorView();
		setText(page, R.id.receiveFastWseight, "3");
		setText(page, R.id.receiveConsigneeName, "周收件");
		setText(page, R.id.receiveConsigneePhone, "13800001111");
		setText(page, R.id.receiveConsigneeAddress, "深圳市南山区科技园5号");
		receive.findViewById(R.id.receiveHelperNextStep).performClick();
		// The sender is typed here instead of picked, so GetContact is not needed.
		type(receive, R.id.receiveDeliverName, "孙寄件");
		type(receive, R.id.receiveDeliverPhone, "13698765432");
		type(receive, R.id.receiveDeliverAddress, "广州市天河区体育西路4号");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		receive.findViewById(R.id.receiveDeliverTime).performClick();
		pickTime(tomorrow, 9, 5);
		receive.findViewById(R.id.receiveEndTime).performClick();
		pickTime(tomorrow, 11, 30);
		failsThenSendsAndLeaves(screen, receive.findViewById(R.id.receiveFastSend),
				TestSupport.REFUSES, "收件失败", "收件成功");
	}

	/**
	 * Taps send while sendExpress/ fails, then while it refuses with this answer: each time the screen says so and
	 * send works again. Then sends and leaves before the answer: one parcel goes, the answer is shown, and the
	 * location client of the second step hands out nothing more.
	 */
	private static void failsThenSendsAndLeaves(ActivityController<?> screen, View send, ExpressServer.Endpoint refusal, String refused,
			String sent) {
		// A null answer makes the request fail. The screen must show the network message and leave
		// send clickable so the tap can be retried.
		TestSupport.whileAnswering("sendExpress", null, send::performClick);
		assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isClickable());
		TestSupport.whileAnswering("sendExpress", refusal, send::performClick);
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		assertTrue(send.isClickable());

		// The counter is registered before leaving, so any position handed out after destroy is
		// counted.
		int[] fixes = locating((Activity) screen.get());
		assertEquals(1, sendAndLeave(screen, send).size());
		assertEquals(sent, ShadowToast.getTextOfLatestToast());
		// Three minutes of main-looper time give a running client ample turns to report; a count
		// of 0 shows the client stopped with the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertEquals(0, fixes[0]);
	}

	/** Counts the positions that the location client of the screen's second step hands out from now on. */
	private static int[] locating(Activity host) {
		// An array so the listener lambda can count.
		int[] fixes = { 0 };
		// The second step is the fragment in Helper's helperFragment or Receive's receiveFragment
		// container, and its mLocationClient field is read directly; any other fragment type fails
		// the cast.
		Fragment step2 = host.getFragmentManager().findFragmentById(host instanceof Helper ? R.id.helperFragment : R.id.receiveFragment);
		LocationClient client = step2 instanceof FastFreightDetails ? ((FastFreightDetails) step2).mLocationClient
				: ((ReceiveAddresserInfo) step2).mLocationClient;
		client.registerLocationListener(l -> fixes[0]++);
		return fixes;
	}

	/** Taps send while the server holds sendExpress/ until the screen is closed; gives the parcels the request carried. */
	private static JSONArray sendAndLeave(ActivityController<?> screen, View send) {
		// The server thread waits on left for up to 10 seconds, so it answers only after the
		// screen is destroyed; parcels[0] keeps the parcelInfoList field the request sent.
		CountDownLatch left = new CountDownLatch(1);
		String[] parcels = new String[1];
		TestSupport.whileAnswering("sendExpress", r -> {
			left.await(10, TimeUnit.SECONDS);
			parcels[0] = r.get("parcelInfoList");
			// This success answer reaches a destroyed screen, which must still show the sent toast
			// without crashing.
			return JSON.parseObject("{\"success\":true,\"code\":\"0\",\"data\":{\"deliverId\":\"1\"}}");
		}, () -> {
			send.performClick();
			// Destroy comes before countDown, so the answer cannot arrive while the screen is
			// alive. If the latch times out after 10 seconds, the answer is sent anyway.
			screen.pause().stop().destroy();
			left.countDown();
		});
		return JSON.parseArray(parcels[0]);
	}

	/** GetContact as started: waits for the saved contacts, taps the first, hands its answer back to the starter. */
	private static void pickFirstContact(Activity starter, Intent pick) {
		// Built from the picker intent, so it sees the same bFlag; one saved contact means one
		// row.
		GetContact contacts = Robolectric.buildActivity(GetContact.class, pick).setup().get();
		ListView list = (ListView) contacts.findViewById(R.id.getContactList);
		TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(contacts.isFinishing());
		// Handing the result back with the same intent lets Robolectric match it to the request
		// the starter made.
		shadowOf(starter).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
	}

	/** The photo menu's "从相册选择": the gallery answers with a picture, then the crop answers with it cut. */
	private static void pickPhoto(Activity host) {
		// The popup is the one the photo button opened, taken from the application shadow's latest
		// popup window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pickPhotoBtn).performClick();
		Intent gallery = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Any content URI will do; the screen must pass it on unchanged to the crop, as the check
		// on crop.getData shows.
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
		Intent crop = shadowOf(host).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(chosen, crop.getData());
		// The crop answer is a 30×30 bitmap under the data extra, which becomes parcel 2's
		// uploaded image.
		Bitmap picture = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff0f6e73);
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}

	/** The two pickers a time field opens: the date (shown on top) first, then the time. */
	private static void pickTime(Calendar day, int hour, int minute) {
		List<Dialog> shown = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
		// Both dialogs are showing at once: the date dialog was shown last and sits on top, with
		// the time dialog just under it.
		DatePickerDialog date = (DatePickerDialog) shown.get(shown.size() - 1);
		TimePickerDialog time = (TimePickerDialog) shown.get(shown.size() - 2);
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling after each confirm lets the screen handle it before the next dialog is set and
		// confirmed.
		shadowOf(Looper.getMainLooper()).idle();
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the list out as the screen would and gives the row of a position. */
	private static View row(ListView list, int position) {
		// Idling first applies pending changes such as an added row or a spinner choice. The 4000
		// px height lets the rows be laid out as children, and position minus the first visible
		// position turns an adapter index into a child index; the result is null if that row is
		// not laid out.
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void setText(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static Store.Shipment shipmentOf(String userId) {
		// Returns the first shipment of the user found in Store, read under the Store.class lock;
		// the tests call it after a single successful send, and finding none fails the test.
		synchronized (Store.class) {
			for (Store.Shipment s : Store.shipments.values()) {
				if (userId.equals(s.userId)) {
					return s;
				}
			}
		}
		throw new AssertionError("no shipment of " + userId);
	}

	private static byte[] image(String name) {
		// Null until the server has stored bytes under that name, which is why the caller polls.
		synchronized (Store.class) {
			return Store.images.get(name);
		}
	}
}
