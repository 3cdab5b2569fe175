/*
 * Reacts to a tap on one contact row, with behaviour that depends on the address book's
 * selectMode. Outside select mode it opens a chat for the tapped contact and closes the address
 * book. In select mode it toggles the contact in the app's selectedContacts, allowing at most
 * three.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.MessageDialog;

import java.io.Serializable;

final class ContactItemClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;

    ContactItemClickListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.addressBookApp.selectMode) {
            Intent intent = new Intent(adapter.addressBookApp, ChatActivity.class);
            Bundle bundle = new Bundle();
            // The contact is looked up by the row position captured at construction, and the
            // ChatId extra the address book was started with is passed on unchanged.
            bundle.putSerializable("CONTACT", (Serializable) adapter.addressBookApp.contacts.get(this.position));
            bundle.putString("ChatId", adapter.addressBookApp.getIntent().getStringExtra("ChatId"));
            intent.putExtras(bundle);
            adapter.addressBookApp.startActivity(intent);
            adapter.addressBookApp.finish();
        } else {
            // In select mode the contact comes from the view's tag, not from the stored position.
            int contactId = ((CallContactInfo) view.getTag()).contactId;

            if (adapter.isSelected(contactId)) {
                // The id is boxed, so removal is by value; on a List, a plain int would instead
                // pick removal by index.
                adapter.addressBookApp.selectedContacts.remove(Integer.valueOf(contactId));
                adapter.addressBookApp.refreshSelection();
                adapter.notifyDataSetChanged();
            } else if (adapter.addressBookApp.selectedContacts.size() < 3) {
                adapter.addressBookApp.addCallContact((CallContactInfo) view.getTag());
            } else {
                new MessageDialog(adapter.addressBookApp, "最多支持3个联系人通话");
            }
        }
    }
}
