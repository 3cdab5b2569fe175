package com.zalronor.app;

import android.os.Handler;

/**
 * A task that BackgroundTaskManager runs on its own thread. When the task is done, the attached
 * handler gets message what with the task as obj; a handler attached later can ask for that
 * message again with notifyFinished().
 */
public final class BackgroundTask implements Runnable {

    private final Runnable task;
    private final int what;
    private Handler handler;
    private volatile boolean finished;

    BackgroundTask(Runnable task, Handler handler, int what) {
        this.task = task;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        task.run();
        finished = true;
        notifyFinished();
    }

    public boolean isFinished() {
        return finished;
    }

    /** The task itself, holding its results. */
    public Object getResult() {
        return task;
    }

    public synchronized void attachHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void notifyFinished() {
        if (handler != null) {
            handler.obtainMessage(what, task).sendToTarget();
        }
    }
}
