/*
 * Handles a broadcast whose Detaildata string extra carries detail data, and checks whether
 * StatisticsAgent's static download manager has been set.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DetailBroadcastReceiver extends BroadcastReceiver
{
    public DetailBroadcastReceiver()
    {
        super();
    }

    public void onReceive(Context context, Intent intent)
    {
        // This is null when the sender leaves the extra out.
        String detailData = intent.getStringExtra("Detaildata");
        if(StatisticsAgent.downloadManager != null) {
            SdkManager manager = StatisticsAgent.downloadManager;
        }
    }
}
