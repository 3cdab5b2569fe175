package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.R;

/**
 * How to use the app's calls and member services: a text page under the title bar. The title is
 * the "title" extra, or the page's own title.
 */
public class HBUseApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_app);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : getString(R.string.use_app_title));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
