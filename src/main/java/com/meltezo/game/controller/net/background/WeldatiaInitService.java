/*
 * Background service that polls every 5 seconds with two timers. One timer scans running processes
 * for downloaded apps in the active report state and reports them. The other scans installed
 * non-system packages and reports the first one found in the installed state. onStart picks which
 * timers run from the int extra "key". Each start cancels and replaces the earlier timer and task,
 * so only one of each runs at a time. onDestroy cancels both timers and both tasks.
 */
package com.meltezo.game.controller.net.background;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.util.StringUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WeldatiaInitService extends Service {

	public static boolean running = false;
	public static int interval; // 定时器执行频度
	static int defaultInterval = 100; // 定时器执行频度

	private Timer checkTimer = null;
	private TimerTask activeAppTask = null;

	private Timer installTimer = null;
	private TimerTask installTask = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		running = false;
		super.onCreate();
		interval = defaultInterval;
	}

	@Override
	public void onDestroy() {

		if (checkTimer != null) {
			checkTimer.cancel();
		}
		checkTimer = null;

		if (installTimer != null) {
			installTimer.cancel();
		}
		installTimer = null;

		if (activeAppTask != null) {
			activeAppTask.cancel();
		}
		activeAppTask = null;

		if (installTask != null) {
			installTask.cancel();
		}
		installTask = null;

		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		running = false;
		interval = defaultInterval;
	
		if (intent != null) {
			// Key 101 starts only the active-app check, and 102 also starts the install check. A
			// missing extra reads as 0 and, like any other value, returns before any timer is
			// started.
			int key = intent.getIntExtra("key", 0);
			switch (key) {
			case 101:// 激活应用
				break;
			case 102:// 安装应用
				if (installTimer != null) {
					installTimer.cancel();
				}
				installTimer = null;
				// A cancelled Timer or TimerTask cannot be scheduled again, so fresh instances are
				// created on every start.
				installTimer = new Timer();
				if (installTask != null) {
					installTask.cancel();
				}
				installTask = null;
				installTask = new CheckInstallTask(this);
				// Delay 0 and period 5000 ms make the check run at once and then every 5 seconds.
				installTimer.schedule(installTask, 0, 5 * 1000);
				break;
			default:
				return;
			}
			resetActiveCheck();
			// resetActiveCheck must run first, because it creates the checkTimer and activeAppTask
			// scheduled here.
			checkTimer.schedule(activeAppTask, 0, 5 * 1000);
		}
	}

	/**
	 * 重置激活定时器
	 * 
	 */
	private void resetActiveCheck() {
		if (checkTimer != null) {
			checkTimer.cancel();
		}
		checkTimer = null;
		checkTimer = new Timer();
		if (activeAppTask != null) {
			activeAppTask.cancel();
		}
		activeAppTask = null;
		activeAppTask = new CheckActiveAppTask(this);
	}

	/**
	 * 轮询监听已激活应用
	 */
	final synchronized void checkActiveApp() {
		// Both check methods synchronize on the service, so the two timer threads never scan at
		// the same time.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = manager
				.getRunningAppProcesses();
		// A process name is matched as a package name against the download tasks.
		for (RunningAppProcessInfo processInfo : processes) {
			if (processInfo != null) {
				DownloadTaskManager download = new DownloadTaskManager(this);
				DownloadTask task = download.findByPackageName(processInfo.processName);
				if (task != null) {
					int reportstate = task.getReportState();
					if (reportstate == ReportStateTask.STATE_ACTIVE) {
						//判断窗口标记是否显示
						if(StringUtil.isEmpty(task.getActiveDialog())
								||  !"1".equals(task.getActiveDialog())){
							// A report is sent only when activeDialog is not "1". An empty value,
							// or any other value, leads to a report.
							new ReportStateTask(this, 5).execute(
									  task.getAppCd(),ReportStateTask.ACTIVE_SOURCE.toString());
						}
					}
				}
			}
		}
	}

	/**
	 * 监听已安装应用
	 */
	final synchronized void checkInstalledApps() {
		PackageManager manager = getPackageManager();
		List<PackageInfo> list = manager.getInstalledPackages(0);
		for (int i = 0; i < list.size(); i++) {
			PackageInfo packageInfo = list.get(i);
			// A clear FLAG_SYSTEM bit marks a user-installed package, so system packages are
			// skipped.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				DownloadTaskManager download = new DownloadTaskManager(this);
				DownloadTask task = download.findByPackageName(packageInfo.packageName);
				if (task != null) {
					int reportstate = task.getReportState();
						if (reportstate == ReportStateTask.STATE_INSTALLED.intValue()) {
							new ReportStateTask(this, 4)
									.execute(task.getAppCd(),
											ReportStateTask.STATE_ACTIVE.toString());
							// The break limits each run to at most one report, even when several
							// installed apps are in the installed state.
							break;
						}
				}
			}
		}

	}

}
