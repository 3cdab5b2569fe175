/*
 * Stands in for the game centre's registry of the screen handler that refreshes after an install
 * or removal (what 0) and closes the mobile-network prompt (what 1).
 */
package com.meltezo.game.util;

import android.os.Handler;

public class HandlerRegistry {
    private static Handler handler;

    public static void register(Handler h) {
        handler = h;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void sendMessage(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public static void closePrompt() {
        sendMessage(1, null);
    }
}
