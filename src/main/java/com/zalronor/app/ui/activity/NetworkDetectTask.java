/*
 * Runs the network diagnosis on a background thread and stores each finding in fields of
 * AnalysisNetworkActivity. Each pass of run chooses a stage by which activity fields are still
 * null: local address, then connection type and state, then server address, DNS, masked domain and
 * web check, then the two service-URL checks. Every stage sets a startProgress/endProgress range
 * and starts a ProgressUpdateTask thread, which counts progress up through the activity's handler
 * while run sleeps. The loop stops once progress reaches 100 or activity.running is cleared.
 */
package com.zalronor.app.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.AcInfoEncoder;

public final class NetworkDetectTask implements Runnable {
    /**
     * Shared with ProgressUpdateTask: the updater thread writes it and run reads it after each
     * sleep to decide whether to stop.
     */
    int progress;

    final AnalysisNetworkActivity activity;
    /**
     * A single updater instance, started on a new Thread at every stage.
     */
    Runnable progressUpdater;

    public NetworkDetectTask(AnalysisNetworkActivity activity) {
        this.activity = activity;
        progress = 0;
        progressUpdater = new ProgressUpdateTask(this);
    }

    /**
     * Returns null when the device has no NetworkInfo for that type; callers compare the result
     * with CONNECTED, so null counts as not connected.
     */
    private static NetworkInfo.State getNetworkState(Context paramContext, int paramInt) {
        android.net.NetworkInfo localNetworkInfo = ((android.net.ConnectivityManager) paramContext
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getNetworkInfo(paramInt);
        if (localNetworkInfo == null)
            return null;
        return localNetworkInfo.getState();
    }

    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> enNetI = 
                    NetworkInterface.getNetworkInterfaces(); enNetI
                    .hasMoreElements();) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                     enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress()
                            || !InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))
                        continue;

                    return inetAddress.getHostAddress().toString();
                }
            }
        } catch (Exception ex) {
        }

        return "0.0.0.0";
    }

    /**
     * Reads the proxy column of the preferred APN row; a null context, no row, a null column or a
     * SecurityException all give "".
     */
    private static String getApnProxy(Context context) {
        String proxy = "";
        if (context == null) {
            proxy = "";
        } else {
            try {
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(AnalysisNetworkActivity.preferredApnUri, new String[] {
                        "_id", "apn", "type", "proxy"
                }, null, null, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    // Index 3 is "proxy" in the projection above.
                    String apn_proxy = cursor.getString(3);
                    if (apn_proxy == null)
                        proxy = "";
                    else
                        proxy = apn_proxy;
                } else {
                    proxy = "";
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                proxy = "";
            }
        }
        return proxy;
    }

    /**
     * The substring is overwritten. Each loop pass then turns every copy of one of the five
     * characters after the first dot into '*', building on the previous pass.
     */
    private static String maskAddress(String address) {
        // Example: for "api.example.com" the first dot is at 3, the characters at 4 to 8 are e, x,
        // a, m, p, and the result is "**i.*****l*.co*", because every occurrence is replaced,
        // including those before the dot. At least five characters must follow the first dot, or
        // charAt throws.
        String hiddenAddress = "";
        int index = address.indexOf(".");
        hiddenAddress = address.substring(index, index + 4);
        hiddenAddress = address;

        for (int i = 1; i < 6; i++) {
            Log.i("=====", address.charAt(index + i) + "");
            hiddenAddress = hiddenAddress.replace(address.charAt(index + i), '*');
            Log.i("=====", hiddenAddress);
        }
        return hiddenAddress;
    }

    /**
     * Maps the SIM operator code to a display label; an empty code, an unlisted code or any
     * exception gives the unknown label.
     */
    private static String getSimOperatorName(Context context) {
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            operator = telephonyManager.getSimOperator();
            Log.i("sim卡编码=", operator);
            if (operator.length() > 0) {
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                    operator = " 中国移动";
                } else if (operator.equals("46001")) {
                    operator = "中国联通";
                } else if (operator.equals("46003")) {
                    operator = "中国电信";
                } else {
                    operator = "未知";
                }
            } else {
                operator = "未知";
            }
        } catch (Exception e) {
            operator = "未知";
        }

        return operator;
    }

    /**
     * Wi-Fi is checked first, so a device connected on both networks reports "WIFI". Only the
     * mobile branch sets the static operatorType as a side effect.
     */
    private static String getNetworkTypeDisplay(Context context) {
        if (context == null) {
            return "无网络";
        }
        if (getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return "WIFI";
        }
        if (getNetworkState(context, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED) {
            String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimOperator();
            // 0 = China Mobile, 1 = China Unicom, 2 = China Telecom, 3 = unknown
            if (simOperator.length() > 0) {
                if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                    AnalysisNetworkActivity.operatorType = 0;
                } else if (simOperator.equals("46001")) {
                    AnalysisNetworkActivity.operatorType = 1;
                } else if (simOperator.equals("46003")) {
                    AnalysisNetworkActivity.operatorType = 2;
                } else {
                    AnalysisNetworkActivity.operatorType = 3;
                }
            } else {
                AnalysisNetworkActivity.operatorType = 3;
            }
            String proxy = getApnProxy(context);
            // An empty APN proxy gives "CMNET" and any proxy gives "CMWAP".
            return proxy != null && proxy.equals("") ? "CMNET" : "CMWAP";
        }
        return "无网络";
    }

    // Each pass runs the next diagnosis step; the loop ends once progress reaches 100 or detection stops.
    @Override
    public final void run() {
        // Each stage waits longer (1500 ms, or 500 ms for the last range) than its updater needs
        // at 40 ms per step; for example, 0 to 20 is 20 steps, about 800 ms, so progress normally
        // sits at endProgress when it is checked.
        while (activity.running) {
            try {
                // Stage one runs only while localInetAddress is unset; setting it makes the next
                // pass move on.
                if (activity.localInetAddress == null) {
                    activity.localInetAddress = InetAddress.getLocalHost();
                    activity.ipAddress = getLocalIpAddress();
                    activity.simType = getSimOperatorName(activity);
                    activity.startProgress = 0;
                    activity.endProgress = 20;
                    new Thread(progressUpdater).start();
                    Thread.sleep(1500);
                    if (progress == 100 || !activity.running) {
                        activity.running = false;
                    }
                } else if (activity.connectivityManager == null) {
                    activity.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    activity.activeNetworkInfo = activity.connectivityManager.getActiveNetworkInfo();
                    if (activity.activeNetworkInfo != null) {
                        activity.netType = activity.activeNetworkInfo.getTypeName() + "-->" + getNetworkTypeDisplay(activity);
                        activity.netState = activity.activeNetworkInfo.getDetailedState() + "";
                        activity.startProgress = 21;
                        activity.endProgress = 40;
                        new Thread(progressUpdater).start();
                        Thread.sleep(1500);
                        if (progress == 100 || !activity.running) {
                            activity.running = false;
                        }
                    } else {
                        // Without an active network the range jumps to 99–100, so the updater
                        // reaches 100 and the loop ends with the remaining findings unset.
                        activity.netState = "网络不可用";
                        activity.startProgress = 99;
                        activity.endProgress = 100;
                        new Thread(progressUpdater).start();
                        Thread.sleep(500);
                        if (progress == 100 || !activity.running) {
                            activity.running = false;
                        }
                    }
                } else {
                    // The server stage runs only after both earlier fields are set; if it keeps
                    // throwing, the catch below ends the loop.
                    activity.serverInetAddress = InetAddress.getByName(activity.serverHost);
                    if (activity.serverInetAddress != null) {
                        String[] serverIps = activity.serverInetAddress.getHostAddress().split("\\.");
                        activity.serverAddress = serverIps[0] + ".*.*." + serverIps[3] + activity.serverSuffix;
                        int dns = activity.dhcpInfo.dns1;
                        activity.dnsAddress = (dns & 0xff) + "." + ((dns >> 8) & 0xff) + "." + ((dns >> 16) & 0xff) + "." + ((dns >> 24) & 0xff);
                        // A host name with fewer than five characters after its first dot, or with
                        // no dot, makes maskAddress throw, and that ends the loop.
                        activity.serverDomain = maskAddress(activity.serverInetAddress.getHostName());
                        activity.openWebPage = AnalysisNetworkActivity.checkUrl("http://www.baidu.com/");
                        activity.startProgress = 41;
                        activity.endProgress = 70;
                        new Thread(progressUpdater).start();
                        Thread.sleep(1500);
                        if (progress == 100 || !activity.running) {
                            activity.running = false;
                        } else {
                            // This last stage runs only if the 41–70 stage did not reach 100. Both
                            // checks call checkUrl on service URLs built from AppConfig, the first
                            // with the session account and password encoded through AcInfoEncoder.
                            activity.connServer = AnalysisNetworkActivity.checkUrl(AppConfig.serverBase + AppConfig.servicePath + "?cd=0020&si=" + "6" + "&vi=" + "608350000" + "&vc=" + AppConfig.versionCode + "&ap=" + AcInfoEncoder.encode(AcInfoEncoder.encrypt(UserSession.getAccount() + "," + UserSession.getPassword())) + "&lw=" + "2");
                            String cn = "";
                            String state = "";
                            String strStatisalike = AppConfig.serverBase + AppConfig.servicePath + "?si=" + "5" + "&cd=" + "0001" + "&pn=" + UserSession.getPhoneNumber() + "&vi=" + "608350000" + "&tk=" + System.currentTimeMillis() + "&ap=" + AcInfoEncoder.encode(AcInfoEncoder.encrypt(cn + "," + state + "," + state + ",null"));
                            activity.connCallServer = AnalysisNetworkActivity.checkUrl(strStatisalike);
                            // Reaching 100 in this range makes the handler open the result screen
                            // and makes the check below clear running.
                            activity.startProgress = 71;
                            activity.endProgress = 100;
                            new Thread(progressUpdater).start();
                            Thread.sleep(1500);
                            if (progress == 100 || !activity.running) {
                                activity.running = false;
                            }
                        }
                    } else {
                        continue;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure stops the loop and sets the bar to 100 at once (an updater stops
                // after its first value once the loop has stopped), so the result screen still opens.
                activity.running = false;
                activity.startProgress = 100;
                activity.endProgress = 100;
                new Thread(progressUpdater).start();
            }
        }

    }
}
