// Replacement server: points, gifts, money records and top-ups.
package stubserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.alibaba.fastjson.JSONObject;

import stubserver.Store.User;

public class Points {

	/** The merchant account the WeChat pay requests are signed for. */
	static final String APP_ID = "YOUR_WX_APP_ID", PARTNER_ID = "1900000109", API_KEY = "stubserverweixinpayapikey0000000";

	static void register() {
		gift("1", "0", "保温杯", "304不锈钢保温杯 500ml", "200", "100", "包邮寄到收货地址");
		gift("2", "1", "5元微信红包", "兑换后发到微信零钱", "50", "500", "需授权微信登录");
		gift("3", "0", "折叠雨伞", "晴雨两用折叠伞", "120", "50", "包邮寄到收货地址");
		ExpressServer.register("getIntegralDetail", r -> ExpressServer.ok(Shipments.page(Store.rowsOf(Store.pointRecords, r.get("userId")), r.get("pageNo"))));
		ExpressServer.register("exchangeGiftList", r -> {
			User u = Store.user(r.get("userId"));
			JSONObject data = new JSONObject(true);
			data.put("userIntegral", String.valueOf(u == null ? 0 : u.points));
			data.put("exchangeGoods", new ArrayList<Map<String, String>>(Store.gifts.values()));
			return ExpressServer.ok(data);
		});
		ExpressServer.register("exchangeGiftDetail", r -> ExpressServer.ok(Store.gifts.get(r.get("exchangeGoodsId"))));
		// Red packets (BonusOrNot) send a quantity and the WeChat openId, goods (CommodityDetails) one
		// and the receiver; the record keeps what was sent.
		ExpressServer.register("exchangeGift", r -> {
			User u = Store.user(r.get("userId"));
			Map<String, String> g = Store.gifts.get(r.get("exchangeGoodsId"));
			if (u == null || g == null) {
				return ExpressServer.fail("999");
			}
			int num = Integer.parseInt(r.get("exchangeNum")), cost = Integer.parseInt(g.get("integral")) * num;
			if (u.points < cost) {
				return ExpressServer.fail("131");
			}
			if (Shipments.passed(g.get("endTime"))) {
				return ExpressServer.fail("132");
			}
			if (g.get("goodsType").equals("1") && r.get("openId").equals("")) {
				return ExpressServer.fail("133");
			}
			Store.points(u, "兑换" + g.get("exchangeName"), -cost);
			g.put("surplus", String.valueOf(Integer.parseInt(g.get("surplus")) - num));
			Map<String, Object> record = new LinkedHashMap<String, Object>(r.params);
			record.put("goodsImg1", g.get("goodsImg1"));
			record.put("exchangeName", g.get("exchangeName"));
			record.put("integral", g.get("integral"));
			record.put("insertTime", Store.now());
			Store.exchanges.add(0, record);
			return ExpressServer.ok("");
		});
		ExpressServer.register("exchangeRecord", r -> ExpressServer.ok(Store.rowsOf(Store.exchanges, r.get("userId"))));
		ExpressServer.register("consumptionStatistics", r -> ExpressServer.ok(Shipments.page(Store.rowsOf(Store.moneyRecords, r.get("userId")), r.get("pageNo"))));
		// A top-up order; it stays unpaid, as payment notices are not rebuilt.
		ExpressServer.register("createOrder", r -> {
			Map<String, String> order = new LinkedHashMap<String, String>(r.params);
			order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.nextId());
			order.put("paid", "0");
			Store.orders.put(order.get("orderNo"), order);
			return ExpressServer.ok(order.get("orderNo"));
		});
		// The app-side pay request for an order, signed as WeChat signs it: MD5 of the sorted
		// key=value pairs with the API key, upper-case hex.
		ExpressServer.register("weixinPay", r -> {
			if (Store.orders.get(r.get("orderNo")) == null) {
				return ExpressServer.fail("999");
			}
			Map<String, String> req = new TreeMap<String, String>();
			req.put("appid", APP_ID);
			req.put("partnerid", PARTNER_ID);
			// The prepayid is made up here from the order number, not taken from WeChat's order
			// service, so a WeChat client handed this request can't complete a real payment with
			// it.
			req.put("prepayid", "wx" + r.get("orderNo"));
			req.put("package", "Sign=WXPay");
			req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
			req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			StringBuilder text = new StringBuilder();
			for (Map.Entry<String, String> e : req.entrySet()) {
				text.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.append("key=").append(API_KEY).toString().getBytes("UTF-8"));
			JSONObject data = new JSONObject(true);
			data.putAll(req);
			data.put("pay_package", data.remove("package"));
			data.put("sign", String.format("%032X", new BigInteger(1, md5)));
			return ExpressServer.ok(data);
		});
	}

	private static void gift(String id, String type, String name, String sketch, String integral, String count, String remark) {
		Map<String, String> g = new LinkedHashMap<String, String>();
		g.put("exchangeGoodsId", id);
		g.put("goodsType", type);
		g.put("exchangeName", name);
		g.put("sketch", sketch);
		g.put("integral", integral);
		g.put("endCount", count);
		g.put("surplus", count);
		g.put("goodsImg1", "gift" + id + "_1.png");
		g.put("goodsImg2", "gift" + id + "_2.png");
		g.put("goodsImg3", "gift" + id + "_3.png");
		g.put("startTime", "2016-01-01 00:00");
		g.put("endTime", "2099-12-31 23:59");
		g.put("remark", remark);
		Store.gifts.put(id, g);
	}
}
