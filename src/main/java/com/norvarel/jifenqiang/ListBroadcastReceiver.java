/*
 * Handles a broadcast that carries list data in its Listdata string extra, and checks whether
 * StatisticsAgent's static download manager has been set.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ListBroadcastReceiver extends BroadcastReceiver
{
    public ListBroadcastReceiver()
    {
        super();
    }

    public void onReceive(Context context, Intent intent)
    {
        // This is null when the sender leaves the extra out.
        String listData = intent.getStringExtra("Listdata");
        if(StatisticsAgent.downloadManager != null) {
            SdkManager manager = StatisticsAgent.downloadManager;
        }
    }
}
