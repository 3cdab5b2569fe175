/*
 * Handles a click on a row's detail area. In selection mode it toggles the record exactly like the
 * row click and sends code 36. Otherwise it opens MaxContactDetail for a single-number record,
 * passing the number under NUMBER. Multi-party records do nothing outside selection mode.
 */
package com.zalronor.app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.call.MaxContactDetail;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.model.Record;

final class ContactItemClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;
    final Record contact;

    ContactItemClickListener(ContactAdapter adapter, int position, Record contact) {
        this.adapter = adapter;
        this.position = position;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.selectionMode) {
            if (this.adapter.selected.contains(this.contact)) {
                this.adapter.selected.remove(this.contact);
            } else {
                this.adapter.selected.add(this.contact);
            }

            // Redraws the rows so the checkbox drawable chosen in getView reflects the toggle.
            this.adapter.notifyDataSetChanged();
            this.adapter.handler.sendEmptyMessage(36);
        } else {
            Record contact = this.adapter.getContact(this.position);
            String number = contact.getPhone();
            if (number.indexOf(",") == -1) {
                Bundle data = new Bundle();
                data.putString("NUMBER", this.contact.getPhone());
                ActivityLauncher.launch(this.adapter.context, MaxContactDetail.class, data);
            }
        }

    }
}
