package com.zalronor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * Starts screens, and gives the signed-in account's info for the ap request parameter.
 */
public final class ActivityLauncher {

    /** "account,password" of the signed-in account. */
    public static String getAcInfo() {
        return UserSession.getAccount() + "," + UserSession.getPassword();
    }

    /** Starts the screen with the extras (may be null); from a non-activity context in a new task. */
    public static void launch(Context context, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
