package com.zalronor.app.ui.adapter;

import android.widget.TextView;

import com.zalronor.app.util.ResultCallback;

import alvoVan.max.db.model.Record;

/**
 * Stores the looked-up area and updates the row only if it is still on screen.
 */
final class AreaLookupCallback implements ResultCallback {
    final ContactAdapter adapter;
    final Record contact;

    AreaLookupCallback(ContactAdapter adapter, Record contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onResult(int position, String area, String tag) {
        // A null result is stored as empty so the lookup is not repeated.
        if (area == null) {
            area = "";
        }

        // The record looked up, not the one now at that position: the list may have changed meanwhile.
        this.contact.setAddress(area);
        TextView textView = (TextView) this.adapter.listView.findViewWithTag(tag + "area");
        if (textView != null) {
            textView.setText(area);
        }

    }
}
