/*
 * Holds seven strings for a payment request, named appid, partnerid, prepayid, pay_package,
 * noncestr, sign and timestamp, each with a plain getter and setter.
 */
package com.teltefen.express.beans;

public class ResWeixinPay {

	private String appid;
	private String partnerid;
	private String prepayid;
	/**
	 * Named pay_package because package is a reserved word in Java; the accessors keep the
	 * underscore, so code matching by name must use pay_package.
	 */
	private String pay_package;
	private String noncestr;
	private String sign;
	/**
	 * The timestamp is a string; no numeric conversion happens here.
	 */
	private String timestamp;

	public ResWeixinPay() {
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getPay_package() {
		return pay_package;
	}

	public void setPay_package(String pay_package) {
		this.pay_package = pay_package;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
