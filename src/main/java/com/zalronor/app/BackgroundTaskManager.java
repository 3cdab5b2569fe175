package com.zalronor.app;

import android.content.Context;
import android.os.Handler;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;

/**
 * Runs named tasks that outlive a screen (the login check, auto registration). A task stays
 * under its name after it is done, so a screen that comes back can take its result.
 */
public final class BackgroundTaskManager {

    private static BackgroundTaskManager instance;

    private final HashMap<String, BackgroundTask> tasks = new HashMap<String, BackgroundTask>();

    public static synchronized BackgroundTaskManager getInstance() {
        if (instance == null) {
            instance = new BackgroundTaskManager();
        }
        return instance;
    }

    /** The context tasks are built with: the application. */
    public Context getContext() {
        return MaxApplication.getInstance();
    }

    /** The task started under this name, running or done, or null. */
    public synchronized BackgroundTask getTask(String name) {
        return tasks.get(name);
    }

    /** Runs the task on a new thread; when it is done the handler gets message what. */
    public synchronized void startTask(String name, Runnable task, Handler handler, int what) {
        BackgroundTask backgroundTask = new BackgroundTask(task, handler, what);
        tasks.put(name, backgroundTask);
        new Thread(backgroundTask).start();
    }

    /** Forgets every task; tasks still running report to no handler. */
    public synchronized void shutdown() {
        for (BackgroundTask task : tasks.values()) {
            task.attachHandler(null);
        }
        tasks.clear();
    }
}
