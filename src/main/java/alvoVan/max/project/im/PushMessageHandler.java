/*
 * Customizes how incoming push messages are presented. getNotification fills a custom layout,
 * putting the message's e field in the title view, its f field in the message view and the current
 * time as HH:mm, taken when the notification is built (one built at 14:05 shows "14:05").
 * dealWithCustomMessage does not show anything itself. It posts a NoticeDialogRunnable to the
 * application's main looper, so the dialog is created and shown on the main thread rather than on
 * the calling thread.
 */
package alvoVan.max.project.im;

import com.zalronor.app.R;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PushMessageHandler extends UmengMessageHandler
{
    final MaxApplication app;

    PushMessageHandler(MaxApplication application)
    {
        super();
        app = application;
    }

    @Override
    public final Notification getNotification(Context context, com.umeng.message.a.a_2 uMessage)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification);
        remoteView.setTextViewText(R.id.notification_title, uMessage.e);
        remoteView.setTextViewText(R.id.notification_message, uMessage.f);
        String s = (new SimpleDateFormat("HH:mm")).format(new Date(System.currentTimeMillis()));
        remoteView.setTextViewText(R.id.notification_time, s);
        builder.setContent(remoteView);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        notification.contentView = remoteView;
        return notification;
    }

    @Override
    public final void dealWithCustomMessage(Context context, com.umeng.message.a.a_2 uMessage)
    {
        Handler handler = new Handler(app.getMainLooper());
        handler.post(new NoticeDialogRunnable(this, uMessage, context));
    }
}
