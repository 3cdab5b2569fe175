/*
 * Handles the reply of the exchange-code request: it dismisses the progress dialog, closes the
 * activity when the status is 1, and shows the returned message in either case.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.JsonCallbackRequest;

final class ExchangesHandler extends Handler
{
    ExchangesHandler(ExchangesApp app) 
    {
    	this.app = app;
    }

    public final void handleMessage(Message message)
    {
		switch (message.what) 
		{
		 case 5248 :
		 {
			    //处理返回之后的结果
			    app.progressDialog.dismiss();
       		 	JsonCallbackRequest actionRequest = (JsonCallbackRequest)message.obj;
       		 	// Only status 1 closes the activity; any other status keeps the screen open so
       		 	// another code can be entered.
       		 	if(actionRequest.getStatus() == 1)
       		 	{
       		 		app.finish();
       		 	}
       		 	
       		 	new MessageDialog(app.context,actionRequest.getMessage());
       		 	break;
		 }
		}
    }
    
    final ExchangesApp app;
}
