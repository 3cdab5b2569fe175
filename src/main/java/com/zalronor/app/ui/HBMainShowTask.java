/*
 * Calls show() on its HBMainScreen, so the screen can be shown from a posted task.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;

public final class HBMainShowTask implements Runnable {
    final HBMainScreen screen;

    public HBMainShowTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.show();
    }
}
