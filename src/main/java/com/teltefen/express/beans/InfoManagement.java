/*
 * Bundles two lists, one of DeliverManagement entries and one of ConsigneeManagement entries. Both
 * are null until set and are stored and returned by reference, not copied.
 */
package com.teltefen.express.beans;

import java.util.List;

public class InfoManagement {

	private List<DeliverManagement> deliverManagement;
	private List<ConsigneeManagement> consigneeManagement;

	public InfoManagement() {
	}

	public List<DeliverManagement> getDeliverManagement() {
		return deliverManagement;
	}

	public void setDeliverManagement(List<DeliverManagement> deliverManagement) {
		this.deliverManagement = deliverManagement;
	}

	public List<ConsigneeManagement> getConsigneeManagement() {
		return consigneeManagement;
	}

	public void setConsigneeManagement(List<ConsigneeManagement> consigneeManagement) {
		this.consigneeManagement = consigneeManagement;
	}
}
