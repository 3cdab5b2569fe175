/*
 * Checks the IM socket singleton and, only when it is neither ready nor paused, posts message
 * 10011 to the screen's handler, the code ImMessageHandler handles as a connect timeout.
 */
package com.zalronor.app.ui;

import com.zalronor.app.main.HBMainScreen;

import alvoVan.max.socket.ImSocket;

public final class ConnectionCheckTask implements Runnable {
    final HBMainScreen screen;

    public ConnectionCheckTask(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if(!ImSocket.getInstance().isReady() && !ImSocket.getInstance().isPaused()) {
            this.screen.handler.sendEmptyMessage(10011);
        }

    }
}
