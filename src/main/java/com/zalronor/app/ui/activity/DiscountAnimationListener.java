package com.zalronor.app.ui.activity;

import android.view.animation.Animation;

/**
 * Runs the activity's follow-up step once an animation ends; start and repeat are ignored.
 */
final class DiscountAnimationListener implements Animation.AnimationListener
{
    DiscountAnimationListener(NewestDiscountApp activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        NewestDiscountApp.access$1300(activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    final NewestDiscountApp activity;
}
