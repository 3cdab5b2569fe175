/*
 * Delegates each timer tick to HBMain.run, which therefore runs on the java.util.Timer's own
 * thread.
 */
package com.zalronor.app.ui;

import com.zalronor.app.HBMain;

import java.util.TimerTask;

public final class HBMainTimerTask extends TimerTask {
    final HBMain main;

    public HBMainTimerTask(HBMain main) {
        this.main = main;
    }

    @Override
    public final void run() {
        this.main.run();
    }
}
