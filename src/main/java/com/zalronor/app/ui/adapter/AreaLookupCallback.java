package com.zalronor.app.ui.adapter;

import android.widget.TextView;

import com.zalronor.app.util.ResultCallback;

/**
 * Stores the looked-up area and updates the row only if it is still on screen.
 */
final class AreaLookupCallback implements ResultCallback {
    final ContactAdapter adapter;

    AreaLookupCallback(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(int position, String area, String tag) {
        // A null result is stored as empty so the lookup is not repeated.
        if (area == null) {
            area = "";
        }

        this.adapter.getContact(position).setAddress(area);
        TextView textView = (TextView) this.adapter.listView.findViewWithTag(tag + "area");
        if (textView != null) {
            textView.setText(area);
        }

    }
}
