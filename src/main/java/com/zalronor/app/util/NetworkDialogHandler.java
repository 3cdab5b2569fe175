/*
 * Handles message 100, the code NetworkDialogHelper passes when it shows the offline dialog. The
 * handler dismisses that dialog and opens system settings from the helper's stored context, which
 * must be an Activity for the cast to succeed.
 */
package com.zalronor.app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

final class NetworkDialogHandler extends Handler {
    final NetworkDialogHelper owner;

    NetworkDialogHandler(NetworkDialogHelper helper) {
        super();
        this.owner = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 100: {
                DialogUtil.dismiss(this.owner.dialog);
                // API levels above 13 open the general settings screen and older ones the wireless
                // settings screen; both start for result with request code 0.
                if(Build.VERSION.SDK_INT > 13) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    ((Activity)NetworkDialogHelper.appContext).startActivityForResult(intent, 0);
                } else {
                    ((Activity)NetworkDialogHelper.appContext).startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
