/*
 * Filters the address book's contact list by a typed query and writes the result back into the
 * owning AddressBookApp. performFiltering matches against a snapshot of the full list taken on the
 * first call, and publishResults then replaces the app's contacts, updates its adapter and saves
 * the current search text. Because publishResults overwrites the app's list, all later queries
 * must work from the snapshot rather than the app's current contacts.
 */
package com.zalronor.app.ui.activity;

import android.widget.Filter;

import com.zalronor.app.util.CallContactInfo;

import java.util.ArrayList;
import java.util.List;

final class ContactFilter extends Filter {
    final ContactAdapter adapter;
    /**
     * Full contact list, copied once and kept for the life of this filter; it is the base for
     * every query, including an empty one that restores everything.
     */
    private ArrayList<CallContactInfo> originalItems;

    private ContactFilter(ContactAdapter adapter) {
        this.adapter = adapter;
        originalItems = null;
    }

    ContactFilter(ContactAdapter adapter, byte marker) {
        this(adapter);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // The copy must be taken before the first publishResults replaces addressBookApp.contacts
        // with a filtered list, or later queries could only narrow further.
        if (originalItems == null) {
            originalItems = new ArrayList<>(adapter.addressBookApp.contacts);
        }
        // A null or empty query returns the whole snapshot, which undoes any earlier filtering.
        if (charSequence == null || charSequence.length() == 0) {
            filterResults.values = originalItems;
            filterResults.count = originalItems.size();
        } else {
            // The query and the names are both lowercased, so the name check is
            // case-insensitive.
            String query = charSequence.toString().toLowerCase();
            List<CallContactInfo> list = originalItems;
            int size = list.size();
            ArrayList<CallContactInfo> arrayList = new ArrayList<>(size);
            for (CallContactInfo contact : list) {
                if (contact != null) {
                    // Both buffers are built from the phone numbers: phones joins them with
                    // trailing spaces and initials takes the first character of each, so numbers
                    // "13800" and "2" give "13800 2 " and "12".
                    StringBuffer initials = new StringBuffer();
                    StringBuffer phones = new StringBuffer();
                    if (contact.phoneNumbers != null) {
                        for (int i = 0; i < contact.phoneNumbers.length; i++) {
                            phones.append(contact.phoneNumbers[i] + " ");
                            if (contact.phoneNumbers[i].length() > 0) {
                                initials.append(contact.phoneNumbers[i].charAt(0));
                            }
                        }
                    }
                    // Checks run in order (display name, joined numbers, first characters, then
                    // phoneList), and the else-if chain adds each contact at most once; with the
                    // numbers above, query "12" fails on the joined string but matches the first
                    // characters.
                    if (contact.displayName != null && contact.displayName.toLowerCase().contains(query)) {
                        arrayList.add(contact);
                    } else if (phones.length() > 0 && phones.toString().toLowerCase().contains(query)) {
                        arrayList.add(contact);
                    } else if (initials.length() > 0 && initials.toString().toLowerCase().contains(query)) {
                        arrayList.add(contact);
                    } else {
                        // This last check compares each phoneList entry without lowercasing, and
                        // it breaks at the first match so the contact is not added twice.
                        for (String phone : contact.phoneList) {
                            if (phone.contains(query)) {
                                arrayList.add(contact);
                                break;
                            }
                        }
                    }
                }
            }
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Besides refreshing this adapter, the result is pushed into the app's own list and its
        // adapter, and the current search box text is saved as the keyword.
        if (((ArrayList<?>) filterResults.values) != null) {
            adapter.addressBookApp.searchKeyword = adapter.addressBookApp.searchInput.getText().toString();
            adapter.addressBookApp.contacts = (ArrayList<CallContactInfo>) filterResults.values;
            adapter.addressBookApp.adapter.setContacts(adapter.addressBookApp.contacts);
            adapter.addressBookApp.adapter.notifyDataSetChanged();
        }

        // An empty result invalidates the adapter rather than only signalling a change.
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
