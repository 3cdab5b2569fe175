/*
 * A FrameLayout that also declares Serializable; both constructors only forward to FrameLayout and
 * add no behaviour.
 */
package com.zalronor.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.Serializable;

public class HBFrameModule extends FrameLayout implements Serializable{

	public HBFrameModule(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HBFrameModule(Context ctx){
		super(ctx);
	}
}
