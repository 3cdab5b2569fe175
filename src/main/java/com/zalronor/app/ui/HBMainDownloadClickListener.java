/*
 * Handles the update prompt's download button: closes the popup, starts DownloadManager on the
 * update URL with a localized notification text, then clears the pending update and runs the
 * screen's dismiss callback.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.download.DownloadManager;

public final class HBMainDownloadClickListener implements View.OnClickListener {
    final HBMainScreen screen;

    public HBMainDownloadClickListener(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.downloadPopup.dismiss();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String notificationText = this.screen.getResources().getString(R.string.download_app_notification_text);
        downloadManager.download(this.screen.activity, this.screen.appUpdater.getUpdateInfo().getUpdateUrl(), notificationText);
        // Cleared only after the URL was read on the line above, since getUpdateInfo supplies it.
        this.screen.appUpdater.clearUpdate();
        // The screen's dismiss callback runs here as well, so leaving by download ends the same
        // way as a normal dismissal.
        this.screen.dismissCallback.onComplete();
    }
}
