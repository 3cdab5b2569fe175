package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;

import zalronor.max.request.BindInfoRequest;

/**
 * Shows the server's notes on binding as the screen's list.
 */
final class BindInfoHandler extends Handler {

	final BindNewPhoneNumber activity;

	BindInfoHandler(BindNewPhoneNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		BindInfoRequest request = (BindInfoRequest) msg.obj;
		if (request.isSuccess()) {
			activity.options = request.getLabels();
			activity.bindInfoList.setItems(activity.options);
			activity.bindInfoList.buildItems();
		}
	}
}
