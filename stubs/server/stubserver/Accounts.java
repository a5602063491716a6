// Replacement server: accounts, verification codes, messages, feedback and the app's version.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Puts the account endpoints on ExpressServer once register() is called, with all their data held
 * in Store. A verification code goes one way: getVerificationCode stores a six-digit code for the
 * phone and texts it, and register or passwordChange must send the same code, which is dropped
 * once it succeeds. announceVersion is called by a test, outside any request.
 */
public class Accounts {
	/** The feedback received (uploadFeedback/), each the fields as sent. */
	public static final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	/** The version getVersion/ announces: the app's own (manifest versionCode 1) unless a test announces a newer one. */
	private static int versionCode = 1;

	/** Test's call: announce a version of the app and its package (null: none), served at the url getVersion/ gives. */
	public static void announceVersion(int versionCode, byte[] apk) {
		// Takes the Store.class lock that Couriers.approve and reject also take, so the version
		// and its package are set together under that monitor.
		synchronized (Store.class) {
			Accounts.versionCode = versionCode;
			// Stored under the same name the getVersion url ends with.
			Store.images.put("express.apk", apk);
		}
	}

	/** Answers {success: true, code: CODE, data: {}}. */
	static JSONObject done(String code) {
		// For example, done("302") is the answer getVerificationCode gives once it has texted a
		// code.
		return ExpressServer.ok(new JSONObject()).fluentPut("code", code);
	}

	/** The code check of register/ and passwordChange/: null when the code sent to the phone matches. */
	private static String checkCode(ExpressServer.Request r) {
		String code = Store.codes.get(r.get("phoneNo"));
		// No code stored for the phone gives "104", a different code gives "105", a match gives
		// null; e.g. stored 482913 but 482910 sent gives "105".
		return code == null ? "104" : code.equals(r.get("verificationCode")) ? null : "105";
	}

	static void register() {
		// An unknown phone fails with "103" and a wrong password with "110"; on success the stored
		// token is replaced by the one sent.
		ExpressServer.register("login", r -> {
			Store.User u = Store.userByPhone(r.get("phoneNo"));
			if (u == null) {
				return ExpressServer.fail("103");
			}
			if (!u.password.equals(r.get("password"))) {
				return ExpressServer.fail("110");
			}
			u.token = r.get("token");
			// Couriers are keyed by userId, and courierId is filled only once the record is
			// approved ("0"); otherwise it is an empty string.
			Store.Courier c = Store.couriers.get(u.userId);
			return ExpressServer.ok(new JSONObject(true).fluentPut("userId", u.userId).fluentPut("phoneNo", u.phoneNo)
					.fluentPut("courierId", c != null && "0".equals(c.authenticationState) ? c.courierId : ""));
		});
		ExpressServer.register("getVerificationCode", r -> {
			String phone = r.get("phoneNo"), reqCode = r.get("reqCode");
			boolean exists = Store.userByPhone(phone) != null;
			// reqCode "0" asks for a new phone and fails with "102" if the phone is taken; any
			// other reqCode passes only as "1" with an existing phone, so "1" with an unknown
			// phone or "2" gives "106".
			if ("0".equals(reqCode) && exists) {
				return ExpressServer.fail("102");
			}
			if (!"0".equals(reqCode) && !("1".equals(reqCode) && exists)) {
				return ExpressServer.fail("106");
			}
			String code = Store.sixDigits();
			// A new code replaces the earlier one, so only the latest text passes checkCode.
			Store.codes.put(phone, code);
			ExpressServer.sms(phone, "验证码：" + code);
			return done("302");
		});
		ExpressServer.register("register", r -> {
			// The failures come in this order: a taken phone ("102"), then the code check, then an
			// unknown introducer phone ("103"); an empty introducer means none.
			String phone = r.get("phoneNo"), introducer = r.get("introducer"), bad = checkCode(r);
			if (Store.userByPhone(phone) != null) {
				return ExpressServer.fail("102");
			}
			if (bad != null) {
				return ExpressServer.fail(bad);
			}
			if (!introducer.isEmpty() && Store.userByPhone(introducer) == null) {
				return ExpressServer.fail("103");
			}
			Store.codes.remove(phone);
			Store.User u = new Store.User();
			u.userId = Store.nextId();
			u.phoneNo = phone;
			u.password = r.get("password");
			u.token = r.get("token");
			u.introducer = introducer;
			Store.users.put(u.userId, u);
			// New users start with 100 points and a welcome message of type "1".
			Store.points(u, "注册赠送", 100);
			Store.message(u.userId, "1", "欢迎注册", "欢迎注册小帮手，已赠送您100积分。");
			return done("301");
		});
		ExpressServer.register("passwordChange", r -> {
			Store.User u = Store.userByPhone(r.get("phoneNo"));
			String bad = checkCode(r);
			if (u == null || bad != null) {
				// An unknown phone is reported as "103" ahead of any code error.
				return ExpressServer.fail(u == null ? "103" : bad);
			}
			Store.codes.remove(u.phoneNo);
			u.password = r.get("password");
			return done("316");
		});
		ExpressServer.register("getUserState", r -> {
			// authenticationState is "1" while under review, "0" once approved and "2" once
			// rejected, as Couriers sets it.
			Store.Courier c = Store.courier(r.get("userId"));
			return ExpressServer.ok(new JSONObject(true).fluentPut("authenticationState", c.authenticationState)
					.fluentPut("reason", c.reason));
		});
		ExpressServer.register("getMessageList", r -> {
			JSONArray list = new JSONArray();
			// Only num, title and messageId are listed, in stored order; the content comes from
			// getMessageDetail.
			for (Map<String, Object> m : Store.messages) {
				if (m.get("userId").equals(r.get("userId"))) {
					list.add(new JSONObject(true).fluentPut("num", m.get("num")).fluentPut("title", m.get("title"))
							.fluentPut("messageId", m.get("messageId")));
				}
			}
			return ExpressServer.ok(list);
		});
		ExpressServer.register("getMessageDetail", r -> {
			JSONArray list = new JSONArray();
			for (Map<String, Object> m : Store.messages) {
				if (m.get("userId").equals(r.get("userId")) && m.get("messageId").equals(r.get("messageId"))) {
					list.add(new JSONObject().fluentPut("content", m.get("content")));
				}
			}
			return ExpressServer.ok(list);
		});
		ExpressServer.register("uploadFeedback", r -> {
			// The parameters are kept as sent, for tests to read.
			feedback.add(r.params);
			return ExpressServer.ok("");
		});
		ExpressServer.register("getVersion", r -> ExpressServer.ok(new JSONObject(true).fluentPut("versionCode", versionCode)
				.fluentPut("url", "http://server.example/images/express.apk")));
	}
}
