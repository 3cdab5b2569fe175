/*
 * When a sidebar letter is chosen, shows that letter in an overlay and scrolls the contact list to
 * the first entry the adapter finds for the lowercased letter.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import com.zalronor.app.ui.view.LetterListener;

final class LetterSidebarListener implements LetterListener {
    final AddressBookApp app;

    LetterSidebarListener(AddressBookApp app) {
        this.app = app;
    }

    @Override
    public final void onLetterSelected(String letter) {
        app.letterOverlay.setVisibility(View.VISIBLE);
        app.letterOverlay.setText(letter);
        // Removing the pending hide before posting it again keeps the overlay visible until one
        // second after the last letter chosen.
        app.handler.removeCallbacks(app.hideOverlayTask);
        app.handler.postDelayed(app.hideOverlayTask, 1000);
        if (app.contacts != null) {
            int position = app.adapter.indexOfName(letter.toLowerCase());
            if (position != -1) {
                app.contactListView.setSelection(position);
            }
        }
    }
}
