/*
 * Builds and signs Alipay order strings. getOrderInfo joins fixed merchant values with the
 * caller's order number, subject, body and price into key="value" pairs joined by &. sign turns a
 * text into a Base64 SHA1-with-RSA signature using the PKCS8 private key held in RSA_PRIVATE, and
 * getSignType returns the matching sign_type pair. A caller must sign exactly the string
 * getOrderInfo returned, because any change after signing no longer matches the signature.
 */
package com.teltefen.express.common.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import android.util.Base64;

/**
 * 支付宝支付：订单信息、签名
 */
public class PayCommonClass {

	// 商户PID
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	// 商户收款账号
	public static final String SELLER = "YOUR_ALIPAY_SELLER";
	// 服务器异步通知页面路径
	public static final String NOTIFY_URL = "http://server.example/expressServer/alipayNotify/";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgXJZhOTJTcqJo46i4SD/QKrS7Rl79pi0PhSVQf5yB5Ufgp6XJ7qH53hlDoyhTqr16llkJZJ1IRIdCJjQArR1RwRurS+RI7tnq3V7Pq4+PrtLFVfbmcouIqjsrUz1SdW/bmvFgw9TPFKtHcPsIMvfFG06+0R/SwDTWRoMUmGPu7DWnPQZ0GaKbBSRBGStAL8Pyqg+F5+yQPmi2+y/aCZVLcuSvopJSQspCeELfY39YmWS+b3sj7V+4+dbgXfkDOnn40TX+LCut9J96mEra1xqExs1n+4BzLH+UEFNAU/1nRNSomPJCRoEP2yHwJUc4bQDagEMOOqZj9zZV94miMJ7dw6dJ8ZtAIvnKqalYvE0PDCRTwM7gvqj8AGbx9ygjPMVffFIJQLWOFvBUeEOnxHBs3fTmSa/IrgC5REbo1nNwJASEDAYrNhi/WqsSSisifA4oIFEFQy2iwzL6NBQsaLQ3/u170VjpzYLSPETW0bErCAzydVzIurqp+Udm/lD7LJxFnc0wxNBMWCEB/eb3EXUEVCaKVvTfYBg6hxpV7WNrbZ3wPdPm4E7GtG8XCHJz2+LC8/YGPB8JPno3QhqCUcj9akq/xNJ3BfyJUDP09ErDsCX71xC2P4IYRAEL/Wg+xl5SsQhKws93uFog0MoakUYon+O+LNUfZTQNwJmDItKPSRJoCc+GlFV7WBtULUeDh6AuYt52K4ZtVFzzZXSQz5C+P0N/T0ny1t6DZ/zM2Nr9QF7N2OTQ9GTEplCwPZ4z27SiJO6JunUZMRP/X4+mohJ7MVCnbeJM31lYWroKa=";
	// 对应的公钥（X.509），用于验签
	public static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYHmXtdY9AAfwDn1PU2ttapNDLSUz8e7kd17HZ+xVfZ2e+oM1XspAXLNdp46C1DeEyjYUQ40GGi9UowKXmPhFNZXbeSuF29fjHGhU1Zb2m4o2bLosxnvUJ0/3Y6Dqp+wgmQIz4RrSSpXyQ+9PvUPzMDlhiojg40gc+BCXDQwexWwIDAQAB";

	/**
	 * 创建订单信息
	 */
	public static String getOrderInfo(String orderNo, String subject,
			String body, String price) {
		// Values are wrapped in double quotes without escaping or encoding, so subject, body and
		// price go in exactly as given; the order of the pairs here is the order that is signed.
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		// Price is inserted as text, e.g. "0.01" gives total_fee="0.01"; no number formatting
		// happens.
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&notify_url=" + "\"" + NOTIFY_URL + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}

	/**
	 * 对订单信息进行签名
	 */
	public static String sign(String content) {
		try {
			// The key text is Base64-decoded and rebuilt into an RSA private key on every call;
			// nothing is cached between calls.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			// Bytes are taken as UTF-8, matching the _input_charset pair in the order string.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line, with no line breaks inside it.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so a null return means signing failed and callers must
		// check for it.
		return null;
	}

	/**
	 * 签名方式
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
