/*
 * Holds four text values about a sending: a sender name, a send time, an end time and an address.
 * Each is read and written through a plain getter and setter with no checks.
 */
package com.teltefen.express.beans;

public class DeliverGoodsInfoBean {

	private String deliverName;
	/**
	 * Times are kept as strings exactly as supplied; nothing here parses or compares them.
	 */
	private String deliverTime;
	private String endTime;
	private String deliverAddress;

	public DeliverGoodsInfoBean() {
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

	public String getDeliverAddress() {
		return deliverAddress;
	}

	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
	}
}
