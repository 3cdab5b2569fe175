/*
 * Dispatches IM events for the main screen by message code. Chat text (11) and audio push (12)
 * payloads go to the screen for display. Offline (10001) and connect timeout (10011) refresh the
 * shown connection state and queue 10013, which calls onReconnectTimeout; login success (10003)
 * cancels any queued 10013. 10006 passes the opened chat's jid hash code to
 * PhoneNumberValidator.clear.
 */
package com.zalronor.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalronor.app.bean.AudioMessage;
import com.zalronor.app.bean.TextMessage;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.PhoneNumberValidator;

public final class ImMessageHandler extends Handler {
    final HBMainScreen screen;

    public ImMessageHandler(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 11:
                TextMessage textMessage = (TextMessage)message.obj;
                HBMainScreen.showChatMessage(this.screen, textMessage);
                break;
            case 12:
                AudioMessage audioMessage = (AudioMessage)message.obj;
                HBMainScreen.showPushMessage(this.screen, audioMessage);
                break;
            case 10001:
                Log.e("IM", "im offline notice");
                // Dropping any queued 10013 first leaves exactly one retry pending from this case,
                // sent immediately.
                this.removeMessages(10013);
                HBMainScreen.clearConnectingState(this.screen);
                HBMainScreen.updateConnectionState(this.screen);
                this.sendEmptyMessage(10013);
                break;
            case 10003:
                // Cancels a queued reconnect because the login has already succeeded.
                this.removeMessages(10013);
                HBMainScreen.clearConnectingState(this.screen);
                HBMainScreen.updateConnectionState(this.screen);
                Log.e("IM", "im login success");
                break;
            case 10006:
                Intent intent;
                String jid;
                Log.i("IM", "IM好友聊天框打开");
                // obj must be the broadcast Intent, as ImMessageReceiver forwards it for IM_ACTION
                // messages.
                jid = (intent = (Intent)message.obj).getStringExtra("jid");
                PhoneNumberValidator.clear(this.screen, jid.hashCode());
                break;
            case 10011:
                Log.e("IM", "im connect time out");
                this.removeMessages(10013);
                HBMainScreen.updateConnectionState(this.screen);
                // Unlike the offline case, the retry waits the delay the screen computes instead
                // of firing at once.
                this.sendEmptyMessageDelayed(10013, HBMainScreen.getReconnectDelay(this.screen));
                break;
            case 10013:
                // Codes not matched above are ignored.
                this.screen.onReconnectTimeout();
        }

    }
}
