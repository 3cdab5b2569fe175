/*
 * Starts network diagnosis on the first click only: it sets the activity flags, asks the handler
 * to start the spinning image, and launches a NetworkDetectTask thread.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class StartDetectionListener implements View.OnClickListener {
    final AnalysisNetworkActivity activity;

    StartDetectionListener(AnalysisNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.started) {
            // running must be true before the thread starts, since the detection loop exits at
            // once when it is false; started stays set, so later clicks do nothing.
            activity.running = true;
            activity.started = true;
            activity.handler.obtainMessage(2).sendToTarget();
            activity.detectTask = new NetworkDetectTask(activity);
            new Thread(activity.detectTask).start();
        }
    }
}
