/*
 * Closes the news activity when the view this listener is attached to is clicked; the activity
 * reference is the only state it holds.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.acc.HBNewsActivity;

public final class NewsBackClickListener implements OnClickListener{
	final HBNewsActivity newsActivity;
	
	public NewsBackClickListener(HBNewsActivity newsActivity){
		this.newsActivity=newsActivity;
	}

	public final void onClick(View v) {
		newsActivity.finish();
	}
}
