/*
 * Hides MaxInviteFriend's hint view by setting it to GONE, so it also stops taking layout space.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.call.MaxInviteFriend;

final class HideViewRunnable implements Runnable
{
    private HideViewRunnable(MaxInviteFriend activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only provides a package-visible constructor.
     */
    HideViewRunnable(MaxInviteFriend activity, byte unused)
    {
        this(activity);
    }

    @Override
    public final void run()
    {
        activity.hintView.setVisibility(View.GONE);
    }

    final MaxInviteFriend activity;
}
