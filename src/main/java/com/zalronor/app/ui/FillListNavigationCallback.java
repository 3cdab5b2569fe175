package com.zalronor.app.ui;

import com.zalronor.app.ui.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

/**
 * Stops the vibration started with the popup and then opens the fill list screen.
 */
final class FillListNavigationCallback implements DismissCallback {
    final HBMainScreen screen;

    FillListNavigationCallback(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        this.screen.vibrator.cancel();
        ActivityLauncher.start(this.screen.activity, HBFillListApp.class, null);
    }
}
