/*
 * Watches the close image's entry animation set: at start it schedules message 102 after 200 ms to
 * swap the close image, and at end it posts 100 to reveal and fade the content image.
 */
package com.zalronor.app.ui;

import android.view.animation.Animation;

final class PopupAnimationListener implements Animation.AnimationListener {
    final PopupAnimator popup;

    PopupAnimationListener(PopupAnimator popupAnimator) {
        this.popup = popupAnimator;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.popup.handler.sendEmptyMessage(100);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.popup.handler.sendEmptyMessageDelayed(102, 200L);
    }
}
