/*
 * Dispatches app-internal broadcasts by action string. A download goes to DownloadManager with the
 * url and appname extras, and the offer wall and app detail go to StatisticsAgent. The game wall
 * launches a fixed package or prompts its install. Sign and discount each start a background task
 * that reports through actionHandler. Unknown actions are ignored, and any Exception in a branch
 * is caught and printed, so none escapes onReceive.
 */
package com.zalronor.app.acc;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.norvarel.jifenqiang.StatisticsAgent;
import com.zalronor.app.GameAppInstaller;
import com.zalronor.app.download.DownloadManager;

import alvoVan.max.project.im.MaxApplication;
import zalronor.max.task.NewDiscountTask;
import zalronor.max.task.SignTask;

public class SpecialIntentBroadcast extends BroadcastReceiver {

	ActivityManager activityManager = (ActivityManager) MaxApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		try {
			if ("internal.intent.action.DOWNLOAD".equals(action)) {
				DownloadManager.getInstance().download(context,intent.getStringExtra("url"), intent.getStringExtra("appname"));

			} else if ("internal.intent.action.APP_WALL".equals(action)) {
				StatisticsAgent.showOffers(context);
			} else if ("internal.intent.action.APP_DETAIL".equals(action)) {
				// A missing or non-numeric appid makes parseInt throw; the inner catch prints it
				// and nothing is shown.
				String v = intent.getStringExtra("appid");
				try {
					int app = Integer.parseInt(v);
					StatisticsAgent.showDetail(context,app);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("internal.intent.action.GAME_WALL".equals(action)) {
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.meltezo.game");

				// getLaunchIntentForPackage returns null when the package is not installed or has
				// no launcher activity, and that is what selects the install prompt.
				if (launchIntent != null) {
					context.startActivity(launchIntent);
				} else {
					 new GameAppInstaller(context).promptInstall();
				} 
			} else if ("internal.intent.action.GAME_DETAILL".equals(action)) {
				// game details need no handling
			} else if ("internal.intent.action.SIGN".equals(action)) {
				// onReceive runs on the main thread, so the work runs on a new thread and its
				// result comes back through actionHandler.
				new Thread(new SignTask(actionHandler)).start();
			} else if ("internal.intent.action.NEW_DISCOUNT".equals(action)) {
				new Thread(new NewDiscountTask(actionHandler)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Initialized at construction, so it is set before any onReceive call starts a task with it.
	 */
	private Handler actionHandler = new ActionHandler(this);
}
