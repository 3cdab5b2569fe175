package com.zalronor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The background pictures of the background picker, one cell each. The selected one (its
 * drawable, setSelectedIndex) has a frame; touching a cell selects it.
 */
public class BgGridAdapter extends BaseAdapter {

	private final Context context;
	private final int[] icons;
	private int selectedIndex;

	public BgGridAdapter(Context context, int[] icons) {
		this.context = context;
		this.icons = icons;
	}

	/** Selects the background with this drawable. */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	/** The drawable of the selected background. */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getCount() {
		return icons.length;
	}

	public Object getItem(int position) {
		return Integer.valueOf(icons[position]);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 160));
			cell.setScaleType(ImageView.ScaleType.FIT_XY);
			cell.setPadding(6, 6, 6, 6);
		}
		cell.setImageResource(icons[position]);
		cell.setBackgroundColor(icons[position] == selectedIndex ? 0xFF2C3E50 : 0x00000000);
		cell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setSelectedIndex(icons[position]);
			}
		});
		return cell;
	}
}
