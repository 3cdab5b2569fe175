package com.zalronor.app.ui.activity;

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
		String str = holder.detailView.getText().toString();
		holder.checked = (!holder.checked);
		ImageView localImageView = holder.checkView;
		boolean bool = holder.checked;
		int i = 2130837652;
		if (!bool)
			i = 2130837651;
		localImageView.setImageResource(i);
		if (holder.checked)
		{
			this.adapter.activity.selectedNumbers.put(str, str);
			return;
		}
		this.adapter.activity.selectedNumbers.remove(str);
	}
}
