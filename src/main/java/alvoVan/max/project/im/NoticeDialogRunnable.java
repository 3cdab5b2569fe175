/*
 * Builds and shows the push notice dialog on the main thread, where PushMessageHandler posts it. A
 * dialog already held in the application's noticeDialog field is dismissed first, and the new one
 * then takes its place in that field. DismissClickListener and OpenClickListener later close
 * whatever that field holds. The dialog ignores back presses and outside touches, so the user
 * closes it only through its two buttons.
 */
package alvoVan.max.project.im;

import android.view.View;
import com.zalronor.app.R;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

final class NoticeDialogRunnable implements Runnable
{
    final PushMessageHandler handler;
    final com.umeng.message.a.a_2 message;
    final Context context;

    NoticeDialogRunnable(PushMessageHandler handler, com.umeng.message.a.a_2 message, Context context)
    {
        this.handler = handler;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run()
    {
        if(handler.app.noticeDialog != null)
            handler.app.noticeDialog.dismiss();
        handler.app.noticeDialog = new Dialog(MaxApplication.getInstance(), 2131427352);
        handler.app.noticeDialog.setContentView(2130903193);
        TextView bodyContent = (TextView)handler.app.noticeDialog.findViewById(R.id.check_expiredate);
        TextView titleContent = (TextView)handler.app.noticeDialog.findViewById(R.id.persent_expiredate_layout);
        // 解析推送消息
        handler.app.parseCustomMessage(message);
        // This reads the extras that parseCustomMessage has just filled, so that call must come
        // first. Without a "title" key, a fixed default title is shown.
        if(handler.app.messageExtras.containsKey("title"))
            titleContent.setText(((String)handler.app.messageExtras.get("title")).toString());
        else
            titleContent.setText("\u6E29\u99A8\u63D0\u793A");
        bodyContent.setText(message.l);
        titleContent.setVisibility(View.VISIBLE);
        handler.app.noticeDialog.findViewById(R.id.explain).setOnClickListener(new DismissClickListener(this));
        handler.app.noticeDialog.findViewById(R.id.favour_info).setOnClickListener(new OpenClickListener(this));
        handler.app.noticeDialog.setCancelable(false);
        handler.app.noticeDialog.setCanceledOnTouchOutside(false);
        handler.app.noticeDialog.getWindow().setType(2003);
        handler.app.noticeDialog.show();
        return;
    }
}
