package com.zalronor.app.util;

import android.content.Context;

import zalronor.max.LoginState;

/**
 * Whether the account may be used for a page now: not while a login of it is still running.
 */
public final class LoginChecker {

    private static LoginChecker instance;
    private final Context context;

    private LoginChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginChecker getInstance(Context context) {
        if (instance == null) {
            instance = new LoginChecker(context);
        }
        return instance;
    }

    public boolean isLocked() {
        return LoginState.getInstance(context).isActive();
    }
}
