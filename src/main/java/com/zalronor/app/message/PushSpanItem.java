package com.zalronor.app.message;

/** A line of text of a push message. */
public final class PushSpanItem extends PushContent {
	private final String text;

	public PushSpanItem(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
