/*
 * Forwards the popup window's dismissal to the animator's dismiss callback, which must already be
 * set.
 */
package com.zalronor.app.ui;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupAnimator popup;

    PopupDismissListener(PopupAnimator popupAnimator) {
        this.popup = popupAnimator;
    }

    @Override
    public final void onDismiss() {
        this.popup.dismissCallback.onComplete();
    }
}
