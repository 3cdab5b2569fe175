package com.zalronor.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Any click closes the news screen.
 */
final class NewsBackClickListener implements OnClickListener{
	final HBNewsActivity newsActivity;
	
	NewsBackClickListener(HBNewsActivity newsActivity){
		this.newsActivity=newsActivity;
	}

	public final void onClick(View v) {
		newsActivity.finish();
	}
}
