/*
 * Forwards each broadcast to the screen's messageHandler as a Message whose what is the intent's
 * int extra "flag" (20001 when absent) and whose obj is the intent, so the work runs on that
 * handler's thread.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

public final class ScreenBroadcastReceiver extends BroadcastReceiver {
    final HBMainScreen screen;

    public ScreenBroadcastReceiver(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Message message = new Message();
        message.what = intent.getIntExtra("flag", 20001);
        message.obj = intent;
        this.screen.messageHandler.sendMessage(message);
    }
}
