package com.zalronor.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * "设置首页": the user picks the main screen tab that opens first; the pick is kept in
 * "shared_file" under "home_page" as the tab's tag (call, contact, app, more).
 */
public class HBHomePageApp extends Activity {

	static final String[] tabTags = { "call", "contact", "app", "more" };
	static final String[] tabNames = { "拨号", "联系人", "酷吧", "更多" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("设置首页");
		ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, tabNames));
		final SharedPreferences prefs = getSharedPreferences("shared_file", Context.MODE_PRIVATE);
		String current = prefs.getString("home_page", "call");
		for (int i = 0; i < tabTags.length; i++) {
			if (tabTags[i].equals(current)) {
				list.setItemChecked(i, true);
			}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				prefs.edit().putString("home_page", tabTags[position]).commit();
				finish();
			}
		});
		setContentView(list);
	}
}
