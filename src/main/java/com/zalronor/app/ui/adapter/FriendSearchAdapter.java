package com.zalronor.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.util.CallContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of people: the in-app friends (CallContactInfo) of FreeFriendActivity with their letter
 * headings, and the search results of the friends and dial screens (friends, or phone contacts
 * as ContactInfo). The filter runs off the main thread over the list it was made with and keeps
 * those whose name, pinyin (a friend's, in full or by initials) or number holds the typed text,
 * at most maxResults of them; it hands them to the handler as message what, which shows them
 * through setContacts and setKeyword.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FriendSearchAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /** The people the filter searches; contacts are the rows shown. */
    private final List source;
    private List contacts;
    private final boolean showLetters;
    private final Handler handler;
    private final int what;
    private final int maxResults;
    private String keyword = "";

    public FriendSearchAdapter(Context context, List source, boolean showLetters, Handler handler, int what, int maxResults) {
        this.context = context;
        this.source = source;
        this.contacts = source;
        this.showLetters = showLetters;
        this.handler = handler;
        this.what = what;
        this.maxResults = maxResults;
    }

    public void setContacts(List contacts) {
        this.contacts = contacts;
    }

    public List<CallContactInfo> getContacts() {
        return contacts;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /** The first friend under the letter (lower case, as the sort letters are), or -1. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < contacts.size(); i++) {
            if (letter.equalsIgnoreCase(letterOf(contacts.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static String letterOf(Object item) {
        String letter = item instanceof CallContactInfo ? ((CallContactInfo) item).nickname : null;
        return letter == null ? "#" : letter;
    }

    private static String nameOf(Object item) {
        if (item instanceof ContactInfo) {
            return ((ContactInfo) item).name == null ? "" : ((ContactInfo) item).name;
        }
        CallContactInfo info = (CallContactInfo) item;
        return info.displayName == null || info.displayName.length() == 0 ? info.key : info.displayName;
    }

    private static List<String> numbersOf(Object item) {
        return item instanceof ContactInfo ? ((ContactInfo) item).numbers : ((CallContactInfo) item).phoneList;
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
        Object item = contacts.get(position);
        String letter = letterOf(item);
        TextView letterText = (TextView) view.findViewById(R.id.contact_item_letter);
        boolean first = position == 0 || !letter.equals(letterOf(contacts.get(position - 1)));
        letterText.setVisibility(showLetters && first ? View.VISIBLE : View.GONE);
        letterText.setText(letter.toUpperCase());
        String name = nameOf(item);
        SpannableString text = new SpannableString(name);
        int at = keyword.length() > 0 ? name.toLowerCase().indexOf(keyword.toLowerCase()) : -1;
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.rgb(0xe6, 0x7e, 0x22)), at, at + keyword.length(), 0);
        }
        ((TextView) view.findViewById(R.id.contact_item_name)).setText(text);
        List<String> numbers = numbersOf(item);
        ((TextView) view.findViewById(R.id.contact_item_number)).setText(numbers.isEmpty() ? "" : numbers.get(0));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                ArrayList matched = new ArrayList();
                ArrayList all;
                synchronized (source) {
                    all = new ArrayList(source);
                }
                for (int i = 0; i < all.size() && matched.size() < maxResults; i++) {
                    Object item = all.get(i);
                    boolean match = nameOf(item).toLowerCase().contains(typed);
                    if (item instanceof CallContactInfo && ((CallContactInfo) item).accounts != null) {
                        String[] pinyin = ((CallContactInfo) item).accounts;
                        match |= pinyin[0].startsWith(typed) || pinyin[1].startsWith(typed);
                    }
                    List<String> numbers = numbersOf(item);
                    for (int n = 0; !match && n < numbers.size(); n++) {
                        match = numbers.get(n).contains(typed);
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
