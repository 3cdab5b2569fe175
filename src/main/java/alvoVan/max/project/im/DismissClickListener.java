/*
 * Click handler for the dismiss button of the push notice dialog: it reports the dismissal of the
 * runnable's message through UTrack, then closes the application's shared notice dialog.
 */
package alvoVan.max.project.im;

import android.view.View;

import com.umeng.message.UTrack;

final class DismissClickListener implements android.view.View.OnClickListener
{
    final NoticeDialogRunnable runnable;

    DismissClickListener(NoticeDialogRunnable noticedialogrunnable)
    {
        super();
        runnable = noticedialogrunnable;
    }

    @Override
    public final void onClick(View view)
    {
        UTrack.getInstance(runnable.context).trackMsgDismissed(runnable.message);
        runnable.handler.app.noticeDialog.dismiss();
    }
}
