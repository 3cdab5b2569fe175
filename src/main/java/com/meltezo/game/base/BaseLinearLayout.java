/*
 * Abstract layout that subclasses drive like a screen: content is built in onCreate, shown in
 * onShow with an Intent, and cleared in onDestroy. The view never calls these hooks itself, so the
 * owner must call them in that order.
 */
package com.meltezo.game.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {

	
	public BaseLinearLayout(Context context) {
		super(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 初始化内容
	 */
	public abstract void onCreate(Intent intent);
	
	
	/**
	 * 显示内容
	 */
	public abstract void onShow(Intent intent);
	
	
	/**
	 * 删除内容
	 */
	public abstract void onDestroy();

}
