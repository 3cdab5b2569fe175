/*
 * Acts only on the back key on the network-error dialog: it closes loading, dismisses the dialog
 * and finishes with error "1002".
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NetworkErrorKeyListener implements DialogInterface.OnKeyListener {
	final LoadingView owner;
	
	
	NetworkErrorKeyListener(LoadingView owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		 if(keyCode==KeyEvent.KEYCODE_BACK)
		 {
			owner.activity.closeLoading();
			dialog.dismiss();
			owner.activity.finishWithError("1002", "支付失败");
			 // Both paths return false, so every key, the back key included, stays unconsumed and
			 // still reaches the dialog's default handling.
			 return false;
		 }
		 return false;
	}
}
