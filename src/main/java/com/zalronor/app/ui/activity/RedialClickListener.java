package com.zalronor.app.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.CallDispatcher;
import alvoVan.max.project.im.MaxApplication;

/**
 * Positive button of the no-answer dialog. The call screen is finished and then a callback to the
 * same number is placed.
 */
final class RedialClickListener implements OnClickListener {
	final InCallHandler handler;
	
	RedialClickListener(InCallHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		handler.inCallActivity.finishCall();
		// The result of this check is ignored, so the callback below is placed in every case.
		ContactManager.isValidCode(handler.inCallActivity.number);
		CallDispatcher.callBackNumber(MaxApplication.getApp().getUser(), handler.inCallActivity.number);
	}
}
