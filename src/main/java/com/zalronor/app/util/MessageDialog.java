package com.zalronor.app.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a short message in a dialog with one button that closes it; it shows on construction.
 */
public final class MessageDialog {

    public MessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
