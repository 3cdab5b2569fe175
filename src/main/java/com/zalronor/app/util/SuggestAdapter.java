package com.zalronor.app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.model.ContactItem;

import java.util.ArrayList;

/**
 * The contacts and call records matching the digits typed on the dial pad: name (or the number
 * when there is none) and number, the typed digits marked in the number. A tap calls the number.
 */
public final class SuggestAdapter extends ArrayAdapter<ContactItem> implements AdapterView.OnItemClickListener {

    private final SearchHelper searchHelper;

    public SuggestAdapter(SearchHelper searchHelper, Context context, ArrayList<ContactItem> items, ListView listView) {
        super(context, R.layout.dial_suggest_item, items);
        this.searchHelper = searchHelper;
        listView.setOnItemClickListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dial_suggest_item, parent, false);
        }
        ContactItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.suggest_name))
                .setText(item.name.length() == 0 ? item.number : item.name);
        SpannableString number = new SpannableString(item.number);
        String typed = searchHelper.getQuery();
        int start = typed.length() == 0 ? -1 : item.number.indexOf(typed);
        if (start >= 0) {
            number.setSpan(new ForegroundColorSpan(0xff27ae60), start, start + typed.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) convertView.findViewById(R.id.suggest_number)).setText(number);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CallDispatcher.dialNumber(getContext(), getItem(position).number);
    }
}
