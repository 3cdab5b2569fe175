// Stand-in for the card-payment SDK's reply parser (com.dallanex.creditcard.android): the JSON
// object's top-level values by key.
package com.dallanex.creditcard.android.b;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	public static Map<String, Object> parse(String body) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(body);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, json.get(key));
			}
		} catch (JSONException e) {
			map.clear();
		}
		return map;
	}
}
