/*
 * Stands in for the game centre's resource lookup: a resource of the host app by type and name.
 */
package com.meltezo.game.base;

import android.content.Context;

public class ResourceHelper {
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }
}
