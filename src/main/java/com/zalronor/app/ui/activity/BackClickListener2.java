/*
 * Closes the network-diagnosis screen when its back control is clicked, by finishing the activity
 * it was given.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final AnalysisNetworkActivity activity;

    BackClickListener2(AnalysisNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
