/*
 * Closes the diagnosis result screen when its back control is clicked, by finishing that activity.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class ResultBackClickListener implements View.OnClickListener {
    final AnalysisNetworkResultActivity activity;

    ResultBackClickListener(AnalysisNetworkResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
