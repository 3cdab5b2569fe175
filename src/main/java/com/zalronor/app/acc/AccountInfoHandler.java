package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AccountInfoRequest;

/**
 * The QQ editor's replies (5856): the number as the server holds it is shown; after a save the
 * screen closes with the server's word, and a refusal is shown as the server gave it.
 */
final class AccountInfoHandler extends Handler {
	final EditAccActivity activity;

	AccountInfoHandler(EditAccActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 5856)
			return;
		DialogUtil.dismiss(activity.loadingDialog);
		AccountInfoRequest request = (AccountInfoRequest) msg.obj;
		if (!request.isSuccess()) {
			new MessageDialog(activity, request.getMessage());
		} else if ("1".equals(activity.accountState)) {
			Toast.makeText(activity, request.getMessage(), Toast.LENGTH_SHORT).show();
			activity.setResult(EditAccActivity.RESULT_OK);
			activity.finish();
		} else if (!"".equals(request.getQq())) {
			activity.accountQqInput.setText(request.getQq());
		}
	}
}
