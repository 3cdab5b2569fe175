/*
 * Handles the two registration buttons of Qihoo360Activity: regist_button prepares the request
 * first, then both start the request and disable the button that was clicked.
 */
package com.zalronor.app.ui;

import android.view.View;

import com.zalronor.app.R;

final class Qihoo360ClickListener implements View.OnClickListener {
    final Qihoo360Activity activity;

    Qihoo360ClickListener(Qihoo360Activity qihoo360Activity) {
        this.activity = qihoo360Activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.regist_button:
                Qihoo360Activity.prepareRequest(this.activity);
                // falls through: both buttons start the request
            case R.id.again_regist:
                this.activity.startRequest();
                // Only the clicked view is disabled, so the other button stays usable.
                view.setEnabled(false);
        }

    }
}
