/*
 * Handles clicks on the OpenningBussineeResult screen by view id. The confirm button closes the
 * screen, first opening the self-charge list unless the activity's isFax is set. The title bar's
 * left area only closes the screen.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.OpenningBussineeResult;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

public final class OperationReserveResultClickListener implements View.OnClickListener {
    final OpenningBussineeResult activity;

    public OperationReserveResultClickListener(final OpenningBussineeResult activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        // 充值
            case R.id.confirm_btn:
                // With isFax true, the confirm button closes the screen without opening the charge
                // list.
                if(!activity.isFax){
                    final Bundle b0 = new Bundle();
                    b0.putBoolean("CHARGE_SELF", true);
                    ActivityLauncher.launch(activity,HBFillListApp.class, b0);
                }
                activity.finish();
                break;
            case R.id.title_bar_left_layout:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
