package com.zalronor.app.message;

/** A titled paragraph of a push message. */
public final class PushTextItem extends PushContent {
	private final String title;
	private final String text;

	public PushTextItem(String title, String text) {
		this.title = title;
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
}
