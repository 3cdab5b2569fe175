package com.zalronor.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.PinyinUtil;
import com.zalronor.app.tools.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of in-app friends (CallContactInfo): the friends list of FreeFriendActivity with its
 * letter headings, and the search results of the friends and dial screens. Its filter keeps the
 * friends whose name, pinyin (in full or by initials) or number holds the typed text, at most
 * maxResults of them, and posts them to the handler as what; the handler shows them with
 * setContacts and setKeyword.
 */
public final class FriendSearchAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /** The friends the filter searches; contacts are the rows shown. */
    private final List<CallContactInfo> source;
    private List<CallContactInfo> contacts;
    private final boolean showLetters;
    private final Handler handler;
    private final int what;
    private final int maxResults;
    private String keyword = "";
    private Filter filter;

    public FriendSearchAdapter(Context context, List<CallContactInfo> contacts, boolean showLetters,
            Handler handler, int what, int maxResults) {
        this.context = context;
        this.source = contacts;
        this.contacts = contacts;
        this.showLetters = showLetters;
 * The contacts whose name or number holds the typed keyword. The filter runs off the main thread
 * and hands the matches (at most maxResults) to the handler as message `what`; the handler shows
 * them through setContacts and setKeyword.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FriendSearchAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final List source;
    private final Handler handler;
    private final int what;
    private final int maxResults;
    private List contacts = new ArrayList();
    private String keyword = "";

    public FriendSearchAdapter(Context context, List source, boolean showPhoto, Handler handler, int what, int maxResults) {
        this.context = context;
        this.source = source;
        this.handler = handler;
        this.what = what;
        this.maxResults = maxResults;
    }

    public void setContacts(List<CallContactInfo> contacts) {
        this.contacts = contacts;
    }

    public List<CallContactInfo> getContacts() {
        return contacts;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /** The first row under the letter (lower case, as the sort letters are), or -1. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < contacts.size(); i++) {
            if (letter.equalsIgnoreCase(contacts.get(i).nickname)) {
                return i;
            }
        }
        return -1;
    public void setContacts(List contacts) {
        this.contacts = contacts;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.max_contact_item, parent, false);
        }
        CallContactInfo info = contacts.get(position);
        String letter = info.nickname == null ? "#" : info.nickname;
        TextView letterText = (TextView) view.findViewById(R.id.contact_item_letter);
        boolean first = position == 0 || !letter.equals(contacts.get(position - 1).nickname);
        letterText.setVisibility(showLetters && first ? View.VISIBLE : View.GONE);
        letterText.setText(letter.toUpperCase());
        String name = info.displayName == null || info.displayName.length() == 0 ? info.key : info.displayName;
        SpannableString text = new SpannableString(name);
        int at = keyword.length() > 0 ? name.toLowerCase().indexOf(keyword.toLowerCase()) : -1;
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.rgb(0xe6, 0x7e, 0x22)), at, at + keyword.length(), 0);
        }
        ((TextView) view.findViewById(R.id.contact_item_name)).setText(text);
        ((TextView) view.findViewById(R.id.contact_item_number)).setText(info.phoneList.isEmpty() ? "" : info.phoneList.get(0));
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        Object item = contacts.get(position);
        ContactInfo contact = item instanceof ContactInfo ? (ContactInfo) item : null;
        ((TextView) view.findViewById(android.R.id.text1)).setText(contact != null ? contact.name : String.valueOf(item));
        ((TextView) view.findViewById(android.R.id.text2)).setText(contact != null && !contact.numbers.isEmpty()
                ? contact.numbers.get(0) : keyword);
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    ArrayList<CallContactInfo> matched = new ArrayList<CallContactInfo>();
                    ArrayList<CallContactInfo> all = new ArrayList<CallContactInfo>(source);
                    for (int i = 0; i < all.size() && matched.size() < maxResults; i++) {
                        CallContactInfo info = all.get(i);
                        boolean match = info.displayName != null && info.displayName.toLowerCase().contains(typed);
                        match |= info.accounts != null && (info.accounts[0].startsWith(typed) || info.accounts[1].startsWith(typed));
                        for (int n = 0; !match && n < info.phoneList.size(); n++) {
                            match = info.phoneList.get(n).contains(typed);
                        }
                        if (match) {
                            matched.add(info);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matched;
                    results.count = matched.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    handler.obtainMessage(what, results.values).sendToTarget();
                }
            };
        }
        return filter;
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                ArrayList matched = new ArrayList();
                ArrayList all;
                synchronized (source) {
                    all = new ArrayList(source);
                }
                for (Object item : all) {
                    if (matched.size() >= maxResults) {
                        break;
                    }
                    boolean match;
                    if (item instanceof ContactInfo) {
                        ContactInfo contact = (ContactInfo) item;
                        match = contact.name != null && contact.name.toLowerCase().contains(typed);
                        for (int i = 0; !match && i < contact.numbers.size(); i++) {
                            match = contact.numbers.get(i).contains(typed);
                        }
                    } else {
                        match = String.valueOf(item).toLowerCase().contains(typed);
                    }
                    if (match) {
                        matched.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matched;
                results.count = matched.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                handler.obtainMessage(what, results.values).sendToTarget();
            }
        };
    }
}
