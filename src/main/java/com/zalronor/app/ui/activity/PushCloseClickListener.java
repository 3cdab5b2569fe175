/*
 * Closes the push message screen when the view it is attached to is clicked.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class PushCloseClickListener implements View.OnClickListener
{
    PushCloseClickListener(MaxPushActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final MaxPushActivity activity;
}
