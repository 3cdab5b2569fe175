/*
 * Runs a VoIP call screen for both call directions. onCreate reads the callee extras, saves the
 * music volume and raises the music and voice-call volumes. It takes the VoipProxy from
 * HBMainScreen or makes one, and registers an HBEventReceiver that feeds receiverHandler. It then
 * either rings with the system ringtone for an incoming call, or dials and plays the ring sound
 * for an outgoing one. A static wake lock keeps the screen on and the keyguard is disabled. While
 * the screen is paused without finishing, notification 1000 leads back to it, and onRestart and
 * onNewIntent cancel that notification. finish() undoes the setup: it cancels the notification,
 * restores audio, writes the call record and releases the receiver, player, wake lock and
 * keyguard.
 */
package com.zalronor.app.call;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactLookup;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.ui.activity.InCallHandler;
import com.zalronor.app.view.InCallInfo;
import alvoVan.max.project.im.MaxApplication;
import zalronor.max.data.call.SystemCallUtil;
import alvoVan.max.voip.VoipProxy;

import java.util.Timer;

/**
 * 
 * 通话界面
 * 
 */
public class HBInCallActivity extends Activity {
	private String callAccount;
	/**
	 * Shared by every instance and created once under the class lock. It is reference counted, so
	 * each acquire in onCreate needs its own release; finish() releases only while the lock is
	 * held, since releasing an unheld counted lock throws.
	 */
	private static PowerManager.WakeLock wakeLock = null;
	private static synchronized PowerManager.WakeLock getWakeLock(Context context) {
		if (wakeLock == null) { // 获取唤醒锁,保持不锁屏、不锁键盘
			PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.FULL_WAKE_LOCK, "com.zalronor.app");
			wakeLock.setReferenceCounted(true);
		}
		return wakeLock;
	}
	private KeyguardManager.KeyguardLock keyguardLock = null;
	public Context context;
	public String callPhone, callName;
	/**
	 * Static and reassigned in every onCreate, so it points to the view of the most recently
	 * created call screen.
	 */
	public static InCallInfo inCallInfo;
	/**
	 * Passed to VoipProxy only when this activity creates its own proxy; one taken from
	 * HBMainScreen is used as it is.
	 */
	Handler voipHandler = new InCallHandler(this);
	protected MediaPlayer ringtonePlayer;
	public VoipProxy voip;
	AudioManager audioManager;
	public Vibrator vibrator;
	public boolean incoming = false;
	/**
	 * Set by lockVolume. After that, restoreAudio and enableSpeaker leave the music volume alone,
	 * and the value is passed on to the call record.
	 */
	boolean volumeLocked = false;
	boolean finished;
	private HBEventReceiver eventReceiver = null;
	private int originalVolume;
	/**
	 * Set by setCallEnded and cleared again by onNewIntent.
	 */
	public boolean callEnded;
	boolean keepAudioMode = false;
	/**
	 * In Vibrator pattern form: wait 100 ms, then vibrate 200 ms.
	 */
	public long[] vibratePattern = { 100L, 200L };

	/**
	 * Loops until stopAudio. A null player (create failed) is skipped, and an
	 * IllegalStateException from a player in the wrong state is only printed.
	 */
	final void startRingtone() {
		try {
			if (ringtonePlayer != null) {
				ringtonePlayer.setLooping(true);
				ringtonePlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	static void setCallEnded(HBInCallActivity activity) {
		activity.callEnded = true;
	}

	/**
	 * Stops without releasing; a stopped MediaPlayer must be prepared again before start(), so a
	 * later startRingtone ends in a printed IllegalStateException. The audio mode goes back to
	 * normal unless keepAudioMode is set.
	 */
	public final void stopAudio() {
		if (ringtonePlayer != null) {
			ringtonePlayer.stop();
		}
		if (keepAudioMode) {
		} else
			audioManager.setMode(AudioManager.MODE_NORMAL);
	}
	
	final void restoreAudio() {
		try {
			if (audioManager != null) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				if (audioManager.isSpeakerphoneOn())
					audioManager.setSpeakerphoneOn(false);
				if (!volumeLocked)
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 打开免提，未锁定音量时把媒体音量调到最大
	static void enableSpeaker(HBInCallActivity activity) {
		try {
			activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
			if (!activity.audioManager.isSpeakerphoneOn())
				activity.audioManager.setSpeakerphoneOn(true);
			if (!activity.volumeLocked)
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same id 1000 that onPause posts, and also clears the call session's activeCall when
	 * a session exists.
	 */
	private void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1000);
		if (MaxApplication.getInstance().getCallSession() != null) {
			MaxApplication.getInstance().getCallSession().activeCall = null;
		}
	}

	/** Shows the screen's state for a call placed (outgoing) or ringing in. */
	public final void showCallingUi() {
		inCallInfo.setOutgoingState(!incoming);
	}

	static void lockVolume(HBInCallActivity activity) {
		activity.volumeLocked = true;
	}

	@Override
	public void finish() {
		// super.finish() only marks the activity to close, so the cleanup below still runs. All
		// steps share one try block: a step that throws ends the cleanup there, and the exception
		// is only printed.
		super.finish();

		DebugLog.debug("HBInCallActivity----finish");
		finished = true;
		DebugLog.debug("HBInCallActivity----onDestroy");
		try {
			cancelNotification();
			restoreAudio();
			// The record uses the phone number when present, otherwise the account, with the
			// duration taken from inCallInfo.
			if (callPhone != null && callPhone.length() > 0)
				SystemCallUtil.addCallRecord(this, callPhone, incoming, volumeLocked, inCallInfo.getCallDuration());
			else if (callAccount != null && callAccount.length() > 0)
				SystemCallUtil.addCallRecord(context, callAccount, incoming, volumeLocked, inCallInfo.getCallDuration());
			if (eventReceiver != null) {
				// The handler is detached before the receiver is unregistered.
				eventReceiver.removeHandler(receiverHandler);
				unregisterReceiver(eventReceiver);
			}
			// This writes the saved volume back even when volumeLocked made restoreAudio skip it.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
			if (ringtonePlayer != null) {
				stopAudio();
				ringtonePlayer.release();
				ringtonePlayer = null;
			}
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			if (keyguardLock != null) {
				keyguardLock.reenableKeyguard();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No key is consumed and super.onKeyDown is never called. On a volume key, the music volume at
	 * that moment replaces originalVolume, so the level in effect at the latest volume press is
	 * what restoreAudio and finish() write back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {

			}
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return result;
	}

	/**
	 * setIntent is not called, so getIntent() and the notification keep the extras of the first
	 * launch.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		callEnded = false;
		cancelNotification();
		DebugLog.info("HBInCallActivity----------onNewIntent()");
	}

	/**
	 * The displayed name falls back from callName to callAccount to callPhone; with callName null
	 * and callAccount "", the phone number is shown. The pending intent reuses the launching
	 * intent, so tapping it returns to this call screen with the same extras.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.debug("HBInCallActivity----onPause");
		if (!finished) {
			Notification notification = new Notification(R.drawable.status_icon_s, "通话中", System.currentTimeMillis());
			notification.defaults = Notification.DEFAULT_LIGHTS;
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, getIntent(),
					PendingIntent.FLAG_UPDATE_CURRENT);
			String name = callAccount;
			if (callName != null && !"".equals(callName)) {
				name = callName;
			} else if (name == null || "".equals(name)) {
				name = callPhone;
			}
			notification.setLatestEventInfo(MaxApplication.getInstance(), "通话中", "与" + name + "通话中", contentIntent);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(1000, notification);

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		cancelNotification();
		DebugLog.info("HBInCallActivity----------onRestart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// InCallResumeTask runs once after 500 ms on the Timer's own thread.
		if (inCallInfo.progressImg.getVisibility() == View.VISIBLE) {
			Timer timer = new Timer();
			timer.schedule(new InCallResumeTask(this), 500);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.in_call_main);
		context = this;
		final Bundle extras = this.getIntent().getExtras();
		// finish() does not end onCreate, so onCreate returns right after it when extras are null.
		if (extras == null) {
			finish();
			return;
		} else {
			callName = extras.getString("CALL_NAME");
			callPhone = extras.getString("CALL_PHONE");
			callAccount = extras.getString("CALL_ACCOUNT");
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			inCallInfo = (InCallInfo) this.findViewById(R.id.inCallInfo);
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			// 记录原音量，并把媒体和通话音量调到最大
			originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			// The proxy held by HBMainScreen is reused; only a newly made proxy gets voipHandler.
			voip = HBMainScreen.voipManager;
			if (voip == null) {
				voip = new VoipProxy(voipHandler);
			}
			eventReceiver = new HBEventReceiver();
			findViewById(R.id.mute_layout).setClickable(false);
		}

		findViewById(R.id.handFree_layout).setOnClickListener(clickListener);
		findViewById(R.id.contact_layout).setOnClickListener(clickListener);
		findViewById(R.id.mute_layout).setOnClickListener(clickListener);
		findViewById(R.id.declineCallButton).setOnClickListener(clickListener);
		findViewById(R.id.resiverCallButton).setOnClickListener(clickListener);
		// Only senders holding the package's PJSVC permission reach the receiver. With no
		// scheduler given, onReceive runs on the main thread.
		eventReceiver.addHandler(receiverHandler);
		registerReceiver(eventReceiver, new IntentFilter("com.max.pjsvc.indication"), getPackageName() + ".permission.PJSVC", null);

		// Any CALL_FLAG other than "incoming", including none, is treated as outgoing and dials at
		// once, preferring the account over the phone number.
		if ("incoming".equals(this.getIntent().getExtras().getString("CALL_FLAG"))) {
			incoming = true;
			inCallInfo.setOutgoingState(false);
			ringtonePlayer = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			if (voip != null) {
				if (callAccount != null && !"".equals(callAccount)) {
					voip.call(callAccount);
				} else if (callPhone != null && !"".equals(callPhone)) {
					voip.call(callPhone);
				}
			}
			inCallInfo.setOutgoingState(true);
			ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
		}

		startRingtone();

		// The photo is looked up by phone number only; a contactId of -1 means no matching
		// contact.
		if (callPhone != null && !"".equals(callPhone)) {
			CallContactInfo contactInfo = ContactLookup.findContactByNumber(callPhone);
			if (contactInfo != null && contactInfo.contactId != -1) {
				/* 判定是否有头像 */
				Drawable drawable = ContactManager.loadPhoto(context.getContentResolver(), contactInfo.contactId);
				if (drawable != null) {
					inCallInfo.headCorner.setBackgroundResource(R.drawable.bg_head_conner_img_large);
					inCallInfo.peerHeadImg.setVisibility(View.VISIBLE);
					inCallInfo.peerHeadImg.setBackgroundDrawable(drawable);
				}
			}
		}

		inCallInfo.showCallerInfo(callAccount, callPhone, callName);
		// getWakeLock fills the static field first, so wakeLock is non-null for acquire(), which
		// adds one to its count.
		getWakeLock(this);
		wakeLock.acquire();
		// Released with reenableKeyguard in finish().
		keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("");
		keyguardLock.disableKeyguard(); // 屏幕解锁
	}

	/**
	 * A second InCallHandler on the same activity, separate from voipHandler, for the messages the
	 * receiver dispatches.
	 */
	public Handler receiverHandler = new InCallHandler(this);
	private View.OnClickListener clickListener = new InCallClickListener(this);
}
