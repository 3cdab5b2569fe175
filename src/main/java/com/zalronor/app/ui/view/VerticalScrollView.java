/*
 * Lets a horizontally scrolling child keep gestures that are mostly sideways. Movement is summed
 * on each axis from ACTION_DOWN onward. Interception is refused while the horizontal total leads;
 * otherwise ScrollView decides.
 */
package com.zalronor.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 用于解决竖向滑动（ScrollView）中嵌套横向滑动（如ViewPager）的滑动冲突
 */
public class VerticalScrollView extends ScrollView {

    /**
     * 上一次触碰的位置。这个变量用于监测当手指在屏幕上坚挺移动时的坐标
     */
    private float lastX;
    /**
     * These hold the previous event's coordinates, so each move adds only the step since that
     * event.
     */
    private float lastY;

    private float verticalDistance = 0;// 垂直距离

    private float horizontalDistance = 0;// 水平距离

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = 0;// 每次按下活动事件时，将垂直方向和水平方向的距离归0
                horizontalDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // For example, a down at (0,0), then moves to (10,3) and (18,9), sum to horizontal
                // 18 and vertical 9, so the gesture stays with the child.
                horizontalDistance += Math.abs(currentX - lastX);
                verticalDistance += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // The comparison is strict, so equal totals, including no movement at all, fall
                // through to ScrollView.
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
