/*
 * Adapter for a row of apps, each shown with an icon and a name from the
 * "appwall_item_detail_bottom" layout. getView inflates a view only when none is recycled, caches
 * its child views in a GalleryViewHolder stored as the view tag, then binds the AppInfo at that
 * position. The item at centerPosition also shows a center image.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;
	/**
	 * Index of the item whose view shows the center marker image.
	 */
	private int centerPosition;

	public GalleryAdapter(Context context, List items, int centerPosition) {
		this.context = context;
		this.items = items;
		this.centerPosition = centerPosition;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;
		// Views are looked up once per inflation and cached in the holder, so recycled views skip
		// the lookups.
		if (convertView == null) {
			holder = new GalleryViewHolder();
			convertView =
					inflater.inflate(context.getResources().getIdentifier("appwall_item_detail_bottom", "layout",
							context.getPackageName()), null);
			// The center image is looked up and made visible only for the row inflated at
			// centerPosition.
			if (position == centerPosition) {
				holder.centerImage =
						(ImageView) convertView.findViewById(context.getResources().getIdentifier("image_app_center", "id",
								context.getPackageName()));
				holder.centerImage.setVisibility(View.VISIBLE);
			}

			holder.iconView =
					(ImageView) convertView.findViewById(context.getResources().getIdentifier("img_icon", "id",
							context.getPackageName()));
			holder.nameView =
					(TextView) convertView.findViewById(context.getResources().getIdentifier("tv_name", "id",
							context.getPackageName()));
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}

		AppInfo info = (AppInfo) items.get(position);
		// 加载图片
		holder.iconView.setTag(info.iconUrl);
		ImageLoader.load(info.appId, context, info.iconUrl, convertView);
		holder.nameView.setText(info.appName);
		return convertView;
	}
}
