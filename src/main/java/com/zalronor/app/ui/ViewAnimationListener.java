/*
 * Shows one drop-animated image when its animation starts and hides it when the animation ends.
 * When that image is the animator's title image and the popup is still showing, the end also
 * dismisses the window, which ends the popup chain through the dismiss listener.
 */
package com.zalronor.app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class ViewAnimationListener implements Animation.AnimationListener {
    final PopupAnimator popup;
    final ImageView view;

    ViewAnimationListener(PopupAnimator popup, ImageView imageView) {
        this.popup = popup;
        this.view = imageView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
        // The footer image's end never closes the window; the isShowing check skips the dismissal
        // when the window has already closed.
        if(this.popup.titleImage.equals(this.view) && this.popup.popup != null && this.popup.popup.isShowing()) {
            this.popup.popup.dismiss();
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
