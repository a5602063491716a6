/*
 * Turns a string into its MD5 digest written as 32 lowercase hex characters, or an empty string if
 * hashing fails.
 */
package com.teltefen.express.common;

import java.security.MessageDigest;

/**
 * 密码MD5加密
 */
public class EncodeMd5 {

	public static String generatePassword(String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff stops negative bytes from sign-extending: byte -1 becomes 255
				// and prints as ff, always two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// A null password also lands here and yields "".
			e.printStackTrace();
			return "";
		}
	}
}
