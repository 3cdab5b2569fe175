/*
 * Click handler for the news panel's text: it opens HBFillListApp with CHARGE_SELF set to true,
 * then hides the panel and the screen's loading view.
 */
package com.zalronor.app.ui;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

final class ChargeOneClickListener implements View.OnClickListener {
    final MainScreenInflateListener parent;
    final View view;

    ChargeOneClickListener(MainScreenInflateListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Bundle dataCallback = new Bundle();
        dataCallback.putBoolean("CHARGE_SELF", true);
        ActivityLauncher.launch(this.parent.handler.screen.activityContext, HBFillListApp.class, dataCallback);
        // The panel is only set to GONE and stays inflated, so a later news result in
        // MainScreenHandler can make this same view visible again.
        this.view.setVisibility(View.GONE);
        this.parent.handler.screen.loadingView.setVisibility(View.GONE);
    }
}
