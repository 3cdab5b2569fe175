package com.zalronor.app.util;

import android.app.Dialog;
import android.content.Context;

/**
 * The apps screen's waiting dialog: shown while a plugin loads, closed when its result comes.
 */
public final class Dialogs {

    public static LoadingDialog showLoading(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        DialogUtil.dismiss(dialog);
    }
}
