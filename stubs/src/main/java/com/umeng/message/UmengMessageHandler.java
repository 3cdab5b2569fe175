// Stand-in for the Umeng push SDK (com.umeng.message.UmengMessageHandler): the handler that the SDK
// calls for each push message. No message arrives here; subclasses override these two hooks.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {
	// null: the SDK's own notification layout is used.
	public Notification getNotification(Context context, a_2 message) {
		return null;
	}

	public void dealWithCustomMessage(Context context, a_2 message) {
	}
}
