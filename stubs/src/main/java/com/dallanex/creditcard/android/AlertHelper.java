// Stand-in for the card-payment SDK's alert (com.dallanex.creditcard.android): a dialog with one
// button that only its listeners close.
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class AlertHelper {
	static void show(Activity activity, String title, String message, DialogInterface.OnClickListener onClick,
			DialogInterface.OnKeyListener onKey) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", onClick)
				.setOnKeyListener(onKey).setCancelable(false).show();
	}
}
