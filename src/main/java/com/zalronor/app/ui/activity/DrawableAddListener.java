/*
 * Receives each loaded drawable and appends it to the activity's flipper as the background of a
 * new plain View. Pages therefore appear in the order the callbacks arrive.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.main.NewestDiscountApp;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalronor.app.util.DrawableCallback;

public final class DrawableAddListener implements DrawableCallback
{
    public DrawableAddListener(NewestDiscountApp activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable)
    {
        View imgView = new View(activity);
        imgView.setBackgroundDrawable(drawable);

        activity.flipper.addView(imgView);
    }

    final NewestDiscountApp activity;
}
