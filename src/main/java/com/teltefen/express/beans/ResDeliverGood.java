/*
 * Holds a send result as four strings: a deliver id, an order number, a send time and the parcel
 * infos.
 */
package com.teltefen.express.beans;

public class ResDeliverGood {

	private String deliverId;
	private String orderNo;
	private String deliverTime;
	/**
	 * Parcel infos are one string rather than a list, so any structure inside it must be parsed by
	 * the reader.
	 */
	private String parcelInfos;

	public ResDeliverGood() {
	}

	public String getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(String deliverId) {
		this.deliverId = deliverId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public String getParcelInfos() {
		return parcelInfos;
	}

	public void setParcelInfos(String parcelInfos) {
		this.parcelInfos = parcelInfos;
	}
}
