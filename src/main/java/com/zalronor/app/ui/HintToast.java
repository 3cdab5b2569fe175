package com.zalronor.app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * A short hint at the bottom of the screen: creating one shows it.
 */
public final class HintToast {

    public HintToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
