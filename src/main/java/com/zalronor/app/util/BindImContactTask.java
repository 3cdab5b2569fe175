package com.zalronor.app.util;

import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.tools.ContactInfo;

import java.util.ArrayList;

/**
 * Binds the phone's contacts to the app's accounts: a contact holding an in-app account number
 * (ContactManager.isValidCode) is an IM contact, reachable by a free call.
 */
public final class BindImContactTask implements Runnable {

    @Override
    public void run() {
        ArrayList<ContactInfo> contacts;
        synchronized (ContactManager.getInstance().getContacts()) {
            contacts = new ArrayList<ContactInfo>(ContactManager.getInstance().getContacts());
        }
        for (ContactInfo contact : contacts) {
            for (String number : contact.numbers) {
                if (ContactManager.isValidCode(number)) {
                    contact.account = number;
                    contact.registered = true;
                }
            }
        }
    }
}
