package com.zalronor.app.ui.activity;

import android.view.View;

/**
 * Flips the use-default-payment flag between 0 and 1 and updates its check image to match.
 */
final class ReserveToggleListener implements View.OnClickListener
{
    ReserveToggleListener(OperationReserveActivity activity)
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
                    activity.defaultPayWayCheck.setImageResource(2130837689);
                    activity.useDefaultPayWay = 1;
                }
                else
                {
                    activity.defaultPayWayCheck.setImageResource(2130837688);
                    activity.useDefaultPayWay = 0;
                }

                break;

            default:
                break;
        }
    }

    final OperationReserveActivity activity;
}
