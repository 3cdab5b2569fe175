package com.zalronor.app.ui;

import android.view.View;

/**
 * Closes the download popup without starting a download.
 */
final class HBMainDismissClickListener implements View.OnClickListener {
    final HBMainScreen screen;

    HBMainDismissClickListener(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.downloadPopup.dismiss();
    }
}
