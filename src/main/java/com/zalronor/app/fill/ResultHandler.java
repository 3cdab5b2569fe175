package com.zalronor.app.fill;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;

import zalronor.max.charge.ChargeItemLoader;

/**
 * Gets the recharge items the server offers (ChargeItemLoader, message 4960) and shows them as the
 * list's first group.
 */
final class ResultHandler extends Handler {
	final HBFillListApp activity;

	ResultHandler(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 4960) {
			DialogUtil.dismiss(activity.loadingHelper);
			ChargeItemLoader loader = (ChargeItemLoader) msg.obj;
			if (loader.isSuccess() && loader.getChargeItems().size() > 0) {
				activity.items = loader.getChargeItems();
				activity.addItemViews(activity.firstLayout, activity.items);
			}
		}
	}
}
