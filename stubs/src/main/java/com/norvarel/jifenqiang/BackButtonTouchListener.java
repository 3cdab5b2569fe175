/*
 * Stands in for the offer wall SDK's back button of the app detail: closes it when released.
 */
package com.norvarel.jifenqiang;

import android.view.MotionEvent;
import android.view.View;

class BackButtonTouchListener implements View.OnTouchListener {
    private final JiFenQiangDetailActivity activity;

    BackButtonTouchListener(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        return true;
    }
}
