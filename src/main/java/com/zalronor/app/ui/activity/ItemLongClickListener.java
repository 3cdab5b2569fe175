/*
 * Opens a one-item delete dialog on long press, and hands the choice to DeleteConfirmListener.
 */
package com.zalronor.app.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import alvoVan.max.project.im.notice.Notice;

final class ItemLongClickListener
		implements
			View.OnLongClickListener {
	final NewsAdapter adapter;
	final Notice item;
	
		
	ItemLongClickListener(NewsAdapter adapter, Notice item) {
		this.adapter = adapter;
		this.item = item;

	}

	@Override
	public final boolean onLongClick(View view) {
			// The dialog title is the sender of the first notice in the list, not of this item.
			new AlertDialog.Builder(adapter.activity)
				.setTitle(adapter.activity.newsList.get(0).getSender())
				.setItems(
						new String[]{"删除"},
						new DeleteConfirmListener(this)).show();
			// Returning true keeps the ordinary click from also opening the item.
			return true;
	}

}
