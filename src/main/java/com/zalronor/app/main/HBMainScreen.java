/*
 * Hosts the app's tabbed main screen as an ActivityGroup and ties the session, IM and call
 * plumbing to its lifecycle. onCreate wires the bottom bar to the frame module and checks or
 * starts the auto-register and login background tasks. It opens the registration screen when no
 * account is stored, and it registers the contacts observer, network handler, receivers and push
 * service that onDestroy releases again. Background request replies arrive on taskResultHandler,
 * while IM traffic and reconnect steps arrive on handler, whose timeouts drive imConnectAttempts
 * and so the backoff from getReconnectDelay. Many fields are public and many helpers are static
 * taking the screen, so the ui helper classes handed this screen can read and drive it.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import alvoVan.max.db.dao.AppConfig;
import com.zalronor.app.BackgroundTask;
import com.zalronor.app.BackgroundTaskManager;
import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.bean.AudioMessage;
import com.zalronor.app.bean.TextMessage;
import com.zalronor.app.call.HBInCallActivity;
import com.zalronor.app.call.MaxVoipDialPanel;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.tools.ExitTask;
import com.zalronor.app.monitor.SpeedDetector;
import com.zalronor.app.ui.ConnectionCheckTask;
import com.zalronor.app.ui.DismissCallback;
import com.zalronor.app.ui.FillListNavigationCallback;
import com.zalronor.app.ui.HBMainDismissClickListener;
import com.zalronor.app.ui.HBMainDismissTask;
import com.zalronor.app.ui.HBMainDownloadClickListener;
import com.zalronor.app.ui.HBMainPostTask;
import com.zalronor.app.ui.HBMainRefreshTask;
import com.zalronor.app.ui.HBMainShowTask;
import com.zalronor.app.ui.HBMainTouchListener;
import com.zalronor.app.ui.LoginSuccessReceiver;
import com.zalronor.app.ui.MainScreenHandler;
import com.zalronor.app.ui.PopupAnimator;
import com.zalronor.app.ui.PopupCallback;
import com.zalronor.app.ui.ScreenBroadcastReceiver;
import com.zalronor.app.ui.ImMessageHandler;
import com.zalronor.app.ui.ImMessageReceiver;
import com.zalronor.app.ui.NetworkStateHandler;
import com.zalronor.app.ui.ScreenContentObserver;
import com.zalronor.app.ui.activity.ChatActivity;
import com.zalronor.app.util.BackgroundExecutor;
import com.zalronor.app.util.DeviceUtil;
import com.zalronor.app.util.HBFrameModule;
import com.zalronor.app.util.PhoneNumberValidator;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import zalronor.max.AppConstants;
import alvoVan.max.project.im.MaxApplication;
import zalronor.max.PushService;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.LoginRequest2;
import alvoVan.max.request.MessageListRequest;
import alvoVan.max.request.NewsRequest;
import alvoVan.max.request.UserInfoRequest;
import zalronor.max.task.LoginTask;
import zalronor.max.net.ServerCheckTask;
import alvoVan.max.socket.ImSocket;
import alvoVan.max.voip.VoipProxy;

public class HBMainScreen extends ActivityGroup {
	private HBFrameModule frameModule;
	public MaxMainBottom bottomBar;
	ViewStub popupViewStub;
	public View overlayView = null;
	BackgroundTaskManager backgroundTaskManager;
	/**
	 * Static, so one VoipProxy is shared across screen instances: onCreate builds it only while
	 * the field is null, bound to the taskResultHandler of the first screen that ran.
	 */
	public static VoipProxy voipManager;
	private Handler networkStatusHandler = new NetworkStateHandler(this);

	public Handler taskResultHandler = new MainScreenHandler(this);
	/** Where the contacts observer sends its refresh (103): the task handler reloads the contacts. */
	public Handler refreshHandler = taskResultHandler;
	private Handler exitHandler = new ExitHandler(this);
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	 * exits the app.
	 */
	private long lastBackPressTime = 0;
	public Handler messageHandler = new ServiceCheckHandler(this);

	private LocalBroadcastManager localBM;
	private RedPointReceiver receiver;
	/** The IM receive path: ImMessageReceiver hands what the IM socket reads to this handler. */
	public Handler handler = new ImMessageHandler(this);
	public ImMessageReceiver imReceiver = new ImMessageReceiver(this);
	/** IM connects made since the socket last logged in or went offline (onReconnectTimeout). */
	int imConnectAttempts;

	/**
	 * The Handler is created while the field initialisers run, on this activity's UI thread, so
	 * the observer's change callbacks are delivered on that thread.
	 */
	private ContentObserver phoneContactObserver = new ScreenContentObserver(
			this, new Handler());
	MaxApplication app;
	public static void releaseVoipManager() {

 		if (voipManager != null) {
 			VoipProxy.stopService();
 		}
 	}
	/**
	 * Returns true when the stored half-day key differs from the current one, including when none
	 * is stored (the -1 default). With checkOnly it only compares; otherwise it also writes the
	 * new key, so a second call in the same half-day returns false.
	 */
	static boolean shouldShowToday(boolean checkOnly) {
		SharedPreferences sp = MaxApplication.getContext()
				.getSharedPreferences("time", Context.MODE_PRIVATE);
		Calendar c = new GregorianCalendar();
		int am_pm = c.get(Calendar.AM_PM);
		// The factor 367 exceeds the largest day of year, 366, so a morning and an afternoon never
		// share a key. For example, the afternoon of day 45 gives 1 * 367 + 45 = 412, and its
		// morning gives 45.
		am_pm = am_pm * 367 + c.get(Calendar.DAY_OF_YEAR);

		if (checkOnly == true) {
			if (am_pm == sp.getInt("day_am_pm", -1)) {
				return false;
			} else {
				return true;
			}
		} else {
			if (am_pm == sp.getInt("day_am_pm", -1)) {
				return false;
			} else {
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("day_am_pm", am_pm);
				// commit writes synchronously, so the key is stored before true is returned.
				editor.commit();
				return true;
			}
		}
	}

	// 记录当前半天已显示过
	static boolean recordShownToday() {
		return shouldShowToday(false);
	}

	/**
	 * Set to this in onCreate; dispatchKeyEvent and showNewestPreferentialDialog build toasts,
	 * intents and dialogs from it, so they rely on onCreate having run.
	 */
	public Context context;
	public String fromSource;

	// What the ui helpers of this screen use (MainScreenHandler, LoginSuccessReceiver, the
	// download popup, the news overlay, the shake popup).
	public HBMainScreen hostContext = this;
	public Context activityContext = this;
	public Activity activity = this;
	public Context appContext;
	/** Where the registration time reply goes (4145): the task handler. */
	public Handler userId = taskResultHandler;
	/** Set to skip the next contacts refresh (103). */
	public boolean suppressRefresh;
	public View loadingView;
	public ViewStub newsStub;
	public View newsView;
	public ImageView hintArrow;
	public Vibrator vibrator;
	public MediaPlayer soundPlayer;
	public PopupWindow downloadPopup;
	public Dialog dialog;
	/** The update that the login names (the download popup). */
	public MaxApplication appUpdater;
	public DismissCallback dismissCallback = new FillListNavigationCallback(this);
	public Runnable updateRunnable = new HBMainRefreshTask(this);
	private PopupAnimator shakePopup;
	private SpeedDetector speedDetector;
	private BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);
	private BroadcastReceiver pushReceiver = new ScreenBroadcastReceiver(this);

	public boolean isCallActive() {
		return VoipProxy.isInCall();
	}

	/** The contacts change during no call (4353): they are read again. */
	public void refreshContacts() {
		ContactManager.getInstance(this).load();
	}

	/** The signed-in user's level and login state after a login (4641). */
	public static void prepareUserInfo(HBMainScreen screen) {
		// A null login request, meaning no login reply yet, leaves the stored level as it was. The
		// level is kept as a string, which onCreate later parses with Integer.decode.
		UserInfoRequest login = MaxApplication.getInstance().getLoginRequest();
		if (login != null) {
			UserSession.setUserLevel(String.valueOf(login.getUserLevel()));
		}
	}

	/** The news overlay shows once a half-day. */
	public static boolean canShowNews() {
		// Records the half-day as a side effect, so only the first call in each half-day returns
		// true. After that, onResume's check-only call also sees the half-day as done.
		return recordShownToday();
	}

	public static void clearNotices(HBMainScreen screen) {
		if (MaxApplication.getInstance().notices != null) {
			MaxApplication.getInstance().notices.clear();
		}
	}

	public void updateUnreadBadge() {
		// The same rule onResume applies: any unread count above zero shows the dot, and zero
		// hides it.
		bottomBar.newMsgPoint.setVisibility(MaxApplication.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/** A login has been made: what the screen showed of the one before (notices, news) goes. */
	public static void resetLoginState(HBMainScreen screen) {
		clearNotices(screen);
		// While newsView is still null, the loading view is left as it is.
		if (screen.newsView != null) {
			screen.newsView.setVisibility(View.GONE);
			screen.loadingView.setVisibility(View.GONE);
		}
	}

	/** After a login: the notices, the news and the registration time are asked for again. */
	public void refreshUserInfo() {
		// Both requests run off the UI thread through BackgroundExecutor, and both reply to
		// taskResultHandler.
		BackgroundExecutor.execute(new MessageListRequest(taskResultHandler, MaxApplication.getPushParams()));
		BackgroundExecutor.execute(new NewsRequest(taskResultHandler));
	}

	/** The unread dot, and the download popup while the login names a newer version (onResume). */
	public static void refreshScreen(HBMainScreen screen) {
		screen.updateUnreadBadge();
		// The popup also needs update info, because show() reads its text from
		// appUpdater.getUpdateInfo(). Posting on the bottom bar runs HBMainShowTask later on the
		// UI thread rather than inside this call.
		if (screen.bottomBar.newVersionPoint.getVisibility() == View.VISIBLE && screen.appUpdater.getUpdateInfo() != null) {
			screen.bottomBar.post(new HBMainShowTask(screen));
		}
	}

	/** The download popup of a newer version: download it, or close. */
	public void show() {
		// Returns early while the activity is finishing or a download popup is already up, so
		// repeated calls do not stack popups.
		if (isFinishing() || (downloadPopup != null && downloadPopup.isShowing())) {
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.download_popup_layout, null);
		((TextView) view.findViewById(R.id.download_popup_text)).setText(appUpdater.getUpdateInfo().getUpdateInfo());
		view.findViewById(R.id.download_popup_ok).setOnClickListener(new HBMainDownloadClickListener(this));
		view.findViewById(R.id.download_popup_cancel).setOnClickListener(new HBMainDismissClickListener(this));
		downloadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		downloadPopup.showAtLocation(bottomBar, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Shows the latest-offer dialog with the given text. The save-phone section is hidden when
	 * "do_not_show_choice_for_save_phone" is set in "more_settings_shared", or when the list is
	 * null or empty. The choice image starts tagged true and is handed, with the dialog and the
	 * list, to the OK listener. The dialog is kept in the dialog field so onDestroy can dismiss
	 * it.
	 */
	void showNewestPreferentialDialog(String content, ArrayList list) {
		Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.newest_preferential_dialog_layout, null);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		TextView contentView = (TextView) view.findViewById(R.id.content);
		Button okButton = (Button) view.findViewById(R.id.btn_ok);
		ImageView choiceView = (ImageView) view.findViewById(R.id.btn_choice);
		if (getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE)
				.getBoolean("do_not_show_choice_for_save_phone", false) || list == null || list.size() == 0) {
			view.findViewById(R.id.save_phone_for_customer_service_layout).setVisibility(View.GONE);
		}
		choiceView.setTag(Boolean.valueOf(true));
		choiceView.setOnClickListener(new SaveChoiceClickListener(this));
		titleView.setText("最新优惠");
		contentView.setText(content);
		okButton.setOnClickListener(new PreferentialOkClickListener(this, dialog, choiceView, list));
		this.dialog = dialog;
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Runs only when both account and password are stored. One task named
	 * "query_server_information" is shared through BackgroundTaskManager: if none exists, a
	 * UserInfoRequest is started that replies with code 4160; a running task gets
	 * taskResultHandler attached; a finished task has notifyFinished called on it.
	 */
	public final void doubleCheckHttpLogin() {
		Log.e("DoubleCheckHttpLogin", "DoubleCheckHttpLogin");
		
		if(! "".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword()))
		{
			BackgroundTask task = backgroundTaskManager.getTask("query_server_information");
			if(task == null)
			{
				UserInfoRequest loginRequest = new UserInfoRequest(null, UserSession.getAccount());

				backgroundTaskManager.startTask("query_server_information", loginRequest, taskResultHandler, 4160);			
			}
			else
			{
				if(false == task.isFinished())
				{
					DebugLog.log("HBMainScreen", "--------> attach handler to login backgrond task........");
					task.attachHandler(taskResultHandler);
				}
				else
				{
					DebugLog.log("HBMainScreen", "--------> attach handler to login backgrond task........");
					task.notifyFinished();
				}		
			}
		}		
	}
	/**
	 * The network has changed (NetworkStateHandler): a signed-in account logs in again, so the
	 * app has the servers and state of the new connection, and its IM socket connects again.
	 */
	public static void reconnectIm(HBMainScreen screen) {
		if (!"".equals(UserSession.getAccount())) {
			// The login runs on a plain thread and replies to taskResultHandler, while 10013 sends
			// the IM handler into the reconnect step.
			new Thread(new LoginTask(screen.taskResultHandler)).start();
			screen.handler.sendEmptyMessage(10013);
		}
	}

	/**
	 * A chat text over IM: shown in its chat when that is open, else kept there and notified; the
	 * message centre hears of it (IM_ACTION).
	 */
	public static void showChatMessage(HBMainScreen screen, TextMessage message) {
		// Only when receiveMessage returns false, meaning no open chat took the message, is a
		// notification posted; the IM_ACTION broadcast goes out either way.
		if (!ChatActivity.receiveMessage(message)) {
			notifyChatMessage(screen, message.getFrom(), message.getText());
		}
		LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("IM_ACTION"));
	}

	/** A voice message over IM, once downloaded (AudioPlayTask): like showChatMessage. */
	public static void showPushMessage(HBMainScreen screen, AudioMessage message) {
		if (!ChatActivity.receiveMessage(message)) {
			notifyChatMessage(screen, message.getFrom(), "[语音]");
		}
		LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("IM_ACTION"));
	}

	/** One notification per sender (id from.hashCode(), removed when its chat opens: 10006); a tap opens the chat. */
	static void notifyChatMessage(HBMainScreen screen, String from, String text) {
		Intent intent = new Intent(screen, ChatActivity.class).putExtra("ChatId", from).putExtra("CHAT_FROM_NOTIFY", true);
		// The sender's hashCode is both the PendingIntent request code and the notification id, so
		// a new message from the same sender replaces its notification and FLAG_UPDATE_CURRENT
		// refreshes the intent's extras. FLAG_IMMUTABLE is required for PendingIntents on Android
		// 12 and later.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(screen).setSmallIcon(R.drawable.status_icon_s)
				.setContentTitle(from).setContentText(text).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(
						screen, from.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).notify(from.hashCode(), builder.build());
	}

	/** A connect attempt ended (login ack or offline notice): the next wait starts from the shortest. */
	public static void clearConnectingState(HBMainScreen screen) {
		screen.imConnectAttempts = 0;
	}

	/** The screen shows no IM state; it is logged (the login ack leaves the socket paused). */
	public static void updateConnectionState(HBMainScreen screen) {
		Log.i("IM", "im " + (ImSocket.getInstance().isPaused() ? "online" : "offline") + ", connects: " + screen.imConnectAttempts);
	}

	/** The wait after a connect timeout: 10 s after the first connect, doubling with each, at most 5 minutes. */
	public static long getReconnectDelay(HBMainScreen screen) {
		// For example, 0 attempts gives 5000 ms, 1 gives 5000 << 1 = 10000, 3 gives 40000, and 6
		// gives 320000, which is capped to 300000. The inner min keeps the shift at 6, so higher
		// counts stay at the cap.
		return Math.min(5000L << Math.min(screen.imConnectAttempts, 6), 300000L);
	}

	/**
	 * The reconnect step (10013): with an IM session (the login's key, which the socket logs in
	 * with) the IM socket connects again, and 15 s later ConnectionCheckTask reports a timeout
	 * (10011) unless it has logged in by then.
	 */
	public void onReconnectTimeout() {
		// An empty masterKey means no IM session: nothing is counted or scheduled, so the timeout
		// chain stops here.
		if (!"".equals(UserSession.masterKey)) {
			// Incremented before connecting, so getReconnectDelay already sees 1 after the first
			// attempt.
			imConnectAttempts++;
			MaxApplication.reconnect();
			// Posted on handler, so onDestroy's removeCallbacksAndMessages also cancels a pending
			// check.
			handler.postDelayed(new ConnectionCheckTask(this), 15000);
		}
	}

	/**
	 * Handles back presses in priority order: return to an active call, close the guide overlay,
	 * pass the key to the dial panel, and finally the double-press exit. Every back ACTION_DOWN is
	 * consumed by the final return true; back key-ups and all other keys go to the default
	 * dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// fromSource holds the "FROM" extra of the last onNewIntent. Clearing it means only
			// the first back press after a call returns there, and REORDER_TO_FRONT brings an
			// existing in-call screen forward instead of starting another.
			if (fromSource != null && "calling".equals(fromSource)) {
				fromSource = null;
				Intent intent = new Intent();
				intent.setClass(context, HBInCallActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			} else {
				if (overlayView != null && overlayView.isShown()) {
					overlayView.setVisibility(View.GONE);
				} else {
					// When the dial panel's delete row is showing while the bottom bar is hidden,
					// the press is passed on as a local khw_keyBackEvent_action broadcast instead
					// of counting toward the exit.
					if (MaxVoipDialPanel.deleteLayout.getVisibility() == View.VISIBLE
							&& bottomBar.getVisibility() == View.GONE) {
						LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
								.getInstance(MaxApplication.getContext());
						Intent intent = new Intent("khw_keyBackEvent_action");
						mLocalBroadcastManager.sendBroadcast(intent);
					}
					else {
						// A first press, or any press more than 2000 ms after the last toast, only
						// warns and restarts the window. For example, presses at 0 and 1500 ms
						// exit, while presses at 0 and 2500 ms show the toast twice.
						if (System.currentTimeMillis() - lastBackPressTime > 2000) {
							Toast.makeText(context, "再按一次退出程序",
									Toast.LENGTH_SHORT).show();
							lastBackPressTime = System.currentTimeMillis();
						} else {
							DebugLog.log("--------------> exit program");
							// Exiting runs ExitTask on its own thread with the shared VoipProxy,
							// empties the in-memory contact list, then sends exitHandler a message
							// with arg1 set to 0.
							new Thread(new ExitTask(this, voipManager)).start();
							ContactManager.getInstance(context).getContacts().clear();
							Message msg = exitHandler.obtainMessage();
							msg.arg1 = 0;
							exitHandler.sendMessage(msg);
						}
					}
				}
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only RESULT_OK results are handled, and the super call runs only in that case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (intent != null) {
					SharedPreferences sharedPreferences = getSharedPreferences("system_info_record",
							Activity.MODE_PRIVATE);
					// Request 100 is the registration screen opened in onCreate. The guide applies
					// when that screen reports a fresh account ("isfresh") and the per-version
					// flag is still at its default of true. The flag is cleared only when the call
					// tab was current and showed the assist guide; otherwise the guide is offered
					// again on the next such result.
					if (intent.getBooleanExtra("isfresh", false)
							&& sharedPreferences.getBoolean("isNew_register_" + getString(R.string.version), true)) {
						if (getLocalActivityManager().getActivity("call").equals(getCurrentActivity())) {
							((MaxVoipDialPanel) getLocalActivityManager().getActivity("call")).showAssistGuide();
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putBoolean("isNew_register_" + getString(R.string.version), false);
							editor.commit();
						}

						bottomBar.newMsgPoint.setVisibility(View.VISIBLE);
						// A new account sees the guide over the tabs until it touches it.
						if (overlayView == null) {
							// A ViewStub can be inflated only once, hence the null check above.
							overlayView = popupViewStub.inflate();
							hintArrow = (ImageView) overlayView.findViewById(R.id.main_guide_arrow);
							overlayView.setOnTouchListener(new HBMainTouchListener(this));
						}
					}
				}
				break;

			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation is fixed before super.onCreate, and requestWindowFeature must come
		// before setContentView or the framework throws.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.max_main_module_layout);

		DebugLog.trace("hbmainscreen,onCreate");

		context = this;

		String strLevReq=UserSession.getUserLevel();
		int sum_num = 1;
		// An empty stored level counts as 1. Integer.decode also accepts hex and octal forms and
		// throws NumberFormatException on other text. A level below 2 sets the keys "1" and "2" of
		// "unread_num" to 1.
		if (! strLevReq.equals("")) {
			sum_num=Integer.decode(strLevReq);
		}
		if( sum_num < 2){
			SharedPreferences my_shared_Preferences = context.getSharedPreferences("unread_num",
					Activity.MODE_PRIVATE);
			my_shared_Preferences.edit().putInt("1", 1).commit();
			my_shared_Preferences.edit().putInt("2", 1).commit();
		}	

		bottomBar = (MaxMainBottom) this.findViewById(R.id.bottom_btn_layout);


		app = (MaxApplication) getApplication();
		// onDestroy passes null to the same setter.
		app.setMainScreen(this);
		frameModule = (HBFrameModule) this.findViewById(R.id.containerBody);

		backgroundTaskManager = BackgroundTaskManager.getInstance();
		// "call" is the same tab id that onActivityResult looks up and onNewIntent switches to.
		bottomBar.init(context, frameModule, "call");
	
		
		// Auto-register is checked only when no account is stored. A missing "auto_register" task
		// is started only for an 11-character phone number, replying with code 4448; a running one
		// gets taskResultHandler attached; a finished one has its result applied here.
		Log.e("DoubleCheckAutoRegisterResult", "DoubleCheckAutoRegisterResult");
		//auto register here...
		if("".equals(UserSession.getAccount()))
		{
			DebugLog.log("double check auto register result...");
			BackgroundTask task = backgroundTaskManager.getTask("auto_register");
			if(task == null)
			{
				String phoneNumber = UserSession.getPhoneNumber();
				if(phoneNumber != null && phoneNumber.length() == 11)
				{
					DebugLog.log("HBMainScreen","Create AutoRe gister here...");
					LoginRequest2 autoRegisterTask = new LoginRequest2(UserSession.getPhoneNumber(), null, DeviceUtil.getDeviceId(this));
					backgroundTaskManager.startTask("auto_register", autoRegisterTask, taskResultHandler, 4448);			
				}
			}
			else
			{
				if(false == task.isFinished())
				{
					DebugLog.log("HBMainScreen", "--------> attach handler to auto register backgrond task........");
					task.attachHandler(taskResultHandler);
				}
				else
				{
					LoginRequest2 autoRegisterTask = (LoginRequest2)task.getResult();
					if(autoRegisterTask.isSuccess())
					{
						// The account is stored even without a password. With only the account,
						// doubleCheckHttpLogin does nothing, because it needs both values.
						if(autoRegisterTask.account != null)
						{
							UserSession.setAccount(autoRegisterTask.account);
							DebugLog.log("HBMainScreen","AutoRegister got account only...");
						}

						if(autoRegisterTask.account != null && autoRegisterTask.pwd != null)
						{						
							DebugLog.log("------->", "Auto register success. account is:  " + autoRegisterTask.account);
							UserSession.setAccount(autoRegisterTask.account);
							UserSession.setPassword(autoRegisterTask.pwd);		
						}	
						doubleCheckHttpLogin();
					}
					else
					{
						DebugLog.log("------->", "Auto register failed. " + autoRegisterTask.getMessageForCode(autoRegisterTask.getErrorCode()));
					}
				}			
			}	
		}

		// Runs on every start. If the branch above already started or finished the
		// "query_server_information" task, this call finds that task and takes its attach or
		// notify path rather than starting another.
		doubleCheckHttpLogin();			
		
		((MaxApplication)getApplication()).setMainBottom(bottomBar);

		// The registration screen opens for request 100 when neither account nor password is
		// stored, unless the app type is 2 and the initial registration is already done.
		if ((AppConstants.appType != 2 || !app.initialRegisterDone) && "".equals(UserSession.getAccount()) && "".equals(UserSession.getPassword())) {
			Intent activityIntent = new Intent(context,
					UserRegisterApp.class);
			this.startActivityForResult(activityIntent, 100);
		}

		app.deviceId = DeviceUtil.getDeviceId(this);

		// Watches the phone-numbers URI with descendants off; onDestroy unregisters the observer.
		this.getContentResolver().registerContentObserver(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false,
				phoneContactObserver);
		// the app's entry in the phone's contacts (104): made on the first start, then kept up
		taskResultHandler.sendEmptyMessage(104);

		app.getNetworkMonitor().addHandler(networkStatusHandler);
		popupViewStub = (ViewStub) findViewById(R.id.popup_view_stub);
		loadingView = findViewById(R.id.main_loading_view);
		newsStub = (ViewStub) findViewById(R.id.news_view_stub);
		appContext = getApplicationContext();
		appUpdater = app;
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		soundPlayer = MediaPlayer.create(this, R.raw.shake);
		shakePopup = new PopupAnimator(this);
		shakePopup.setDismissCallback(dismissCallback);
		// The detector reports to a PopupCallback that holds shakePopup. It runs only between
		// onResume's start and onPause's stop.
		speedDetector = new SpeedDetector(this);
		speedDetector.setListener(new PopupCallback(this, shakePopup));
		registerReceiver(loginReceiver, new IntentFilter("login_success_action"));
		registerReceiver(pushReceiver, new IntentFilter("PUSH_ACTION"));
		if (voipManager == null)
			voipManager = new VoipProxy(taskResultHandler);

		Intent intent = new Intent(context, PushService.class);
		startService(intent);
		
		
		localBM = LocalBroadcastManager.getInstance(context);
		//实例化BroadcastReceiver子类 &  IntentFilter
		receiver = new RedPointReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"update_bottom_red_point");
		//注册本地广播监听器
		localBM.registerReceiver(receiver, intentFilter);
		imReceiver.start();
		
		
		// The push agent is enabled and told the app has started, and its message channel is set
		// to "n" plus the app's channel suffix.
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable(); 

		PushAgent.getInstance(context).onAppStart();
		mPushAgent.setMessageChannel("n" + AppConstants.channelSuffix);
	}//oncreate()end

	/**
	 * 广播接收器
	 */
	private class RedPointReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any "update_bottom_red_point" local broadcast shows the unread dot. This receiver
			// never hides it; updateUnreadBadge and onResume do that.
			bottomBar.newMsgPoint.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Undoes onCreate's registrations: the screen reference, the contacts observer, the network
	 * handler and the local and global receivers. It also shuts down the shared
	 * BackgroundTaskManager and drops every pending callback and message on handler, including a
	 * scheduled ConnectionCheckTask.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.log("HBMainScreen___onDestroy");
		
		app.setMainScreen(null);
		PhoneNumberValidator.release(this);
		BackgroundTaskManager.getInstance().shutdown();
		this.getContentResolver().unregisterContentObserver(
				phoneContactObserver);
		app.getNetworkMonitor().removeHandler(networkStatusHandler);
		localBM.unregisterReceiver(receiver);
		localBM.unregisterReceiver(imReceiver);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(pushReceiver);
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			new HBMainDismissTask(this).run();
		}
		
	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		DebugLog.trace("hbmainscreen,onNewIntent");

		// A pending dial number or the internal CALL action switches to the call tab. The FROM
		// extra is kept for dispatchKeyEvent, and setIntent makes getIntent return this intent
		// from now on.
		if (AppConfig.pendingDialNumber != "" && AppConfig.pendingDialNumber.length() > 0)// 有待拨号码
		{
			bottomBar.switchTab("call");
		}
		if ("internal.intent.action.CALL".equals(intent.getAction()))// 跳转到拨号界面
		{
			bottomBar.switchTab("call");
		}
		if (intent != null) {
			fromSource = intent.getStringExtra("FROM");
		}
		this.setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		speedDetector.stop();
		com.umeng.a.b_2.a(this);
	}

	@Override
	protected void onResume() {
		com.umeng.a.b_2.b(this);
		DebugLog.trace("hbmainscreen,onResume");
		if (bottomBar != null) {
			if (MaxApplication.getUnreadCount() > 0)
				bottomBar.newMsgPoint.setVisibility(View.VISIBLE);
			else
				bottomBar.newMsgPoint.setVisibility(View.GONE);
			
			UserInfoRequest loginRequest = ((MaxApplication) getApplication())
					.getLoginRequest();
			// The dot comes from comparing the login's update version with the fixed current
			// version, both run through parseVersion; with no login reply yet, the dot is left as
			// it is.
			if (loginRequest != null) {
				int newVersion = PhoneNumberValidator
						.parseVersion(loginRequest.getUpdateVersion());
				int currentVersion = PhoneNumberValidator
						.parseVersion("604113010");
				if (newVersion > currentVersion)// 版本更新
				{
					bottomBar.newVersionPoint.setVisibility(View.VISIBLE);
				} else {
					bottomBar.newVersionPoint.setVisibility(View.GONE);
				}

			}

		}

		// With a stored account, every resume starts a server check. The login thread runs only
		// while the current half-day is unrecorded: shouldShowToday(true) reads without writing,
		// so it keeps returning true until canShowNews records the half-day.
		if( (UserSession.getAccount() != null) && UserSession.getAccount().length() > 0)
		{			
			new Thread(new ServerCheckTask(taskResultHandler, MaxApplication.getServerAddress())).start();
			if (shouldShowToday(true) == true)
			{				
				new Thread(new LoginTask(taskResultHandler)).start();
			}
		}
		// HBMainPostTask is run directly, not posted, so it executes on the UI thread within
		// onResume, before the super call.
		speedDetector.start();
		new HBMainPostTask(this).run();
		super.onResume();
	}
}
