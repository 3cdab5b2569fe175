/*
 * Caches one news row's views, including its three inner bubble layouts, so recycled rows avoid
 * repeated lookups and inflation.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {

	LinearLayout bubbleLayout;
	ImageView avatarView;
	TextView timeView;
	View receivedView;
	View sentView;
	View singleView;
}
