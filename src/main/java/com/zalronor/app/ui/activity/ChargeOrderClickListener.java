/*
 * Click handler on the inner web view screen that picks a destination from the "type" string in
 * the Bundle given at construction.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.main.HBVipServices;
import com.zalronor.app.util.ActivityLauncher;

final class ChargeOrderClickListener implements android.view.View.OnClickListener
{
	final HBMyInnerWebView view;
	final Bundle bundle;
	
	ChargeOrderClickListener(HBMyInnerWebView view, Bundle bundle) {
		this.view=view;
		this.bundle=bundle;
	}

	@Override
	public final void onClick(View v) {		
		// Type "1" opens HBFillListApp with CHARGE_SELF true, type "2" opens HBVipServices with no
		// extras, and any other value does nothing.
		if(bundle.getString("type").equals("1")) {
			Bundle bd = new Bundle();
			bd.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(view, HBFillListApp.class, bd);
		} else if(bundle.getString("type").equals("2")){
			ActivityLauncher.launch(view, HBVipServices.class, null);
		}
	}
}
