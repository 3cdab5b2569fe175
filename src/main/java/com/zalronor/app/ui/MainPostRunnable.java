/*
 * Posts main.postTask to the queue of whichever thread runs this, so the task runs after run
 * returns; that thread needs a Looper.
 */
package com.zalronor.app.ui;

import android.os.Handler;

import com.zalronor.app.HBMain;

/**
 * 在当前线程新建的 Handler 上投递主界面任务
 */
public final class MainPostRunnable implements Runnable {
    final HBMain main;

    public MainPostRunnable(HBMain main) {
        this.main = main;
    }

    @Override
    public final void run() {
        new Handler().post(this.main.postTask);
    }
}
