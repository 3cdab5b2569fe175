package com.zalronor.app.ui;

/**
 * Dismisses the screen's dialog, which must be set by the time this runs.
 */
final class HBMainDismissTask implements Runnable {
    final HBMainScreen screen;

    HBMainDismissTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.dialog.dismiss();
    }
}
