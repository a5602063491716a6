/*
 * Holds a courier's profile as string properties: name, phone, ID card, head image, company,
 * employee number, location, working hours, bank details and four authentication image slots.
 * Nothing is validated or converted, so the hours stay as text and any unset field reads as null.
 * The no-argument constructor and paired accessors let reflective mappers such as fastjson fill it
 * by property name.
 */
package com.teltefen.express.beans;

public class Courier {

	private String courierName;
	private String courierPhone;
	private String idCard;
	private String headImage;
	private String company;
	private String employeNum;
	private String location;
	/**
	 * Start and end of working time are two separate strings; no order between them is enforced.
	 */
	private String startJobTime;
	private String endJobTime;
	/**
	 * Bank account and bank name are stored as ordinary strings.
	 */
	private String bankAccount;
	private String bankName;
	private String nameHead;
	/**
	 * Four fixed image slots, one property each, not a list; a fifth image would need a new field
	 * and accessor pair.
	 */
	private String authenticationImg1;
	private String authenticationImg2;
	private String authenticationImg3;
	private String authenticationImg4;

	/**
	 * Every field starts null.
	 */
	public Courier() {
	}

	public String getCourierName() {
		return courierName;
	}

	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}

	public String getCourierPhone() {
		return courierPhone;
	}

	public void setCourierPhone(String courierPhone) {
		this.courierPhone = courierPhone;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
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

	public String getEmployeNum() {
		return employeNum;
	}

	public void setEmployeNum(String employeNum) {
		this.employeNum = employeNum;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStartJobTime() {
		return startJobTime;
	}

	public void setStartJobTime(String startJobTime) {
		this.startJobTime = startJobTime;
	}

	public String getEndJobTime() {
		return endJobTime;
	}

	public void setEndJobTime(String endJobTime) {
		this.endJobTime = endJobTime;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getNameHead() {
		return nameHead;
	}

	public void setNameHead(String nameHead) {
		this.nameHead = nameHead;
	}

	public String getAuthenticationImg1() {
		return authenticationImg1;
	}

	public void setAuthenticationImg1(String authenticationImg1) {
		this.authenticationImg1 = authenticationImg1;
	}

	public String getAuthenticationImg2() {
		return authenticationImg2;
	}

	public void setAuthenticationImg2(String authenticationImg2) {
		this.authenticationImg2 = authenticationImg2;
	}

	public String getAuthenticationImg3() {
		return authenticationImg3;
	}

	public void setAuthenticationImg3(String authenticationImg3) {
		this.authenticationImg3 = authenticationImg3;
	}

	public String getAuthenticationImg4() {
		return authenticationImg4;
	}

	public void setAuthenticationImg4(String authenticationImg4) {
		this.authenticationImg4 = authenticationImg4;
	}
}
