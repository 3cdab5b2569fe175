/*
 * Handles the title bar and pay button of the HBWeatherBussiness screen. The left area closes the
 * screen. The pay button starts a balance query unless the device is offline.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.view.View;

import com.zalronor.app.acc.HBWeatherBussiness;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.NetworkDialogHelper;

import alvoVan.max.request.BalanceQuery;

public final class ReserveClickListener implements View.OnClickListener
{
    public ReserveClickListener(HBWeatherBussiness activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_bar_left_layout:
                activity.finish();

                break;

            case R.id.btn_pay:

                if (!NetworkDialogHelper.getInstance(activity.context)
                    .showNetworkErrorIfOffline())
                {
                    // The progress dialog is kept in activity.dialog. BalanceQuery receives the
                    // handler, the default-pay flag and the chosen pay code, and runs on its own
                    // thread so the click returns at once.
                    activity.dialog = DialogUtil.showProgress(activity.context,
                            "正在处理...");
                    BalanceQuery query = new BalanceQuery(activity.handler,
                            activity.useDefaultPayWay, activity.payCode);
                    new Thread(query).start();
                }

                break;

            default:
                break;
        }
    }

    final HBWeatherBussiness activity;
}
