package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

/**
 * Entry of the offer wall SDK: init keeps the host app's id and secret and registers the SDK's
 * receivers, bindIcon makes a view of the host open the offer wall, showOffers and showDetail open
 * the wall and one app's detail, record starts the service that checks the apps on trial.
 */
public final class StatisticsAgent {

    static String appId;
    static String appSecret;
    /** The SDK's downloads, set by init. */
    public static SdkManager downloadManager;

    public static void init(Context context, String id, String secret) {
        appId = id;
        appSecret = secret;
        if (downloadManager == null) {
            downloadManager = new SdkManager();
            Context app = context.getApplicationContext();
            app.registerReceiver(new ListBroadcastReceiver(), new IntentFilter("com.norvarel.jifenqiang.LIST"));
            app.registerReceiver(new DetailBroadcastReceiver(), new IntentFilter("com.norvarel.jifenqiang.DETAIL"));
            app.registerReceiver(new ImageBroadcastReceiver(), new IntentFilter("com.norvarel.jifenqiang.IMAGE"));
            app.registerReceiver(new ApkBroadcastReceiver(), new IntentFilter("com.norvarel.jifenqiang.APK"));
        }
    }

    public static void bindIcon(final Context context, View icon) {
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOffers(context);
            }
        });
    }

    public static void showOffers(Context context) {
        context.startActivity(new Intent(context, JiFenQiangActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showDetail(Context context, int softId) {
        context.startActivity(new Intent(context, JiFenQiangDetailActivity.class).putExtra("detail_softid", softId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void record(Context context) {
        context.startService(new Intent(context, JiFenQiangService.class));
    }
}
