package alvoVan.max.common.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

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

    /** The SIM's operator, by its MCC+MNC code: 中国移动, 中国联通, 中国电信, or 未知. */
    public static String getSimCardType(Context context) {
        String code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if ("46000".equals(code) || "46002".equals(code) || "46007".equals(code))
            return "中国移动";
        if ("46001".equals(code))
            return "中国联通";
        if ("46003".equals(code))
            return "中国电信";
        return "未知";
    }
}
