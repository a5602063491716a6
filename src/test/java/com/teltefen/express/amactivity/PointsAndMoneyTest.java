/*
 * Drives the points, gift-shop, spending and top-up screens under Robolectric against the server
 * TestSupport starts before each test. Each test checks what a screen shows, which screen it opens
 * next and what the server's Store records. Data comes from TestSupport calls such as newUser,
 * sendExpress and post, and results are polled with TestSupport.await because answers arrive off
 * the main thread. The point figures follow from that data: registering gives 100 and each sent
 * parcel 10, so two sends bring a user to 120. Store is only read under the Store.class lock, and
 * PayTask and WXAPIFactory hold static state that a test sets and then resets.
 */
package com.teltefen.express.amactivity;

import static com.teltefen.express.TestSupport.courier;
import static com.teltefen.express.TestSupport.newUser;
import static com.teltefen.express.TestSupport.openWhileFailing;
import static com.teltefen.express.TestSupport.post;
import static com.teltefen.express.TestSupport.refresh;
import static com.teltefen.express.TestSupport.sendExpress;
import static com.teltefen.express.TestSupport.text;
import static com.teltefen.express.TestSupport.texts;
import static com.teltefen.express.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.alipay.sdk.app.PayTask;
import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amDetails.CommodityDetails;
import com.teltefen.express.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import stubserver.Shipments;
import stubserver.Store;

