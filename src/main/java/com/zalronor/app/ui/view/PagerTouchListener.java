package com.zalronor.app.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * The pager stands still while a finger is on it and turns again once it is lifted.
 */
final class PagerTouchListener implements View.OnTouchListener {
    final FlashView view;

    PagerTouchListener(FlashView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.stopAutoScroll();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.startAutoScroll();
        }
        return false;
    }
}
