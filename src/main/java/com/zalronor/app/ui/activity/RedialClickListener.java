/*
 * Positive-button handler for InCallHandler's no-answer dialog. It finishes the call screen, runs
 * ContactManager.isValidCode on callPhone, and asks CallDispatcher to place a callback to that
 * same number.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.CallDispatcher;

final class RedialClickListener implements OnClickListener {
	final InCallHandler handler;
	
	RedialClickListener(InCallHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		handler.inCallActivity.finish();
		ContactManager.isValidCode(handler.inCallActivity.callPhone);
		CallDispatcher.callBackNumber(handler.inCallActivity.context, handler.inCallActivity.callPhone);
	}
}
