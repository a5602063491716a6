/*
 * Holds one courier option as seven strings: a deliver id, an evaluation score, an offer, the
 * courier id, a head image value, a company and a courier name, each set and read unchanged.
 */
package com.teltefen.express.beans;

public class SelectCourier {

	private String deliverId;
	/**
	 * Score and offer are strings, so sorting couriers by them needs numeric parsing; compared as
	 * text, "10" sorts before "9".
	 */
	private String evaluationScores;
	private String offer;
	private String courierId;
	private String headImage;
	private String company;
	private String courierName;

	public SelectCourier() {
	}

	public String getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(String deliverId) {
		this.deliverId = deliverId;
	}

	public String getEvaluationScores() {
		return evaluationScores;
	}

	public void setEvaluationScores(String evaluationScores) {
		this.evaluationScores = evaluationScores;
	}

	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getCourierId() {
		return courierId;
	}

	public void setCourierId(String courierId) {
		this.courierId = courierId;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCourierName() {
		return courierName;
	}

	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}
}
