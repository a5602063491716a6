/*
 * Robolectric tests of the sender's side: the all, waiting, in-progress and delivered shipment
 * lists, cancelling from the details, viewing bids, paying, paging and refreshing, and the failure
 * toasts. Shipments are set up with ShipmentFlow, and the sender's account is put in use before
 * any screen opens. tapRow and next follow a tap to the screen it starts, while cancel drives the
 * confirm dialog until the details finish with result 20. Failures swap one endpoint's answer and
 * check the toast, and in several tests also check that nothing was removed, paid or started.
 */
package com.teltefen.express.amDetails;

import static com.teltefen.express.TestSupport.failsSaying;
import static com.teltefen.express.TestSupport.forwards;
import static com.teltefen.express.TestSupport.next;
import static com.teltefen.express.TestSupport.openWhileFailing;
import static com.teltefen.express.TestSupport.refresh;
import static com.teltefen.express.TestSupport.refreshToNone;
import static com.teltefen.express.TestSupport.rows;
import static com.teltefen.express.TestSupport.sendExpress;
import static com.teltefen.express.TestSupport.setPosition;
import static com.teltefen.express.TestSupport.text;
import static com.teltefen.express.TestSupport.texts;
import static com.teltefen.express.TestSupport.toastAfter;
import static com.teltefen.express.TestSupport.whileAnswering;
import static com.teltefen.express.amDetails.ShipmentFlow.EMPTY;
import static com.teltefen.express.amDetails.ShipmentFlow.LIST;
import static com.teltefen.express.amDetails.ShipmentFlow.ORDER;
import static com.teltefen.express.amDetails.ShipmentFlow.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amactivity.FrameActivity;
import com.teltefen.express.amactivity.SendGoodsAll;
import com.teltefen.express.amactivity.SendGoodsEnd;
import com.teltefen.express.amactivity.SendGoodsIng;
import com.teltefen.express.amactivity.SendGoodsSta;
import com.teltefen.express.amactivity.xgSkipActivity.SendFinishSkipActivity;
import com.teltefen.express.amactivity.xgSkipActivity.SendTrackSkipActivity;
import com.teltefen.express.baidu.LocationDemo;

import stubserver.Store;

/** The sender's shipment lists, cancelling, bids and paying. */
@RunWith(RobolectricTestRunner.class)
public class SenderShipmentsTest {

	/**
	 * The toast the screens show when an endpoint answers null.
	 */
	private static final String NET = "网络异常，请检查网络信息!";

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Taps row 1 of a list; returns the screen it opens for result. */
	private static <T extends Activity> T tapRow(Activity a, Class<T> c) {
		ListView lv = (ListView) a.findViewById(LIST);
		lv.performItemClick(rows(a, LIST).get(0), 1, 1);
		return next(a, c);
	}

	/** Cancels on a NoSendDetails once loaded; it finishes with result 20. */
	private static void cancel(NoSendDetails d) {
		confirmCancel(d);
		// Cancelling completes asynchronously, so the test waits for the details to finish before
		// reading the result code.
		TestSupport.await(d::isFinishing);
		assertEquals(20, shadowOf(d).getResultCode());
	}

