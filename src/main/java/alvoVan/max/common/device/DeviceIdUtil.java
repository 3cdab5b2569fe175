package alvoVan.max.common.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import alvoVan.max.project.im.MaxApplication;

/**
 * What the device is connected over, asked of the system at the moment of the call.
 */
public final class DeviceIdUtil {

    /** Whether the device has a working network connection now. */
    public static boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) MaxApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the device is connected over Wi-Fi now. */
    public static boolean isWifiConnected() {
        NetworkInfo info = ((ConnectivityManager) MaxApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
