/*
 * Holds a sender's name, phone and address as plain strings. It is the element type of the sender
 * list in InfoManagement, and its accessors store and return values unchanged.
 */
package com.teltefen.express.beans;

public class DeliverManagement {

	private String deliverName;
	private String deliverPhone;
	private String deliverAddress;

	public DeliverManagement() {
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

	public String getDeliverAddress() {
		return deliverAddress;
	}

	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
	}
}
