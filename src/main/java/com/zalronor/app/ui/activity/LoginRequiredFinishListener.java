/*
 * Closes the VIP services screen on click. It first shows the not-logged-in notice when the stored
 * account or password equals the empty string; a null value does not count. The screen closes
 * either way.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.main.HBVipServices;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;

public final class LoginRequiredFinishListener implements View.OnClickListener
{
    public LoginRequiredFinishListener(HBVipServices activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if ("".equals(UserSession.getAccount()) || ("".equals(UserSession.getPassword()
            )))
        {
            new MessageDialog(activity.context, "您还没登录！");
        }

        activity.finish();
    }

    final HBVipServices activity;
}
