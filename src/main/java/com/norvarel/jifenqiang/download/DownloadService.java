/*
 * Runs app downloads on worker threads and reports their progress through a status-bar
 * notification and broadcasts. onCreate fetches the NotificationManager that the notification
 * methods and updateTaskState use. onStartCommand reads an "id" extra and starts one
 * DownloadRunnable thread per valid request. showStartNotification must run before
 * updateProgressNotification, because the latter rebuilds the stored notification field.
 * updateTaskState turns a task's state code into the AppInfo download state and clears the
 * notification when a task finishes or fails.
 */
package com.norvarel.jifenqiang.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;

import java.io.File;

public class DownloadService extends Service {

	/**
	 * Static, so the sequence is shared by every instance of the service; the first id handed out
	 * is 1000.
	 */
	private static int idCounter = 1000;

	NotificationManager notificationManager;
	DownloadTask task;
	private Notification notification;

	// 根据任务状态更新应用的下载状态
	static void updateTaskState(DownloadService service, DownloadTask task, AppInfo info, int notifyId) {
		switch (task.state) {
			case 1:
				info.downloadState = 5;
				break;
			case 2:
				service.notificationManager.cancel(notifyId);
				if (info.installFlag) {
					info.downloadState = 2;
					break;
				}
				info.downloadState = 1;
				break;
			case 3:
				info.downloadState = 6;
				break;
			case 4:
				service.notificationManager.cancel(notifyId);
				// 在主线程上显示提示
				final String text = task.appName + "下载异常断开，请重试";
				final Context context = service.getApplicationContext();
				// A Toast needs a thread with a Looper, so posting to the main looper lets this
				// method be called from a download thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
					}
				});
				info.downloadState = 7;
				break;
			default:
				break;
		}
	}

	/**
	 * Post-increment returns the current value and then advances it, so successive calls return
	 * 1000, 1001 and so on.
	 */
	public final synchronized int nextId() {
		return idCounter++;
	}

	// 发送更新进度information
	public final void sendTaskBroadcast(DownloadTask task, String type) {
		// The action is whatever type the caller passes; receivers such as PercentReceiver read
		// the TASK_ID and TASK_PERCENT extras.
		Intent intent = new Intent();
		intent.setAction(type);
		intent.putExtra("TASK_ID", task.softId);
		intent.putExtra("TASK_PERCENT", task.progress);
		sendBroadcast(intent);
	}

	public final void openApk(String apkName) { // 安装应用
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The APK is looked up under the external storage "download" directory. The FileProvider
		// authority is the package name plus ".fileprovider", so it must match a provider declared
		// with that authority.
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + apkName)),
				"application/vnd.android.package-archive");
		// Grants the installer read access to the content URI; FLAG_ACTIVITY_NEW_TASK is needed
		// because the activity is started from a Service context.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		this.startActivity(intent);
	}

	public final void showStartNotification(String appName, int notificationId) {// 显示通知栏
		// Creates the Notification object that updateProgressNotification later updates, so this
		// method must run first.
		notification =
				new Notification(android.R.drawable.stat_sys_download, "开始下载", System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// recoverBuilder starts from the existing notification, so the download icon and ongoing
		// flag set just above carry into the rebuilt one.
		notification = Notification.Builder.recoverBuilder(getApplicationContext(), notification).setContentTitle(appName)
				.setContentText("准备下载，请稍后").setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0,
						new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)).build();
		notificationManager.notify(notificationId, notification);
	}

	public final void updateProgressNotification(String appName, int notificationId, int percent) {
		// Reusing the same id replaces the existing entry instead of adding a new one.
		notification = Notification.Builder.recoverBuilder(getApplicationContext(), notification).setContentTitle(appName)
				.setContentText("下载中" + percent + "%").setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0,
						new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)).build();
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		// 通知管理器
		notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system recreates the service, so it is checked before
		// reading extras.
		if (intent != null) {
			int id = intent.getIntExtra("id", -1);
			// A missing extra yields the -1 default, so such a request starts no thread.
			if (id >= 0) {
				new Thread(new DownloadRunnable(this, id)).start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
