/*
 * Turns a click on the login, register or reset view into a separate action code stored on the
 * shared HBAccServices object, then asks that object to show the account view.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBAccServices;

public final class AccountClickListener implements View.OnClickListener
{
	public AccountClickListener(HBAccServices app)
	{
		this.app = app;
	}

    public final void onClick(View mView)
    {
    	// Any other view id leaves accountAction unchanged, so showAccountView then works from
    	// whatever code was stored before.
    	switch(mView.getId())
    	{
	    	case R.id.account_login:
	    		app.accountAction = 273;
	    		break;
	    	case R.id.account_register:
	    		app.accountAction = 274;
	    		break;
	    	case R.id.account_reset:
	    		app.accountAction = 275;
	    		break;
    	}
    	app.showAccountView();
    }
	
	final HBAccServices  app;
}
