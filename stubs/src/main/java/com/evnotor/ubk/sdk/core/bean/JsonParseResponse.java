// Stand-in for the ad SDK's response-bean contract (com.evnotor.ubk.sdk): a bean filled from the
// text of a reply; false when the text does not parse.
package com.evnotor.ubk.sdk.core.bean;

public interface JsonParseResponse {
	boolean fetchFrom(String data);
}
