// Stand-in for the ad SDK's network error (com.evnotor.ubk.sdk).
package com.evnotor.ubk.sdk.base.net.ubk;

public class UbkError extends Exception {
	public UbkError(String message) {
		super(message);
	}
}
