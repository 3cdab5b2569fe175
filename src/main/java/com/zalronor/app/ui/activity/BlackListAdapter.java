/*
 * Binds a list of CallContactInfo entries to blacklist rows and reuses row views through a
 * ViewHolder kept in each view's tag. Each row shows the default avatar, the entry's key as detail
 * text, and a title taken from the display name or the first phone number. A tap on a row goes to
 * ItemCheckListener, which reads the same holder back from the row's tag to toggle selection in
 * the owning BlackListManagerApp.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.util.CallContactInfo;
import alvoVan.max.project.im.MaxApplication;

import java.util.List;

final class BlackListAdapter extends BaseAdapter
{
	private List<CallContactInfo> items;

	private Context context;

	/**
	 * Holds the holder of the row bound most recently; every getView call reassigns it, so it only
	 * has meaning inside that call.
	 */
	private ViewHolder holder;

	final BlackListManagerApp activity;

	public BlackListAdapter(BlackListManagerApp app, Context context, List paramList)
	{
		this.activity = app;

		this.context = context;
		this.items = paramList;
	}

	public final int getCount()
	{
		return this.items.size();
	}

	public final Object getItem(int paramInt)
	{
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		if (paramView == null)
		{
			paramView = LayoutInflater.from(this.context).inflate(R.layout.black_list_item_layout, null);
			this.holder = new ViewHolder(this);
			this.holder.rowView = paramView.findViewById(R.id.black_item_row);
			this.holder.iconView = ((ImageView)paramView.findViewById(R.id.black_item_icon));
			this.holder.titleView = ((TextView)paramView.findViewById(R.id.black_item_title));
			this.holder.detailView = ((TextView)paramView.findViewById(R.id.black_item_detail));
			this.holder.checkView = ((ImageView)paramView.findViewById(R.id.black_item_check));

			paramView.setTag(this.holder);
		}
		else
		{
			this.holder = ((ViewHolder)paramView.getTag());
		}

		CallContactInfo info = (CallContactInfo)this.items.get(paramInt);

		this.holder.iconView.setImageResource(MaxApplication.getInstance().getDefaultAvatarRes());
		this.holder.detailView.setText(info.key);
		// A null or empty display name falls back to the first phone number, so phoneList must
		// hold at least one entry for such contacts.
		if ((info.displayName != null) && (!"".equals(info.displayName)))
			this.holder.titleView.setText(info.displayName);
		else {
			this.holder.titleView.setText(info.phoneList.get(0));
		}
		// The row carries the holder too, because ItemCheckListener receives the row as the
		// clicked view and reads the holder from it.
		this.holder.rowView.setTag(this.holder);
		this.holder.rowView.setOnClickListener(new ItemCheckListener(this));
		return paramView;
	}
}
