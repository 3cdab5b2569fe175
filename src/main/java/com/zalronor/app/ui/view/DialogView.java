package com.zalronor.app.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog shown while a request runs: a spinning progress dialog with a message.
 */
public class DialogView extends ProgressDialog {

    public DialogView(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
    }
}
