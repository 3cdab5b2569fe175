/*
 * Settings list screen that starts SettingListTask on a new thread, with results delivered through
 * handler, and marks the application's settingOpened flag. On a first back press it finishes and
 * returns RESULT_OK only if the adapter's items differ from originalItems.
 */
package com.zalronor.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.adapter.ContactAdapter;
import com.zalronor.app.model.ContactItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import alvoVan.max.project.im.MaxApplication;

public class FindTreasureSettingActivity extends Activity {
	ContactAdapter adapter;
	ListView listView;
	/**
	 * Starts empty in onCreate and is the baseline that hasChanged compares against.
	 */
	List originalItems;
	int requestType;
	int status;

	Handler handler = new FindTreasureSettingHandler(this);

	/**
	 * Counts as changed when the sizes differ or an original item is missing from the adapter;
	 * reordering alone does not, so [A, B] against [B, A] gives false.
	 */
	final boolean hasChanged() {
		if (adapter != null) {
			List list = adapter.getItems();
			if (list != null) {
				if (originalItems.size() != list.size())
					return true;
				Iterator itr = originalItems.iterator();
				while (itr.hasNext()) {
					if (!list.contains((ContactItem) itr.next()))
						return true;
				}
				return false;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_treasure_setting_main_layout);
		((TextView) findViewById(R.id.tv_title)).setText("酷吧设置");
		listView = (ListView) findViewById(R.id.listView);
		originalItems = new ArrayList();

		MaxApplication.getInstance().settingOpened = true;
		requestType = 1;
		new Thread(new zalronor.max.task.SettingListTask(handler, "2", requestType))
				.start();
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new FindTreasureBackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts; any other key returns false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (hasChanged())
				setResult(Activity.RESULT_OK, getIntent());
			finish();
			return true;
		}
		return false;
	}
}
