package com.zalronor.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalronor.app.R;
import com.zalronor.app.sys.AppComponent;
import com.zalronor.app.sys.AppMenuItem;

import java.util.List;

/**
 * One page of the apps screen: a cell per AppComponent (icon, title, subtitle). A tap is sent to
 * the screen's handler as ITEM_CLICK with the component; a sideways fling turns the flipper's page.
 */
@SuppressWarnings("rawtypes")
public class AppMenuAdapter extends BaseAdapter {

	public static final int ITEM_CLICK = 22;

	private static final int ROWS = 3;

	private final List list;
	private final Context context;
	private final ViewFlipper flipper;
	private final Handler handler;
	private final GestureDetector gestureDetector;

	public AppMenuAdapter(List list, Context context, ViewFlipper flipper, Handler handler) {
		this.list = list;
		this.context = context;
		this.flipper = flipper;
		this.handler = handler;
		this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				if (e2.getX() < e1.getX()) {
					AppMenuAdapter.this.flipper.showNext();
				} else {
					AppMenuAdapter.this.flipper.showPrevious();
				}
				return true;
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.app_menu_item, parent, false);
		}
		final AppComponent com = (AppComponent) list.get(position);
		AppMenuItem item = com.getItem();
		ImageView icon = (ImageView) view.findViewById(R.id.app_menu_icon);
		icon.setImageResource(item.getIcon() != 0 ? item.getIcon() : R.drawable.app_menu_defaulf_icon);
		((TextView) view.findViewById(R.id.app_menu_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.app_menu_subtitle)).setText(item.getSubtitle());
		// The cells share the page's height once the flipper has been laid out.
		if (flipper.getHeight() > 0) {
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					flipper.getHeight() / ROWS - 10));
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(ITEM_CLICK, com).sendToTarget();
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		return view;
	}
}
