/*
 * Shows the installed and newest version numbers and optional release notes, all taken from the
 * launching intent's extras, and keeps the url extra in url. The title-bar back area and the right
 * button share one SoftUpdateClickListener built with this activity. onResume refreshes the
 * ApkUpdater every time the screen returns.
 */
package com.zalronor.app.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.ApkUpdater;

public class HBSysSoftUpdateApp extends Activity{
		private Context context;
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.sys_softupdate);
	        this.context=this;
	        try {
				// updateChecker is assigned first so onResume can still call refresh when a later
				// step throws. Missing extras raise a NullPointerException that the catch below
				// swallows, which leaves the remaining views unset and url empty.
				this.updateChecker = new ApkUpdater(context);
				Intent intent = getIntent();
				Bundle bundle = intent.getExtras();

				updateInfoText = (TextView) findViewById(R.id.updateinfo);
				newInfoText = (TextView) findViewById(R.id.new_info);
				infoLayout =  (LinearLayout) findViewById(R.id.linear_info);
				
				TextView v1 = (TextView)findViewById(R.id.tv_title);
				v1.setText("\u8f6f\u4ef6\u66f4\u65b0");

				View v = findViewById(R.id.title_bar_left_layout);
				v.setOnClickListener(clickListener);

				Button button = (Button) findViewById(R.id.btn_right_txt);
				button.setOnClickListener(clickListener); 
				button.setVisibility(View.VISIBLE);

				String oldVersion = "\u5f53\u524d\u672c\u7248\u672c\uff1a" +
						getString(R.string.version);
				oldVersion += "\n";
				oldVersion += "\u6700\u65b0\u7248\u672c\uff1a";

				// Long version codes are shown as x.y.z from their 3rd to 5th characters
				String newVersion = bundle.getString("new_version");
				if (newVersion.length() > 5) {
					char cs[] = newVersion.toCharArray();
					// For example, "102345" becomes "2.3.4"; a value of five characters or fewer
					// is shown unchanged.
					newVersion = "" + cs[2] + "." + cs[3] + "." + cs[4];
				}
				String updateInfo = oldVersion + newVersion;
				String key = "";
				// A missing pinfo extra throws here; an empty one leaves key empty, and that hides
				// the notes layout below.
				if (!bundle.getString("pinfo").equals("")) {
					key += "\u65b0\u7248\u672c\u529f\u80fd\u4ecb\u7ecd\uff1a";
					key += bundle.getString("pinfo");
				}
				updateInfo += "\n";
				// The key extra, not the local key variable, is appended to the version text; a
				// missing extra appends the word null.
				updateInfo += bundle.getString("key");

				updateInfoText.setText(updateInfo);
				if (key == null || key.equals("")) {
					infoLayout.setVisibility(View.GONE);
				}
				else {
					// Both a literal backslash-n pair and a real newline become <br>, since
					// Html.fromHtml treats plain line breaks as spaces.
					key = key.replaceAll("\\\\n", "<br>").replaceAll("\\n","<br>");
					newInfoText.setText(Html.fromHtml(key));
				}

				url = bundle.getString("url");

			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	   
		 private TextView updateInfoText,newInfoText;

		 private LinearLayout infoLayout;

		 /**
		  * Created with the instance, so it exists before onCreate attaches it to both views.
		  */
		 private View.OnClickListener clickListener = new SoftUpdateClickListener(this);

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getRepeatCount() == 0) {
				this.finish();
				// A handled back press returns true so the event is consumed; every other key
				// returns false.
				return true;
			}
			return false;
		}

		@Override
		protected void onResume() {
			updateChecker.refresh();
			super.onResume();
		}
		ApkUpdater updateChecker;
		
		
		String url="";
	    
}
