// Replacement server: code tables, uploads and sending parcels.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Serves the code tables from fixed maps filled when the class loads, stores an uploaded image
 * under its file name, and records a new shipment with one parcel per entry of the parcelInfoList
 * JSON, each given a new id and a random six-digit receipt code, then grants the sender 10 points.
 * typeName and companyName give back the code itself when the table lacks it.
 */
public class Sending {
	/** Reference data of getCodeList/: group → (code → value). 50 parcel types, 60 courier companies. */
	static final Map<String, Map<String, String>> CODES = new LinkedHashMap<String, Map<String, String>>();

	static {
		table("50", "5001", "文件", "5002", "衣物", "5003", "食品", "5004", "电子产品", "5005", "其他");
		table("60", "6001", "顺丰", "6002", "圆通", "6003", "中通", "6004", "申通", "6005", "韵达");
	}

	private static void table(String group, String... pairs) {
		Map<String, String> t = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			t.put(pairs[i], pairs[i + 1]);
		}
		CODES.put(group, t);
	}

	/** The label of a code of a group; the code itself when unknown. */
	private static String value(String group, String code) {
		String v = CODES.get(group).get(code);
		return v != null ? v : code == null ? "" : code;
	}

	/** The name of a parcel type code (list 50), e.g. "5001" → "文件". */
	static String typeName(String code) {
		return value("50", code);
	}

	/** The name of a courier company code (list 60), e.g. "6001" → "顺丰". */
	static String companyName(String code) {
		return value("60", code);
	}

	/** A shipment's parcels as a short text, e.g. "2件：文件、衣物" (each type once). */
	static String parcelInfos(Store.Shipment s) {
		Set<String> types = new LinkedHashSet<String>();
		for (Store.Parcel p : s.parcels) {
			types.add(typeName(p.parceType));
		}
		return s.parcels.size() + "件：" + String.join("、", types);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String text(JSONObject m, String key) {
		return m.getString(key) == null ? "" : m.getString(key);
	}

	static void register() {
		ExpressServer.register("getCodeList", r -> {
			JSONArray list = new JSONArray();
			Map<String, String> t = CODES.containsKey(r.get("code")) ? CODES.get(r.get("code")) : new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : t.entrySet()) {
				list.add(new JSONObject(true).fluentPut("code", e.getKey()).fluentPut("value", e.getValue()));
			}
			return ExpressServer.ok(list);
		});
		ExpressServer.register("uploadFile", r -> {
			String name = r.fileNames.get("image");
			if (name == null || name.isEmpty()) {
				return ExpressServer.fail("999");
			}
			Store.images.put(name, r.files.get("image"));
			return ExpressServer.ok(name);
		});
		// ReceiveAddresserInfo reads code ("113" 收件失败) and success; FastFreightDetails reads success.
		ExpressServer.register("sendExpress", r -> {
			Store.User u = Store.user(r.get("userId"));
			JSONArray maps = JSON.parseArray(r.get("parcelInfoList").isEmpty() ? "[]" : r.get("parcelInfoList"));
			if (u == null || maps.isEmpty()) {
				return ExpressServer.fail("113");
			}
			Store.Shipment s = new Store.Shipment();
			s.deliverId = Store.nextId();
			s.orderNo = "KD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.deliverId;
			s.userId = u.userId;
			s.deliverName = r.get("deliverName");
			s.deliverPhone = r.get("deliverPhone");
			s.deliverAddress = r.get("deliverAddress");
			s.deliverTime = r.get("deliverTime");
			s.endTime = r.get("endTime");
			s.longitude = number(r.get("longitude"));
			s.latitude = number(r.get("latitude"));
			s.insertTime = Store.now();
			for (int i = 0; i < maps.size(); i++) {
				JSONObject m = maps.getJSONObject(i);
				Store.Parcel p = new Store.Parcel();
				p.parcelId = Store.nextId();
				p.deliverId = s.deliverId;
				p.receiptCode = Store.sixDigits();
				p.consigneeName = text(m, "consigneeName");
				p.consigneePhone = text(m, "consigneePhone");
				p.consigneeAddress = text(m, "consigneeAddress");
				p.parceType = text(m, "parceType");
				p.weight = text(m, "weight");
				p.sketch = text(m, "sketch");
				p.goodsImg = text(m, "goodsImg");
				s.parcels.add(p);
			}
			Store.shipments.put(s.deliverId, s);
			Store.points(u, "发件奖励", 10);
			return ExpressServer.ok(new JSONObject().fluentPut("deliverId", s.deliverId));
		});
	}
}
