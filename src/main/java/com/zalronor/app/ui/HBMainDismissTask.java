/*
 * Wraps dismissal of the main screen's dialog in a Runnable so it can be posted or scheduled.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;

public final class HBMainDismissTask implements Runnable {
    final HBMainScreen screen;

    public HBMainDismissTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.dialog.dismiss();
    }
}
