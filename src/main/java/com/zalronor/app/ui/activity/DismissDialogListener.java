/*
 * Closes the Dialog supplied at construction when the bound view is clicked, and leaves the web
 * view screen it also holds untouched.
 */
package com.zalronor.app.ui.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener
{
	final HBMyInnerWebView view;
	final Dialog dialog;
	
	DismissDialogListener(HBMyInnerWebView view, Dialog dialog) {
		this.view=view;
		this.dialog=dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
