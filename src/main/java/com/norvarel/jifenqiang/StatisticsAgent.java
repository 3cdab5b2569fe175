package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Entry of the offer wall SDK: init keeps the host app's id and secret, bindIcon makes a view of
 * the host open the offer wall.
 */
public final class StatisticsAgent {

    static String appId;
    static String appSecret;

    public static void init(Context context, String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    /** A screen of the host was shown; the offer wall keeps no statistics here (no ad server). */
    public static void record(Context context) {
    }

    public static void bindIcon(final Context context, View icon) {
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent().setClassName(context, "com.norvarel.jifenqiang.JiFenQiangActivity"));
            }
        });
    }
}
