/*
 * Holds the details of one exchangeable item as plain strings: three image values, a sketch text,
 * a start and an end time, a remark, a points figure, two counts and the item id. Every accessor
 * stores or returns its field unchanged.
 */
package com.teltefen.express.beans;

public class ExchangeGiftDetailBean {

	/**
	 * The three image slots are independent, so any of them stays null if the producer set fewer.
	 */
	private String goodsImg1;
	private String goodsImg2;
	private String goodsImg3;
	private String sketch;
	private String startTime;
	private String endTime;
	private String remark;
	/**
	 * Points and counts are strings, not numbers, so arithmetic on them needs parsing by the
	 * caller, and a non-numeric value goes unnoticed here.
	 */
	private String integral;
	private String endCount;
	private String surplus;
	private String exchangeGoodsId;

	public ExchangeGiftDetailBean() {
	}

	public String getGoodsImg1() {
		return goodsImg1;
	}

	public void setGoodsImg1(String goodsImg1) {
		this.goodsImg1 = goodsImg1;
	}

	public String getGoodsImg2() {
		return goodsImg2;
	}

	public void setGoodsImg2(String goodsImg2) {
		this.goodsImg2 = goodsImg2;
	}

	public String getGoodsImg3() {
		return goodsImg3;
	}

	public void setGoodsImg3(String goodsImg3) {
		this.goodsImg3 = goodsImg3;
	}

	public String getSketch() {
		return sketch;
	}

	public void setSketch(String sketch) {
		this.sketch = sketch;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getEndCount() {
		return endCount;
	}

	public void setEndCount(String endCount) {
		this.endCount = endCount;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getExchangeGoodsId() {
		return exchangeGoodsId;
	}

	public void setExchangeGoodsId(String exchangeGoodsId) {
		this.exchangeGoodsId = exchangeGoodsId;
	}
}
