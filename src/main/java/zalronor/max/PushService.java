/*
 * Keeps a long-lived started service whose static state lets other code surface push messages
 * while the user is in another app. onCreate fills the shared system managers, the own package
 * name and the static service reference, and registers the receiver for notification taps.
 * showPushMessage relies on all of these, so it must only be called after the service has been
 * created. Each message becomes a launch intent and is then shown either as an overlay dialog or
 * as a status bar notification whose tap comes back through the "notifyBroadcast" broadcast.
 */
package zalronor.max;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBNewsActivity;
import com.zalronor.app.model.PushMessage;
import com.zalronor.app.util.AsyncImageLoader;
import com.zalronor.app.util.ImageUtils;
import alvoVan.max.project.im.MaxApplication;

public class PushService extends Service {
	private static MessageReceiver notifyReceiver = new MessageReceiver();
	public static int defaultLimit = 15;
	/** 1 once the dial pad's debug code *2000# was typed. */
	public static int debugMode;
	static Handler handler = new UiHandler();
	static String ownPackageName = "";
	static ActivityManager activityManager = null;
	static NotificationManager notificationManager;

	public PushService() {
	}

	// Shows a push message as a popup dialog or a status bar notification
	// while another app is in the foreground.
	static void showPushMessage(PushMessage message, int position, int lastPosition) {
		// Any exception while building or showing a message is caught and printed, so a failing
		// message is dropped without reaching the caller.
		try {
			// Only the top task is checked; when this app is already in front, or the show type is
			// 1, nothing is shown.
			if (!((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName().equals(ownPackageName)
					&& message.getShowType() != 1) {
				Intent intent = null;
				String type = message.getType();
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putBoolean("notify", true);
				if (message.getTargetClass() != null && message.getTargetClass().trim().length() > 0) {
					// Parameters are given as "key=value;key=value"
					String params = message.getParams();
					if (params != null && params.length() > 0) {
						for (String param : params.split(";")) {
							int indexOf = param.indexOf("=");
							if (indexOf != -1) {
								String key = param.substring(0, indexOf);
								indexOf++;
								bundle.putString(key, param.substring(indexOf, param.length()));
							}
						}
					}
					intent = MaxApplication.createIntent(service, message.getTargetClass(), message.getTargetAction(), bundle);
				}
				// Falls back to the news screen when no target class is given or the created
				// intent is null, keeping the same extras.
				if (intent == null) {
					intent = new Intent(service, HBNewsActivity.class);
					intent.putExtras(bundle);
				}
				// NEW_TASK is required to launch from outside an activity; REORDER_TO_FRONT brings
				// a running instance of the target activity forward.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// Show type 3 pops a dialog only for the message whose position equals
				// lastPosition; earlier type 3 messages show nothing.
				if (message.getShowType() == 3 && position == lastPosition) {
					// The unread count for this type drops by one but never below zero.
					if (MaxApplication.getMessageCount(type) > 0) {
						MaxApplication.changeMessageCount(type, -1);
					}
					Dialog dialog = new Dialog(service, R.style.popupDialogStyle);
					dialog.setContentView(R.layout.popup_dialog_layout);
					ImageView picView = (ImageView) dialog.findViewById(R.id.popup_dialog_pic);
					TextView contextView = (TextView) dialog.findViewById(R.id.popup_dialog_context);
					TextView titleView = (TextView) dialog.findViewById(R.id.popup_dialog_title);
					titleView.setText(message.getTitle());
					contextView.setText(message.getContent());
					String imageUrl = message.getImageUrl();
					if (imageUrl.length() > 0) {
						picView.setVisibility(View.VISIBLE);
						AsyncImageLoader.getInstance();
						// A cached image is set at once; otherwise loading continues in the
						// background and the callback fills the view later.
						Drawable drawable = AsyncImageLoader.getCachedDrawable(imageUrl);
						if (drawable != null) {
							picView.setImageBitmap(ImageUtils.adjustBitmap(ImageUtils.drawableToBitmap(drawable)));
						} else {
							AsyncImageLoader.getInstance().loadDrawable(imageUrl, imageUrl, new PopupImageCallback(picView));
						}
					} else {
						// The title view is made visible only when the message has no image.
						titleView.setVisibility(View.VISIBLE);
					}
					dialog.findViewById(R.id.popup_dialog_exit).setOnClickListener(new PopupExitClickListener(message, dialog));
					dialog.findViewById(R.id.popup_dialog_bottom).setOnClickListener(new PopupOpenClickListener(message, intent, dialog));
					// Neither the back key nor an outside touch closes the dialog, so it goes away
					// only through the exit or bottom listeners.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					// The dialog has a service context, so it needs an overlay window type to
					// appear above other apps; API 26 and later require TYPE_APPLICATION_OVERLAY.
					dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
							? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
							: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
				} else if (message.getShowType() == 2) {
					Notification notification = new Notification(R.drawable.status_icon_s, message.getTicker(),
							System.currentTimeMillis());
					notification.defaults |= Notification.DEFAULT_SOUND;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					// The tap is sent to the registered receiver as this broadcast, carrying the
					// launch intent, type and batch id.
					Intent broadcastIntent = new Intent("notifyBroadcast");
					broadcastIntent.putExtra("useIntent", intent);
					broadcastIntent.putExtra("type", type);
					broadcastIntent.putExtra("batchid", message.getBatchId());
					// The type's hash is both the request code and the notification id, so a newer
					// message of the same type replaces the earlier notification and, with
					// FLAG_UPDATE_CURRENT, its extras.
					PendingIntent broadcast = PendingIntent.getBroadcast(service, type.hashCode(), broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					Notification.Builder builder = Notification.Builder.recoverBuilder(service, notification).setContentTitle(message.getTicker())
							.setContentText(message.getTitle()).setContentIntent(broadcast);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// From API 26 a notification needs a channel; creating the "push" channel
						// again on every message leaves the existing one in place.
						notificationManager.createNotificationChannel(new NotificationChannel("push", "Push messages",
								NotificationManager.IMPORTANCE_DEFAULT));
						builder.setChannelId("push");
					}
					notification = builder.build();
					notificationManager.notify(type.hashCode(), notification);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		if (handler != null) {
			// Posts message code -4096 to the shared UiHandler each time the service is created.
			handler.sendEmptyMessage(-4096);
		}
		if (activityManager == null) {
			activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		}
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Notification taps arrive as "notifyBroadcast", so this must be registered before any
		// notification is shown; onDestroy unregisters the same static instance.
		registerReceiver(this.notifyReceiver, new IntentFilter("notifyBroadcast"));
		ownPackageName = getPackageName();
		service = this;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notifyReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// START_STICKY asks the system to recreate the service after it is killed, so onCreate
		// fills the shared state again.
		return START_STICKY;
	}

	/**
	 * Set in onCreate and used by showPushMessage as the context for intents, the dialog and
	 * notifications.
	 */
	static PushService service;

}
