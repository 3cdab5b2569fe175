/*
 * Turns connectivity and Wi-Fi state broadcasts into one of NetworkMonitor's NET_ codes. The code
 * is stored on the monitor and in MaxApplication, then posted to each registered handler. It reads
 * and writes the monitor's package-visible fields directly, and it acts only while the monitor
 * reports itself registered. Any exception during handling is caught and its stack trace printed.
 */
package com.zalronor.app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalronor.app.util.Logger;

import alvoVan.max.project.im.MaxApplication;

final class ConnectivityReceiver extends BroadcastReceiver {
	final NetworkMonitor monitor;

	ConnectivityReceiver(NetworkMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
					|| action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

				// Broadcasts that arrive after unregister are ignored.
				if (!monitor.registered)
					return;

				// Starts from the previous state, so a branch that assigns nothing keeps the old
				// value.
				int networkState = monitor.networkState;
				if (intent.getAction().equals(
						WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
					monitor.networkInfo = intent
							.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					// For the Wi-Fi broadcast, the NetworkInfo connection flag alone decides
					// between NET_WIFI and offline.
					if (monitor.networkInfo.isConnected()) {
						networkState = NetworkMonitor.NET_WIFI;
					} else {
						networkState = NetworkMonitor.NET_NO_CONNNECTION;
					}
				} else if (intent.getAction().equals(
						ConnectivityManager.CONNECTIVITY_ACTION)) {
					monitor.networkInfo = intent
							.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					Logger.debug("ConnectivityBroadcastReceiver", "apn= "
							+ monitor.networkInfo.getExtraInfo());
					boolean noConnectivity = intent
							.getBooleanExtra(
									ConnectivityManager.EXTRA_NO_CONNECTIVITY,
									false);
					// A Wi-Fi info that is neither connected nor flagged as no-connectivity gives
					// NET_UNKNOWN.
					if (monitor.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						if (monitor.networkInfo.isConnected()) {
							networkState = NetworkMonitor.NET_WIFI;
						} else if (noConnectivity) {
							networkState = NetworkMonitor.NET_NO_CONNNECTION;
						} else {
							networkState = NetworkMonitor.NET_UNKNOWN;
						}
					} else if (monitor.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						// For mobile, EXTRA_NO_CONNECTIVITY decides offline; a disconnected mobile
						// info with another network still up keeps the previous state.
						if (noConnectivity) {
							networkState = NetworkMonitor.NET_NO_CONNNECTION;
						} else if (monitor.networkInfo.isConnected()) {
							// The telephony network type picks the generation. For example, LTE
							// gives NET_4G, HSPA gives NET_3G and EDGE gives NET_2G. Any type not
							// listed, including ones added in later platform levels, gives
							// NET_UNKNOWN.
							int type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
									.getNetworkType();
							Log.e("ConnectivityBroadcastReceiver", "type= "
									+ type);
							switch (type) {
								case TelephonyManager.NETWORK_TYPE_UMTS:
								case TelephonyManager.NETWORK_TYPE_EVDO_0:
								case TelephonyManager.NETWORK_TYPE_EVDO_A:
								case TelephonyManager.NETWORK_TYPE_HSDPA:
								case TelephonyManager.NETWORK_TYPE_HSUPA:
								case TelephonyManager.NETWORK_TYPE_HSPA:
								case TelephonyManager.NETWORK_TYPE_EVDO_B:
								case TelephonyManager.NETWORK_TYPE_EHRPD:
								case TelephonyManager.NETWORK_TYPE_HSPAP:
									networkState = NetworkMonitor.NET_3G;
									break;
								case TelephonyManager.NETWORK_TYPE_GPRS:
								case TelephonyManager.NETWORK_TYPE_EDGE:
								case TelephonyManager.NETWORK_TYPE_CDMA:
								case TelephonyManager.NETWORK_TYPE_1xRTT:
								case TelephonyManager.NETWORK_TYPE_IDEN:
									networkState = NetworkMonitor.NET_2G;
									break;
								case TelephonyManager.NETWORK_TYPE_LTE:
									networkState = NetworkMonitor.NET_4G;
									break;
								default:
									networkState = NetworkMonitor.NET_UNKNOWN;
								}
						}
					} else {
						// Other connection types report only offline or unknown.
						if (noConnectivity) {
							networkState = NetworkMonitor.NET_NO_CONNNECTION;
						} else {
							networkState = NetworkMonitor.NET_UNKNOWN;
						}
					}
					// reason and failover are refreshed only by the connectivity broadcast and
					// keep their earlier values after a Wi-Fi broadcast.
					monitor.reason = intent
							.getStringExtra(ConnectivityManager.EXTRA_REASON);
					monitor.failover = intent
							.getBooleanExtra(
									ConnectivityManager.EXTRA_IS_FAILOVER, false);
				}
				monitor.networkState = networkState;
				MaxApplication.getInstance().setNetworkState(networkState);
				// Each handler gets a message whose what is the integer stored for it in the map
				// and whose arg1 is the new state code.
				for (Handler h : monitor.handlers.keySet()) {
					Message msg = Message.obtain(h,
							monitor.handlers.get(h).intValue());
					msg.arg1 = networkState;
					h.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
