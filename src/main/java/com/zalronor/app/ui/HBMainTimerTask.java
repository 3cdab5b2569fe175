package com.zalronor.app.ui;

import java.util.TimerTask;

/**
 * Calls HBMain.run from the Timer's own thread, not the UI thread.
 */
final class HBMainTimerTask extends TimerTask {
    final HBMain main;

    HBMainTimerTask(HBMain main) {
        this.main = main;
    }

    @Override
    public final void run() {
        this.main.run();
    }
}
