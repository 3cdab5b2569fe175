package com.zalronor.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.app.R;
import com.zalronor.app.message.MessageItem;
import com.zalronor.app.message.PushImageItem;
import com.zalronor.app.message.PushTextItem;
import com.zalronor.app.view.MaxPushDialog;

import alvoVan.max.project.im.MaxApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Opens the push message shown in the dialog: it joins the app's push messages (the message
 * centre lists them) and shows in MaxPushDialog, with the picture ("image") and the number to
 * call ("number") its extras name.
 */
final class DialogOpenListener implements View.OnClickListener {
    final JpushReceiver receiver;
    final Context context;

    DialogOpenListener(JpushReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        receiver.dialog.dismiss();
        String title = ((TextView) receiver.dialog.findViewById(R.id.notification_title)).getText().toString();
        String text = receiver.bundle.getString(JPushInterface.EXTRA_MESSAGE);
        JSONObject extra;
        try {
            extra = new JSONObject(receiver.bundle.getString(JPushInterface.EXTRA_EXTRA));
        } catch (Exception e) {
            extra = new JSONObject();
        }
        String number = extra.optString("number");
        MaxApplication app = MaxApplication.getInstance();
        MessageItem item = new MessageItem(app.getPushMessages().size() + 1, number.length() > 0 ? 6 : 1, title,
                number, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.getContents().add(new PushTextItem("", text));
        if (extra.optString("image").length() > 0)
            item.getContents().add(new PushImageItem(extra.optString("image")));
        app.getPushMessages().add(item);
        Intent intent = new Intent(context, MaxPushDialog.class).putExtra("PushPacket", item);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
