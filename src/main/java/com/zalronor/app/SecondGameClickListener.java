package com.zalronor.app;

import android.view.View;

/**
 * "Try it now" installs the game centre (or downloads it first); "skip" goes on to the main
 * screen.
 */
final class SecondGameClickListener implements View.OnClickListener {

    final SecondGameActivity activity;

    SecondGameClickListener(SecondGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lijitiyan:
            activity.checkAndProceed();
            break;
        case R.id.tiaoguo:
            activity.openMainScreen();
            break;
        }
    }
}
