/*
 * Closes the ExchangesApp activity, by calling finish, when the view it is attached to is clicked.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class ExchangeCloseListener implements View.OnClickListener  
{
	ExchangeCloseListener(ExchangesApp app)
	{
		this.app = app;
	}
	
    public final void onClick(View view)
    {
    	app.finish();
    }
    
    final ExchangesApp app;
}
