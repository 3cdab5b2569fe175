package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.FeedBackRequest;

/**
 * The feedback reply (5872): once the server has it the screen closes with its thanks; a refusal is
 * shown as the server gave it.
 */
final class FeedBackHandler extends Handler {
	final FeedBackApp app;

	FeedBackHandler(FeedBackApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 5872)
			return;
		DialogUtil.dismiss(app.dialog);
		FeedBackRequest request = (FeedBackRequest) msg.obj;
		if (request.isSuccess()) {
			Toast.makeText(app.context, request.getMessage(), Toast.LENGTH_SHORT).show();
			app.finish();
		} else {
			new MessageDialog(app.context, request.getMessage());
		}
	}
}
