/*
 * Caches one blacklist row's views and its checked flag, which ItemCheckListener flips; owner is
 * the adapter that created it.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	View rowView;
	ImageView iconView;
	TextView titleView;
	TextView detailView;
	ImageView checkView;
	boolean checked;
	final BlackListAdapter owner;

	ViewHolder(BlackListAdapter adapter)
	{
		this.owner = adapter;
	}
}
