/*
 * Handles a CardListTask result sent as message what 4960. It dismisses the loading dialog, stores
 * the card list on the activity and renders it into listLayout. When the list is null or empty, it
 * relaunches HBFillListApp with a null target and finishes this instance. A failed task only
 * closes the dialog.
 */
package com.zalronor.app.ui.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.CardListTask;

//卡列表请求结果处理
public final class FillListHandler extends Handler {
	final HBFillListApp activity;

	public FillListHandler(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 4960:
					DialogUtil.dismiss(activity.loadingHelper);
					CardListTask task = (CardListTask) msg.obj;
					if (task.isSuccess()) {
						activity.cardList = task.getCardList();
						if (activity.cardList != null && activity.cardList.size() > 0) {
							activity.showCardList(activity.listLayout, activity.cardList);
						} else {
							Bundle bundle = new Bundle();
							bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
							bundle.putSerializable("target", null);
							ActivityLauncher.launch(activity.context, HBFillListApp.class, bundle);
							// This instance is finished after the launch, so it does not stay
							// behind the relaunched copy.
							activity.finish();
						}
					}
					break;
				default:
			}
		} catch (Exception e) {
			DialogUtil.dismiss(activity.loadingHelper);
			e.printStackTrace();
		}
	}
}
