/*
 * Routes clicks on the discount screen's title bar. The left area closes the screen. The right
 * text button sends a user with no stored account (null or empty) to registration, and a user with
 * an account to the fill list screen.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.main.NewestDiscountApp;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

public final class DiscountClickListener implements View.OnClickListener
{
    public DiscountClickListener(NewestDiscountApp activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.title_bar_left_layout:
                activity.finish();

                break;

            case R.id.btn_right_txt:
            {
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
                    // The flag travels to HBFillListApp in the launch bundle. The registration
                    // launch above passes no bundle at all.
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
