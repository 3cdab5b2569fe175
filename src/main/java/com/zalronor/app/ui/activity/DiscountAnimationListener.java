/*
 * Calls back into NewestDiscountApp each time an animation ends, so the page dots are updated
 * after every transition. Start and repeat events are ignored.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.main.NewestDiscountApp;
import android.view.animation.Animation;

public final class DiscountAnimationListener implements Animation.AnimationListener
{
    public DiscountAnimationListener(NewestDiscountApp activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.updateDots();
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
