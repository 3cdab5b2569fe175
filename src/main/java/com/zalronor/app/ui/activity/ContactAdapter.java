/*
 * List adapter that shows the address book activity's contact list. It reads and replaces that
 * activity's contacts, selection map, search keyword and select-mode flag directly instead of
 * holding its own copy. Each row is built with a cached view holder. It shows the first phone
 * number and the avatar, and it marks the first match of the search keyword in the name. Each
 * row's layout gets a click listener that knows its position, and filtering goes through a lazily
 * created ContactFilter.
 */
package com.zalronor.app.ui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactImageLoader;

import java.util.List;

public final class ContactAdapter extends BaseAdapter implements Filterable {
    private ContactFilter filter;
    private ContactViewHolder holder;
    private String keyword;
    final AddressBookApp addressBookApp;

    public ContactAdapter(AddressBookApp app) {
        addressBookApp = app;
    }

    /**
     * Selection is keyed by contact id, not by list position, so a chosen contact stays marked
     * when filtering reorders the list.
     */
    boolean isSelected(int id) {
        return addressBookApp.selectedContacts.containsKey(id);
    }

    /**
     * Compares nicknames ignoring case and returns the first matching position. It returns -1 when
     * nothing matches or when no contact list has been set.
     */
    public final int indexOfName(String s) {
        if (addressBookApp.contacts != null)
            for (int i = 0; i < addressBookApp.contacts.size(); i++) {
                CallContactInfo phone = (CallContactInfo) addressBookApp.contacts.get(i);
                if (phone.nickname != null && phone.nickname.equalsIgnoreCase(s))
                    return i;
            }
        return -1;
    }

    public final void setContacts(List<CallContactInfo> list) {
        addressBookApp.contacts = list;
    }

    @Override
    public final int getCount() {
        return addressBookApp.contacts.size();
    }

    @Override
    public final Filter getFilter() {
        if (filter == null)
            filter = new ContactFilter(this, (byte) 0);
        return filter;
    }

    @Override
    public final Object getItem(int i) {
        return addressBookApp.contacts.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A fresh row is inflated and its sub-views are looked up once, then stored as the view
        // tag. Recycled rows reuse that tag and skip the lookups.
        if (view == null) {
            holder = new ContactViewHolder(this);
            view = LayoutInflater.from(addressBookApp).inflate(R.layout.addressbooks_item, null);
            holder.checkView = (ImageView) view.findViewById(R.id.check_imag_head);
            holder.titleView = (TextView) view.findViewById(R.id.name);
            holder.subtitleView = (TextView) view.findViewById(R.id.sub_name);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.contact_item_layout);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        CallContactInfo contact = (CallContactInfo) addressBookApp.contacts.get(i);
        // In select mode the avatar view's background shows which of the two check images applies,
        // based on whether this contact id is in the selection map.
        if (addressBookApp.selectMode) {
            holder.avatarView.setVisibility(View.VISIBLE);
            int visible = isSelected(contact.contactId) ? R.drawable.pass : R.drawable.notpass;
            holder.avatarView.setBackgroundResource(visible);
            addressBookApp.refreshSelection();
        }
        if (contact != null) {
            keyword = contact.displayName;
            // Each contact is expected to carry at least one phone number; only the first one is
            // shown as the subtitle.
            String phoneNum = contact.phoneList.get(0);
            holder.subtitleView.setText(phoneNum);
            // With no search keyword, the plain name is shown.
            if (addressBookApp.searchKeyword == null || "".equals(addressBookApp.searchKeyword)) {
                holder.titleView.setText(keyword);
            } else {
                TextView nameView = holder.titleView;
                String fullText = keyword;
                // The match is case-sensitive and only the first occurrence is coloured. For the
                // name "Li Mingming" and keyword "ming", indexOf gives 3 and the span covers 3 to
                // 7.
                if (fullText != null && fullText.contains(addressBookApp.searchKeyword)) {
                    int red = Color.parseColor("#015FA6");
                    int startIndex = fullText.indexOf(addressBookApp.searchKeyword);
                    int endIndex = fullText.indexOf(addressBookApp.searchKeyword) + addressBookApp.searchKeyword.length();
                    Spannable spannableText = new SpannableStringBuilder(fullText);
                    spannableText.setSpan(new ForegroundColorSpan(red), startIndex,
                            endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameView.setText(spannableText);
                } else {
                    nameView.setText(fullText);
                }
            }
            // The contact's image is loaded into the check view using the activity's avatar
            // display options.
            ContactImageLoader.getInstance().display(holder.checkView,
                contact, addressBookApp.avatarOptions);
        }
        // The contact object is stored on the row layout, and a new click listener records the row
        // position, so the click handler can find both.
        holder.itemLayout.setTag(contact);
        holder.itemLayout.setOnClickListener(new ContactItemClickListener(this, i));
        return view;
    }
}
