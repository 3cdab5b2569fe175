/*
 * Feeds the activity's newsList to a list view as chat-style bubbles. Notices with images that
 * share an exact send date form a stacked group. getView picks first, middle or interior styling
 * by comparing each row's date with its neighbours, and it swaps one of three pre-inflated inner
 * layouts into the row's bubble. Images come from the ImageLoader cache or load asynchronously,
 * and ImageLoadCallback finds the row again through the tag set here. Click and long-click
 * listeners are rebuilt for each bind so they point to the current notice.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBNewsActivity;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.util.Logger;

import alvoVan.max.db.dao.RecordDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.notice.Notice;

import java.util.Date;

public final class NewsAdapter extends BaseAdapter {

	final HBNewsActivity activity;

	public NewsAdapter(HBNewsActivity hbNewsActivity) {
		this.activity = hbNewsActivity;
	}

	/**
	 * Styles a bubble that stands alone. With an image it shows a full-width card with time and
	 * indicators. Without one it narrows the bubble to two thirds of screenWidth and shows the
	 * sender's avatar from the shared drawable cache.
	 */
	private void bindSingleBubble(View view, TextView timeView,
			Notice notice, ItemViewHolder holder) {
		LinearLayout bubbleLayout = (LinearLayout)view.findViewById(R.id.bubbleLayout);
		// removeAllViews detaches whichever inner layout the row held before, because a view that
		// still has a parent cannot be added again.
		bubbleLayout.removeAllViews();
		View bubbleContent = holder.sentView;
		bubbleLayout.addView(bubbleContent);
		((ImageView)bubbleLayout.findViewById(R.id.imageView)).setImageResource(R.drawable.seperator_top);
		bubbleLayout.findViewById(R.id.indicator2).setVisibility(View.VISIBLE);
		
		ImageView avatarView = (ImageView) view.findViewById(R.id.imageView4);
		if (notice.getImage() != null) {
			bubbleLayout.setBackgroundResource(R.color.flow_bubble_sent_one);
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(RecordDao.formatRelativeTime(notice
					.getSendDate()));
			bubbleLayout.findViewById(R.id.indicator_top).setVisibility(View.VISIBLE);
			bubbleLayout.findViewById(R.id.indicator_bottom).setVisibility(View.VISIBLE);
		} else {
			// Example: with screenWidth 720 the bubble becomes 480 pixels wide; getView resets it
			// to MATCH_PARENT on each bind.
			bubbleLayout.getLayoutParams().width = activity.screenWidth * 2/3;
			avatarView.setVisibility(View.VISIBLE);
			Drawable d = MaxApplication.getInstance().drawableCache
					.get(notice.getIcon());
			// On a cache miss the default avatar is shown, not what the recycled view held.
			if (d != null) {
				avatarView.setImageDrawable(d);
			} else {
				avatarView.setImageResource(R.drawable.headimg);
			}
			bubbleLayout.findViewById(R.id.imageView).setVisibility(View.GONE);
			bubbleLayout.setBackgroundResource(R.color.flow_bubble_ita_one);
			bubbleLayout.findViewById(R.id.indicator_top).setVisibility(View.GONE);
			bubbleLayout.findViewById(R.id.indicator_bottom).setVisibility(View.GONE);
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(RecordDao.formatRelativeTime(notice
					.getSendDate()));
		}
	}

	/**
	 * Styles the first row of a same-date group, using the single inner layout at full width; it
	 * is the only grouped style that shows the time.
	 */
	private static void bindLastBubble(LinearLayout outerLayout,
			TextView timeView, Notice notice, ItemViewHolder holder) {
		outerLayout.setBackgroundResource(R.color.flow_bubble_sent_last);
		outerLayout.removeAllViews();
		View view2 = holder.singleView;
		outerLayout.addView(view2);
		ImageView iv = ((ImageView)outerLayout.findViewById(R.id.imageView));
		iv.setImageResource(R.drawable.seperator_top);
		view2.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		outerLayout.findViewById(R.id.indicator2).setVisibility(View.GONE);
		timeView.setVisibility(View.VISIBLE);
		timeView.setText(RecordDao.formatRelativeTime(notice
				.getSendDate()));
	}

	/**
	 * Styles a later row of a same-date group with the received inner layout; the time stays
	 * hidden from the reset in getView.
	 */
	private static void bindMiddleBubble(LinearLayout outerLayout, ItemViewHolder holder) {
		outerLayout.setBackgroundResource(R.color.flow_bubble_sent_middle);
		outerLayout.removeAllViews();
		View view2 = holder.receivedView;
		outerLayout.addView(view2);
		ImageView iv = ((ImageView)outerLayout.findViewById(R.id.imageView));
		iv.setImageResource(R.drawable.seperator_btm);
		outerLayout.findViewById(R.id.indicator2).setVisibility(View.GONE);
	}

	@Override
	public final int getCount() {
		return activity.newsList.size();
	}

	@Override
	public final Object getItem(int arg0) {

		return activity.newsList.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable across deletions.
		return arg0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup arg2) {

		Notice notice = activity.newsList.get(position);
		ItemViewHolder holder;
		
		// New rows inflate the outer layout and all three inner layouts once and keep them in the
		// holder; recycled rows reuse them.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.listitem_newslist_bubble, null);
			holder = new ItemViewHolder();
			holder.bubbleLayout = (LinearLayout) view.findViewById(R.id.bubbleLayout);
			holder.avatarView = (ImageView) view.findViewById(R.id.imageView4);
			holder.timeView = (TextView) view.findViewById(R.id.textView2);
			holder.receivedView = LayoutInflater.from(activity).inflate(
					R.layout.listitem_newslist_bubble_inner_top, null);
			holder.sentView = LayoutInflater.from(activity).inflate(
					R.layout.listitem_newslist_sent_bubble_inner, null);
			holder.singleView = LayoutInflater.from(activity).inflate(
					R.layout.listitem_newslist_sent_bubble_inner_last, null);
			view.setTag(holder); 
		} else {
			holder = (ItemViewHolder) view.getTag();
		}

		
		// Bind methods set only what they need, so these resets undo what a recycled row may
		// carry: a visible time, the narrowed width or a shown avatar.
		holder.timeView.setVisibility(View.GONE);
		holder.bubbleLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		holder.avatarView.setVisibility(View.GONE);

		int total = activity.newsList.size();

		// Grouping needs an image and at least two notices; otherwise the row is drawn alone.
		if (notice.getImage() != null && total != 1) {

			// Example with two notices on the same date: position 0 gets the first-of-group style
			// and position 1 the middle style. If the dates differ, both are drawn alone.
			if (total == 2) {
				if (activity.newsList.get(0).getSendDate()
						.equals(activity.newsList.get(1).getSendDate())) {
					if (position == 0) {
						bindLastBubble(holder.bubbleLayout, holder.timeView, notice, holder);
					} else {
						bindMiddleBubble(holder.bubbleLayout, holder);
					}
				} else {
					bindSingleBubble(view, holder.timeView, notice, holder);
				}
			} else {
				// For three or more rows, the first and last positions only have one neighbour to
				// compare, which avoids reading outside the list.
				if (position == 0) {
					if (notice.getSendDate().equals(
							activity.newsList.get(position + 1).getSendDate())) {
						bindLastBubble(holder.bubbleLayout, holder.timeView, notice, holder);
					} else {
						bindSingleBubble(view, holder.timeView, notice, holder);
					}
				} else if (position + 1 == activity.newsList.size()) {
					if (notice.getSendDate().equals(
							activity.newsList.get(position - 1).getSendDate())) {
						bindMiddleBubble(holder.bubbleLayout, holder);
					} else {
						bindSingleBubble(view, holder.timeView, notice, holder);
					}
				} else {
					Date now = activity.newsList.get(position).getSendDate();
					Date pre = activity.newsList.get(position - 1).getSendDate();
					Date next = activity.newsList.get(position + 1)
							.getSendDate();
					// Example: a run of equal dates at positions 1 to 3 renders 1 as
					// first-of-group, 2 with the interior background here, and 3 with the middle
					// style.
					if (now.equals(pre) && now.equals(next)) {
						holder.bubbleLayout
								.setBackgroundResource(R.color.flow_bubble_sent_middle_last);
						holder.bubbleLayout.removeAllViews();
						View view2 = holder.receivedView;
						holder.bubbleLayout.addView(view2);
						((ImageView)holder.bubbleLayout.findViewById(R.id.imageView)).setImageResource(R.drawable.seperator_btm);
						holder.bubbleLayout.findViewById(R.id.indicator2).setVisibility(View.GONE);
					} else if (now.equals(pre)) {// 中间
						bindMiddleBubble(holder.bubbleLayout, holder);
					} else if (now.equals(next)) {// 底部
						bindLastBubble(holder.bubbleLayout, holder.timeView, notice, holder);
					} else {// 单独一个
						bindSingleBubble(view, holder.timeView, notice, holder);
					}

				}
			}
		} else {
			bindSingleBubble(view, holder.timeView, notice, holder);
		}

		// These lookups run after the inner layout has been swapped in, so imageView and
		// indicator2 resolve inside the layout now attached.
		TextView title = (TextView) view.findViewById(R.id.textView1);
		TextView body = (TextView) view
				.findViewById(R.id.indicator2);
		ImageView imgView = (ImageView) view
				.findViewById(R.id.imageView);
		Drawable drawable = ImageLoader.getInstance().getCachedDrawable(
				notice.getImage());
		if (drawable != null) {
			imgView.setImageDrawable(drawable);
			imgView.setVisibility(View.VISIBLE);
		} else {
			// While the user is scrolling, only the tag is set and no load starts here; the key is
			// image plus position so the same URL in two rows stays distinct.
			if (!activity.userScrolled) {
				Logger.debug(position + ":" + notice.getImage());
				if (notice.getImage() == null) {
					Logger.debug("没图片");
					// A null image clears the tag, so a recycled row cannot match a callback for
					// its old image.
					holder.bubbleLayout.setTag(null);
				} else {
					holder.bubbleLayout.setTag(notice.getImage()
							+ position);
					ImageLoader.getInstance()
							.loadImage(
									notice.getImage() + position,
									notice.getImage(),
									new ImageLoadCallback(this));
				}
			} else {
				if (notice.getImage() == null) {
					Logger.debug("没图片");
					holder.bubbleLayout.setTag(null);
				} else {
					holder.bubbleLayout.setTag(notice.getImage()
							+ position);
					Logger.debug("contenttag" + notice.getImage()
							+ position);
				}
			}
		}
		view.setOnClickListener(new ItemClickListener(this, notice));
		view.setOnLongClickListener(new ItemLongClickListener(
				this, notice));
		HBNewsActivity.bindNewsText(notice, title, body);
		return view;
	}
}
