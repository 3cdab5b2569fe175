package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.ui.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * Handles the discount screen's close button and its top-up button.
 */
final class DiscountClickListener implements View.OnClickListener
{
    DiscountClickListener(NewestDiscountApp activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case 2131493486:
                activity.finish();

                break;

            case 2131493190:
            {
                // Without a card number the user is sent to registration instead of the top-up
                // list.
                String cardNo = UserSession.getAccount();

                if ((cardNo == null) || ("".equals(cardNo
                    )))
                {
                    ActivityLauncher.launch(activity,
                        UserRegisterApp.class, null);
                }
                else
                {
                    Bundle bundle = new Bundle();
                    // Flags the top-up list to charge the user's own account.
                    bundle.putBoolean("CHARGE_SELF", true);
                    ActivityLauncher.launch(activity,
                        HBFillListApp.class, bundle);
                }

                break;
            }

            default:
                break;
        }
    }

    final NewestDiscountApp activity;
}
