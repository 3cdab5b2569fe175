package com.zalronor.app.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalronor.app.monitor.NetworkMonitor;

/**
 * The network the device is on now, as one of NetworkMonitor's NET_* states: NET_WIFI (3) on
 * Wi-Fi, NET_NO_CONNNECTION without a connection, NET_UNKNOWN on any other (mobile) network.
 */
public final class NetworkHelper {

    /** The network type the personal screen last read (getNetworkType). */
    public static int networkType;

    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkMonitor.NET_NO_CONNNECTION;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkMonitor.NET_WIFI;
        }
        return NetworkMonitor.NET_UNKNOWN;
    }

    /** Whether calls may use the wide-band codecs: the device is on Wi-Fi. */
    public static boolean isHighBandwidth() {
        return getNetworkType(alvoVan.max.project.im.MaxApplication.getInstance()) == NetworkMonitor.NET_WIFI;
    }
}
