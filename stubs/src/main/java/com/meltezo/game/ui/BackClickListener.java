/*
 * Stands in for the game centre's back button of the zone screen: closes it.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
