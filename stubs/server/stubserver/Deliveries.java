// Replacement server: handing parcels over, receiving and signing.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Store.Courier;
import stubserver.Store.Parcel;
import stubserver.Store.Shipment;
import stubserver.Store.User;

public class Deliveries {

	static void register() {
		ExpressServer.register("giveNewsDetail", r -> {
			Shipment s = Store.shipments.get(r.get("deliverId"));
			if (s == null || !s.courierId.equals(r.get("courierId"))) {
				return ExpressServer.fail("999");
			}
			JSONObject data = Shipments.sender(s);
			data.put("courierCost", s.offer);
			JSONArray parcels = new JSONArray();
			for (Parcel p : s.parcels) {
				JSONObject o = Shipments.parcel(p);
				o.put("parcelId", p.parcelId);
				o.put("state", p.handedOver ? "1" : "0");
				parcels.add(o);
			}
			data.put("parcelInfo", parcels);
			return ExpressServer.ok(data);
		});
		// The courier types the consignee's receipt code; the last parcel handed over delivers the
		// shipment and pays the courier the offer.
		ExpressServer.register("haveDelivery", r -> {
			Parcel p = parcel(r.get("parcelId"));
			if (p == null || !p.receiptCode.equals(r.get("consigneeCode"))) {
				return ExpressServer.fail("999");
			}
			p.handedOver = true;
			Shipment s = Store.shipments.get(p.deliverId);
			if (s.deliverState.equals("1") && s.parcels.stream().allMatch(x -> x.handedOver)) {
				s.deliverState = "2";
				Store.money(Store.user(Store.courierById(s.courierId).userId), "接单收入", Double.parseDouble(s.offer));
				Store.message(s.userId, "5", "快件已送达", "订单" + s.orderNo + "的快件已全部送达。");
			}
			return ExpressServer.ok("");
		});
		// A user's incoming parcels: those sent to his phone from the moment the sender paid (the
		// receipt code goes to the consignee then) until and after he signs for them.
		ExpressServer.register("getParcelList", r -> {
			User u = Store.user(r.get("userId"));
			String state = r.get("state");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Shipment s : Store.shipments.values()) {
				for (Parcel p : s.parcels) {
					if (u != null && p.consigneePhone.equals(u.phoneNo) && !s.deliverState.equals("0")
							&& (state.equals("") || state.equals(p.signed ? "2" : "1"))) {
						JSONObject o = new JSONObject(true);
						o.put("parcelId", p.parcelId);
						o.put("parcelState", p.signed ? "1" : "0");
						o.put("deliverName", s.deliverName);
						o.put("parceType", Sending.typeName(p.parceType));
						o.put("deliverTime", s.deliverTime);
						o.put("deliverPhone", s.deliverPhone);
						rows.add(0, o);
					}
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("listBeans", Shipments.page(rows, r.get("pageNo")));
			return ExpressServer.ok(data);
		});
		ExpressServer.register("consigneeDetail", r -> {
			Parcel p = parcel(r.get("parcelId"));
			if (p == null) {
				return ExpressServer.fail("999");
			}
			Shipment s = Store.shipments.get(p.deliverId);
			Courier c = Store.courierById(s.courierId);
			JSONObject data = Shipments.sender(s);
			data.putAll(Shipments.parcel(p));
			data.put("courierName", Shipments.info(c, "courierName"));
			data.put("courierPhone", Shipments.info(c, "courierPhone"));
			data.put("courierCompany", Shipments.company(c));
			data.put("evaluationScores", p.evaluationScores);
			return ExpressServer.ok(data);
		});
		// The consignee signs with a score; the courier's and the shipment's scores become the means
		// of their signed parcels.
		ExpressServer.register("updateParcelInfo", r -> {
			Parcel p = parcel(r.get("parcelId"));
			if (p == null) {
				return ExpressServer.fail("999");
			}
			p.signed = true;
			p.evaluationScores = r.get("evaluationScores");
			Shipment s = Store.shipments.get(p.deliverId);
			s.evaluationScores = String.valueOf(mean(s.parcels));
			List<Parcel> his = new ArrayList<Parcel>();
			for (Shipment t : Store.shipments.values()) {
				if (t.courierId.equals(s.courierId)) {
					his.addAll(t.parcels);
				}
			}
			Store.courierById(s.courierId).score = mean(his);
			return ExpressServer.ok("");
		});
	}

	static Parcel parcel(String parcelId) {
		for (Shipment s : Store.shipments.values()) {
			for (Parcel p : s.parcels) {
				if (p.parcelId.equals(parcelId)) {
					return p;
				}
			}
		}
		return null;
	}

	/** The mean score of the signed parcels among these. */
	private static double mean(List<Parcel> parcels) {
		return parcels.stream().filter(p -> p.signed).mapToDouble(p -> Double.parseDouble(p.evaluationScores))
				.average().orElse(0);
	}
}
