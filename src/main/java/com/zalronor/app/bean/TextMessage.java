package com.zalronor.app.bean;

/**
 * A chat text received over IM (push.message): the sender's account and the text.
 */
public class TextMessage {

	private final String from;
	private final String text;

	public TextMessage(String from, String text) {
		this.from = from;
		this.text = text;
	}

	public String getFrom() {
		return from;
	}

	public String getText() {
		return text;
	}
}
