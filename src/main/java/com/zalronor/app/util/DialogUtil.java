package com.zalronor.app.util;

import android.app.Dialog;
import android.content.Context;

/**
 * Shows and closes the app's dialogs.
 */
public final class DialogUtil {

    /** Shows a LoadingDialog with the message and returns it. */
    public static LoadingDialog showProgress(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.show();
        return dialog;
    }

    /** Closes the dialog if it is showing; null is allowed. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
