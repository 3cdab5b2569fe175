// Stand-in for the card-payment SDK's two-state button background (com.dallanex.creditcard.android):
// the focused or pressed image, else the normal one.
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

class ButtonStateDrawable {
	private final Context context;
	private final String normal;
	private final String focused;

	ButtonStateDrawable(Context context, String normal, String focused) {
		this.context = context;
		this.normal = normal;
		this.focused = focused;
	}

	Drawable create() {
		StateListDrawable states = new StateListDrawable();
		Drawable on = context.getResources().getDrawable(ResourceUtil.getResourceId(context, "drawable", focused));
		states.addState(new int[] {android.R.attr.state_pressed}, on);
		states.addState(new int[] {android.R.attr.state_focused}, on);
		states.addState(new int[] {}, context.getResources().getDrawable(ResourceUtil.getResourceId(context, "drawable", normal)));
		return states;
	}
}
