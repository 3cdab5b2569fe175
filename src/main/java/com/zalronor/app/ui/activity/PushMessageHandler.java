/*
 * Whenever any message arrives, reloads every push message from the activity's pushManager and
 * redraws the list, ignoring the message content. Messages that arrive before the adapter exists
 * are dropped.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

final class PushMessageHandler extends Handler
{
    PushMessageHandler(MaxPushActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (activity.adapter != null)
        {
            activity.adapter.setItems(activity.pushManager.getPushMessages());
            activity.adapter.notifyDataSetChanged();
        }
    }

    final MaxPushActivity activity;
}
