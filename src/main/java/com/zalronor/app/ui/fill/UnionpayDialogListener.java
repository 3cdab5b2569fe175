/*
 * Button listener for the HBUnionpayApp result dialog. When paySuccess is set, it calls
 * MaxApplication.closeActivities before dismissing; otherwise it only dismisses the dialog.
 */
package com.zalronor.app.ui.fill;

import android.content.DialogInterface;

import alvoVan.max.project.im.MaxApplication;

final class UnionpayDialogListener implements DialogInterface.OnClickListener {
	final HBUnionpayApp activity;

	UnionpayDialogListener(HBUnionpayApp activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	   
	          if(activity.paySuccess){
	        	  MaxApplication.closeActivities();   
	           } 
	          dialog.dismiss();
	}
}
