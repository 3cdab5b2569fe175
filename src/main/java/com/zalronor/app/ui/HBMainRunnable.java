/*
 * Calls the static HBMain.refreshUi on its HBMain so the refresh can be posted.
 */
package com.zalronor.app.ui;

import com.zalronor.app.HBMain;

public final class HBMainRunnable implements Runnable {
    final HBMain main;

    public HBMainRunnable(HBMain hBMain) {
        this.main = hBMain;
    }

    @Override
    public final void run() {
        HBMain.refreshUi(this.main);
    }
}
