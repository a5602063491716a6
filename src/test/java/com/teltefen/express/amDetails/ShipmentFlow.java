package com.teltefen.express.amDetails;

import static com.teltefen.express.TestSupport.account;
import static com.teltefen.express.TestSupport.courier;
import static com.teltefen.express.TestSupport.freshPhone;
import static com.teltefen.express.TestSupport.open;
import static com.teltefen.express.TestSupport.post;
import static com.teltefen.express.TestSupport.sendExpress;
import static com.teltefen.express.TestSupport.smsCode;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport.Account;

import stubserver.Shipments;
import stubserver.Store;

/**
 * Shared setup of the shipment and delivery tests: a shipment, a courier's bid and the later steps, posted to the
 * server's endpoints as the app posts them; and the shipment list screens.
 */
public class ShipmentFlow {

	/** The shipment lists' list, empty view and order number. */
	public static final int LIST = R.id.sendActivityList, EMPTY = R.id.btt_center_layout, ORDER = R.id.noSendAdapterOrderNo;

	public Account sender, courier, consignee;
	public String deliverId, parcelId;

	/** A new sender with a shipment of one parcel (文件, 2kg) to a new consignee; nobody has bid yet. */
	public static ShipmentFlow pending(String endTime) {
		ShipmentFlow f = new ShipmentFlow();
		f.sender = account(freshPhone());
		f.deliverId = sendExpress(f.sender.userId, endTime, 116.4, 39.9);
		Store.Parcel p = Store.shipments.get(f.deliverId).parcels.get(0);
		f.parcelId = p.parcelId;
		f.consignee = new Account();
		f.consignee.phoneNo = p.consigneePhone;
		return f;
	}

	public static ShipmentFlow pending() {
		return pending("2099-1-1 18:00");
	}

	/** The courier (a new one of 顺丰 named 李师傅 unless given) offers 12 元. */
	public ShipmentFlow bid(Account by) {
		courier = by != null ? by : courier("李师傅", "6001");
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
		return smsCode(consignee.phoneNo);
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

	/** Opens a shipment list screen once its rows or its empty view show. */
	public static <T extends Activity> T list(Class<T> c) {
		return open(c, new Intent(), LIST, EMPTY);
	}
}
