package com.zalronor.app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalronor.app.tools.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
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
