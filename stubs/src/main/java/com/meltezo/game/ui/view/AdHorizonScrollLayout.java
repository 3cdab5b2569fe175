/*
 * Stands in for the game centre's ad strip of the header: shows one ad at a time and, while its
 * loop runs, the next every few seconds, telling its listener.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdHorizonScrollLayout extends FrameLayout {
    private ScrollListener listener;
    private boolean circle;
    private boolean autoCircle;
    private int current;
    private final Runnable next = new Runnable() {
        public void run() {
            if (getChildCount() > 1 && (circle || autoCircle || current < getChildCount() - 1)) {
                show((current + 1) % getChildCount());
            }
            postDelayed(this, 4000);
        }
    };

    public AdHorizonScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableOverScroll(boolean enabled) {
    }

    public void setLockAllWhenTouch(boolean lock) {
    }

    public void setScrollSlop(float slop) {
    }

    public void setSNAP_VELOCITY(int velocity) {
    }

    public void setDURATION(int duration) {
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
    }

    public void setOnTouchScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    void show(int screen) {
        current = screen;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == screen ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onScreenChange(screen);
        }
    }

    public void startLoopThread() {
        removeCallbacks(next);
        show(0);
        postDelayed(next, 4000);
    }

    public void shutDownLoopThread() {
        removeCallbacks(next);
    }
}
