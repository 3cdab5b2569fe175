/*
 * Debounces content changes for the screen: each onChange removes any pending message 103 on
 * refreshHandler and queues a new one 10 seconds out. A burst of changes therefore yields one 103
 * ten seconds after the last change.
 */
package com.zalronor.app.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.zalronor.app.main.HBMainScreen;

public final class ScreenContentObserver extends ContentObserver {
    final HBMainScreen screen;

    public ScreenContentObserver(HBMainScreen screen, Handler handler) {
        super(handler);
        this.screen = screen;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.screen.refreshHandler.removeMessages(103);
        this.screen.refreshHandler.sendEmptyMessageDelayed(103, 10000L);
    }
}
