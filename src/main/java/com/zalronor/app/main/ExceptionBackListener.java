package com.zalronor.app.main;

import android.view.View;

/**
 * The back button of the crash log screen: closes it.
 */
final class ExceptionBackListener implements View.OnClickListener {

    final ExceptionActivity activity;

    ExceptionBackListener(ExceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
