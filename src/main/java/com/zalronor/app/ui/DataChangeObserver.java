/*
 * Reacts to content changes by marking contacts for reload. Unless a local delete is being
 * absorbed, it then schedules message 40 on the panel handler five seconds later.
 */
package com.zalronor.app.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.zalronor.app.call.MaxVoipDialPanel;

import alvoVan.max.project.im.MaxApplication;

/**
 * 通话记录数据变化观察者：非本地删除引起的变化在 5 秒后发送刷新消息
 */
public final class DataChangeObserver extends ContentObserver {
    final MaxVoipDialPanel panel;

    public DataChangeObserver(MaxVoipDialPanel panel, Handler handler) {
        super(handler);
        this.panel = panel;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange) {
        MaxApplication.getInstance().contactsNeedLoad = true;
        // Each new change removes the queued message and reposts it, so a burst of changes yields
        // one message 5000 ms after the last.
        if (!this.panel.pendingFlag) {
            this.panel.handler.removeMessages(40);
            this.panel.handler.sendEmptyMessageDelayed(40, 5000L);
        } else if (this.panel.digitCount == 1) {
            this.panel.pendingFlag = false;
        } else {
            this.panel.digitCount--;
        }
    }
}
