/*
 * Runnable, posted to a view, that sets it VISIBLE when the view's queue runs it, not during the
 * call that posts it.
 */
package com.zalronor.app.ui;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final MainScreenInflateListener parent;
    final View view;

    ShowViewRunnable(MainScreenInflateListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
    }
}
