/*
 * Click handler that only dismisses the dialog it was given.
 */
package alvoVan.max.voip;

import android.app.Dialog;
import android.view.View;

import zalronor.max.voip.VoipService;

final class DialogDismissClickListener implements android.view.View.OnClickListener
{
    final VoipService service;
    final Dialog dialog;

    DialogDismissClickListener(VoipService service, Dialog dialog)
    {
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
