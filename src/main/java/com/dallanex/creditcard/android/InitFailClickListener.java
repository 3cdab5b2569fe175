/*
 * Handles a button tap on the initialization-failure dialog by closing loading, dismissing the
 * dialog and finishing the activity with error code "1002".
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

final class InitFailClickListener implements DialogInterface.OnClickListener {
	final LoadingView owner;
	
	
	InitFailClickListener(LoadingView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		owner.activity.closeLoading();
		dialog.dismiss();
		owner.activity.finishWithError("1002", "支付失败");
	}
}
