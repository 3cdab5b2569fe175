/*
 * Turns horizontal flings into image changes on NewestDiscountApp. Every other gesture is left
 * unhandled, either by returning false or by doing nothing.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.main.NewestDiscountApp;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DiscountGestureListener implements GestureDetector.OnGestureListener
{
    public DiscountGestureListener(NewestDiscountApp activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Only horizontal distance counts; velocity is ignored. A fling from x=400 to x=250 gives
        // 150 > 120 and shows the next image. From 250 to 400 gives -150 and shows the previous
        // one. Anything within 120 pixels either way returns false.
        if ((e1.getX() - e2.getX()) > 120F)
        {
            activity.showNextImage();

            return true;
        }

        if ((e1.getX() - e2.getX()) < -120F)
        {
            activity.showPreviousImage();

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    final NewestDiscountApp activity;
}