	/** Taps 取消订单 on a NoSendDetails once loaded, and confirms. */
	private static void confirmCancel(NoSendDetails d) {
		// The cancel button is pressed only after the addresser text has loaded. The positive
		// button of the latest alert dialog confirms.
		TestSupport.await(() -> text(d, R.id.sendDetailsAddresser).length() > 0);
		d.findViewById(R.id.clearTheOrder).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void newShipmentIsListedAsWaiting() {
		// A fresh shipment with no bids shows as 未派件 with a count of 0 and one parcel of 文件. It
		// appears in the waiting list, and the in-progress list stays empty with its empty view
		// shown.
		ShipmentFlow f = ShipmentFlow.pending();
		f.sender.use();
		Activity all = list(SendGoodsAll.class);
		View row = rows(all, LIST).get(0);
		assertEquals(f.orderNo(), text(row, ORDER));
		assertEquals("未派件", text(row, R.id.noSendAdapterDeliverState));
		assertEquals("0", text(row, R.id.noSendAdapteCount));
		assertEquals("1件：文件", text(row, R.id.parcelInfos));
		assertEquals(Collections.singletonList(f.orderNo()), texts(list(SendGoodsSta.class), LIST, ORDER));
		Activity ing = list(SendGoodsIng.class);
		assertEquals(View.VISIBLE, ing.findViewById(EMPTY).getVisibility());
		assertTrue(rows(ing, LIST).isEmpty());
	}

	@Test
	public void cancellingFromRowAndFromRightHandTap() {
		ShipmentFlow a = ShipmentFlow.pending();
		a.sender.use();
		Activity sta = list(SendGoodsSta.class);
		NoSendDetails d = tapRow(sta, NoSendDetails.class);
		cancel(d);
		// Handing result 20 back to the waiting list makes it reload. The cancelled shipment is
		// gone from the server, and the list shows its empty view.
		shadowOf(sta).receiveResult(d.getIntent(), 20, shadowOf(d).getResultIntent());
		assertTrue(rows(sta, LIST).isEmpty());
		assertEquals(View.VISIBLE, sta.findViewById(EMPTY).getVisibility());
		assertFalse(Store.shipments.containsKey(a.deliverId));

		// the right-hand tap opens the details without a UDID
		ShipmentFlow b = ShipmentFlow.pending();
		b.sender.use();
		Activity all = list(SendGoodsAll.class);
		rows(all, LIST).get(0).findViewById(R.id.noSendLayout).performClick();
		d = next(all, NoSendDetails.class);
		// When opened through the row's noSendLayout, the details carry no UDID extra. Cancelling
		// still removes the shipment, and a freshly opened all list is empty.
		assertEquals(null, d.getIntent().getStringExtra("UDID"));
		cancel(d);
		assertFalse(Store.shipments.containsKey(b.deliverId));
		assertTrue(rows(list(SendGoodsAll.class), LIST).isEmpty());
	}

	@Test
	public void aFailedDetailOrCancelClosesItsDialogAndSaysSo() {
		ShipmentFlow f = ShipmentFlow.pending();
		f.sender.use();
		Intent i = new Intent().putExtra("deliverId", f.deliverId);
		failsSaying(NET, "sendNewsDetail", null, () -> Robolectric.buildActivity(NoSendDetails.class, i).setup());
		NoSendDetails d = Robolectric.buildActivity(NoSendDetails.class, i).setup().get();
		// Cancelling on a loaded details screen fails once with a null answer and once with a
		// refusal, each with its own toast. Afterwards the screen is still open and the shipment
		// is still stored.
		failsSaying(NET, "deleteSendExpress", null, () -> confirmCancel(d));
		failsSaying("取消发单失败", "deleteSendExpress", TestSupport.REFUSES, () -> confirmCancel(d));
		assertFalse(d.isFinishing());
		assertTrue(Store.shipments.containsKey(f.deliverId));

		// bids, in transit, delivered
		failsSaying(NET, "selectCourier", null, () -> Robolectric.buildActivity(NoSendDetailsPai.class, i).setup());
		failsSaying("获取信息异常", "selectCourier", TestSupport.REFUSES, () -> Robolectric.buildActivity(NoSendDetailsPai.class, i).setup());
		for (Class<? extends Activity> c : Arrays.asList(SendingDetails.class, SendReceiveDetails.class)) {
			failsSaying(NET, "sendNewsDetail", null, () -> Robolectric.buildActivity(c, i).setup());
			failsSaying("获取信息异常", "sendNewsDetail", TestSupport.REFUSES, () -> Robolectric.buildActivity(c, i).setup());
		}
	}

	@Test
	public void bidsWithoutAShipmentShowTheHint() {
		// The bid list is opened without a deliverId, while selectCourier answers success with an
		// empty data array. It must close its dialog and show the hint.
		TestSupport.whileAnswering("selectCourier", r -> JSON.parseObject("{\"success\":true,\"code\":\"0\",\"data\":[]}"), () -> {
			NoSendDetailsPai pai = Robolectric.buildActivity(NoSendDetailsPai.class).setup().get();
			TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(View.VISIBLE, pai.findViewById(R.id.hint).getVisibility());
		});
	}

	@Test
	public void bidsAndPaying() {
		// An earlier shipment that the same courier delivered and that was signed with 4 gives the
		// courier a rating. The new bid row shows that rating as 4 stars beside the 12 offer.
		ShipmentFlow earlier = ShipmentFlow.pending().bid(null).paid().handedOver().signed(4);
		ShipmentFlow f = ShipmentFlow.pending().bid(earlier.courier);
		f.sender.use();
		Activity all = list(SendGoodsAll.class);
		assertEquals("1", text(rows(all, LIST).get(0), R.id.noSendAdapteCount));
		NoSendDetails d = tapRow(all, NoSendDetails.class);
		TestSupport.await(() -> text(d, R.id.sendDetailsAddresser).length() > 0);
		d.findViewById(R.id.pai).performClick();
		NoSendDetailsPai pai = next(d, NoSendDetailsPai.class);
		TestSupport.await(() -> !rows(pai, R.id.sendDetailsPaiList).isEmpty());
		View bid = rows(pai, R.id.sendDetailsPaiList).get(0);
		assertEquals("李师傅", text(bid, R.id.sendDetailsPaiCourierName));
		assertEquals("顺丰", text(bid, R.id.sendDetailsPaiCompany));
		assertEquals("12", text(bid, R.id.sendDetailsPaiOffer));
		assertEquals(4f, ((RatingBar) bid.findViewById(R.id.ratingbar_Indicator)).getRating(), 0f);

		bid.findViewById(R.id.sendDetailsPai).performClick();
		Pay pay = next(pai, Pay.class);
		assertEquals("12", text(pay, R.id.payOffer));
		// Before any credit, the first tap says 余额不足. After a credit of 20, the payment goes
		// through and leaves 20 − 12 = 8.0, and Pay starts FrameActivity with value "1".
		assertEquals("余额不足", toastAfter(pay.findViewById(R.id.payAffirmPay)));
		stubserver.Shipments.credit(f.sender.userId, 20);
		assertEquals("支付成功", toastAfter(pay.findViewById(R.id.payAffirmPay)));
		Intent frame = shadowOf(pay).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
		assertEquals("1", frame.getStringExtra("value"));
		assertEquals(8.0, f.sender.balance(), 0.001);

		// Once paid, the shipment moves to the in-progress list. Its details show the bidding
		// courier's name, phone and company, and the parcel's consignee.
		Activity ing = list(SendGoodsIng.class);
		assertEquals(Collections.singletonList(f.orderNo()), texts(ing, LIST, ORDER));
		((ListView) ing.findViewById(LIST)).performItemClick(rows(ing, LIST).get(0), 1, 1);
		SendingDetails s = next(ing, SendingDetails.class);
		TestSupport.await(() -> text(s, R.id.sendDetailsCourierName).length() > 0);
		assertEquals("李师傅", text(s, R.id.sendDetailsCourierName));
		assertEquals(f.courier.phoneNo, text(s, R.id.sendDetailsCourierPhone));
		assertEquals("顺丰", text(s, R.id.sendDetailsCourierCompany));
		assertEquals(Collections.singletonList("王五"), texts(s, R.id.sendingDetailsList, R.id.sendingDetailsAdapterConsigneeName));
	}

	@Test
	public void moreAsksForEachNextPageOnce() {
		ShipmentFlow f = ShipmentFlow.pending();
		// Starts at 1 because pending already made one shipment, giving 25 in all.
		for (int i = 1; i < 25; i++) {
			sendExpress(f.sender.userId);
		}
		f.sender.use();
		SendGoodsAll all = list(SendGoodsAll.class);
		ListView lv = (ListView) all.findViewById(LIST);
		// Runs two load-more calls, each awaited until the row count grows. After the outstanding
		// answers arrive, all 25 orders show and none repeats, so no page was appended twice.
		for (int more = 0; more < 2; more++) {
			int shown = lv.getCount();
			all.onLoad();
			TestSupport.await(() -> lv.getCount() > shown);
		}
		TestSupport.awaitAnswers();
		List<String> orders = texts(all, LIST, ORDER);
		assertEquals(25, orders.size());
		assertEquals(25, new HashSet<String>(orders).size());
	}

	@Test
	public void refreshReloadsTheFirstPage() {
		ShipmentFlow f = ShipmentFlow.pending();
		f.sender.use();
		// The lists are opened before the shipment is paid and later handed over, so each refresh
		// must fetch the first page again to see the change. The all list then shows 派送中, the
		// in-progress list gains the order, the waiting list empties, and after the handover the
		// delivered list gains it.
		SendGoodsAll all = list(SendGoodsAll.class);
		SendGoodsSta sta = list(SendGoodsSta.class);
		SendGoodsIng ing = list(SendGoodsIng.class);
		SendGoodsEnd end = list(SendGoodsEnd.class);
		f.bid(null).paid();
		refresh(all, () -> texts(all, LIST, R.id.noSendAdapterDeliverState).equals(Collections.singletonList("派送中")));
		refresh(ing, () -> texts(ing, LIST, ORDER).equals(Collections.singletonList(f.orderNo())));
		refreshToNone(sta, LIST);
		f.handedOver();
		refresh(end, () -> texts(end, LIST, ORDER).equals(Collections.singletonList(f.orderNo())));
	}

	@Test
	public void aFailedListRequestClosesTheDialogAndSaysSo() {
		ShipmentFlow.pending().sender.use();
		// Each sender list is opened while getDeliverGoodsList fails. A failed load-more then
		// gives the NET toast, and the more button reads 加载更多 again.
		for (Class<? extends Activity> c : Arrays.asList(SendGoodsAll.class, SendGoodsSta.class, SendGoodsIng.class, SendGoodsEnd.class)) {
			openWhileFailing(c, new Intent(), "getDeliverGoodsList");
		}
		SendGoodsAll all = list(SendGoodsAll.class);
		whileAnswering("getDeliverGoodsList", null, () -> assertEquals("网络异常，请检查网络信息!", toastAfter(all.findViewById(R.id.more))));
		assertEquals("加载更多", text(all, R.id.more));
	}

	@Test
	public void anExpiredShipmentCannotBePaid() {
		// The shipment's end time is already past, so paying the bid is refused with 时间原因，订单已过期.
		ShipmentFlow f = ShipmentFlow.pending("2016-5-1 18:00").bid(null);
		f.sender.use();
		// Pay takes the offer, the courier id and the shipment id as extras, so it can be built
		// directly without the bid list.
		Intent i = new Intent().putExtra("Offer", "12").putExtra("courierId", f.courier.courierId).putExtra("adapterDeliverId", f.deliverId);
		Pay pay = Robolectric.buildActivity(Pay.class, i).setup().get();
		assertEquals("时间原因，订单已过期", toastAfter(pay.findViewById(R.id.payAffirmPay)));
	}

	@Test
	public void aRefusedOrFailedPaymentIsNotShownAsPaid() {
		ShipmentFlow f = ShipmentFlow.pending().bid(null);
		f.sender.use();
		Intent i = new Intent().putExtra("Offer", "12").putExtra("courierId", f.courier.courierId).putExtra("adapterDeliverId", f.deliverId);
		Pay pay = Robolectric.buildActivity(Pay.class, i).setup().get();
		View affirm = pay.findViewById(R.id.payAffirmPay);
		// A refused determineCourier gives the 系统异常 toast and a null answer gives NET. Neither
		// starts another screen.
		failsSaying("系统异常，请稍后再试!", "determineCourier", TestSupport.REFUSES, affirm::performClick);
		failsSaying(NET, "determineCourier", null, affirm::performClick);
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void pushEntriesForwardToTheLists() {
		forwards(SendTrackSkipActivity.class, SendGoodsIng.class);
		forwards(SendFinishSkipActivity.class, SendGoodsEnd.class);
	}

	@Test
	public void locateIconShowsThePosition() {
		// The position is set before the shipment is created and paid. The in-transit row shows
		// the locate icon, and the map screen it opens must show both coordinates.
		setPosition(31.23, 121.47);
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid();
		f.sender.use();
		Activity all = list(SendGoodsAll.class);
		View row = rows(all, LIST).get(0);
		assertEquals("派送中", text(row, R.id.noSendAdapterDeliverState));
		assertEquals(View.VISIBLE, row.findViewById(R.id.zuijian).getVisibility());
		row.findViewById(R.id.zuijian).performClick();
		LocationDemo map = next(all, LocationDemo.class);
		TestSupport.await(() -> text(map, R.id.baidumap).contains("31.23"));
		assertTrue(text(map, R.id.baidumap).contains("121.47"));
	}
}
