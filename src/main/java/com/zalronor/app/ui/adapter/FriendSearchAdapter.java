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
import com.zalronor.app.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of in-app friends (CallContactInfo): the friends list of FreeFriendActivity with its
 * letter headings, and the search results of the friends and dial screens. Its filter keeps the
 * friends whose name, pinyin (in full or by initials) or number holds the typed text, at most
 * maxResults of them, and posts them to the handler as what; the handler shows them with
 * setContacts and setKeyword. The dial panel's search hands it phone contacts (ContactInfo) instead,
 * matched by name and number.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FriendSearchAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /** The friends the filter searches; contacts are the rows shown (CallContactInfo, or the dial view's ContactInfo). */
    private final List source;
    private List contacts;
    private final boolean showLetters;
    private final Handler handler;
    private final int what;
    private final int maxResults;
    private String keyword = "";
    private Filter filter;

    public FriendSearchAdapter(Context context, List contacts, boolean showLetters,
            Handler handler, int what, int maxResults) {
        this.context = context;
        this.source = contacts;
        this.contacts = contacts;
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

    /** The first row under the letter (lower case, as the sort letters are), or -1. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i) instanceof CallContactInfo && letter.equalsIgnoreCase(((CallContactInfo) contacts.get(i)).nickname)) {
                return i;
            }
        }
        return -1;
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
        TextView letterText = (TextView) view.findViewById(R.id.contact_item_letter);
        letterText.setVisibility(View.GONE);
        if (item instanceof CallContactInfo) {
            String letter = ((CallContactInfo) item).nickname == null ? "#" : ((CallContactInfo) item).nickname;
            Object before = position == 0 ? null : contacts.get(position - 1);
            boolean first = !(before instanceof CallContactInfo) || !letter.equals(((CallContactInfo) before).nickname);
            letterText.setVisibility(showLetters && first ? View.VISIBLE : View.GONE);
            letterText.setText(letter.toUpperCase());
        }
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
        if (filter == null) {
            filter = new Filter() {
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
                        if (item instanceof CallContactInfo) {
                            CallContactInfo info = (CallContactInfo) item;
                            match |= info.accounts != null && (info.accounts[0].startsWith(typed) || info.accounts[1].startsWith(typed));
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
        return filter;
    }

    private static String nameOf(Object item) {
        if (item instanceof ContactInfo) {
            return ((ContactInfo) item).name == null ? "" : ((ContactInfo) item).name;
        }
        CallContactInfo info = (CallContactInfo) item;
        return info.displayName == null || info.displayName.length() == 0 ? String.valueOf(info.key) : info.displayName;
    }

    private static List<String> numbersOf(Object item) {
        return item instanceof ContactInfo ? ((ContactInfo) item).numbers : ((CallContactInfo) item).phoneList;
    }
}
