/*
 * Holds one delivery order summary as string properties: ids, state, cost, count, parcel
 * information, order number and time. No field is validated or converted.
 */
package com.teltefen.express.beans;

public class DeliverGoodsBean {

	private String deliverId;
	private String deliverState;
	private String disVilInfo;
	/**
	 * Cost and count are text, so any arithmetic needs parsing first, and a non-numeric value is
	 * stored unchanged.
	 */
	private String courierCost;
	private String count;
	/**
	 * Parcel information is held as a single string, not as a list of parcels.
	 */
	private String parcelInfos;
	private String orderNo;
	private String deliverTime;

	public DeliverGoodsBean() {
	}

	public String getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(String deliverId) {
		this.deliverId = deliverId;
	}

	public String getDeliverState() {
		return deliverState;
	}

	public void setDeliverState(String deliverState) {
		this.deliverState = deliverState;
	}

	public String getDisVilInfo() {
		return disVilInfo;
	}

	public void setDisVilInfo(String disVilInfo) {
		this.disVilInfo = disVilInfo;
	}

	public String getCourierCost() {
		return courierCost;
	}

	public void setCourierCost(String courierCost) {
		this.courierCost = courierCost;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getParcelInfos() {
		return parcelInfos;
	}

	public void setParcelInfos(String parcelInfos) {
		this.parcelInfos = parcelInfos;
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
}
