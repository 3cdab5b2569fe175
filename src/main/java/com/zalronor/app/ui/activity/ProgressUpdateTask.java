/*
 * Advances the diagnosis progress shared with NetworkDetectTask, one step every 40 ms, from the
 * activity's startProgress up to its endProgress. Each value is sent to the activity's handler as
 * a what-1 message, which DiagnosisHandler shows and, at 100, uses to open the result screen. If
 * the active network disappears, the collected findings are cleared and progress jumps straight to
 * 100.
 */
package com.zalronor.app.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ProgressUpdateTask implements Runnable {
    final NetworkDetectTask task;

    ProgressUpdateTask(NetworkDetectTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.progress = task.activity.startProgress;
        while (true) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            NetworkInfo networkInfo = ((ConnectivityManager) task.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
            // Losing the network at any stage ends the whole diagnosis, because the 100 sent next
            // makes the handler open the result screen and makes NetworkDetectTask stop.
            if ((networkInfo == null) || (!networkInfo.isAvailable())) {
                task.activity.netType = null;
                task.activity.netState = "网络不可用";
                task.activity.serverAddress = null;
                task.activity.dnsAddress = null;
                task.activity.serverDomain = null;
                task.activity.connServer = null;
                task.activity.openWebPage = null;
                task.activity.connCallServer = null;
                task.progress = 100;
            }
            // The value is sent before the end checks, so each range sends its start and end
            // values; for example, 21 to 40 sends 20 messages.
            task.activity.handler.obtainMessage(1, Integer.valueOf(task.progress)).sendToTarget();
            if (task.progress == 100 || !task.activity.running)
                return;
            // Reaching the stage's end stops this thread and leaves progress there for the next
            // stage's updater to reset.
            if (task.progress == task.activity.endProgress) {
                task.activity.handler.removeCallbacks(task.progressUpdater);
                return;
            }
            task.progress++;
        }
    }
}
