package com.zalronor.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.db.model.Record;

/**
 * The dial panel's local broadcasts: contacts read again (ContactManager), a call record added
 * (RecordDao, extra "RECORD"), records changed (extras "NAME" and "PHONE" of a contact just
 * saved), and Back while the record list is in delete mode (HBMainScreen).
 */
final class PanelReceiver extends BroadcastReceiver {

    final MaxVoipDialPanel panel;

    PanelReceiver(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("khw_contact_loaded_action".equals(action)) {
            if (panel.recordAdapter != null) {
                panel.recordAdapter.notifyDataSetChanged();
            }
            panel.searchHelper.loadContacts();
        } else if ("add_handbb_record_action".equals(action)) {
            Record record = (Record) intent.getSerializableExtra("RECORD");
            if (record != null) {
                panel.contactLoader.addRecord(record);
            }
        } else if ("khw_update_record_action".equals(action)) {
            panel.contactLoader.reload();
            String name = intent.getStringExtra("NAME");
            String phone = intent.getStringExtra("PHONE");
            if (name != null && name.length() > 0 && phone != null && phone.length() > 0) {
                panel.searchHelper.addItem(panel.searchHelper.createItem(phone, name));
            }
        } else if ("khw_keyBackEvent_action".equals(action)) {
            MaxVoipDialPanel.exitDeleteMode(panel);
        }
    }
}
