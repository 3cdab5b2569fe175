package com.zalronor.app.message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A push message as the message centre lists it and MaxPushDialog shows it: title, body parts,
 * read state; type 6 is a call offer whose data starts with the 8-digit number to call.
 */
public final class MessageItem implements Serializable {
	private final int id;
	private final int type;
	private final String title;
	private final String data;
	private final String time;
	private final ArrayList<PushContent> contents = new ArrayList<PushContent>();
	private boolean read;

	public MessageItem(int id, int type, String title, String data, String time) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.data = data;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}

	/** "yyyy-MM-dd HH:mm:ss", when it arrived. */
	public String getTime() {
		return time;
	}

	public ArrayList<PushContent> getContents() {
		return contents;
	}

	/** The text of its first text part, as the push list shows it; null with none. */
	public String getMessage() {
		for (PushContent content : contents) {
			if (content instanceof PushTextItem)
				return ((PushTextItem) content).getText();
		}
		return null;
	}

	/**
	 * A help notice (type 5, the fifth of the push list's kinds: info, adv, news, feed, software):
	 * the push list opens the help pages for it.
	 */
	public boolean isHelpEntry() {
		return type == 5;
	}

	public boolean isRead() {
		return read;
	}

	public void markRead() {
		read = true;
	}
}
