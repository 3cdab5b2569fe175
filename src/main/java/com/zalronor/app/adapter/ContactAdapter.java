package com.zalronor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalronor.app.model.ContactItem;

import java.util.List;

/** Rows of items with a name and a second line (its number or address). */
public class ContactAdapter extends BaseAdapter {

	private final Context context;
	private final List<ContactItem> items;

	public ContactAdapter(Context context, List<ContactItem> items) {
		this.context = context;
		this.items = items;
	}

	public List<ContactItem> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(items.get(position).number);
		return convertView;
	}
}
