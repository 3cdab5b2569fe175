// Stand-in for the ad SDK's request-bean contract (com.evnotor.ubk.sdk): a bean that is sent as
// form parameters or as JSON.
package com.evnotor.ubk.sdk.core.bean;

import java.util.Map;

public interface JsonParseRequest {
	Map<String, String> getParams();

	String toJson();

	Object toJsonObj();
}
