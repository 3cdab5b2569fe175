package com.zalronor.app.ui;

/**
 * Calls show() on this screen as a Runnable.
 */
final class HBMainShowTask implements Runnable {
    final HBMainScreen screen;

    HBMainShowTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.show();
    }
}
