/*
 * Carries one exchange request: a goods id, a user id, an open id and a count.
 */
package com.teltefen.express.beans;

public class ExchangeGiftBean {

	private String exchangeGoodsId;
	private String userId;
	/**
	 * The only int field; it is 0 until set, and no bound or sign check is applied.
	 */
	private int exchangeNum;
	private String openId;

	public ExchangeGiftBean() {
	}

	public String getExchangeGoodsId() {
		return exchangeGoodsId;
	}

	public void setExchangeGoodsId(String exchangeGoodsId) {
		this.exchangeGoodsId = exchangeGoodsId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
