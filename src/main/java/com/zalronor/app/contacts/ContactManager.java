package com.zalronor.app.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;

import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.PhoneNumberNormalizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import alvoVan.max.project.im.MaxApplication;

/**
 * The phone's contacts, read from ContactsContract into one list for the whole app. load() reads
 * them on a background thread, loadContacts() at once; after each read every added handler gets
 * CONTACTS_LOADED and the local broadcast "khw_contact_loaded_action" goes out.
 */
public final class ContactManager {

    /** Sent to the added handlers after each read of the phone book. */
    public static final int CONTACTS_LOADED = 207;

    private static ContactManager instance;

    private final Context context;
    private final List<Handler> handlers = new ArrayList<Handler>();
    /** The one list; callers keep it, so a new read refills it in place. */
    private final List<ContactInfo> contacts = new ArrayList<ContactInfo>();
    private ArrayList<ContactInfo> matchedContacts;
    private ContentObserver observer;

    private ContactManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ContactManager getInstance(Context context) {
        if (instance == null) {
            instance = new ContactManager(context);
        }
        return instance;
    }

    public static ContactManager getInstance() {
        return getInstance(MaxApplication.getInstance());
    }

    /** Reads the phone book at once (see loadContacts). */
    public static void load(Context context) {
        getInstance(context).loadContacts();
    }

    /** The contact holding this number, compared after normalizing; null when there is none. */
    public static ContactInfo findByNumber(String number) {
        if (instance == null || number == null) {
            return null;
        }
        String wanted = PhoneNumberNormalizer.normalizePhone(number);
        synchronized (instance.contacts) {
            for (ContactInfo contact : instance.contacts) {
                for (String n : contact.numbers) {
                    if (wanted.equals(n)) {
                        return contact;
                    }
                }
            }
        }
        return null;
    }

    /** The contact's photo, or null when it has none. */
    public static Drawable loadPhoto(ContentResolver resolver, int contactId) {
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
        return in == null ? null : Drawable.createFromStream(in, "photo");
    }

    /** An in-app account: 8 digits not starting with 0; phone numbers are longer. */
    public static boolean isValidCode(String number) {
        return number != null && number.length() == 8 && !number.startsWith("0")
                && number.matches("[0-9]+");
    }

    public void addHandler(Handler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        synchronized (handlers) {
            // removes every copy, since a screen may have added itself twice
            while (handlers.remove(handler)) {
            }
        }
    }

    public List<ContactInfo> getContacts() {
        return contacts;
    }

    /** The contacts of the last search, or null before any. */
    public ArrayList<ContactInfo> getMatchedContacts() {
        return matchedContacts;
    }

    /** Keeps the contacts a search found (MaxContactApp's list filter). */
    public void setMatchedContacts(ArrayList<ContactInfo> matched) {
        matchedContacts = matched;
    }

    /** The same contacts as CallContactInfo, the form the call and record helpers read. */
    public ArrayList<CallContactInfo> getContactList() {
        ArrayList<CallContactInfo> list = new ArrayList<CallContactInfo>();
        synchronized (contacts) {
            for (ContactInfo contact : contacts) {
                CallContactInfo info = new CallContactInfo();
                info.contactId = contact.id;
                info.displayName = contact.name;
                info.key = String.valueOf(contact.id);
                info.phoneList.addAll(contact.numbers);
                info.phoneCount = contact.numbers.size();
                list.add(info);
            }
        }
        return list;
    }

    /** Reads the phone book on a background thread. */
    public void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadContacts();
            }
        }).start();
    }

    /**
     * Keeps the list in step with the phone book: from now on each change to the phone's
     * contacts reads them again. Registers once.
     */
    public synchronized void sync() {
        if (observer == null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    load();
                }
            };
            context.getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI, true, observer);
        }
    }

    /**
     * Reads every phone number of the phone book, one ContactInfo per contact with its numbers
     * normalized, sorted by name as the provider returns them; then tells the handlers and the
     * dial panel.
     */
    public void loadContacts() {
        ArrayList<ContactInfo> read = new ArrayList<ContactInfo>();
        Cursor c = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (c != null) {
            ContactInfo current = null;
            while (c.moveToNext()) {
                int id = c.getInt(0);
                if (current == null || current.id != id) {
                    current = null;
                    for (ContactInfo contact : read) {
                        if (contact.id == id) {
                            current = contact;
                            break;
                        }
                    }
                    if (current == null) {
                        current = new ContactInfo();
                        current.id = id;
                        current.name = c.getString(1);
                        read.add(current);
                    }
                }
                String number = PhoneNumberNormalizer.normalizePhone(c.getString(2));
                if (number.length() > 0 && !current.numbers.contains(number)) {
                    current.numbers.add(number);
                    MaxApplication.getInstance().nameMap.put(number, current.name);
                }
            }
            c.close();
        }
        synchronized (contacts) {
            contacts.clear();
            contacts.addAll(read);
        }
        synchronized (handlers) {
            for (Handler handler : handlers) {
                handler.sendEmptyMessage(CONTACTS_LOADED);
            }
        }
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("khw_contact_loaded_action"));
    }

    /**
     * The in-app friends sorted by their sort letter ("#" last), then by the pinyin of their names;
     * a new list.
     */
    public List<CallContactInfo> sortContacts(List<CallContactInfo> friends) {
        ArrayList<CallContactInfo> sorted = new ArrayList<CallContactInfo>(friends);
        Collections.sort(sorted, new Comparator<CallContactInfo>() {
            public int compare(CallContactInfo a, CallContactInfo b) {
                return sortKey(a).compareTo(sortKey(b));
            }
        });
        return sorted;
    }

    private static String sortKey(CallContactInfo info) {
        String letter = info.nickname == null || "#".equals(info.nickname) ? "{" : info.nickname;
        return letter + (info.accounts == null ? "" : info.accounts[0]);
    }
}
