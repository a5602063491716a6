/*
 * Holds one row of an exchange goods listing: a type, the item id, one image, a name, a sketch, a
 * points figure and two counts. It shares several field names with ExchangeGiftDetailBean but
 * keeps only the first image and adds a name and a type.
 */
package com.teltefen.express.beans;

public class ExchangeGoodsBean {

	private String goodsType;
	private String exchangeGoodsId;
	private String goodsImg1;
	private String exchangeName;
	private String sketch;
	/**
	 * Points and counts are strings; no parsing or range check happens here.
	 */
	private String integral;
	private String endCount;
	private String surplus;

	public ExchangeGoodsBean() {
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getExchangeGoodsId() {
		return exchangeGoodsId;
	}

	public void setExchangeGoodsId(String exchangeGoodsId) {
		this.exchangeGoodsId = exchangeGoodsId;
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

	public String getSketch() {
		return sketch;
	}

	public void setSketch(String sketch) {
		this.sketch = sketch;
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
}
