/*
 * Posts the screen's updateRunnable to a new Handler, which needs the calling thread to have a
 * Looper.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;
import android.os.Handler;

public final class HBMainPostTask implements Runnable {
    final HBMainScreen screen;

    public HBMainPostTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        (new Handler()).post(this.screen.updateRunnable);
    }
}
