/*
 * Carries one parcel's consignment details as plain string properties: parcel and record ids,
 * sender, recipient and courier contacts, times, type, image, weight and an evaluation score. It
 * does no validation or conversion, so every value, scores, times and weight included, stays as
 * text and callers must parse it themselves. The no-argument constructor and paired getters and
 * setters let reflective bean mappers such as fastjson fill it, as CodeBean is filled elsewhere.
 */
package com.teltefen.express.beans;

public class ConsigneeInfo {

	/**
	 * id and parcelId are separate fields; nothing here links or checks them.
	 */
	private String id;
	private String parcelId;
	private String evaluationScores;
	private String deliverName;
	private String deliverPhone;
	private String courierPhone;
	private String consigneeName;
	/**
	 * Times are kept as unparsed strings, in whatever format the producer supplies.
	 */
	private String deliverTime;
	private String endTime;
	private String deliverAddress;
	private String consigneePhone;
	private String consigneeAddress;
	private String courierName;
	private String courierCompany;
	/**
	 * The property name is parceType as spelled; a bean mapper matches that exact key.
	 */
	private String parceType;
	private String goodsImg;
	private String weight;

	/**
	 * Leaves every field null until a setter runs.
	 */
	public ConsigneeInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParcelId() {
		return parcelId;
	}

	public void setParcelId(String parcelId) {
		this.parcelId = parcelId;
	}

	public String getEvaluationScores() {
		return evaluationScores;
	}

	public void setEvaluationScores(String evaluationScores) {
		this.evaluationScores = evaluationScores;
	}

	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}

	public String getDeliverPhone() {
		return deliverPhone;
	}

	public void setDeliverPhone(String deliverPhone) {
		this.deliverPhone = deliverPhone;
	}

	public String getCourierPhone() {
		return courierPhone;
	}

	public void setCourierPhone(String courierPhone) {
		this.courierPhone = courierPhone;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDeliverAddress() {
		return deliverAddress;
	}

	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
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

	public String getCourierName() {
		return courierName;
	}

	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}

	public String getCourierCompany() {
		return courierCompany;
	}

	public void setCourierCompany(String courierCompany) {
		this.courierCompany = courierCompany;
	}

	public String getParceType() {
		return parceType;
	}

	public void setParceType(String parceType) {
		this.parceType = parceType;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
