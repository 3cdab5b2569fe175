/*
 * Handles a CardListQueryTask result sent as message what 4112 to HBFillListApp. After dismissing
 * the loading dialog, it opens HBOtherFillApp with the returned card list, the CHARGE_SELF flag
 * and, when a target user is set, that user's fnid and MONEY. An empty list or a failed task shows
 * the task's message in a dialog instead.
 */
package com.zalronor.app.ui.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import java.io.Serializable;

import alvoVan.max.request.CardListQueryTask;

public final class FillList2Handler extends Handler {
	final HBFillListApp activity;

	public FillList2Handler(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 4112:
					Bundle bundle = null;
					DialogUtil.dismiss(activity.loadingHelper);
					CardListQueryTask task = (CardListQueryTask)msg.obj;
					if(task.isSuccess()){
						if(task.getCardList().size() > 0){
							bundle = new Bundle();
							if(activity.target!=null){
								bundle.putString("fnid", activity.target.getFnid());
							}
							// The cast requires the list object to be Serializable. If it is not,
							// the exception lands in the catch below.
							bundle.putSerializable("list_cards", (Serializable)task.getCardList());
							bundle.putBoolean("CHARGE_SELF",activity.chargeSelf);
							if(activity.target!=null){
								bundle.putString("MONEY", activity.target.getMoney());
							}
							
							ActivityLauncher.launch(activity.context, HBOtherFillApp.class, bundle);
						}else{
							 new MessageDialog(activity.context, task.getMessage());
						}
					}else{
						 new MessageDialog(activity.context, task.getMessage());
					}
			}
		} catch (Exception e) {
			// Any exception closes the dialog again and prints the error, and no message is shown
			// to the user.
			DialogUtil.dismiss(activity.loadingHelper);
			e.printStackTrace();
		}
	}
}
