/*
 * Touch listener that reports every touch as handled, so touches on the news panel never reach
 * views beneath it.
 */
package com.zalronor.app.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumer implements View.OnTouchListener {
    final MainScreenInflateListener parent;

    TouchConsumer(MainScreenInflateListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
