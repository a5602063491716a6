/*
 * Holds one parcel's record as ten plain strings: an article value, the parcel id, the consignee's
 * phone, name and address, a parcel type, a sketch, a weight, an image value and a state. It is
 * the element type of GiveGoodsBean's parcel list and has all the fields of SendNewsDetailBean
 * plus a parcel id and a state.
 */
package com.teltefen.express.beans;

public class GiveNewsDetailBean {

	private String article;
	private String parcelId;
	private String consigneePhone;
	/**
	 * The field and its accessors are spelled parceType, as in the other beans; renaming it breaks
	 * every caller of getParceType or setParceType.
	 */
	private String parceType;
	private String consigneeName;
	private String consigneeAddress;
	private String sketch;
	private String weight;
	private String goodsImg;
	/**
	 * State is free text; no set of allowed values is enforced.
	 */
	private String state;

	public GiveNewsDetailBean() {
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getParcelId() {
		return parcelId;
	}

	public void setParcelId(String parcelId) {
		this.parcelId = parcelId;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
