/*
 * Holds a parcel being entered: consignee name, phone and address, a sketch, a type, a weight and
 * an image. Unlike the other parcel beans it keeps the image as a Drawable rather than a string.
 */
package com.teltefen.express.beans;

import android.graphics.drawable.Drawable;

public class ParceBean {

	/**
	 * Weight starts as an empty string rather than null, so it can be read and shown before it is
	 * set; every other field starts null.
	 */
	private String weight = "";
	private String consigneeName;
	private String consigneePhone;
	private String consigneeAddress;
	private String sketch;
	private String parceType;
	private Drawable goodsImg;

	public ParceBean() {
	}

	/**
	 * Sets only the type; every other field keeps its default.
	 */
	public ParceBean(String parceType) {
		this.parceType = parceType;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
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

	public String getParceType() {
		return parceType;
	}

	public void setParceType(String parceType) {
		this.parceType = parceType;
	}

	public Drawable getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(Drawable goodsImg) {
		this.goodsImg = goodsImg;
	}
}
