/*
 * Posts message 101 to the popup's handler when the content image's fade animation starts, which
 * begins the drop animations and the sound; end and repeat events are ignored.
 */
package com.zalronor.app.ui;

import android.view.animation.Animation;

final class ChainedAnimationListener implements Animation.AnimationListener {
    final PopupHandler handler;

    ChainedAnimationListener(PopupHandler popupHandler) {
        this.handler = popupHandler;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.handler.popup.handler.sendEmptyMessage(101);
    }
}
