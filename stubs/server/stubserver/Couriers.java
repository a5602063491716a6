// Replacement server: courier records, new orders and grabbing.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Holds courier records and the grabbing of orders. Records move through states: submit puts them
 * under review ("1"), and the test calls approve ("0", issuing a courierId) or reject ("2", with a
 * reason). newsOrders lists waiting shipments a courier has not bid on, and grabOrder records a
 * bid in the shipment's bids map, keyed by courierId, which then hides that shipment from the
 * courier's list.
 */
public class Couriers {
	/** The fields of a courier record as getCourierInfo/ answers them. */
	static final String[] FIELDS = { "courierName", "courierPhone", "idCard", "headImage", "company", "employeNum",
			"location", "startJobTime", "endJobTime", "bankAccount", "bankName", "nameHead", "authenticationImg1",
			"authenticationImg2", "authenticationImg3", "authenticationImg4" };

	/** Test's call: the operators approve a courier record; the user gets a courierId. */
	public static void approve(String userId) {
		synchronized (Store.class) {
			Store.Courier c = Store.courier(userId);
			c.authenticationState = "0";
			c.reason = "";
			// A courierId is issued only at the first approval and kept through later reviews.
			if (c.courierId.isEmpty()) {
				c.courierId = Store.nextId();
			}
			Store.message(userId, "2", "审核通过", "您的快递员信息已审核通过，重新登录后即可接单。");
		}
	}

	/** Test's call: the operators reject a courier record with a reason. */
	public static void reject(String userId, String reason) {
		synchronized (Store.class) {
			Store.Courier c = Store.courier(userId);
			c.authenticationState = "2";
			c.reason = reason;
			Store.message(userId, "3", "审核未通过", "您的快递员信息审核未通过：" + reason);
		}
	}

	/** Stores the courier fields sent and puts the record under review. */
	private static Object submit(ExpressServer.Request r) {
		Store.Courier c = Store.courier(r.get("userId"));
		// Every field in FIELDS is overwritten, whether sent or not; upCourier, in contrast,
		// changes only the fields sent.
		c.info.put("userId", r.get("userId"));
		for (String f : FIELDS) {
			c.info.put(f, r.get(f));
		}
		// Resubmitting puts an approved courier back under review, so login gives an empty
		// courierId and grabOrder answers "129" until the next approval.
		c.authenticationState = "1";
		c.reason = "";
		return ExpressServer.ok("");
	}

	/**
	 * NaN for text that is not a number; callers test it with isNaN or with a > comparison, which
	 * NaN always fails.
	 */
	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static void register() {
		ExpressServer.register("registerCourier", Couriers::submit);
		ExpressServer.register("updateCourierInfo", Couriers::submit);
		ExpressServer.register("getCourierInfo", r -> {
			Store.Courier c = Store.courier(r.get("userId"));
			JSONObject data = new JSONObject(true);
			for (String f : FIELDS) {
				data.put(f, c.info.containsKey(f) ? c.info.get(f) : "");
			}
			return ExpressServer.ok(data);
		});
		ExpressServer.register("upCourier", r -> {
			// An empty courierId fails with "999" without a lookup.
			Store.Courier c = r.get("courierId").isEmpty() ? null : Store.courierById(r.get("courierId"));
			if (c == null) {
				return ExpressServer.fail("999");
			}
			for (String f : FIELDS) {
				if (r.params.containsKey(f)) {
					c.info.put(f, r.get(f));
				}
			}
			return ExpressServer.ok("");
		});
		// Waiting shipments this courier has not bid on, nearest first when the position is known.
		ExpressServer.register("newsOrders", r -> {
			String courierId = r.get("courierId");
			double lon = number(r.get("longitude")), lat = number(r.get("latitude"));
			List<Store.Shipment> open = new ArrayList<Store.Shipment>();
			for (Store.Shipment s : Store.shipments.values()) {
				if ("0".equals(s.deliverState) && !s.bids.containsKey(courierId)) {
					open.add(s);
				}
			}
			// Without a position the list keeps the iteration order of Store.shipments.
			if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
				// k shrinks longitude differences by the cosine of the courier's latitude: at 60°
				// k is 0.5, so a shipment 1° east scores 0.5 and comes before one 0.6° north.
				double k = Math.cos(Math.toRadians(lat));
				open.sort((a, b) -> Double.compare(Math.hypot((a.longitude - lon) * k, a.latitude - lat),
						Math.hypot((b.longitude - lon) * k, b.latitude - lat)));
			}
			JSONArray list = new JSONArray();
			// Sorting happens before paging, so each page continues the distance order.
			for (Store.Shipment s : Shipments.page(open, r.get("pageNo"))) {
				list.add(new JSONObject(true).fluentPut("deliverId", s.deliverId).fluentPut("orderNo", s.orderNo)
						.fluentPut("deliverTime", s.deliverTime).fluentPut("parcelInfos", Sending.parcelInfos(s)));
			}
			return ExpressServer.ok(list);
		});
		ExpressServer.register("deliverGoodsInfo", r -> {
			Store.Shipment s = Store.shipments.get(r.get("deliverId"));
			if (s == null) {
				return ExpressServer.fail("999");
			}
			// A courier who has not got the order yet sees no phone numbers.
			JSONArray goods = new JSONArray();
			for (Store.Parcel p : s.parcels) {
				JSONObject o = Shipments.parcel(p);
				o.remove("consigneePhone");
				goods.add(o);
			}
			JSONObject info = Shipments.sender(s);
			info.remove("deliverPhone");
			return ExpressServer.ok(new JSONObject(true).fluentPut("deliverGoodsInfoBean", info).fluentPut("goodInfoBean", goods));
		});
		ExpressServer.register("grabOrder", r -> {
			Store.Shipment s = Store.shipments.get(r.get("deliverId"));
			Store.Courier c = r.get("courierId").isEmpty() ? null : Store.courierById(r.get("courierId"));
			// Rejects zero, negative and unparseable offers ("abc" gives NaN) with "999", before
			// the shipment or courier is even checked.
			if (!(number(r.get("offer")) > 0)) {
				return ExpressServer.fail("999");
			}
			// "129" covers an unknown or no longer waiting shipment, an unknown courier and a
			// courier not yet approved.
			if (s == null || !"0".equals(s.deliverState) || c == null || !"0".equals(c.authenticationState)) {
				return ExpressServer.fail("129");
			}
			// A second bid from the same courier replaces the first; the offer is kept as the text
			// sent.
			s.bids.put(c.courierId, r.get("offer"));
			return Accounts.done("315");
		});
	}
}
