package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JiFenQiangSDK$DetailBroadCastReciever extends BroadcastReceiver
{
    public JiFenQiangSDK$DetailBroadCastReciever()
    {
        super();
    }

    public void onReceive(Context context, Intent intent)
    {
        String detailData = intent.getStringExtra("Detaildata");
        if(StatisticsAgent.downloadManager != null) {
            SdkManager manager = StatisticsAgent.downloadManager;
        }
    }
}
