// Stand-in for the card-payment SDK's text encoding of request fields (com.dallanex.creditcard.android):
// URL encoding in UTF-8.
package com.dallanex.creditcard.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class TextEncoder {
	static String encode(String text) {
		try {
			return text == null ? "" : URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
