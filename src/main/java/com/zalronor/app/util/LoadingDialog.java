package com.zalronor.app.util;

import android.content.Context;

import com.zalronor.app.ui.view.DialogView;

/**
 * The "please wait" dialog shown while a request runs (the app's DialogView).
 */
public final class LoadingDialog extends DialogView {

    public LoadingDialog(Context context, String message) {
        super(context, message);
    }
}
