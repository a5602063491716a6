/*
 * Holds six strings about a parcel's goods: a type, the consignee's name and address, a sketch, a
 * weight and an image value. Its fields are a subset of SendNewsDetailBean, without the article
 * and consignee phone.
 */
package com.teltefen.express.beans;

public class GoodInfoBean {

	private String parceType;
	private String consigneeName;
	private String consigneeAddress;
	private String sketch;
	/**
	 * Weight is a string; no unit or range is checked.
	 */
	private String weight;
	private String goodsImg;

	public GoodInfoBean() {
	}

	public String getParceType() {
		return parceType;
	}

	public void setParceType(String parceType) {
		this.parceType = parceType;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public String getSketch() {
		return sketch;
	}

	public void setSketch(String sketch) {
		this.sketch = sketch;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}
}
