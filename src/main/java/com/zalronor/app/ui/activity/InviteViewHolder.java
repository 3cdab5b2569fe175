/*
 * Holds the looked-up views of one invite row, stored as the row's tag, along with the position it
 * was last bound to.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class InviteViewHolder
{
    InviteViewHolder(InviteFriendAdapter adapter)
    {
        this.adapter = adapter;
    }

    ImageView avatarView;
    ImageView checkView;
    TextView detailView;
    final InviteFriendAdapter adapter;
    TextView nameView;
    int position;
    View rowView;
}
