/*
 * Handles a broadcast that carries an app id, a download URL and a save path as intent extras,
 * then checks whether StatisticsAgent's shared download manager has been set.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApkBroadcastReceiver extends BroadcastReceiver
{
    public ApkBroadcastReceiver()
    {
        super();
    }

    public void onReceive(Context context, Intent intent)
    {
        // When the sender omits appId, the value read is 0.
        int appId = intent.getIntExtra("appId", 0);
        String downUrl = intent.getStringExtra("downUrl");
        String savePath = intent.getStringExtra("savaPath");
        if(StatisticsAgent.downloadManager != null) {
            SdkManager manager = StatisticsAgent.downloadManager;
        }
    }
}
