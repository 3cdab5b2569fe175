/*
 * Dismisses the main screen's download popup and nothing else, so the pending update is kept,
 * unlike the download button's listener.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;
import android.view.View;

public final class HBMainDismissClickListener implements View.OnClickListener {
    final HBMainScreen screen;

    public HBMainDismissClickListener(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.downloadPopup.dismiss();
    }
}
