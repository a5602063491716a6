/*
 * Parses a raw payment result of the form resultStatus={..};memo={..};result={..}. It splits on ;
 * and takes the text inside each wanted key's braces; memo is ignored, and both fields stay null
 * for empty input or when their key is absent.
 */
package com.teltefen.express.common.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
			if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Cuts from just after key={ to the last }, e.g. resultStatus={42} gives 42; a part with
		// no } makes lastIndexOf return -1 and substring throws.
		return content.substring(prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
