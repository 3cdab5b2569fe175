/*
 * Stands in for the game centre's timer task of WeldatiaInitService: checks the games that run.
 */
package com.meltezo.game.controller.net.background;

import java.util.TimerTask;

class CheckActiveAppTask extends TimerTask {
    private final WeldatiaInitService service;

    CheckActiveAppTask(WeldatiaInitService service) {
        this.service = service;
    }

    public void run() {
        service.checkActiveApp();
    }
}
