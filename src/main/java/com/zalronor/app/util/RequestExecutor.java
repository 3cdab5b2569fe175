package com.zalronor.app.util;

/**
 * Runs the activities and charge pages' requests off the main thread (BackgroundExecutor).
 */
public final class RequestExecutor {

    public static void execute(Runnable request) {
        BackgroundExecutor.execute(request);
    }
}
