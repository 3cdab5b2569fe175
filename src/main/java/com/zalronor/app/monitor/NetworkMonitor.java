/*
 * Holds the latest network state and the handlers that want change notices. register attaches a
 * ConnectivityReceiver for connectivity broadcasts, and unregister detaches it and clears the
 * auxiliary data. The receiver fills networkState, networkInfo, reason and failover, and mirrors
 * the state into MaxApplication, where isOnline reads it.
 */
package com.zalronor.app.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;

public final class NetworkMonitor {
	private Context context;
	int networkState = NET_UNKNOWN;
	NetworkInfo networkInfo;
	// 监控网络的组件
	private ConnectivityReceiver receiver = new ConnectivityReceiver(this);

	// 监控网络的Handler
	HashMap<Handler, Integer> handlers = new HashMap<Handler, Integer>();

	// 辅助性资料
	String reason;
	boolean failover;

	// 是否已经注册
	boolean registered;

	// 网络的各种状态
	public final static int NET_UNKNOWN = 1;
	public final static int NET_NO_CONNNECTION = 2; // 没有联网
	public final static int NET_WIFI = 3; // 有wifi连接
	public final static int NET_2G = 4; // 2G网络：GPRS、EDGE、CDMA、1xRTT、iDEN
	public final static int NET_3G = 5; // 3G网络：UMTS、EVDO、HSPA等
	public final static int NET_4G = 6; //目前确知的只有LTE可以算4G网络

	/** 注册网络监控 */
	public final synchronized void register(Context context) {
		// Repeated calls are ignored while registered. The context is kept because unregister
		// needs the same one.
		if (registered == false) {
			this.context = context;
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	/** 添加通知的Handler */
	public final void addHandler(Handler handler) {
		// Every handler is stored with code 0, so each message the receiver sends has what equal
		// to 0.
		handlers.put(handler, 0);
	}

	/** 注销网络监控 */
	public final synchronized void unregister() {
		if (registered) {
			context.unregisterReceiver(receiver);
			context = null;
			networkInfo = null;
			failover = false;
			reason = null;
			registered = false;
		}
	}

	/** 去掉通知的Handler */
	public final void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public static boolean isOnline() {
		// Only an explicit offline state counts as offline, so NET_UNKNOWN (1) is reported as
		// online.
		return MaxApplication.getInstance().getNetworkState() != NetworkMonitor.NET_NO_CONNNECTION;
	}

}
