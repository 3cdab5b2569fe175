/*
 * Callback invoked when a popup is dismissed or its action completes.
 */
package com.zalronor.app.ui;

public interface DismissCallback {
    void onComplete();
}
