package com.zalronor.app.ui;

/**
 * Posts HBMain.refreshUi for this HBMain as a Runnable.
 */
final class HBMainRunnable implements Runnable {
    final HBMain main;

    HBMainRunnable(HBMain hBMain) {
        this.main = hBMain;
    }

    @Override
    public final void run() {
        HBMain.refreshUi(this.main);
    }
}
