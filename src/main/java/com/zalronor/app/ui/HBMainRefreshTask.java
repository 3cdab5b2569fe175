package com.zalronor.app.ui;

/**
 * Calls HBMainScreen.refreshScreen for this screen as a Runnable.
 */
final class HBMainRefreshTask implements Runnable {
    final HBMainScreen screen;

    HBMainRefreshTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        HBMainScreen.refreshScreen(this.screen);
    }
}
