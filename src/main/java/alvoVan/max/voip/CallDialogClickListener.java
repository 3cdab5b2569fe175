/*
 * Click handler that closes the given dialog and reports "fillPage" with the page name through
 * BatchRequest on a new thread, with results going to the service's retryHandler. It then launches
 * the stored intent from the service context.
 */
package alvoVan.max.voip;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.BatchRequest;
import zalronor.max.voip.VoipService;

final class CallDialogClickListener implements android.view.View.OnClickListener
{
    final VoipService service;
    final Dialog dialog;
    final String page;
    final Intent intent;

    CallDialogClickListener(VoipService service, Dialog dialog, String page, Intent intent)
    {
        this.service = service;
        this.dialog = dialog;
        this.page = page;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        (new Thread(new BatchRequest(service.retryHandler, "fillPage", page))).start();
        MaxApplication.launchIntent(service.context, intent);
    }
}
