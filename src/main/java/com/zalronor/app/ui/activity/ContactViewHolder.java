/*
 * Holds one ContactAdapter reference and five public view fields for a contact row, and has no
 * behaviour of its own; its fields are assigned from outside.
 */
package com.zalronor.app.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder {
    final ContactAdapter adapter;

    public ImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout itemLayout;
    public ImageView checkView;

    ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
