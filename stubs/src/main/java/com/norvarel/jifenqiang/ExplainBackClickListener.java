/*
 * Stands in for the offer wall SDK's close button of the explanation: closes it.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.view.View;

class ExplainBackClickListener implements View.OnClickListener {
    private final Activity activity;

    ExplainBackClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
