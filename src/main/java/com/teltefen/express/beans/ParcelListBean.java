/*
 * Holds one row of a parcel list: the parcel id and state, the sender's name and phone, a parcel
 * type and a send time, all strings with plain accessors.
 */
package com.teltefen.express.beans;

public class ParcelListBean {

	private String parcelId;
	/**
	 * Called parcelState here but state in GiveNewsDetailBean, so code copying between the two
	 * must map the names by hand.
	 */
	private String parcelState;
	private String deliverName;
	private String parceType;
	private String deliverTime;
	private String deliverPhone;

	public ParcelListBean() {
	}

	public String getParcelId() {
		return parcelId;
	}

	public void setParcelId(String parcelId) {
		this.parcelId = parcelId;
	}

	public String getParcelState() {
		return parcelState;
	}

	public void setParcelState(String parcelState) {
		this.parcelState = parcelState;
	}

	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}

	public String getParceType() {
		return parceType;
	}

	public void setParceType(String parceType) {
		this.parceType = parceType;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public String getDeliverPhone() {
		return deliverPhone;
	}

	public void setDeliverPhone(String deliverPhone) {
		this.deliverPhone = deliverPhone;
	}
}
