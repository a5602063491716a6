// Plain stand-in for Alipay's PayTask (billing is not rebuilt): pay answers unpaid (6001, cancelled);
// only a test's own call to answerPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public String pay(String payInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
