/*
 * Stands in for the game centre's scroll listener of the header's ads.
 */
package com.meltezo.game.ui.view;

import android.view.View;

public interface ScrollListener {
    void onScroll(View view, float x, float y);

    void onScrollStateChanged(int oldState, int newState);

    void onScreenChange(int screen);
}
