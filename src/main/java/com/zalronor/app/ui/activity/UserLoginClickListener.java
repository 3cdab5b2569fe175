/*
 * Routes clicks on the login screen by view id. The title bar's left area closes the screen with
 * result code 0. The other buttons call findPassword or login on UserLoginApp, or open
 * AnalysisNetworkActivity.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.util.ActivityLauncher;

public final class UserLoginClickListener implements View.OnClickListener {
    final UserLoginApp activity;
    
    public UserLoginClickListener(UserLoginApp userLoginApp) {
        this.activity = userLoginApp;
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bar_left_layout:
            // Result code 0 equals Activity.RESULT_CANCELED, so the caller sees that no login took
            // place.
            activity.setResult(0, null);
            activity.finish();
            break;
        case R.id.forgot_pwd_link:
            activity.findPassword();
            break;
        case R.id.login_button:
            activity.login();
            break;
        case R.id.network_detail:
            ActivityLauncher.launch(activity, AnalysisNetworkActivity.class, null);
            break;
        }
    }
}
