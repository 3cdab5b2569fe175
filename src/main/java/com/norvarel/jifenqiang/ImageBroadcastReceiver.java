/*
 * Handles a broadcast that carries an image URL, an icon path and an app id, logs that it fired,
 * and checks StatisticsAgent's shared download manager.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ImageBroadcastReceiver extends BroadcastReceiver
{
    public ImageBroadcastReceiver()
    {
        super();
    }

    public void onReceive(Context context, Intent intent)
    {
        String imageUrl = intent.getStringExtra("ImageUrl");
        String iconPath = intent.getStringExtra("IconPath");
        // When the sender omits appId, the value read is 0.
        int appId = intent.getIntExtra("appId", 0);
        // The log is written at error level with an empty tag.
        Log.e("", "触发广播");
        if(StatisticsAgent.downloadManager != null) {
            SdkManager manager = StatisticsAgent.downloadManager;
        }
    }
}
