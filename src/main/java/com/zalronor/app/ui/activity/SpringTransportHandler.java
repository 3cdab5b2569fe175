/*
 * Applies messages for SpringTransportApp. What 4097 puts the message's text into phoneText unless
 * it is empty, and what 4098 opens the self-charge list with CHARGE_SELF true.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

final class SpringTransportHandler extends Handler {
    final SpringTransportApp activity;

    SpringTransportHandler(final SpringTransportApp activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String obj;
        switch (msg.what) {
            case 4097:
                // msg.obj must not be null, since toString is called on it before any check.
                obj = msg.obj.toString();
                if (obj != null && !"".equals(obj)) {
                    activity.phoneText.setText(obj);
                } 
                break;
            case 4098:
                final Bundle b = new Bundle();
                b.putBoolean("CHARGE_SELF", true);
                ActivityLauncher.launch(activity, HBFillListApp.class, b);
                break;
        }
    }
}
