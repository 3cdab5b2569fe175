// Stand-in for the Umeng push SDK (com.umeng.message.UTrack): click/dismiss statistics of push
// messages. Nothing is reported.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UTrack {
	private static UTrack instance;

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(a_2 message) {
	}

	public void trackMsgDismissed(a_2 message) {
	}
}
