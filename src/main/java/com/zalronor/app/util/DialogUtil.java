package com.zalronor.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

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

    /**
     * Shows a LoadingDialog with the message; cancelable lets back close it, and withPercent
     * shows a bar from 0 to 100 (setProgress) instead of the spinner. Returns it.
     */
    public static LoadingDialog showProgress(Context context, boolean cancelable, boolean withPercent, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setCancelable(cancelable);
        if (withPercent) {
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
        }
        dialog.show();
        return dialog;
    }

    /** Shows a short toast. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a question with two buttons; the first sends okWhat to the handler, the second
     * cancelWhat. Returns the dialog.
     */
    public static LoadingDialog showDialog(Context context, final Handler handler, String title, String message,
            String ok, String cancel, final int okWhat, final int cancelWhat) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                handler.sendEmptyMessage(okWhat);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                handler.sendEmptyMessage(cancelWhat);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The same with obj handed on in the message; with a null handler the buttons only close the
     * dialog.
     */
    public static LoadingDialog showDialog(Context context, final Handler handler, String title, String message,
            String ok, String cancel, final int okWhat, final int cancelWhat, final Object obj) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (handler != null)
                    handler.obtainMessage(okWhat, obj).sendToTarget();
            }
        });
        if (cancel != null)
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    if (handler != null)
                        handler.obtainMessage(cancelWhat, obj).sendToTarget();
                }
            });
        dialog.show();
        return dialog;
    }

    /** Shows a result with one button, which sends what to the handler. Returns the dialog. */
    public static LoadingDialog showResultDialog(Context context, final Handler handler, String title, String message,
            String ok, final int what) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                handler.sendEmptyMessage(what);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows a list of choices; choosing item i sends what with arg1 = i to the handler. Returns
     * the dialog.
     */
    public static Dialog showListDialog(Context context, final Handler handler, String title, String[] items,
            final int what) {
        return new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        handler.obtainMessage(what, which, 0).sendToTarget();
                    }
                }).show();
    }

    /** Shows a message with a title and one button that closes it. Returns the dialog. */
    public static Dialog showMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }

    /** Shows a message with one button that closes it, and returns the dialog. */
    public static Dialog showMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    /** Shows the input view under the title, with one button that closes the dialog. Returns it. */
    public static Dialog showInputDialog(Context context, android.view.View inputView, String title) {
        if (inputView.getParent() != null) {
            ((android.view.ViewGroup) inputView.getParent()).removeView(inputView);
        }
        return new AlertDialog.Builder(context).setTitle(title).setView(inputView)
                .setPositiveButton(context.getString(com.zalronor.app.R.string.dialog_ok), null).show();
    }

    /** Closes the dialog if it is showing; null is allowed. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
