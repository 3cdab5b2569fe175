/*
 * Treats any key press on the initialization-failure dialog like a button tap: it closes loading,
 * dismisses the dialog and finishes with error "1002".
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class InitFailKeyListener implements DialogInterface.OnKeyListener {
	final LoadingView owner;
	
	
	InitFailKeyListener(LoadingView owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		 owner.activity.closeLoading();
		 dialog.dismiss();
		 owner.activity.finishWithError("1002", "支付失败");
		 // Returning true consumes the key, so the dialog does no further handling of it.
		 return true;
	}
}
