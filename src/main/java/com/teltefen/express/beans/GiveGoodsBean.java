/*
 * Groups one sending with its parcels: a cost, the sender's name, phone and address, a send time
 * and an end time, plus a list of GiveNewsDetailBean items.
 */
package com.teltefen.express.beans;

import java.util.List;

public class GiveGoodsBean {

	/**
	 * The cost is a string, so any sum or comparison needs parsing elsewhere.
	 */
	private String courierCost;
	private String deliverName;
	private String deliverTime;
	private String endTime;
	private String deliverPhone;
	private String deliverAddress;
	/**
	 * The list is stored and returned by reference, so a caller's later changes to it show through
	 * this bean; it is null until setParcelInfo is called.
	 */
	private List<GiveNewsDetailBean> parcelInfo;

	public GiveGoodsBean() {
	}

	public String getCourierCost() {
		return courierCost;
	}

	public void setCourierCost(String courierCost) {
		this.courierCost = courierCost;
	}

	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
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

	public String getDeliverPhone() {
		return deliverPhone;
	}

	public void setDeliverPhone(String deliverPhone) {
		this.deliverPhone = deliverPhone;
	}

	public String getDeliverAddress() {
		return deliverAddress;
	}

	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
	}

	public List<GiveNewsDetailBean> getParcelInfo() {
		return parcelInfo;
	}

	public void setParcelInfo(List<GiveNewsDetailBean> parcelInfo) {
		this.parcelInfo = parcelInfo;
	}
}
