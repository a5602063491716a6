/*
 * Holds one past exchange as four strings: an image value, a name, a points figure and a count.
 */
package com.teltefen.express.beans;

public class ExchangeRecordBean {

	private String goodsImg1;
	private String exchangeName;
	private String integral;
	/**
	 * ExchangeGiftBean keeps the count as an int, but here it is a String, so moving values
	 * between the two needs conversion.
	 */
	private String exchangeNum;

	public ExchangeRecordBean() {
	}

	public String getGoodsImg1() {
		return goodsImg1;
	}

	public void setGoodsImg1(String goodsImg1) {
		this.goodsImg1 = goodsImg1;
	}

	public String getExchangeName() {
		return exchangeName;
	}

	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(String exchangeNum) {
		this.exchangeNum = exchangeNum;
	}
}
