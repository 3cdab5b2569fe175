/*
 * Dispatches clicks on the personal info screen by view id to PersonalInfoActivity: it can go back
 * with RESULT_OK, start a head or QR image pick, or open the name or QQ editor.
 */
package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.EditAccActivity;
import com.zalronor.app.acc.UpdateName;
import com.zalronor.app.util.ActivityLauncher;

final class PersonalInfoClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoClickListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;

            case R.id.r_userinfo_pic:
                // photoType is written after choseHeadTaskImg returns.
                // PersonalInfoPhotoClickListener reads it when a photo source is tapped, and only
                // the value 17 used for the QR pick needs external storage.
                activity.choseHeadTaskImg();
                activity.photoType = 16;
                break;

            case R.id.r_userinfo_nick:
                ActivityLauncher.launch(activity.context, UpdateName.class, null);
                break;

            case R.id.r_userinfo_qr:
                activity.choseQrTaskImg();
                activity.photoType = 17;
                break;

            case R.id.r_userinfo_qq:
                final Bundle b2 = new Bundle();
                // The current QQ value, which may be null or empty, is handed to EditAccActivity
                // under the key qq.
                b2.putString("qq", activity.qq);
                ActivityLauncher.launch(activity.context, EditAccActivity.class, b2);
                break;

            default:
                break;
        }
    }
}
