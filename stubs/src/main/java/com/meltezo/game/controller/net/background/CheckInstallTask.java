/*
 * Stands in for the game centre's timer task of WeldatiaInitService: checks the installed games.
 */
package com.meltezo.game.controller.net.background;

import java.util.TimerTask;

class CheckInstallTask extends TimerTask {
    private final WeldatiaInitService service;

    CheckInstallTask(WeldatiaInitService service) {
        this.service = service;
    }

    public void run() {
        service.checkInstalledApps();
    }
}
