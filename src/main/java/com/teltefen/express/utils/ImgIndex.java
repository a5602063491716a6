/*
 * Pulls the text between pairs of '|' delimiters out of a message, which is how image URLs are
 * embedded. indexOf finds every delimiter position, and imgUrl takes the text between the 1st and
 * 2nd delimiters, then the 3rd and 4th, and so on.
 */
package com.teltefen.express.utils;

import java.util.ArrayList;
import java.util.List;

public class ImgIndex {
	

	/**
	 * 
	 * 获取指定字符串中的所有图片的url
	 */


	public static List<String> imgUrl(String msg) {
		List<String> img = new ArrayList<String>();
		List<Integer> index1 = indexOf(msg, "|");
		// Only complete pairs are used, so a trailing unmatched delimiter is ignored; for example,
		// 5 bars give 2 URLs.
		int b = index1.size() / 2;
		int i = 0;
		while (i < b) {
			img.add(msg.substring(index1.get(i * 2) + 1,
					index1.get(i * 2 + 1)));
			i++;
		}
		return img;

	}

	public static List<Integer> indexOf(String s, String str) {
		List<Integer> indexs = new ArrayList<Integer>();
		// A brute-force scan that also reports overlapping matches; an empty pattern matches at
		// every position from 0 to s.length().
		for (int i = 0; i <= s.length() - str.length(); i++) {
			int j = 0;
			for (; j < str.length(); j++) {
				if (s.charAt(i + j) != str.charAt(j)) {
					break;
				}
			}
			if (j == str.length()) {
				indexs.add(i);
			}

		}
		return indexs;
	}
	// 测试用代码
	public static void main(String[] args) {
		// The sample has eight bars around four URLs, so it prints four lines and skips the text
		// between pairs.
		String msg = "|http://192.168.1.201:8081/images/0001.png|\ufffd\ufffd\u05b8\ufffd\ufffd\ufffd\u0421\ufffd\ufffd\ufffd\ufffd|http://192.168.1.201:8081/images/0002.png|adsad|http://192.168.1.201:8081/images/0003.png|adsa|http://192.168.1.201:8081/images/0004.png| ";
		ImgIndex img = new ImgIndex();
		List<String> img1 = img.imgUrl(msg);
		for (String s : img1) {
			System.out.println(s);
		}

	}
}
