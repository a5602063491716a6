/*
 * Robolectric tests of the courier and consignee side of a shipment: handing a parcel over with
 * the consignee's receipt code, the courier's lists and earnings, and the consignee signing with a
 * score. Each test builds its state through ShipmentFlow steps chained in the order pending, bid,
 * paid, handedOver, signed, then puts one party's account in use before opening screens and
 * checking their rows. Failure paths swap one endpoint's answer through whileAnswering,
 * failsSaying or openWhileFailing and expect the toast the screen shows. A detail screen's result
 * 20 is handed back with receiveResult so that the list it came from reloads.
 */
package com.teltefen.express.amDetails;

import static com.teltefen.express.TestSupport.account;
import static com.teltefen.express.TestSupport.failsSaying;
import static com.teltefen.express.TestSupport.forwards;
import static com.teltefen.express.TestSupport.next;
import static com.teltefen.express.TestSupport.open;
import static com.teltefen.express.TestSupport.openWhileFailing;
import static com.teltefen.express.TestSupport.refresh;
import static com.teltefen.express.TestSupport.refreshToNone;
import static com.teltefen.express.TestSupport.rows;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amactivity.AffirmAddressee;
import com.teltefen.express.amadapter.ConsigneeDetailAdapter;
import com.teltefen.express.amactivity.GiveGoodsAll;
import com.teltefen.express.amactivity.GiveGoodsEnd;
import com.teltefen.express.amactivity.GiveGoodsIng;
import com.teltefen.express.amactivity.OrdersRevenue;
import com.teltefen.express.amactivity.SendGoodsEnd;
import com.teltefen.express.amactivity.xgSkipActivity.GetParcelSkipActivity;
import com.teltefen.express.amactivity.xgSkipActivity.SendSkipActivity;
import com.teltefen.express.beans.ConsigneeInfo;

/** Handing over, signing, earnings. */
@RunWith(RobolectricTestRunner.class)
public class DeliveriesTest {

	/**
	 * Every test starts the stub server first, because the ShipmentFlow steps post to it and every
	 * screen loads from it.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * Opens the consignee's parcel list for the given code and returns once its rows or its empty
	 * view show. The tests pass "1" for the unsigned list and "2" for the signed one.
	 */
	private static AffirmAddressee parcels(String code) {
		return open(AffirmAddressee.class, new Intent().putExtra("code", code), R.id.affirmAddresseeList, R.id.btt_center_layout_aff);
	}

	@Test
	public void inTransitShipmentIsListedForTheCourier() {
		// A paid shipment is in transit for the new courier. The courier's all list shows it as 未送
		// with one parcel and the 12 元 offer, and the in-progress list holds just this order.
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid();
		f.courier.use();
		View row = rows(list(GiveGoodsAll.class), LIST).get(0);
		assertEquals(f.orderNo(), text(row, ORDER));
		assertEquals("未送", text(row, R.id.noSendAdapterDeliverState));
		assertEquals("1", text(row, R.id.noSendAdapteCount));
		assertEquals("12 元", text(row, R.id.money));
		assertEquals(Collections.singletonList(f.orderNo()), texts(list(GiveGoodsIng.class), LIST, ORDER));
	}

