/*
 * Calls the static HBMainScreen.refreshScreen for its screen, so the refresh can be posted or
 * scheduled.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;

public final class HBMainRefreshTask implements Runnable {
    final HBMainScreen screen;

    public HBMainRefreshTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        HBMainScreen.refreshScreen(this.screen);
    }
}
