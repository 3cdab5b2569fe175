// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent). No push service runs here:
// enabling and starting do nothing, and no message ever arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
	private static PushAgent instance;
	private final TagManager tagManager = new TagManager();

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void setMessageChannel(String channel) {
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