	@Test
	public void handingOverWithTheReceiptCode() {
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid();
		f.courier.use();
		GiveGoodsIng ing = list(GiveGoodsIng.class);
		((ListView) ing.findViewById(LIST)).performItemClick(rows(ing, LIST).get(0), 1, 1);
		// Tapping the row opens the handover detail. Its parcel rows load asynchronously, so the
		// test waits for them before reading the addresser and consignee names.
		SentNoSendDetail d = next(ing, SentNoSendDetail.class);
		TestSupport.await(() -> !rows(d, R.id.sentNosendDetailsList).isEmpty());
		assertEquals("张三", text(d, R.id.sentNosendDetailsAddresser));
		View parcel = rows(d, R.id.sentNosendDetailsList).get(0);
		assertEquals("王五", text(parcel, R.id.sentNosendDetailsAdapterConsigneeName));
		EditText code = (EditText) parcel.findViewById(R.id.sentState);
		View send = parcel.findViewById(R.id.sentNosendSend);
		code.setText("");
		assertEquals("收货码不能为空", toastAfter(send));
		// Picks a code that can't equal the real one: if the receipt code is 000000 it sends
		// 111111, otherwise 000000.
		code.setText(f.receiptCode().equals("000000") ? "111111" : "000000");
		assertEquals("收货码错误", toastAfter(send));
		code.setText(f.receiptCode());
		// With haveDelivery answering null, the screen must show the 网络异常 toast and leave the
		// parcel open, so the same correct code succeeds on the next tap.
		TestSupport.whileAnswering("haveDelivery", null, () -> assertEquals("网络异常，请检查网络信息!", toastAfter(send)));
		assertEquals("收货成功", toastAfter(send));
		// After success, the parcel's show view is hidden both on the row captured earlier and on
		// the row the list holds now.
		assertEquals(View.GONE, parcel.findViewById(R.id.show).getVisibility());
		assertEquals(View.GONE, rows(d, R.id.sentNosendDetailsList).get(0).findViewById(R.id.show).getVisibility());
		// The detail reports result 20. Handing that back to the in-progress list makes it reload,
		// and with its only shipment delivered the list is empty and its empty view visible.
		assertEquals(20, shadowOf(d).getResultCode());
		shadowOf(ing).receiveResult(d.getIntent(), 20, null);
		assertTrue(rows(ing, LIST).isEmpty());
		assertEquals(View.VISIBLE, ing.findViewById(EMPTY).getVisibility());
	}

	@Test
	public void aFailedOrRefusedDeliveryDetailClosesItsDialogAndSaysSo() {
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid();
		f.courier.use();
		Intent i = new Intent().putExtra("deliverId", f.deliverId);
		// The detail request is failed three ways. A null answer gives the 网络异常 toast, while a
		// refusal and an empty-string answer both give the 系统异常 toast.
		failsSaying("网络异常，请检查网络信息!", "giveNewsDetail", null, () -> Robolectric.buildActivity(SentNoSendDetail.class, i).setup());
		failsSaying("系统异常，请稍后再试!", "giveNewsDetail", TestSupport.REFUSES, () -> Robolectric.buildActivity(SentNoSendDetail.class, i).setup());
		failsSaying("系统异常，请稍后再试!", "giveNewsDetail", r -> "", () -> Robolectric.buildActivity(SentNoSendDetail.class, i).setup());
	}

