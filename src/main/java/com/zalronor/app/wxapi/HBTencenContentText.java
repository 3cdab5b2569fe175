package com.zalronor.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.R;

/** A share text of up to 140 characters, with the count of those left; close goes back. */
public class HBTencenContentText extends Activity {

	EditText contentEdit;
	TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tencen_content_layout);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		countText = (TextView) findViewById(R.id.countText);
		contentEdit.addTextChangedListener(new CharCountWatcher(this));
		findViewById(R.id.close).setOnClickListener(new ContentCloseListener(this));
	}
}
