/*
 * Long press enters selection mode: it sends code 35, sets selectionMode, toggles the pressed
 * record, redraws, sends 36 and consumes the event. When already in selection mode it returns
 * false and changes nothing.
 */
package com.zalronor.app.ui.adapter;

import android.view.View;

import alvoVan.max.db.model.Record;

final class ContactItemLongClickListener implements View.OnLongClickListener {
    final ContactAdapter adapter;
    final Record contact;

    ContactItemLongClickListener(ContactAdapter adapter, Record contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!this.adapter.selectionMode) {
            this.adapter.handler.sendEmptyMessage(35);
            this.adapter.selectionMode = true;
            if (this.adapter.selected.contains(this.contact)) {
                this.adapter.selected.remove(this.contact);
            } else {
                this.adapter.selected.add(this.contact);
            }

            this.adapter.notifyDataSetChanged();
            this.adapter.handler.sendEmptyMessage(36);
            return true;
        }

        return false;
    }
}
