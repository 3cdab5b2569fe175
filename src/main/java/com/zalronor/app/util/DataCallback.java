package com.zalronor.app.util;

/** Gets a piece of text data that was fetched for a screen. */
public interface DataCallback {

	void onData(String data);
}
