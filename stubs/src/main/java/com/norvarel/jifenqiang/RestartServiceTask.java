/*
 * Stands in for the offer wall SDK's restart of JiFenQiangService after it was destroyed.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;

import java.util.TimerTask;

class RestartServiceTask extends TimerTask {
    private final JiFenQiangService service;

    RestartServiceTask(JiFenQiangService service) {
        this.service = service;
    }

    public void run() {
        service.startService(new Intent(service.getApplicationContext(), JiFenQiangService.class));
    }
}
