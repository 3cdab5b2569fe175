/*
 * Negative-button handler for InCallHandler's dialogs. It dismisses the dialog first and then
 * finishes the call activity reached through the handler.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissCallClickListener implements OnClickListener {
	final InCallHandler handler;
	
	DismissCallClickListener(InCallHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		handler.inCallActivity.finish();
	}
}
