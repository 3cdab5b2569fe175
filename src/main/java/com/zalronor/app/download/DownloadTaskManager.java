package com.zalronor.app.download;

import java.util.HashMap;

/**
 * The downloads running in HBDownloadService: each gets a task id when it starts and is dropped
 * when it finishes or fails.
 */
final class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private final HashMap<Integer, String> running = new HashMap<Integer, String>();
    private int lastId;

    static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /** Registers a download of url and returns its task id. */
    synchronized int startTask(String url) {
        running.put(++lastId, url);
        return lastId;
    }

    synchronized void finishTask(int taskId) {
        running.remove(taskId);
    }

    synchronized void failTask(int taskId) {
        running.remove(taskId);
    }

    synchronized boolean isRunning(String url) {
        return running.containsValue(url);
    }
}
