package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.acc.HBWeatherBussiness;

/**
 * Flips the use-default-payment flag between 0 and 1 and updates its check image to match.
 */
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
            case 2131493419:

                if (activity.useDefaultPayWay == 0)
                {
                    activity.autoPayIcon.setImageResource(2130837689);
                    activity.useDefaultPayWay = 1;
                }
                else
                {
                    activity.autoPayIcon.setImageResource(2130837688);
                    activity.useDefaultPayWay = 0;
                }

                break;

            default:
                break;
        }
    }

    final HBWeatherBussiness activity;
}
