/*
 * Dialog button handler that finishes the call activity held by the given InCallHandler. Unlike
 * DismissCallClickListener, it does not dismiss the dialog itself.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class EndCallClickListener implements OnClickListener {
	final InCallHandler handler;
	
	EndCallClickListener(InCallHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		handler.inCallActivity.finish();
	}
}
