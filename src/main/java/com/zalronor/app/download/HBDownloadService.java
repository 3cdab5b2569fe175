/*
 * Runs downloads requested by start intents on background threads, and turns their state reports
 * into notifications, an install prompt and a saved status flag. onStartCommand reads the url, app
 * name and notify flag and hands them to a new DownloadTask thread. Download state then comes back
 * to handleDownloadInfo as a DownloadInfo. appName and the current notification are shared by
 * every task of the service instance. The progress notification is rebuilt from the one stored by
 * showStartNotification, so that method must run first.
 */
package com.zalronor.app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.zalronor.app.DebugLog;

import java.io.File;

public class HBDownloadService extends Service {

	protected static final DownloadConstants constants = null;

	NotificationManager notificationManager;
	Handler handler;
	String appName;

	private Notification notification;

	private static int nextNotificationId = 2048;

	/*
	 * 根据下载状态更新通知；下载进度为100时启动安装并记录下载状态
	 */
	static void handleDownloadInfo(HBDownloadService service, DownloadInfo info) {
		// Any state other than running, finished or failed is ignored. Notifications are touched
		// only when the task asked for them through showNotify.
		switch (info.state) {
		case DownloadConstants.STATE_RUNNING:
			if (info.showNotify) {
				service.updateProgressNotification(service.appName, info.notificationId, 0);
			}
			break;
		case DownloadConstants.STATE_FINISHED: {
			if (info.showNotify) {
				service.notificationManager.cancel(info.notificationId);
			}
			DownloadTaskManager.getInstance().finishTask(info.taskId);
			Log.e("HBDownloadService", "下载进度：" + info.progress);
			// Only a complete download opens the installer; a finished task with any other
			// progress is just closed in the task manager.
			if (info.progress == 100) {
				// The file is found by name alone, so for a path like a/b/app.apk the installer is
				// pointed at download/app.apk under external storage.
				String fileName = info.path.substring(info.path.lastIndexOf("/") + 1);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The URI goes through the FileProvider with authority package name plus
				// ".fileprovider", and the read grant below lets the installer open it.
				intent.setDataAndType(FileProvider.getUriForFile(service, service.getPackageName() + ".fileprovider",
						new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/download/" + fileName)),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				service.startActivity(intent);
				SharedPreferences preferences = service.getApplicationContext()
						.getSharedPreferences("meltezoApkDownload", Context.MODE_PRIVATE);
				preferences.getString("status", "0");
				SharedPreferences.Editor editor = preferences.edit();
				// Status "1" marks a finished download in the meltezoApkDownload preferences, and
				// a failure writes "0" to the same key. commit writes synchronously.
				editor.putString("status", "1");
				editor.commit();
			}
			break;
		}
		case DownloadConstants.STATE_FAILED: {
			if (info.showNotify) {
				service.notificationManager.cancel(info.notificationId);
			}
			Toast.makeText(service.getApplicationContext(),
					"网络连接失败，下载中断", Toast.LENGTH_LONG).show();
			DownloadTaskManager.getInstance().failTask(info.taskId);
			SharedPreferences.Editor editor = service.getApplicationContext()
					.getSharedPreferences("meltezoApkDownload", Context.MODE_PRIVATE).edit();
			editor.putString("status", "0");
			editor.commit();
			break;
		}
		default:
			break;
		}
	}

	public final synchronized int nextId() {
		// Post-increment hands out the current value, so the first call returns 2048 and the next
		// returns 2049.
		return nextNotificationId++;
	}

	public final void showStartNotification(String title,
			int notificationNO) {
		notification = new Notification(
				android.R.drawable.stat_sys_download, "开始下载",
				System.currentTimeMillis());
		// Ongoing keeps the user from dismissing it until handleDownloadInfo cancels it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		notification = Notification.Builder.recoverBuilder(getApplicationContext(), notification)
				.setContentTitle(title).setContentText("准备下载，请稍后").setContentIntent(contentIntent).build();
		notificationManager.notify(notificationNO, notification);

	}

	public final void updateProgressNotification(
			String title, int notifNO, int progress) {

		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		// Rebuilds from the stored notification and replaces the one shown under the same id.
		notification = Notification.Builder.recoverBuilder(getApplicationContext(), notification)
				.setContentTitle(title).setContentText("下载应用中" + progress + "%").setContentIntent(contentIntent).build();
		notificationManager.notify(notifNO, notification);

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service is driven only through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		// Set up here so that tasks and handleDownloadInfo find them before any start command
		// arrives.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        handler = new DownloadHandler(this);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			String url = intent.getStringExtra("url");
			String _appName = intent.getStringExtra("appname");
			// A null or empty name falls back to a default title. The new name overwrites the
			// shared field, so earlier running tasks show it too.
			if(_appName != null && !_appName.equals("")){
				appName = _appName;
			}else{
				appName = "常用软件";
			}
			boolean showNotify = intent.getBooleanExtra("showNotify", false);
			DebugLog.log("showNotify--->"+showNotify);

			if(url != null && !"".equals(url)){
				// Each valid url gets its own thread, so several downloads can run at once.
				new Thread(new DownloadTask(this, url, showNotify)).start();
			}else{
				Toast.makeText(getApplicationContext(), "下载链接未定义",
						Toast.LENGTH_LONG).show();
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

}
