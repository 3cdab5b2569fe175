/*
 * Stands in for the offer wall SDK's timer task of JiFenQiangService: runs a check.
 */
package com.norvarel.jifenqiang;

import java.util.TimerTask;

class AppCheckTask extends TimerTask {
    private final JiFenQiangService service;

    AppCheckTask(JiFenQiangService service) {
        this.service = service;
    }

    public void run() {
        JiFenQiangService.startCheckThread(service);
    }
}
