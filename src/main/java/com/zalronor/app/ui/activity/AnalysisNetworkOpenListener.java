/*
 * Click handler that starts AnalysisNetworkActivity from the HBAccServices screen through
 * ActivityLauncher, passing no bundle.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.acc.HBAccServices;
import com.zalronor.app.util.ActivityLauncher;

public final class AnalysisNetworkOpenListener implements View.OnClickListener {
    final HBAccServices activity;

    public AnalysisNetworkOpenListener(HBAccServices activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ActivityLauncher.launch(activity, AnalysisNetworkActivity.class, null);
    }
}
