/*
 * Positive-button handler for a dialog shown by InCallHandler. It finishes the call activity,
 * opens HBFillListApp with CHARGE_SELF set to true, and then dismisses the dialog.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

final class ChargeClickListener implements OnClickListener {
	final InCallHandler handler;
	
	ChargeClickListener(InCallHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		handler.inCallActivity.finish();
		Bundle bundle = new Bundle();
		bundle.putBoolean("CHARGE_SELF", true);
		ActivityLauncher.launch(handler.inCallActivity.context, HBFillListApp.class, bundle);
		dialog.dismiss();
	}
}
