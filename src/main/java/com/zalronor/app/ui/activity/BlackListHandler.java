/*
 * Applies request results to BlackListManagerApp on this handler's thread and dismisses its
 * progress dialog first. Code 4976 carries a BlackListRequest whose contacts are sorted and shown,
 * and code 5040 carries a VerifyRequest.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.MessageDialog;
import alvoVan.max.request.BlackListRequest;
import alvoVan.max.request.VerifyRequest;

final class BlackListHandler extends Handler
{
	final BlackListManagerApp activity;

	BlackListHandler(BlackListManagerApp app)
	{
		this.activity = app;
	}

	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		default:
			return;

		case 4976:
			this.activity.progressDialog.dismiss();
			BlackListRequest request = (BlackListRequest)paramMessage.obj;
			if (!request.isSuccess())
			{
				new MessageDialog(this.activity.context, request.getErrorMessage());
				return;
			}
			// A successful but null or empty list leaves the empty view and the content view as
			// they were.
			if ((request.getList() == null) || (request.getList().size() <= 0))
				return;

			BlackListManagerApp.showContacts(this.activity, ContactManager.getInstance().sortContacts(request.getList()));
			this.activity.emptyView.setVisibility(View.GONE);
			this.activity.contentView.setVisibility(View.VISIBLE);
			return;
		// This case is empty, so 5040 falls out of the switch into the verify handling below;
		// every other code has already returned.
		case 5040:
		}
		this.activity.progressDialog.dismiss();
		VerifyRequest result = (VerifyRequest)paramMessage.obj;
		// On success the dialog still shows getErrorMessage's text, and then the activity
		// finishes.
		if (result.isSuccess())
		{
			new MessageDialog(this.activity.context, result.getErrorMessage());
			this.activity.finish();
			return;
		}
		new MessageDialog(this.activity.context, result.getErrorMessage());
	}
}
