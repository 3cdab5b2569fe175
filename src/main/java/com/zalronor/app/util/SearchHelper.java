package com.zalronor.app.util;

import android.content.Context;

import com.zalronor.app.contacts.CallRecordCache;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.model.ContactItem;
import com.zalronor.app.tools.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import alvoVan.max.db.model.Record;

/**
 * Finds, for the digits typed on the dial pad, the contacts and call records that match: by
 * number (the digits anywhere in it) or by name (the digits spell the start of the name's pinyin
 * or of its initials on the dial-pad letters, 2 = abc ... 9 = wxyz). The contacts' lines are read
 * by loadContacts() and kept for every panel of the process; the call records are taken from
 * CallRecordCache at each search.
 */
public final class SearchHelper {

    private static final String[] KEYS = {"abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

    /** The contacts' lines, one per number, shared by every panel. */
    private static final ArrayList<ContactItem> items = new ArrayList<ContactItem>();

    /** Name -> {pinyin digits, initials digits}, so a name is spelled once. */
    private static final HashMap<String, String[]> digitsByName = new HashMap<String, String[]>();

    /** Set when the panel is gone: a load still running then stops without storing its lines. */
    public boolean cancelled;

    private final Context context;
    private String query = "";

    public SearchHelper(Context context) {
        this.context = context;
    }

    /** Reads the contacts' lines again, on a background thread. */
    public void loadContacts() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                readContacts();
            }
        });
    }

    /** The lines of the contacts ContactManager holds now. */
    void readContacts() {
        ArrayList<ContactItem> read = new ArrayList<ContactItem>();
        HashSet<String> numbers = new HashSet<String>();
        for (ContactInfo contact : new ArrayList<ContactInfo>(ContactManager.getInstance(context).getContacts())) {
            if (cancelled) {
                return;
            }
            for (String number : contact.numbers) {
                if (numbers.add(number)) {
                    read.add(createItem(number, contact.name));
                }
            }
        }
        synchronized (items) {
            items.clear();
            items.addAll(read);
        }
    }

    /** The digits of the last search. */
    public String getQuery() {
        return query;
    }

    public ContactItem createItem(String number, String name) {
        ContactItem item = new ContactItem();
        item.number = number;
        item.name = name == null ? "" : name;
        String[] digits = toDigits(item.name);
        item.nameDigits = digits[0];
        item.initialDigits = digits[1];
        return item;
    }

    /** Adds a line, e.g. for a contact just saved from the panel. */
    public void addItem(ContactItem item) {
        synchronized (items) {
            items.add(item);
        }
    }

    /**
     * The contacts and then the call records that match the typed digits, one line per number;
     * null for an empty input, which leaves the panel's list as it is.
     */
    public SearchResult search(String typed) {
        if (typed == null || typed.length() == 0) {
            return null;
        }
        query = typed;
        ArrayList<ContactItem> found = new ArrayList<ContactItem>();
        HashSet<String> numbers = new HashSet<String>();
        synchronized (items) {
            for (ContactItem item : items) {
                if (matches(item, typed) && numbers.add(item.number)) {
                    found.add(item);
                }
            }
        }
        for (Record record : CallRecordCache.getInstance(context).getRecentRecords()) {
            String number = record.getPhone();
            if (number == null || numbers.contains(number)) {
                continue;
            }
            ContactItem item = createItem(number, record.getName());
            if (matches(item, typed)) {
                numbers.add(number);
                found.add(item);
            }
        }
        return new SearchResult(typed, found);
    }

    private static boolean matches(ContactItem item, String typed) {
        return item.number.contains(typed)
                || (item.nameDigits.length() > 0 && item.nameDigits.startsWith(typed))
                || (item.initialDigits.length() > 0 && item.initialDigits.startsWith(typed));
    }

    /** {pinyin digits, initials digits} of a name; {"", ""} for an empty name. */
    private static String[] toDigits(String name) {
        if (name.length() == 0) {
            return new String[]{"", ""};
        }
        synchronized (digitsByName) {
            String[] digits = digitsByName.get(name);
            if (digits == null) {
                String[] spelled = PinyinUtil.concat(PinyinUtil.toPinyin(name));
                digits = new String[]{keysOf(spelled[0]), keysOf(spelled[1])};
                digitsByName.put(name, digits);
            }
            return digits;
        }
    }

    /** Letters as the dial-pad key that carries them; digits stay, anything else is dropped. */
    private static String keysOf(String text) {
        StringBuilder keys = new StringBuilder();
        for (char c : text.toLowerCase().toCharArray()) {
            if (c >= '0' && c <= '9') {
                keys.append(c);
                continue;
            }
            for (int k = 0; k < KEYS.length; k++) {
                if (KEYS[k].indexOf(c) >= 0) {
                    keys.append((char) ('2' + k));
                    break;
                }
            }
        }
        return keys.toString();
    }
}