/** Points history, the points shop, gifts and red packets, spending, shipping expenditure, top-up. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndMoneyTest {

	@Before
	public void setUp() {
		// Runs before every test, so the screens built below have a server to send their first
		// requests to.
		TestSupport.startServer();
	}

	@Test
	public void integralDetailsListsThePointRecordsOfTheUser() {
		// One send gives the user a second point record on top of the one from registering, so the
		// list should settle at two rows.
		sendExpress(newUser().userId);
		IntegralDetails details = Robolectric.buildActivity(IntegralDetails.class).setup().get();
		ListView list = (ListView) details.findViewById(R.id.integralDetailsList);
		ListAdapter rows = rows(list);
		// The list loads asynchronously; counting on the unwrapped adapter leaves out the
		// pull-to-refresh header and load-more footer, so 2 means exactly the two records.
		TestSupport.await(() -> rows.getCount() == 2);
		// Index 0 of a row's texts is the reason and index 2 the points; the send reward of 10
		// comes before the registration's 100, so the newest record is first.
		List<String> newest = texts(rows.getView(0, null, list));
		assertEquals("发件奖励", newest.get(0));
		assertEquals("10", newest.get(2));
		List<String> first = texts(rows.getView(1, null, list));
		assertEquals("注册赠送", first.get(0));
		assertEquals("100", first.get(2));

		// The points header leads to the shop; Robolectric only records the started intent, so its
		// target class is all that can be checked.
		details.findViewById(R.id.integralDetail).performClick();
		assertEquals(ExchangePrizes.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pointsAndSpendingListsRefreshFromTheFirstPageAndSayWhenTheyFail() {
		String courierId = courier("赵快递", "6001").courierId;
		String userId = newUser().userId;
		// Each list is opened before the user has any paid shipment, so each settles in its empty
		// state first: one points row from registering, an all-loaded toast for spending, and the
		// centred empty layout for shipping expenditure.
		IntegralDetails points = Robolectric.buildActivity(IntegralDetails.class).setup().get();
		TestSupport.await(() -> TestSupport.rows(points, R.id.integralDetailsList).size() == 1);
		ConsumeStatistics spending = Robolectric.buildActivity(ConsumeStatistics.class).setup().get();
		TestSupport.await(() -> "已加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
		OrdersExpenditure paid = Robolectric.buildActivity(OrdersExpenditure.class).setup().get();
		TestSupport.await(() -> paid.findViewById(R.id.btt_center_layout).getVisibility() == View.VISIBLE);
		// A grabbed order whose offer of 15 is paid from a 50 credit adds a points record, a
		// spending row and a paid shipment, which each screen must show once refresh reloads its
		// first page.
		String deliverId = sendExpress(userId);
		post("grabOrder", "deliverId", deliverId, "courierId", courierId, "offer", "15");
		Shipments.credit(userId, 50);
		post("determineCourier", "deliverId", deliverId, "courierId", courierId, "userId", userId);
		refresh(points, () -> TestSupport.rows(points, R.id.integralDetailsList).size() == 2);
		refresh(spending, () -> TestSupport.rows(spending, R.id.consumptionList).size() == 2);
		refresh(paid, () -> TestSupport.rows(paid, R.id.sendActivityList).size() == 1);
		// Each screen is opened again while the endpoint its list loads from, named by path,
		// fails.
		openWhileFailing(IntegralDetails.class, new Intent(), "getIntegralDetail");
		openWhileFailing(ConsumeStatistics.class, new Intent(), "consumptionStatistics");
		openWhileFailing(OrdersExpenditure.class, new Intent(), "getDeliverGoodsList");

		// With no network the list is not set up, and no answer is asked for that would reach it.
		for (NetworkInfo n : ((ConnectivityManager) points.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// The offline open must show exactly one toast. The thread check then waits until no
		// thread whose class name starts with IntegralDetails' name, such as one of its nested
		// classes, is still running, and awaitAnswers drains anything left in flight.
		int shown = ShadowToast.shownToastCount();
		Robolectric.buildActivity(IntegralDetails.class).setup();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		TestSupport.await(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(IntegralDetails.class.getName())));
		TestSupport.awaitAnswers();
	}

	@Test
	public void exchangePrizesShowsThePointsAndTheCatalogueAndOpensEachKindOfGift() {
		// A new user has only the 100 registration points, which the header shows. The catalogue
		// holds three goods, and the first row shows 200 in its integral field and 100 in its
		// surplus field.
		newUser();
		ExchangePrizes shop = Robolectric.buildActivity(ExchangePrizes.class).setup().get();
		ListView goods = (ListView) shop.findViewById(R.id.CommodityList);
		TestSupport.await(() -> goods.getAdapter().getCount() == 3);
		assertEquals("100", text(shop, R.id.userIntegral));
		View cup = goods.getAdapter().getView(0, null, goods);
		assertEquals("保温杯　304不锈钢保温杯 500ml", text(cup, R.id.sketch));
		assertEquals("200", text(cup, R.id.integral));
		assertEquals("100", text(cup, R.id.surplus));

		// Position 2 opens CommodityDetails and position 1 opens BonusOrNot; both pass the goods
		// id as a string extra, 3 and 2 here.
		goods.performItemClick(null, 2, 2);
		Intent gift = shadowOf(shop).getNextStartedActivity();
		assertEquals(CommodityDetails.class.getName(), gift.getComponent().getClassName());
		assertEquals("3", gift.getStringExtra("exchangeGoodsId"));
		goods.performItemClick(null, 1, 1);
		Intent bonus = shadowOf(shop).getNextStartedActivity();
		assertEquals(BonusOrNot.class.getName(), bonus.getComponent().getClassName());
		assertEquals("2", bonus.getStringExtra("exchangeGoodsId"));
		// The record link opens the exchange history.
		shop.findViewById(R.id.recordOfLinear).performClick();
		assertEquals(RecordOfConversion.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void commodityDetailsExchangesAGiftForAReceiverAndThePointsDrop() {
		// Two sends on top of registration give 100 + 10 + 10 = 120 points, exactly the umbrella's
		// price, so the exchange can succeed and leave 0.
		String userId = newUser().userId;
		sendExpress(userId);
		sendExpress(userId);
		ExchangePrizes shop = Robolectric.buildActivity(ExchangePrizes.class).setup().get();
		ListView goods = (ListView) shop.findViewById(R.id.CommodityList);
		TestSupport.await(() -> goods.getAdapter().getCount() == 3);
		assertEquals("120", text(shop, R.id.userIntegral));
		goods.performItemClick(null, 2, 2);
		// The shop's started intent carries exchangeGoodsId 3. It is used both to build the detail
		// screen and, below, as the request whose result the shop receives.
		Intent intent = shadowOf(shop).getNextStartedActivity();

		CommodityDetails gift = Robolectric.buildActivity(CommodityDetails.class, intent).setup().get();
		TestSupport.await(() -> "120".equals(text(gift, R.id.commodityIntegral)));
		assertEquals("晴雨两用折叠伞", text(gift, R.id.CommodityIntroduction));
		exchange(gift, "北京市海淀区中关村大街1号", "张三", "13800138000");
		TestSupport.await(gift::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(gift).getResultCode());

		// Back in the shop the result reloads the points.
		shadowOf(shop).receiveResult(intent, shadowOf(gift).getResultCode(), shadowOf(gift).getResultIntent());
		// The balance reads 120 − 120 = 0 once the reload lands.
		TestSupport.await(() -> "0".equals(text(shop, R.id.userIntegral)) && goods.getAdapter().getCount() == 3);

		RecordOfConversion records = Robolectric.buildActivity(RecordOfConversion.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.recordOfListView);
		TestSupport.await(() -> list.getAdapter().getCount() == 1);
		// The history row reads as the goods name, its cost, a points label and the quantity 1.
		assertEquals(Arrays.asList("折叠雨伞", "120", "积分", "X1"), texts(list.getAdapter().getView(0, null, list)));
	}

	@Test
	public void commodityDetailsRefusesMissingFieldsABadPhoneAndTooFewPoints() {
		newUser();
		// Opened straight with goods id 3, not from the shop, so the detail screen loads the price
		// itself.
		CommodityDetails gift = Robolectric.buildActivity(CommodityDetails.class, new Intent().putExtra("exchangeGoodsId", "3"))
				.setup().get();
		TestSupport.await(() -> "120".equals(text(gift, R.id.commodityIntegral)));
		// Each case fills one more field than the last, so the toasts show the checks run in
		// order: address, name, phone present, then phone format. 12345678901 is refused as
		// malformed.
		String[][] typed = { { "", "", "" }, { "中关村大街1号", "", "" }, { "中关村大街1号", "张三", "" },
				{ "中关村大街1号", "张三", "12345678901" } };
		String[] toasts = { "礼品接收地址不能为空", "礼品接收姓名不能为空", "礼品接收电话不能为空", "手机号码格式错误" };
		for (int i = 0; i < typed.length; i++) {
			exchange(gift, typed[i][0], typed[i][1], typed[i][2]);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// 100 points from registering, the umbrella costs 120.
		exchange(gift, "中关村大街1号", "张三", "13800138000");
		// The points shortage is only known from the server's answer, so it is awaited, unlike the
		// checks above, which toast at once. The screen stays open for another try.
		TestSupport.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(gift.isFinishing());
	}

	@Test
	public void bonusOrNotIsRefusedByTheSignInAndExchangesWithAnOpenId() {
		String userId = newUser().userId;
		BonusOrNot bonus = openRedPacket();
		// One tap on the plus button raises the quantity from 1 to 2, and the price shown doubles
		// from 50 to 100, all of the user's registration points.
		bonus.findViewById(R.id.jia).performClick();
		assertEquals("2", ((EditText) bonus.findViewById(R.id.quantity)).getText().toString());
		assertEquals("100", text(bonus, R.id.commodityIntegral));
		// Exchanging starts the WeChat entry activity for authorization. Built from that intent
		// alone it gets no granted answer, so it toasts failure and finishes while the red-packet
		// screen stays open.
		bonus.findViewById(R.id.atonceDh).performClick();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(bonus).getNextStartedActivity())
				.setup().get();
		assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertFalse(bonus.isFinishing());

		// The test's own call stands for a granted authorization.
		WXEntryActivity.openIdCallInterface.openIDCallBack("oTestOpenId");
		TestSupport.await(bonus::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		synchronized (Store.class) {
			// The first exchange record must carry this user, the openid and the quantity 2 as a
			// string.
			Map<String, Object> record = Store.exchanges.get(0);
			assertEquals(userId, record.get("userId"));
			assertEquals("oTestOpenId", record.get("openId"));
			assertEquals("2", record.get("exchangeNum"));
		}

		// The 100 points are spent: one more red packet is too many.
		BonusOrNot again = openRedPacket();
		again.findViewById(R.id.atonceDh).performClick();
		WXEntryActivity.openIdCallInterface.openIDCallBack("oTestOpenId");
		TestSupport.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());

		// A granted authorization whose openid cannot be fetched (the OAuth host is out of reach) says so.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", SendAuth.TYPE)
				.putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_baseresp_transaction", "authorization")
				.putExtra("_wxapi_sendauth_resp_token", "code1")).setup();
		TestSupport.awaitAnswers();
		assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bonusOrNotWhoseDetailFailsClosesItsDialogSaysSoAndCloses() {
		// A one-element array lets the lambda hand back the activity built while
		// exchangeGiftDetail answers with null, which makes the load fail.
		BonusOrNot[] bonus = new BonusOrNot[1];
		TestSupport.whileAnswering("exchangeGiftDetail", null, () -> bonus[0] = Robolectric
				.buildActivity(BonusOrNot.class, new Intent().putExtra("exchangeGoodsId", "2")).setup().get());
		assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
		// The progress dialog opened for the load must not be left showing once the screen
		// finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(bonus[0].isFinishing());
	}

	@Test
	public void consumeStatisticsAndOrdersExpenditureListWhatThePaymentsRecorded() {
		String courierId = courier("赵快递", "6001").courierId;
		String userId = newUser().userId;
		// One shipment grabbed at 15 and paid from a 50 credit, with determineCourier answering
		// code 0, leaves a top-up of 50 and a charge of 15 for the lists below.
		String deliverId = sendExpress(userId);
		post("grabOrder", "deliverId", deliverId, "courierId", courierId, "offer", "15");
		Shipments.credit(userId, 50);
		assertEquals("0", post("determineCourier", "deliverId", deliverId, "courierId", courierId, "userId", userId)
				.getString("code"));

		ConsumeStatistics spending = Robolectric.buildActivity(ConsumeStatistics.class).setup().get();
		ListView list = (ListView) spending.findViewById(R.id.consumptionList);
		ListAdapter rows = rows(list);
		// Two rows, newest first. Amounts are printed with one decimal place, and money spent
		// carries a minus sign.
		TestSupport.await(() -> rows.getCount() == 2);
		assertEquals("发单支出", texts(rows.getView(0, null, list)).get(0));
		assertEquals("-15.0元", texts(rows.getView(0, null, list)).get(1));
		assertEquals("充值", texts(rows.getView(1, null, list)).get(0));
		assertEquals("50.0元", texts(rows.getView(1, null, list)).get(1));

		OrdersExpenditure paid = Robolectric.buildActivity(OrdersExpenditure.class).setup().get();
		ListView orders = (ListView) paid.findViewById(R.id.sendActivityList);
		ListAdapter bills = rows(orders);
		TestSupport.await(() -> bills.getCount() == 1);
		// The summary counts one paid shipment totalling 15.0元, while the row shows the offer as
		// "15 元". Its order number must match the one Store holds for this delivery.
		assertEquals("1", text(paid, R.id.btt_count_va));
		assertEquals("15.0元", text(paid, R.id.btt_count_ya));
		assertEquals(View.VISIBLE, paid.findViewById(R.id.btt_count_layout).getVisibility());
		synchronized (Store.class) {
			assertEquals(Store.shipments.get(deliverId).orderNo, text(bills.getView(0, null, orders), R.id.noSendAdapterOrderNo));
		}
		assertEquals("15 元", text(bills.getView(0, null, orders), R.id.money));

		// A user with no paid shipment is sent to send one.
		newUser();
		// The screens act for the latest user made, so this one has no paid shipment and shows the
		// empty centre layout with a count of 0. Its image button opens Helper and closes the
		// screen.
		OrdersExpenditure none = Robolectric.buildActivity(OrdersExpenditure.class).setup().get();
		TestSupport.await(() -> none.findViewById(R.id.btt_center_layout).getVisibility() == View.VISIBLE);
		assertEquals("0", text(none, R.id.btt_count_va));
		none.findViewById(R.id.iv_two_img).performClick();
		assertEquals(Helper.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
		assertTrue(none.isFinishing());
	}

	@Test
	public void payMoneyCreatesAnOrderAndPaysByAlipayOrWeChat() throws Exception {
		String userId = newUser().userId;
		// Index 2 of the six amounts is 30. PayTask answers unpaid unless told otherwise, so the
		// order is created and left with paid 0.
		topUp(2);
		TestSupport.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> order = orderOf(userId, null);
		assertEquals("30", order.get("money"));
		assertEquals("0", order.get("paid"));

		// The finally restores the unpaid answer, since the setting is static on PayTask and would
		// otherwise carry into later tests.
		PayTask.answerPaid(true);
		try {
			topUp(0);
			TestSupport.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			PayTask.answerPaid(false);
		}

		// imageOf compares the drawables' resource ids, so the swap of the two selection images is
		// checked without comparing bitmaps.
		PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class).setup().get();
		pay.findViewById(R.id.weixin).performClick();
		assertEquals(R.drawable.yx0014, imageOf(pay, R.id.zhifubao));
		assertEquals(R.drawable.yx0016, imageOf(pay, R.id.weixin));
		// lastReq is cleared so the await can only see the request this tap sends. The order found
		// through prepayId minus its first two characters must be the 10 top-up.
		WXAPIFactory.lastReq = null;
		pay.findViewById(R.id.querenzhifu).performClick();
		TestSupport.await(() -> WXAPIFactory.lastReq instanceof PayReq);
		PayReq req = (PayReq) WXAPIFactory.lastReq;
		assertEquals("10", orderOf(userId, req.prepayId.substring(2)).get("money"));
		assertEquals("YOUR_WX_APP_ID", req.appId);
		assertEquals("1900000109", req.partnerId);
		assertEquals("Sign=WXPay", req.packageValue);
		// The fields sent are the ones the server signed (WeChat's MD5 of the sorted pairs and the merchant key).
		String signed = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid="
				+ req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=stubserverweixinpayapikey0000000";
		// BigInteger drops leading zeros, so %032X pads the digest back to 32 upper-case hex
		// digits before it is compared with the sign.
		assertEquals(String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8")))),
				req.sign);
		// The pay button must still be clickable after the request is handed to WeChat.
		assertTrue(pay.findViewById(R.id.querenzhifu).isClickable());
	}

	/** A new PayMoneyActivity, an amount picked (10, 20, 30, 50, 80, 100) and 确认支付 with Alipay, the first way. */
	private static void topUp(int amount) {
		// Asserting six entries pins the index mapping used by callers: 0 is 10 and 2 is 30.
		PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class).setup().get();
		Spinner amounts = (Spinner) pay.findViewById(R.id.jiner);
		assertEquals(6, amounts.getCount());
		amounts.setSelection(amount);
		// A spinner delivers its selection to the listener on a later main-looper pass; idling
		// first makes the tap pay the chosen amount.
		shadowOf(Looper.getMainLooper()).idle();
		pay.findViewById(R.id.querenzhifu).performClick();
	}

	/** The user's top-up order with that number, or the only one when orderNo is null. */
	private static Map<String, String> orderOf(String userId, String orderNo) {
		// Matches on userId and, when given, orderNo. Because exactly one match is asserted, a
		// null orderNo only works while the user has a single order.
		synchronized (Store.class) {
			List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : Store.orders.values()) {
				if (userId.equals(o.get("userId")) && (orderNo == null || orderNo.equals(o.get("orderNo")))) {
					mine.add(o);
				}
			}
			assertEquals(1, mine.size());
			return mine.get(0);
		}
	}

	@Test
	public void commodityDetailsSaysSoWhenTheNetworkFails() {
		newUser();
		Intent i = new Intent().putExtra("exchangeGoodsId", "3");
		String net = "网络异常，请检查网络信息!";
		// The request fails once while the detail loads and once while the exchange is sent, and
		// the network message is expected each time. The first screen is dropped, and a fresh one
		// that loaded normally is used for the exchange.
		TestSupport.failsSaying(net, "exchangeGiftDetail", null, () -> Robolectric.buildActivity(CommodityDetails.class, i).setup());
		CommodityDetails gift = Robolectric.buildActivity(CommodityDetails.class, i).setup().get();
		TestSupport.await(() -> "120".equals(text(gift, R.id.commodityIntegral)));
		TestSupport.failsSaying(net, "exchangeGift", null, () -> exchange(gift, "中关村大街1号", "张三", "13800138000"));
		assertFalse(gift.isFinishing());
	}

	private static BonusOrNot openRedPacket() {
		// Opens BonusOrNot for goods id 2 and waits for the single-packet price of 50, so callers
		// start from a loaded screen with quantity 1.
		BonusOrNot bonus = Robolectric.buildActivity(BonusOrNot.class, new Intent().putExtra("exchangeGoodsId", "2")).setup()
				.get();
		TestSupport.await(() -> "50".equals(text(bonus, R.id.commodityIntegral)));
		return bonus;
	}

	private static void exchange(CommodityDetails gift, String address, String name, String phone) {
		// Types receiver address, name and phone in that order, then taps exchange. Empty strings
		// are typed too, which is how the refusal test leaves a field blank.
		int[] ids = { R.id.receiverAddress, R.id.receiverName, R.id.receiverPhone };
		String[] values = { address, name, phone };
		for (int i = 0; i < ids.length; i++) {
			type(gift, ids[i], values[i]);
		}
		gift.findViewById(R.id.atonceDh).performClick();
	}

	private static int imageOf(Activity a, int id) {
		// Gives the resource id the ImageView's drawable was loaded from, letting callers compare
		// it with R.drawable values.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The rows of an AutoListView, without its pull-to-refresh header and load-more footer. */
	private static ListAdapter rows(ListView list) {
		// The cast holds because these lists add a header and footer, which makes ListView wrap
		// its adapter in a HeaderViewListAdapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}
}
