// Replacement server: its one in-memory store. Every endpoint reads and writes it under the Store lock.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

	public static class User {
		public String userId, phoneNo, password, token, introducer;
		public int points;
		public double balance;
	}

	/** A courier record; authenticationState "3" none, "1" under review, "2" rejected, "0" approved. */
	public static class Courier {
		public String userId, courierId = "", authenticationState = "3", reason = "";
		public final Map<String, String> info = new LinkedHashMap<String, String>();
		public double score;
	}

	/** A shipment; deliverState "0" waiting for a courier, "1" in transit, "2" delivered. */
	public static class Shipment {
		public String deliverId, orderNo, userId, deliverName, deliverPhone, deliverAddress, deliverTime, endTime;
		public String deliverState = "0", courierId = "", offer = "0", insertTime;
		public double longitude, latitude;
		public final List<Parcel> parcels = new ArrayList<Parcel>();
		/** Bids: courierId → offer. */
		public final Map<String, String> bids = new LinkedHashMap<String, String>();
		public String evaluationScores = "0";
	}

	public static class Parcel {
		public String parcelId, deliverId, consigneeName, consigneePhone, consigneeAddress, parceType, weight, sketch;
		public String goodsImg = "", receiptCode, evaluationScores = "0";
		public boolean handedOver, signed;
	}

	public static final Map<String, User> users = new LinkedHashMap<String, User>();
	public static final Map<String, Courier> couriers = new LinkedHashMap<String, Courier>();
	public static final Map<String, Shipment> shipments = new LinkedHashMap<String, Shipment>();
	/** Verification codes by phone. */
	public static final Map<String, String> codes = new HashMap<String, String>();
	/** The last SMS text by phone. */
	public static final Map<String, String> sms = new HashMap<String, String>();
	/** Uploaded images by name. */
	public static final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** Saved senders and recipients, messages, point and money records: rows as the app reads them. */
	public static final List<Map<String, Object>> senders = new ArrayList<Map<String, Object>>();
	public static final List<Map<String, Object>> recipients = new ArrayList<Map<String, Object>>();
	public static final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	public static final List<Map<String, Object>> pointRecords = new ArrayList<Map<String, Object>>();
	public static final List<Map<String, Object>> moneyRecords = new ArrayList<Map<String, Object>>();
	/** The gift catalogue by exchangeGoodsId (all values text), exchange records, top-up orders by orderNo. */
	public static final Map<String, Map<String, String>> gifts = new LinkedHashMap<String, Map<String, String>>();
	public static final List<Map<String, Object>> exchanges = new ArrayList<Map<String, Object>>();
	public static final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();

	private static int lastId;
	private static final Random RANDOM = new Random();

	static synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** A random six-digit code (verification and receipt codes). */
	static String sixDigits() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The rows of a list that belong to a user. */
	static List<Map<String, Object>> rowsOf(List<Map<String, Object>> rows, String userId) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (row.get("userId").equals(userId)) {
				mine.add(row);
			}
		}
		return mine;
	}

	static User user(String userId) {
		return users.get(userId);
	}

	static User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phoneNo.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	static Courier courier(String userId) {
		Courier c = couriers.get(userId);
		if (c == null) {
			c = new Courier();
			c.userId = userId;
			couriers.put(userId, c);
		}
		return c;
	}

	static Courier courierById(String courierId) {
		for (Courier c : couriers.values()) {
			if (c.courierId.equals(courierId)) {
				return c;
			}
		}
		return null;
	}

	/** Posts a message of kind num (1–10) to a user. */
	static void message(String userId, String num, String title, String content) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("messageId", nextId());
		m.put("userId", userId);
		m.put("num", num);
		m.put("title", title);
		m.put("content", content);
		messages.add(0, m);
	}

	/** Adds a point record and changes the user's points. */
	static void points(User u, String codeName, int integral) {
		u.points += integral;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("userId", u.userId);
		m.put("codeName", codeName);
		m.put("time", now());
		m.put("integral", String.valueOf(integral));
		pointRecords.add(0, m);
	}

	/** Adds a money record and changes the user's balance. */
	static void money(User u, String operationType, double money) {
		u.balance += money;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("userId", u.userId);
		m.put("operationType", operationType);
		m.put("money", String.valueOf(money));
		m.put("insertTime", now());
		moneyRecords.add(0, m);
	}
}
