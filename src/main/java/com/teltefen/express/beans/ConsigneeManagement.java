/*
 * Holds one saved recipient's name, phone and address as strings, with a no-argument constructor
 * and accessors. Nothing is validated, so each value is kept exactly as set.
 */
package com.teltefen.express.beans;

public class ConsigneeManagement {

	private String consigneeName;
	private String consigneePhone;
	private String consigneeAddress;

	public ConsigneeManagement() {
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
}
