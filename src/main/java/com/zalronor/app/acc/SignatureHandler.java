package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.AccountInfoRequest;

/**
 * The signature editor's reply (5856): the signature the server now holds is kept in the session, where
 * the personal page shows it, and the screen closes; a refusal is shown as the server gave it.
 */
final class SignatureHandler extends Handler {
	final UpdateSignature activity;

	SignatureHandler(UpdateSignature activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 5856)
			return;
		DialogUtil.dismiss(activity.dialog);
		AccountInfoRequest request = (AccountInfoRequest) msg.obj;
		if (request.isSuccess()) {
			UserSession.setSignature(request.getSignature());
			Toast.makeText(activity, request.getMessage(), Toast.LENGTH_SHORT).show();
			activity.setResult(UpdateSignature.RESULT_OK);
			activity.finish();
		} else {
			new MessageDialog(activity, request.getMessage());
		}
	}
}
