package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;

import zalronor.max.task.OpenBusinessTask;

/**
 * The answer to paying for number display: opened (with the date it runs to), or why not.
 */
final class ChargeHandler extends Handler {

	final CallDisplayNumber activity;

	ChargeHandler(CallDisplayNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		OpenBusinessTask task = (OpenBusinessTask) msg.obj;
		DialogUtil.dismiss(activity.loadingDialog);
		activity.paid = task.isSuccess();
		String text = task.getMessageForCode(task.getErrorCode());
		if (activity.paid) {
			text = text + "，有效期至" + task.getExpireDate();
		}
		activity.createMessageDialog(text, "去电显号").show();
	}
}
