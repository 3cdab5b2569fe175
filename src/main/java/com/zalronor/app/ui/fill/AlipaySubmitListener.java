/*
 * Handles taps on the HBAlipayApp submit button. It reads the chosen amount, picks the account to
 * charge (UserSession's account when chargeSelf is set, otherwise the typed one) and runs an
 * AlipayPayRequest on a new thread that reports to activity.queryHandler. The loading dialog it
 * shows is the one AlipayQueryHandler later dismisses.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

import com.zalronor.app.fill.HBAlipayApp;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.AlipayPayRequest;
import alvoVan.max.project.im.MaxApplication;

public final class AlipaySubmitListener implements android.view.View.OnClickListener {
	final HBAlipayApp activity;

	public AlipaySubmitListener(HBAlipayApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Strips the 元 unit suffix from the selected spinner text, so an item "50元" yields "50".
		// getSelectedItem must be non-null here.
		activity.money = activity.moneySpinner.getSelectedItem().toString().replace("元","").trim();
		if (activity.money != null) {
			String cardnumTemp = this.activity.chargeSelf?UserSession.getAccount():activity.accountEditText.getText().toString();
			if (cardnumTemp != null && !"".equals(this.activity.chargeSelf?UserSession.getAccount():activity.accountEditText.getText().toString())) {
				MaxApplication.addActivity(activity);
				Thread payThread = new Thread(new AlipayPayRequest(activity.queryHandler,this.activity.chargeSelf?UserSession.getAccount():activity.accountEditText.getText().toString(),activity.money, activity.chargeSelf, activity.fnid));
				payThread.start();
				// Kept on the activity so the query handler can dismiss it when the request
				// reports back.
				activity.loadingHelper = DialogUtil.showProgress(activity, "正在获取数据...");
			} else {
				 new MessageDialog(activity, "请输入要充值的账号");
			}
			
		}
	}
}
