package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.ActivityLauncher;

/**
 * Routes the login screen's buttons.
 */
final class UserLoginClickListener implements View.OnClickListener {
    final UserLoginApp activity;
    
    UserLoginClickListener(UserLoginApp userLoginApp) {
        this.activity = userLoginApp;
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            // Result 0 is RESULT_CANCELED, telling the caller no login happened.
            activity.setResult(0, null);
            activity.finish();
            break;
        case R.id.find_pwd:
            activity.findPassword();
            break;
        case R.id.login_btn:
            activity.login();
            break;
        case R.id.network_detail:
            ActivityLauncher.launch(activity, AnalysisNetworkActivity.class, null);
            break;
        }
    }
}
