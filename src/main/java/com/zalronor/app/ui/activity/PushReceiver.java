/*
 * Forwards each received broadcast to the activity's handler as a Message whose obj is the Intent.
 * The list refresh therefore happens in the handler rather than inside onReceive.
 */
package com.zalronor.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class PushReceiver extends BroadcastReceiver
{
    PushReceiver(MaxPushActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Message message = new Message();
        message.obj = intent;

        activity.handler.sendMessage(message);
    }

    final MaxPushActivity activity;
}
