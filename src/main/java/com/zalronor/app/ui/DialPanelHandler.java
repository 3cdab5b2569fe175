/*
 * Updates the dial panel's timer from messages whose obj is a TimeHolder. Message 273 marks the
 * timer running and shows the free-call layout only when no number is typed. Message 274 marks it
 * paused, hides that layout and clears the handlers held by CountdownHolder. The Handler is built
 * with the no-argument constructor, so it runs on the thread that creates it, and that thread
 * needs a Looper.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalronor.app.util.CountdownHolder;
import com.zalronor.app.util.TimeHolder;

/**
 * 拨号面板计时消息处理：按 273/274 更新计时显示与提示
 */
public final class DialPanelHandler extends Handler {
    final MaxVoipDialPanel panel;

    public DialPanelHandler(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 273:
                this.panel.timerPaused = false;
                if (this.panel.phoneText.length() == 0) {
                    this.panel.freeCallLayout.setVisibility(View.VISIBLE);
                }
                // The cast throws ClassCastException if a sender puts anything else in obj. The
                // fields are joined with colons, with no formatting added here.
                TimeHolder timeHolder = (TimeHolder) message.obj;
                this.panel.timerView.setText(timeHolder.hours + ":" + timeHolder.minutes + ":" + timeHolder.seconds);
                return;
            case 274:
                this.panel.timerPaused = true;
                TimeHolder pausedTimeHolder = (TimeHolder) message.obj;
                this.panel.timerView.setText(pausedTimeHolder.hours + ":" + pausedTimeHolder.minutes + ":" + pausedTimeHolder.seconds);
                this.panel.freeCallLayout.setVisibility(View.GONE);
                CountdownHolder.getInstance().clearHandlers();
                return;
            default:
                return;
        }
    }
}
