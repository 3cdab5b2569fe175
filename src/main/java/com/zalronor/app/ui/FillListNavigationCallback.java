/*
 * Runs when the main screen's popup finishes: stops any vibration still running, then opens
 * HBFillListApp from the screen's activity with no extras.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

public final class FillListNavigationCallback implements DismissCallback {
    final HBMainScreen screen;

    public FillListNavigationCallback(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        // Stops the pattern PopupCallback starts on the same vibrator.
        this.screen.vibrator.cancel();
        ActivityLauncher.launch(this.screen.activity, HBFillListApp.class, null);
    }
}