	@Test
	public void anUnratedDeliveryShowsNoScore() {
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid().handedOver();
		// The stored score is blanked under the Store class lock before the sender opens the
		// delivered details. An empty score must show as a rating of 0 and still let the loading
		// dialog close.
		synchronized (stubserver.Store.class) {
			stubserver.Store.shipments.get(f.deliverId).evaluationScores = "";
		}
		f.sender.use();
		SendReceiveDetails s = Robolectric.buildActivity(SendReceiveDetails.class, new Intent().putExtra("deliverId", f.deliverId)).setup().get();
		TestSupport.await(() -> text(s, R.id.sendDetailsCourierName).length() > 0);
		assertEquals(0f, ((RatingBar) s.findViewById(R.id.sendReceiveDetailsRatingBar)).getRating(), 0f);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void deliveredShipmentInEndListsEarningsAndSenderDetails() {
		// Handing over pays the courier the 12 元 offer. The end list shows 已送, the revenue screen
		// counts 1 order totalling 12.0元 with a 12 元 row, and the courier's balance reads 12.0.
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid().handedOver();
		f.courier.use();
		View row = rows(list(GiveGoodsEnd.class), LIST).get(0);
		assertEquals(f.orderNo(), text(row, ORDER));
		assertEquals("已送", text(row, R.id.noSendAdapterDeliverState));
		OrdersRevenue revenue = list(OrdersRevenue.class);
		assertEquals("1", text(revenue, R.id.btt_count_va));
		assertEquals("12.0元", text(revenue, R.id.btt_count_ya));
		assertEquals(Collections.singletonList("12 元"), texts(revenue, LIST, R.id.money));
		assertEquals(12.0, f.courier.balance(), 0.001);

		// After the consignee signs with 4, the sender's delivered list reads 已送达, and its details
		// show the courier's name and a rating of 4.
		f.signed(4);
		f.sender.use();
		SendGoodsEnd end = list(SendGoodsEnd.class);
		assertEquals("已送达", text(rows(end, LIST).get(0), R.id.noSendAdapterDeliverState));
		((ListView) end.findViewById(LIST)).performItemClick(rows(end, LIST).get(0), 1, 1);
		SendReceiveDetails s = next(end, SendReceiveDetails.class);
		TestSupport.await(() -> text(s, R.id.sendDetailsCourierName).length() > 0);
		assertEquals("李师傅", text(s, R.id.sendDetailsCourierName));
		assertEquals(4f, ((RatingBar) s.findViewById(R.id.sendReceiveDetailsRatingBar)).getRating(), 0f);
	}

	@Test
	public void courierListsRefreshFromTheFirstPageAndSayWhenTheyFail() {
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid();
		f.courier.use();
		// The four courier lists are opened while the shipment is still in transit, so each must
		// fetch again on refresh to see the handover. The all list then shows 已送, the in-progress
		// list empties, and the end and revenue lists hold the order.
		GiveGoodsAll all = list(GiveGoodsAll.class);
		GiveGoodsIng ing = list(GiveGoodsIng.class);
		GiveGoodsEnd end = list(GiveGoodsEnd.class);
		OrdersRevenue revenue = list(OrdersRevenue.class);
		f.handedOver();
		refresh(all, () -> texts(all, LIST, R.id.noSendAdapterDeliverState).equals(Collections.singletonList("已送")));
		refreshToNone(ing, LIST);
		refresh(end, () -> texts(end, LIST, ORDER).equals(Collections.singletonList(f.orderNo())));
		refresh(revenue, () -> texts(revenue, LIST, R.id.money).equals(Collections.singletonList("12 元")));
		// Each list is then opened again while getDeliverGoodsList fails.
		for (Class<? extends Activity> c : Arrays.asList(GiveGoodsAll.class, GiveGoodsIng.class, GiveGoodsEnd.class, OrdersRevenue.class)) {
			openWhileFailing(c, new Intent(), "getDeliverGoodsList");
		}
	}

	@Test
	public void parcelListsRefreshFromTheFirstPageAndSayWhenTheyFail() {
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid().handedOver();
		account(f.consignee.phoneNo).use();
		// Both parcel lists are opened before signing. After signing, the signed list reloads to
		// exactly one row.
		AffirmAddressee unsigned = parcels("1");
		AffirmAddressee signed = parcels("2");
		f.signed(4);
		refresh(signed, () -> rows(signed, R.id.affirmAddresseeList).size() == 1);
		// The unsigned list is refreshed now that its parcel is signed. The test waits for a toast
		// newer than the count taken before the refresh, then expects the old row to be gone.
		int shown = ShadowToast.shownToastCount();
		unsigned.onRefresh();
		TestSupport.await(() -> ShadowToast.shownToastCount() > shown);
		assertTrue(rows(unsigned, R.id.affirmAddresseeList).isEmpty());
		openWhileFailing(AffirmAddressee.class, new Intent().putExtra("code", "1"), "getParcelList");
		// A refused getParcelList answer gives 获取信息异常 on opening.
		failsSaying("获取信息异常", "getParcelList", TestSupport.REFUSES,
				() -> Robolectric.buildActivity(AffirmAddressee.class, new Intent().putExtra("code", "1")).setup());
	}

	@Test
	public void consigneeDetailRowRecycledFromASignedOneCanBeRatedAndConfirmed() {
		// The row built for the signed item (score 4) is passed back as the recycled view for the
		// unsigned item. getView must therefore make the rating bar editable and show the affirm
		// button again, instead of keeping the signed row's state.
		ConsigneeInfo signed = new ConsigneeInfo(), unsigned = new ConsigneeInfo();
		signed.setId("2");
		signed.setEvaluationScores("4");
		unsigned.setId("1");
		ConsigneeDetailAdapter adapter = new ConsigneeDetailAdapter(Arrays.asList(signed, unsigned),
				Robolectric.buildActivity(Activity.class).setup().get());
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertFalse(((RatingBar) row.findViewById(R.id.detailRatingBar)).isIndicator());
		assertEquals(View.VISIBLE, row.findViewById(R.id.affirm).getVisibility());
	}

	@Test
	public void pushEntriesForwardToTheLists() {
		// The parcel push entry forwards to the parcel list with code "1", the unsigned one. The
		// sender push entry forwards to the courier's in-progress list.
		assertEquals("1", forwards(GetParcelSkipActivity.class, AffirmAddressee.class).getStringExtra("code"));
		forwards(SendSkipActivity.class, GiveGoodsIng.class);
	}

	@Test
	public void consigneeSignsWithAScore() {
		ShipmentFlow f = ShipmentFlow.pending().bid(null).paid().handedOver();
		// The consignee logs in under the phone number the parcel was sent to, so the unsigned
		// list holds this parcel as 未签收.
		account(f.consignee.phoneNo).use();
		AffirmAddressee unsigned = parcels("1");
		View row = rows(unsigned, R.id.affirmAddresseeList).get(0);
		assertEquals("张三", text(row, R.id.affirmAddresseeAdapterDeliverName));
		assertEquals("未签收", text(row, R.id.affirmAddresseeAdapterParcelState));
		((ListView) unsigned.findViewById(R.id.affirmAddresseeList)).performItemClick(row, 1, 1);
		ConsigneeDetail d = next(unsigned, ConsigneeDetail.class);
		TestSupport.await(() -> !rows(d, R.id.detailConsigneeDetailList).isEmpty());
		View detail = rows(d, R.id.detailConsigneeDetailList).get(0);
		assertEquals("张三", text(detail, R.id.detailDeliverName));
		assertEquals("王五", text(detail, R.id.detailConsigneeName));
		assertEquals("李师傅", text(detail, R.id.detailsAdapterCourierName));
		assertEquals(f.courier.phoneNo, text(detail, R.id.detailsAdapterCourierPhone));
		((RatingBar) detail.findViewById(R.id.detailRatingBar)).setRating(4);
		// Rating 4 and then tapping affirm signs the parcel and finishes the detail. Passing its
		// result back empties the unsigned list and shows its empty view.
		assertEquals("已收货", toastAfter(detail.findViewById(R.id.affirm)));
		assertTrue(d.isFinishing());
		shadowOf(unsigned).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertTrue(rows(unsigned, R.id.affirmAddresseeList).isEmpty());
		assertEquals(View.VISIBLE, unsigned.findViewById(R.id.btt_center_layout_aff).getVisibility());

		// Freshly opened lists confirm the move: the parcel appears under code "2" as 已签收, none
		// remain under "1", and the server stored the score as "4.0".
		assertEquals("已签收", text(rows(parcels("2"), R.id.affirmAddresseeList).get(0), R.id.affirmAddresseeAdapterParcelState));
		assertTrue(rows(parcels("1"), R.id.affirmAddresseeList).isEmpty());
		assertEquals("4.0", stubserver.Store.shipments.get(f.deliverId).evaluationScores);
	}
}
