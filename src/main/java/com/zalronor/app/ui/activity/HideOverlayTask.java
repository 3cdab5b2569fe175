/*
 * Hides the address book's letter overlay when it runs; the sidebar listener posts it with a delay
 * after each letter.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class HideOverlayTask implements Runnable {
    final AddressBookApp app;

    private HideOverlayTask(AddressBookApp app) {
        this.app = app;
    }

    HideOverlayTask(AddressBookApp app, byte marker) {
        this(app);
    }

    @Override
    public final void run() {
        app.letterOverlay.setVisibility(View.GONE);
    }
}
