package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalronor.app.R;
import com.zalronor.app.util.AsyncImageLoader;

/** A news picture, the one at the "url" extra, shown once it is loaded; close goes back. */
public class HBNewsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_info);
		findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
		AsyncImageLoader.getInstance().loadImage(getIntent().getStringExtra("url"), new DetailDrawableCallback(this));
	}
}
