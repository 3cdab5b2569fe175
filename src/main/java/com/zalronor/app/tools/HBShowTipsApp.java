/*
 * Shows a description page filled from intent extras: "title" and "key" set the title and body,
 * and "qq" and "bottom" fill two optional texts. "showhelp" reveals a title-bar button that opens
 * HBHelpActivity, and a "from" value of 注册 reveals a button that closes the page. Without extras
 * only the layout's own content appears.
 */
package com.zalronor.app.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.activity.TipsCloseListener;
import com.zalronor.app.util.ActivityLauncher;

public class HBShowTipsApp extends Activity implements View.OnClickListener {
 
	private TextView qqContentView;

	private TextView bottomContentView;

	/**
	 * Both start empty so their views stay hidden without extras; getString returns null for a
	 * missing key, so the checks below test both null and empty.
	 */
	private String qqContent = "";

	private String bottomContent = "";

	private TextView descriptionView;

	private Button experienceButton;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right_txt) {
			ActivityLauncher.launch(HBShowTipsApp.this, HBHelpActivity.class, null);
		} else if (v.getId() == R.id.experience_id) {
    		finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_descrip_info);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new TipsCloseListener(this));
		qqContentView = (TextView) findViewById(R.id.qq_content);
		bottomContentView = (TextView) findViewById(R.id.bottom_content);
		experienceButton = (Button) findViewById(R.id.experience_id);
		experienceButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getBoolean("showhelp")) {
				Button btn = (Button) findViewById(R.id.btn_right_txt);
				btn.setText("新手指引");
				btn.setOnClickListener(this);
				btn.setVisibility(View.VISIBLE);
			}
			// The null check comes first because a missing "from" yields null.
			if( extras.getString("from")!=null && extras.getString("from").equals("注册") )
				experienceButton.setVisibility(View.VISIBLE);
			descriptionView = (TextView) findViewById(R.id.description_content);
			String key = extras.getString("key");
			descriptionView.setText(key);
			String title = extras.getString("title");
			((TextView) findViewById(R.id.tv_title)).setText(title);

			try {
				qqContent = extras.getString("qq");
				bottomContent = extras.getString("bottom");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Each optional text is shown only when non-empty; otherwise its view keeps the visibility
		// set in the layout.
		if (qqContent != null && !qqContent.equals("")) {
			qqContentView.setText(qqContent);
			qqContentView.setVisibility(View.VISIBLE);
		}
		if (bottomContent != null && !bottomContent.equals("")) {
			bottomContentView.setText(bottomContent);
			bottomContentView.setVisibility(View.VISIBLE);
		}
	}
	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) { 
			if (v.getId() == R.id.title_bar_left_layout)
				finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
