/*
 * Reads the exchange code typed by the user and, if it is not empty, shows a progress dialog and
 * runs a JsonCallbackRequest on a new thread with app.handler.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.JsonCallbackRequest;

final class ExchangeCodeClickListener implements android.view.View.OnClickListener
{
	ExchangeCodeClickListener(ExchangesApp app)
	{
		this.app = app;
	}

    public final void onClick(View view)
    {
    	String sCode = app.codeEdit.getText().toString();
    	if(!"".equals(sCode))
    	{
    		// The dialog is stored on app so ExchangesHandler can dismiss it when the 5248 reply
    		// is handled.
    		app.progressDialog = DialogUtil.showProgress(app.context,app.getResources().getString(R.string.exchange_doing));
    		Thread thread = new Thread(new JsonCallbackRequest(app.handler,sCode));
			thread.start();
    	}
    	else
    	{
    		// An empty code only shows a message; no request is started and no progress dialog
    		// appears.
    		new MessageDialog(app.context,"输入的兑换码不能为空。。。");
    	}
    }
    
    final ExchangesApp app;
}
