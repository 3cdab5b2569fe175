/*
 * Handles clicks on the items of the VIP services screen. A user counts as logged out only when
 * the stored account or password equals the empty string; a null value does not count. A
 * logged-out user gets the notice and the screen closes. Otherwise the clicked view's String tag
 * picks the target: the use-app title opens HBUseApp, and any other tag is looked up in
 * businessIds (which MemberStatusHandler fills from business text to id) to open
 * HBWeatherBussiness.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.acc.HBWeatherBussiness;
import com.zalronor.app.main.HBVipServices;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.NetworkDialogHelper;

import alvoVan.max.db.UserDataStore.UserSession;

public final class AccountItemClickListener implements View.OnClickListener
{
    public AccountItemClickListener(HBVipServices activity)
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
            // finish does not return, so return explicitly after the not-logged-in notice.
            activity.finish();
            return;
        }

        // Every clickable item must carry a non-null String tag, because the tag is compared and
        // used as a map key below.
        String tag = (String) v.getTag();

        if (tag.equals(activity.useAppTitle))
        {
            Bundle bundle = new Bundle();
            bundle.putString("title", activity.useAppTitle);

            Intent intent = new Intent(activity.context, HBUseApp.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        else
        {
            String businessId = (String) activity.businessIds.get(tag);
            // A true result from showNetworkErrorIfOffline stops the launch. A tag with no id, or
            // an empty id, stops it the same way.
            boolean isNetworkAvailable = !NetworkDialogHelper.getInstance(
                    activity.context)
                .showNetworkErrorIfOffline();

            if ((!isNetworkAvailable) || (businessId == null) || ("".equals(businessId
                )))
            {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("BUSINID", businessId);

            ActivityLauncher.launch(activity.context, HBWeatherBussiness.class,
                bundle);
        }
    }

    final HBVipServices activity;
}
