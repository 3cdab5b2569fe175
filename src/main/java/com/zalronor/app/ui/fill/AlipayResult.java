package com.zalronor.app.ui.fill;

/**
 * The Alipay SDK's answer to a payment, "resultStatus={9000};memo={...};result={...}": its status
 * code (9000 paid, 6001 cancelled, ...).
 */
final class AlipayResult {
	String resultStatus = "";

	AlipayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
			}
		}
	}
}
