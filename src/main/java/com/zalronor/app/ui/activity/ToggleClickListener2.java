/*
 * Makes a LinearLayout behave as a checkbox: each click flips the Boolean in its tag and swaps its
 * first child image between the checked and unchecked drawables.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalronor.app.R;

final class ToggleClickListener2 implements OnClickListener {

	final HBMyInnerWebView innerWebView;
	
	ToggleClickListener2(HBMyInnerWebView innerWebView){
		this.innerWebView=innerWebView;
	}
	
	@Override
	public final void onClick(View view) {
		// The tag must be set to a Boolean before the first click, and the layout's first child
		// must be an ImageView.
		boolean flag = (Boolean) view.getTag();
		
		flag = !flag;
		
		LinearLayout layout = (LinearLayout) view;
		ImageView img = (ImageView) layout.getChildAt(0);
		img.setImageResource(flag ? R.drawable.checkbox_checked : R.drawable.checkbox_uncheck);
		
		view.setTag(flag);
		
	}
}
