package com.zalronor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 重写的，用于手势拦截用 
 * dispatchTouchEvent 就是事件分类派发的中心，分发消息,消息消耗掉不再往上传递*/
public class MyScrollView extends ScrollView {
	       GestureDetector gestureDetector;
	  public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	  }

	  public MyScrollView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	  public MyScrollView(Context context) {
	    super(context);
	  }
	  
	  public final void setGestureDetector(GestureDetector ges)
	  {
		  this.gestureDetector=ges;
	  }
	  /**
	   * Pass the touch screen motion event down to the target view, or this
	   * view if it is the target.
	   * @param event The motion event to be dispatched.
	   * @return always true.
	   */
	  @Override
	  public boolean dispatchTouchEvent(MotionEvent event) {
		  // The detector must be set before any touch arrives; it sees every event before normal
		  // dispatch.
		  this.gestureDetector.onTouchEvent(event);
	    super.dispatchTouchEvent(event);
		  
	    // Always claiming the event stops parents from handling gestures this view receives.
	    return true;
	  }
	  /**
	   * Implement this method to handle touch screen motion events. 
	   * @param event The motion event. 
	   * @return True if the event was handled, false otherwise.
	   */
	  @Override
	  public boolean onTouchEvent(MotionEvent event) {
	    // The detector already saw this event in dispatchTouchEvent; the ScrollView's answer
	    // decides whether the event counts as handled.
	    return super.onTouchEvent( event);
	  }

	}
