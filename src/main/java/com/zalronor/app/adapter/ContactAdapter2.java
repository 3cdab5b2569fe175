package com.zalronor.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The contacts list of MaxContactApp: the contacts sorted by the pinyin of their names, each
 * letter's first row headed by the letter ("#" for names that do not start with a letter). Its
 * filter keeps the contacts whose number holds the typed digits or whose pinyin (in full or by
 * initials) starts with the typed letters, and keeps them as ContactManager's matched contacts.
 * A tapped row is sent to the screen's handler as OPEN_CONTACT with its ContactInfo.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ContactAdapter2 extends BaseAdapter implements Filterable {

	public static final int OPEN_CONTACT = 208;

	private final Context context;
	/** The screen's whole list; refresh shows it again. */
	private final List contacts;
	private final Handler handler;
	private List data;
	/** name -> {full pinyin, initials, letter} */
	private final HashMap<String, String[]> keys = new HashMap<String, String[]>();
	private Filter filter;

	public ContactAdapter2(Context context, List contacts, Handler handler) {
		this.context = context;
		this.contacts = contacts;
		this.handler = handler;
		refresh();
	}

	/** Sorts the whole list again and shows it. */
	public void refresh() {
		Collections.sort(contacts, new Comparator() {
			public int compare(Object a, Object b) {
				String[] ka = keyOf((ContactInfo) a);
				String[] kb = keyOf((ContactInfo) b);
				int byLetter = ka[2].compareTo(kb[2]);
				return byLetter != 0 ? byLetter : ka[0].compareTo(kb[0]);
			}
		});
		setData(contacts);
		notifyDataSetChanged();
	}

	public void setData(List list) {
		this.data = list;
	}

	/** The first row of the letter's contacts, or -1 when no contact is under it. */
	public int getPositionForLetter(String letter) {
		for (int i = 0; i < data.size(); i++) {
			if (keyOf((ContactInfo) data.get(i))[2].equalsIgnoreCase(letter)) {
				return i;
			}
		}
		return -1;
	}

	/** The letter the row's contact is listed under ("A".."Z" or "#"). */
	public String getLetter(int position) {
		return keyOf((ContactInfo) data.get(position))[2];
	}

	private String[] keyOf(ContactInfo contact) {
		String name = contact.name == null ? "" : contact.name;
		synchronized (keys) {
			String[] key = keys.get(name);
			if (key == null) {
				String[] pinyin = PinyinUtil.concat(PinyinUtil.toPinyin(name));
				char first = pinyin[0].length() > 0 ? Character.toUpperCase(pinyin[0].charAt(0)) : '#';
				String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
				key = new String[]{pinyin[0], pinyin[1], letter};
				keys.put(name, key);
			}
			return key;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
		final ContactInfo contact = (ContactInfo) data.get(position);
		String letter = keyOf(contact)[2];
		TextView letterText = (TextView) view.findViewById(R.id.contact_item_letter);
		boolean firstOfLetter = position == 0 || !letter.equals(keyOf((ContactInfo) data.get(position - 1))[2]);
		letterText.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
		letterText.setText(letter);
		((TextView) view.findViewById(R.id.contact_item_name)).setText(contact.name);
		((TextView) view.findViewById(R.id.contact_item_number)).setText(contact.numbers.isEmpty() ? "" : contact.numbers.get(0));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.obtainMessage(OPEN_CONTACT, contact).sendToTarget();
			}
		});
		return view;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList matched = new ArrayList();
					String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					ArrayList all;
					synchronized (contacts) {
						all = new ArrayList(contacts);
					}
					for (Object o : all) {
						ContactInfo contact = (ContactInfo) o;
						String[] key = keyOf(contact);
						boolean match = key[0].startsWith(typed) || key[1].startsWith(typed);
						for (int i = 0; !match && i < contact.numbers.size(); i++) {
							match = PinyinUtil.isNumber(typed) && contact.numbers.get(i).contains(typed);
						}
						if (match) {
							matched.add(contact);
						}
					}
					results.values = matched;
					results.count = matched.size();
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// a cleared search leaves no matched list: the tab shows the contacts as loaded
					ContactManager.getInstance(context).setMatchedContacts(constraint == null
							|| constraint.toString().trim().length() == 0 ? null : (ArrayList) results.values);
					setData((List) results.values);
					notifyDataSetChanged();
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					return ((ContactInfo) resultValue).name;
				}
			};
		}
		return filter;
	}
}
