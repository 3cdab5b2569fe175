package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.ActivityLauncher;

/**
 * Opens AnalysisNetworkActivity from the account screen without passing any extras.
 */
final class AnalysisNetworkOpenListener implements View.OnClickListener {
    final AccountApp activity;

    AnalysisNetworkOpenListener(AccountApp activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ActivityLauncher.startActivity(activity, AnalysisNetworkActivity.class, null);
    }
}
