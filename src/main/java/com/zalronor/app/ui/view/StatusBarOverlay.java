package com.zalronor.app.ui.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zalronor.app.R;

import java.lang.reflect.Field;

public final class StatusBarOverlay {
	
	private static View overlayView; 
	private static WindowManager windowManager; 
	private static WindowManager.LayoutParams layoutParams; 
	private static Context context = null;
	private static RelativeLayout layout;
	
	
	public static void hide() {
		try {
			if (overlayView != null) {
				windowManager.removeView(overlayView);
				overlayView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public static void show(Context context) {
		// An overlay still showing is removed first, so hide can always remove the one shown.
		hide();
		StatusBarOverlay.context = context;
		
		LayoutInflater layoutInflater = LayoutInflater.from(context); 	//首先 拿到布局
		
		overlayView = layoutInflater.inflate(R.layout.total, null);
		if (overlayView == null) {
			overlayView = layoutInflater.inflate(R.layout.total, null);	//加载自定义的View
		} else {
			windowManager = (WindowManager) StatusBarOverlay.context.getSystemService (StatusBarOverlay.context.WINDOW_SERVICE); 
			layoutParams = new WindowManager.LayoutParams();
			
			layoutParams.type = 2010;
			layoutParams.width = WindowManager.LayoutParams.FILL_PARENT; // 顶层窗体宽
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 顶层窗体高
			layoutParams.x = 0; 
			layoutParams.y = getStatusBarHeight(StatusBarOverlay.context); // 状态bar的高 		
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.gravity = Gravity.TOP; // 把这个view放在屏幕顶部
			layoutParams.flags = 7274792;
			
			layoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			windowManager.addView(overlayView, layoutParams); 
		}
		
		layout = (RelativeLayout) overlayView.findViewById(R.id.layout);
		layout.setOnClickListener(new DismissClickListener());
	}
	
	private static int getStatusBarHeight(Context context) {
		int result = 0;

		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

}
