/*
 * Toggles the automatic payment choice for HBWeatherBussiness. Clicking autopay_layout flips
 * useDefaultPayWay between 0 and 1 and swaps the icon to match. ReserveClickListener passes this
 * flag on to BalanceQuery.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.view.View;

import com.zalronor.app.acc.HBWeatherBussiness;

public final class ReserveToggleListener implements View.OnClickListener
{
    public ReserveToggleListener(HBWeatherBussiness activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.autopay_layout:

                // Any value other than 0 counts as on, so the next click resets it to 0.
                if (activity.useDefaultPayWay == 0)
                {
                    activity.autoPayIcon.setImageResource(R.drawable.display_img_sel);
                    activity.useDefaultPayWay = 1;
                }
                else
                {
                    activity.autoPayIcon.setImageResource(R.drawable.display_img);
                    activity.useDefaultPayWay = 0;
                }

                break;

            default:
                break;
        }
    }

    final HBWeatherBussiness activity;
}
