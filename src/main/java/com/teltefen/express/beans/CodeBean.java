/*
 * Holds one code and value pair; GetCodeList fills it through fastjson to build spinner entries.
 */
package com.teltefen.express.beans;

public class CodeBean {

	private String code;
	private String value;

	public CodeBean() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
