/*
 * Hides the guide overlay and its hint arrow on a touch made while the overlay is shown.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;
import android.view.MotionEvent;
import android.view.View;

public final class HBMainTouchListener implements View.OnTouchListener {
    final HBMainScreen screen;

    public HBMainTouchListener(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The null check lets this listener run before the overlay has been created.
        if(this.screen.overlayView != null && this.screen.overlayView.isShown()) {
            this.screen.overlayView.setVisibility(View.GONE);
            this.screen.hintArrow.setVisibility(View.GONE);
        }

        // Returning true consumes every touch, so the touched view's own touch handling never
        // runs, even after the overlay is gone.
        return true;
    }
}
