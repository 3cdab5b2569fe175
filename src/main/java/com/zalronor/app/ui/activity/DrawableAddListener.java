package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalronor.app.util.DrawableCallback;

/**
 * Appends each loaded drawable to the image container as a new background view.
 */
final class DrawableAddListener implements DrawableCallback
{
    DrawableAddListener(NewestDiscountApp activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable)
    {
        // The view gets no layout params, so the container's defaults decide its size.
        View imgView = new View(activity);
        imgView.setBackgroundDrawable(drawable);

        activity.imageContainer.addView(imgView);
    }

    final NewestDiscountApp activity;
}
