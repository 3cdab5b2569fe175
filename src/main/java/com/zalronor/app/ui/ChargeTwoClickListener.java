/*
 * Click handler for the news panel's news_charge button: it opens HBFillListApp with CHARGE_SELF
 * set to true, then hides the panel and the screen's loading view.
 */
package com.zalronor.app.ui;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

final class ChargeTwoClickListener implements View.OnClickListener {
    final MainScreenInflateListener parent;
    final View view;

    ChargeTwoClickListener(MainScreenInflateListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Bundle dataCallback = new Bundle();
        dataCallback.putBoolean("CHARGE_SELF", true);
        ActivityLauncher.launch(this.parent.handler.screen.activityContext, HBFillListApp.class, dataCallback);
        // Hiding the panel, not removing it, keeps newsView non-null, so the next news result
        // shows this view again instead of inflating the stub.
        this.view.setVisibility(View.GONE);
        this.parent.handler.screen.loadingView.setVisibility(View.GONE);
    }
}
