/*
 * Handler on the address book activity. It turns a chosen phone number of a contact into a
 * selection entry and then refreshes the selection display and the contact list.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.CallContactInfo;

final class ContactHandler extends Handler {
    final AddressBookApp addressBookApp;

    ContactHandler(AddressBookApp app) {
        addressBookApp = app;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                CallContactInfo item = (CallContactInfo)message.obj;
                CallContactInfo contact = new CallContactInfo();
                contact.displayName = item.displayName;
                // arg1 gives the index of the chosen number in the contact's phone list. The new
                // entry holds only the display name and that one number.
                String phone = item.phoneList.get(message.arg1);
                contact.phoneList.add(phone);
                // Keyed by contact id, so choosing another number for the same contact replaces
                // the earlier entry instead of adding a second one.
                addressBookApp.selectedContacts.put(item.contactId, contact);
                addressBookApp.refreshSelection();
                addressBookApp.adapter.notifyDataSetChanged();
                break;
        }
    }
}
