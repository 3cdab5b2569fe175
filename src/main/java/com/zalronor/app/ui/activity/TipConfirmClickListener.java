/*
 * Confirms a tip dialog. It saves the negated checkbox tag as isNextTip and the session version
 * id, parsed as an int, then commits the editor and dismisses the dialog.
 */
package com.zalronor.app.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import alvoVan.max.db.UserDataStore;

final class TipConfirmClickListener implements android.view.View.OnClickListener
{
	final HBMyInnerWebView view;
	final LinearLayout layout;
	final Dialog dialog;
	
	TipConfirmClickListener(HBMyInnerWebView view, LinearLayout layout, Dialog dialog) {
		this.view=view;
		this.layout=layout;
		this.dialog=dialog;
	}

	@Override
	public final void onClick(View v) {
		// The layout tag must already hold a Boolean. For example, a checked box (tag true) stores
		// isNextTip as false.
		boolean flag = (Boolean) layout.getTag();
		view.editor.putBoolean("isNextTip", !flag);
		view.editor.putInt("version", Integer.parseInt(UserDataStore.UserSession.getVersionId()));
		view.editor.commit();
		dialog.dismiss();
	}
}
