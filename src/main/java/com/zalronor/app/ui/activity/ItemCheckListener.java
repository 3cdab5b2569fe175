/*
 * Toggles the check mark on a blacklist row and keeps the activity's selectedNumbers map in step
 * with it.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.view.View;
import android.widget.ImageView;

final class ItemCheckListener implements View.OnClickListener
{
	final BlackListAdapter adapter;

	ItemCheckListener(BlackListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(View paramView)
	{
		ViewHolder holder = (ViewHolder)paramView.getTag();
		// The detail text is the entry's key as set by BlackListAdapter. It is used as both key
		// and value in selectedNumbers, so a repeated check cannot add a duplicate.
		String str = holder.detailView.getText().toString();
		holder.checked = (!holder.checked);
		ImageView localImageView = holder.checkView;
		boolean bool = holder.checked;
		int i = R.drawable.chx_black_list_sel;
		if (!bool)
			i = R.drawable.chx_black_list;
		localImageView.setImageResource(i);
		if (holder.checked)
		{
			this.adapter.activity.selectedNumbers.put(str, str);
			return;
		}
		this.adapter.activity.selectedNumbers.remove(str);
	}
}
