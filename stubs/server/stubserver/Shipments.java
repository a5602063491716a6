// Replacement server: the shipment lists, details, bids and paying.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Store.Courier;
import stubserver.Store.Parcel;
import stubserver.Store.Shipment;
import stubserver.Store.User;

/**
 * Lists a user's or courier's shipments, shows a shipment's details and bids, deletes one still
 * waiting for a courier, and awards it to a bidder: that pays the bid from the user's balance,
 * sets state "1", texts each consignee its receipt code and messages the courier. The row builders
 * page, sender, parcel, info and company are shared with Deliveries.
 */
public class Shipments {

	static void register() {
		// state → the deliverStates listed; courier states 1, 6, 7, 8 go by courierId, the others by userId.
		ExpressServer.register("getDeliverGoodsList", r -> {
			String state = r.get("state");
			boolean courier = state.matches("[1678]");
			// The state indexes this table. For example, "5" lists all of a user's shipments and
			// "6" all of a courier's; an empty state or one outside 0–8 throws, which the
			// dispatcher answers with HTTP 500.
			String states = new String[] {"12", "2", "0", "1", "2", "012", "1", "2", "12"}[Integer.parseInt(state)];
			List<Shipment> all = new ArrayList<Shipment>();
			double amount = 0;
			for (Shipment s : Store.shipments.values()) {
				if ((courier ? s.courierId : s.userId).equals(r.get(courier ? "courierId" : "userId"))
						&& states.contains(s.deliverState)) {
					all.add(0, s);
					amount += Double.parseDouble(s.offer);
				}
			}
			JSONArray beans = new JSONArray();
			for (Shipment s : page(all, r.get("pageNo"))) {
				int left = 0;
				for (Parcel p : s.parcels) {
					left += p.handedOver ? 0 : 1;
				}
				JSONObject b = new JSONObject(true);
				b.put("deliverId", s.deliverId);
				b.put("orderNo", s.orderNo);
				b.put("deliverTime", s.deliverTime);
				b.put("deliverState", s.deliverState);
				b.put("parcelInfos", Sending.parcelInfos(s));
				b.put("count", String.valueOf(s.bids.size()));
				b.put("courierCost", s.offer);
				b.put("disVilInfo", s.deliverState.equals("1") ? String.valueOf(left) : "0");
				beans.add(b);
			}
			JSONObject data = new JSONObject(true);
			data.put("beans", beans);
			data.put("count", all.size());
			data.put("amount", amount);
			JSONObject answer = ExpressServer.ok(data);
			answer.put("code", 0);
			return answer;
		});
		ExpressServer.register("sendNewsDetail", r -> {
			Shipment s = Store.shipments.get(r.get("deliverId"));
			if (s == null || !s.userId.equals(r.get("userId"))) {
				return ExpressServer.fail("999");
			}
			Courier c = Store.courierById(s.courierId);
			JSONObject data = sender(s);
			data.put("courierName", info(c, "courierName"));
			data.put("courierPhone", info(c, "courierPhone"));
			data.put("courierCompany", company(c));
			data.put("evaluationScores", s.evaluationScores);
			JSONArray parcels = new JSONArray();
			for (Parcel p : s.parcels) {
				parcels.add(parcel(p));
			}
			data.put("parcelInfo", parcels);
			return ExpressServer.ok(data);
		});
		ExpressServer.register("deleteSendExpress", r -> {
			Shipment s = Store.shipments.get(r.get("deliverId"));
			if (s == null || !s.userId.equals(r.get("userId")) || !s.deliverState.equals("0")) {
				return ExpressServer.fail("999");
			}
			Store.shipments.remove(s.deliverId);
			return ExpressServer.ok("");
		});
		// One row per bid; pageNo is always "1" in the app, so all bids come at once.
		ExpressServer.register("selectCourier", r -> {
			JSONArray rows = new JSONArray();
			for (Map.Entry<String, String> bid : Store.shipments.get(r.get("deliverId")).bids.entrySet()) {
				Courier c = Store.courierById(bid.getKey());
				JSONObject o = new JSONObject(true);
				o.put("courierId", bid.getKey());
				o.put("courierName", info(c, "courierName"));
				o.put("company", company(c));
				o.put("offer", bid.getValue());
				o.put("headImage", info(c, "headImage"));
				o.put("evaluationScores", String.valueOf(Math.round(c.score)));
				rows.add(o);
			}
			return ExpressServer.ok(rows);
		});
		ExpressServer.register("determineCourier", r -> {
			Shipment s = Store.shipments.get(r.get("deliverId"));
			if (s == null || !s.deliverState.equals("0") || passed(s.endTime)) {
				return ExpressServer.fail("130");
			}
			User u = Store.user(r.get("userId"));
			String offer = s.bids.get(r.get("courierId"));
			double money = Double.parseDouble(offer);
			if (u.balance < money) {
				return ExpressServer.fail("123");
			}
			s.deliverState = "1";
			s.courierId = r.get("courierId");
			s.offer = offer;
			Store.money(u, "发单支出", -money);
			for (Parcel p : s.parcels) {
				ExpressServer.sms(p.consigneePhone, "您的快件收货码：" + p.receiptCode);
			}
			Store.message(Store.courierById(s.courierId).userId, "4", "抢单成功", "订单" + s.orderNo + "已选您派送，请按时取件。");
			return ExpressServer.ok("");
		});
	}

	/** Test's call, standing for the payment service's notice: tops up a user's balance. */
	public static void credit(String userId, double money) {
		synchronized (Store.class) {
			Store.money(Store.user(userId), "充值", money);
		}
	}

	/** The page pageNo (from 1) of 10 rows. */
	static <T> List<T> page(List<T> all, String pageNo) {
		int from = (Integer.parseInt(pageNo) - 1) * 10;
		return all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
	}

	/** Whether a time "yyyy-M-d HH:mm" (month and day may be padded or not) has passed. */
	static boolean passed(String time) throws Exception {
		return new SimpleDateFormat("yyyy-M-d HH:mm").parse(time).before(new Date());
	}

	/** A shipment's sender fields and times, as the detail screens read them. */
	static JSONObject sender(Shipment s) {
		JSONObject o = new JSONObject(true);
		o.put("deliverName", s.deliverName);
		o.put("deliverTime", s.deliverTime);
		o.put("endTime", s.endTime);
		o.put("deliverPhone", s.deliverPhone);
		o.put("deliverAddress", s.deliverAddress);
		return o;
	}

	/** A parcel as the detail screens read it. */
	static JSONObject parcel(Parcel p) {
		JSONObject o = new JSONObject(true);
		o.put("parceType", Sending.typeName(p.parceType));
		o.put("weight", p.weight);
		o.put("consigneeName", p.consigneeName);
		o.put("consigneePhone", p.consigneePhone);
		o.put("consigneeAddress", p.consigneeAddress);
		o.put("sketch", p.sketch);
		o.put("goodsImg", p.goodsImg);
		return o;
	}

	/** A field of a courier's registration, "" when there is no courier. */
	static String info(Courier c, String key) {
		String v = c == null ? null : c.info.get(key);
		return v == null ? "" : v;
	}

	/** The name of a courier's company (code table 60). */
	static String company(Courier c) {
		return c == null ? "" : Sending.companyName(info(c, "company"));
	}
}
