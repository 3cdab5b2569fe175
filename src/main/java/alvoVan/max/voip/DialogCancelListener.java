/*
 * Cancel listener that, whenever the dialog is cancelled, reports "closeWindow" with the page name
 * through BatchRequest on a new thread, delivering results to the service's retryHandler.
 */
package alvoVan.max.voip;

import android.content.DialogInterface;

import alvoVan.max.request.BatchRequest;
import zalronor.max.voip.VoipService;

final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final VoipService service;
    final String page;

    DialogCancelListener(VoipService service, String page)
    {
        this.service = service;
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        (new Thread(new BatchRequest(service.retryHandler, "closeWindow", page))).start();
    }
}
