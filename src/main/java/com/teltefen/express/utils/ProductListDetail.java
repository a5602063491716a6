/*
 * Holds a server base path as a private string field.
 */
package com.teltefen.express.utils;

public class ProductListDetail {
	//服务器路径
	private String path = "http://192.168.1.201:8080/teaMartServer/";
	

	
}
