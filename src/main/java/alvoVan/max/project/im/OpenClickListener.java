/*
 * Click handler for the open button of the push notice dialog: it reports the click through
 * UTrack, closes the shared notice dialog and starts HBFillListApp with the extra notify set to
 * true.
 */
package alvoVan.max.project.im;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.fill.HBFillListApp;
import com.umeng.message.UTrack;

final class OpenClickListener implements android.view.View.OnClickListener
{
    final NoticeDialogRunnable runnable;

    OpenClickListener(NoticeDialogRunnable noticedialogrunnable)
    {
        super();
        runnable = noticedialogrunnable;
    }

    @Override
    public final void onClick(View view)
    {
        UTrack.getInstance(runnable.context).trackMsgClick(runnable.message);
        runnable.handler.app.noticeDialog.dismiss();
        Intent intent = new Intent(runnable.context, HBFillListApp.class);
        intent.putExtra("notify", true);
        // This flag is required because the activity is started from the application context,
        // which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        runnable.handler.app.startActivity(intent);
    }
}
