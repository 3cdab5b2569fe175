/*
 * Handles taps on the HBUnionpayApp submit button. It copies the amount text into
 * activity.account, then picks the account to charge: UserSession's account when chargeSelf is
 * set, otherwise the input. When that account is non-empty, it runs a UnionpayPayTask thread
 * reporting to resultHandler and shows the loading dialog; otherwise it shows a prompt dialog.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.UnionpayPayTask;
import alvoVan.max.project.im.MaxApplication;

final class UnionpaySubmitListener implements android.view.View.OnClickListener {
	final HBUnionpayApp activity;

	UnionpaySubmitListener(HBUnionpayApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.account = activity.moneyView.getText().toString().replace("","").trim();
		if (activity.account != null) {
			String cardnumTemp =activity.chargeSelf?UserSession.getAccount():activity.accountInput.getText().toString();
			if (cardnumTemp != null && !"".equals(activity.chargeSelf?UserSession.getAccount():activity.accountInput.getText().toString())) {
				MaxApplication.addActivity(activity);
				Thread payThread = new Thread(new UnionpayPayTask(activity.resultHandler,cardnumTemp,activity.account, activity.fnid));
				payThread.start();
				// This is assigned after the thread starts. resultHandler was created on the UI
				// thread and can only handle the reply after this click returns, so loadingDialog
				// is already set by then.
				activity.loadingDialog = DialogUtil.showProgress(activity, "正在获取数据...");
			} else {
				 new MessageDialog(activity, "请输入要充值的账号");
			}
		}
	}
}
