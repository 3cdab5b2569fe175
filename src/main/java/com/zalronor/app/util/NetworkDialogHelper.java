/*
 * A shared singleton that checks NetworkMonitor and, when offline, shows a dialog whose message
 * 100 NetworkDialogHandler turns into opening settings.
 */
package com.zalronor.app.util;

import com.zalronor.app.R;

import android.content.Context;
import android.os.Handler;

import com.zalronor.app.monitor.NetworkMonitor;

public final class NetworkDialogHelper {
    private static NetworkDialogHelper instance;
    private Handler dialogHandler = new NetworkDialogHandler(this);
    LoadingDialog dialog;
    static Context appContext;

    private NetworkDialogHelper() {
        super();
    }

    public static NetworkDialogHelper getInstance(Context context) {
        // Each call replaces the static context, even for the existing instance, so the dialog and
        // the settings launch use the latest caller's context.
        NetworkDialogHelper.appContext = context;
        if (NetworkDialogHelper.instance == null) {
            NetworkDialogHelper.instance = new NetworkDialogHelper();
        }
        return instance;
    }

    public final boolean showNetworkErrorIfOffline() {
        boolean offline = false;
        if(!NetworkMonitor.isOnline()) {
            // Keeps the dialog so the handler can dismiss it, and returns true so callers abandon
            // their action.
            this.dialog = DialogUtil.showDialog(NetworkDialogHelper.appContext, this.dialogHandler, "提示", NetworkDialogHelper.appContext.getResources().getString(R.string.net_is_null), "确定", "取消", 100, -2);
            offline = true;
        }

        return offline;
    }
}
