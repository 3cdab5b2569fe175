/*
 * Shows a call-back request in progress. onCreate reads the callee from the launching intent: a
 * single NAME/PHONE/ACCOUNT, or a LIST of contacts. It starts a CallbackRequest on a background
 * thread that reports to handler, and fills in the name, number and number location. It also saves
 * the music volume, raises it to maximum, loops the ringback sound unless the voice tip is closed,
 * and posts timeoutTask to run 6 seconds later. handleCallSuccess, playRingtone and showWeather
 * are static and take the activity as an argument, and the handler, timeout task and listeners are
 * separate classes built with this activity. finish() cancels the timeout and calls releaseAudio,
 * which writes back the volume saved in onCreate.
 */
package com.zalronor.app.call;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.ui.activity.CallBackViewCloseListener;
import com.zalronor.app.ui.activity.CallBackViewFinishTask;
import com.zalronor.app.ui.activity.CallBackViewDialingListener;
import com.zalronor.app.ui.activity.CallBackViewHandler;
import com.zalronor.app.ui.view.DialingListener;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.LoadingDialog;
import alvoVan.max.db.NumberLocator;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.CallbackRequest;

import java.util.List;
import java.util.Timer;

public class HBCallBackView extends Activity {

	private Button cancelButton;
	public Context context;
	TextView titleText, tempText, weatherText;
	LinearLayout titleLayout;
	private TextView phoneNumberText, phoneAddressText, nameText;
	public TextView callingText;
	/** The one-time call-back ring ("play_sound_switch" of the settings), and whether the phone may ring. */
	public boolean soundEnabled, ringing;
	/**
	 * Built with this activity; handleCallSuccess forwards the server's acceptance of the
	 * call-back to its onDialStarted.
	 */
	private DialingListener dialingListener = new CallBackViewDialingListener(this);
	public String name;
	Button closeVoiceButton;
	private AudioManager audioManager;
	MediaPlayer mediaPlayer;
	ImageView progressImage;
	ImageView progressMiddleImage;
	ImageView peerHeadImage;
	ImageView headConnerImage;
	ImageView assistGuide;
	View assistGuideBg;
	public LoadingDialog util;
	public String phone;
	/**
	 * False from onCreate on and set true as the first step of finish(), so anything holding the
	 * activity can tell that it is closing.
	 */
	public boolean finished;
	/** Whether an accepted call-back goes into the call log under the name the screen shows. */
	public boolean recordEnabled;

	/**
	 * Music stream volume read in onCreate just before it is raised to maximum; releaseAudio
	 * writes it back.
	 */
	private int originalVolume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callback_info);
		finished = false;
		context = this;
		cancelButton = (Button) findViewById(R.id.btn_call_back_cancel);
		cancelButton.setOnClickListener(new CallBackViewCloseListener(this));
		titleText = (TextView) findViewById(R.id.titleTV);
		tempText = (TextView) findViewById(R.id.tempTV);
		weatherText = (TextView) findViewById(R.id.weatherTV);
		titleLayout = (LinearLayout) findViewById(R.id.title);

		phoneAddressText = (TextView) findViewById(R.id.phoneAddress);
		phoneNumberText = (TextView) findViewById(R.id.phoneNumber);
		nameText = (TextView) findViewById(R.id.name);
		callingText = (TextView) findViewById(R.id.MaxCallingText);
		progressImage = (ImageView) findViewById(R.id.progress_img);
		progressMiddleImage = (ImageView) findViewById(R.id.progress_middle_img);
		peerHeadImage = (ImageView) findViewById(R.id.peer_headimg);
		headConnerImage = (ImageView) findViewById(R.id.head_conner);
		assistGuide = (ImageView) findViewById(R.id.assistguide);
		assistGuideBg = findViewById(R.id.assistguideBg);
		// The guide image and its background share one listener. clickListener, handler and
		// timeoutTask are field initializers, so they exist from construction even though they are
		// declared further down.
		assistGuide.setOnClickListener(clickListener);
		assistGuideBg.setOnClickListener(clickListener);

		RelativeLayout layoutId = (RelativeLayout) this.findViewById(R.id.layoutId);
		// Measuring with UNSPECIFIED in both directions yields the layout's natural size, not
		// limited by the screen; width keeps that measured width.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layoutId.measure(w, h);
		width = layoutId.getMeasuredWidth();
		// getExtras() is used without a null check, so the launching intent must carry an extras
		// bundle.
		name = getIntent().getExtras().getString("NAME");
		String tel = (String) getIntent().getExtras().getString("PHONE");
		String account = (String) getIntent().getExtras().getString("ACCOUNT");
		// A group call (CallDispatcher.startGroupChat) calls each picked contact: the numbers joined
		// by "," and the names by "、", as the call log keeps a group call.
		List<CallContactInfo> list = (List<CallContactInfo>) getIntent().getExtras().getSerializable("LIST");
		// Example: contacts A (111) and B (222) build tel ",111,222" and name "、A、B", and
		// substring(1) drops the leading separator to give "111,222" and "A、B". Only each
		// contact's first number is used, and the list must be non-empty, because substring(1) on
		// "" throws.
		if (list != null) {
			tel = name = "";
			for (CallContactInfo contact : list) {
				tel += "," + contact.phoneList.get(0);
				name += "、" + contact.displayName;
			}
			tel = tel.substring(1);
			name = name.substring(1);
		}
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		callingText.setText("正在连接网络提交呼叫");
		soundEnabled = (Boolean) HBSettingsApp.loadSetting(this, "play_sound_switch", true);
		// True only in normal ringer mode, so silent and vibrate modes both give false.
		ringing = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;

		// A phone number wins over the account. When both are null or empty, no request starts and
		// no caller info is shown, yet the timeout below is still posted.
		if (tel != null && !"".equals(tel)) {
			phone = tel;
			// The request runs off the UI thread and reports back only through handler.
			Thread thread = new Thread(new CallbackRequest(handler, tel));
			thread.start();
			showCallerInfo(account, phone, name);
		} else if (account != null && !"".equals(account)) {
			phone = account;
			Thread thread = new Thread(new CallbackRequest(handler, account));
			thread.start();
			showCallerInfo(account, phone, name);
		}

		closeVoiceButton = (Button) findViewById(R.id.closeyuyin);
		closeVoiceButton.setOnClickListener(new CallBackVoiceListener(this));

		// 默认先隐藏
		peerHeadImage.setVisibility(View.GONE);
		headConnerImage.setBackgroundResource(R.drawable.bg_default_use_large);

		// The flag key carries the version string, so the guide appears once per app version; the
		// flag is written false as soon as the guide is shown.
		SharedPreferences settings = getSharedPreferences("system_info_record", Context.MODE_PRIVATE);
		boolean isNew = settings.getBoolean("isNew_call_" + getString(R.string.version), true);
		if (isNew) {
			assistGuide.setVisibility(View.VISIBLE);
			assistGuideBg.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isNew_call_" + getString(R.string.version), false);
			editor.commit();
		}

		// This player is released and replaced below. Only the second instance is
		// stopped by releaseAudio.
		mediaPlayer = MediaPlayer.create(this, R.raw.ringback);

		titleLayout.setBackgroundResource(R.drawable.call_back_top_bg_sun);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 记录原音量，并把媒体音量调到最大
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				0);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.ringback);

		try {
			// The button offers the opposite of the current state: while the voice tip is on, it
			// reads "close", and only then does the ringback loop.
			if (!UserSession.isVoiceTipClosed()) {
				closeVoiceButton.setText("关闭语音提示");
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			} else// 处于关闭语音状态时
			{
				closeVoiceButton.setText("打开语音提示");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			handler.removeCallbacks(timeoutTask);
			handler.postDelayed(timeoutTask, 6000);
		}

		// CallBackDelayTask runs once after 500 ms on the Timer's own thread, not the UI thread.
		if (progressImage.getVisibility() == View.VISIBLE) {
			Timer timer = new Timer();
			timer.schedule(new CallBackDelayTask(this), 500);
		}

	}

	/**
	 * Returns false for every key and never calls super.onKeyDown, so the base activity's key
	 * handling is not reached from here; the back-key branch has an empty body.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 禁止使用退出键退出程序
		}
		return false;
	}

	public Handler handler = new CallBackViewHandler(this);
	int width;

	/**
	 * The name falls back to the account, and the account branch sets only the text, leaving
	 * visibility as it was. The location is the first entry of the NumberLocator result, prefixed
	 * with a space; for a group call, the joined string such as "111,222" is what gets looked up.
	 */
	private void showCallerInfo(final String account, final String phone, final String name) {
		DebugLog.debug(" phone=" + phone + " name=" + name);
		if (name != null && !"".equals(name)) {
			nameText.setText(name);
			nameText.setVisibility(View.VISIBLE);
		} else if (account != null && !"".equals(account)) {
			nameText.setText(account);
		} else {
			nameText.setVisibility(View.GONE);
		}
		if (phone != null && !"".equals(phone)) {
			NumberLocator lookup = new NumberLocator(context);
			String[] address = lookup.lookup(phone);
			String addressStr = " " + address[0];
			phoneAddressText.setText(addressStr);
			phoneNumberText.setText(phone);
			phoneNumberText.setVisibility(View.VISIBLE);
		} else {
			phoneNumberText.setVisibility(View.GONE);
		}

	}

	/** The server has taken the call-back: the screen says the system is calling back. */
	public static void handleCallSuccess(HBCallBackView view) {
		view.dialingListener.onDialStarted();
	}

	/** Rings once to say the call-back is on its way. */
	public static void playRingtone(HBCallBackView view) {
		// Each call makes its own player, which releases itself on completion. It is separate from
		// mediaPlayer, so releaseAudio does not stop it; if create returns null, nothing plays.
		MediaPlayer ring = MediaPlayer.create(view, R.raw.ring);
		if (ring != null) {
			ring.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			ring.start();
		}
	}

	// 根据天气描述切换顶部背景：1 雪，2 小雨，3 大雨，4 阴天，其余为晴
	static void showWeather(HBCallBackView view, String weather) {
		// Snow is tested before rain, so "雨夹雪" counts as snow (1). "中到大雨" contains both 雨 and 大雨
		// and gives 3, "小雨" gives 2, and "多云" falls through to sunny (0). Any non-null text is
		// shown as given, while null shows sunny with empty text.
		if (weather != null) {
			int weatherType;
			if (weather != null && weather.trim() != null) {
				if (weather.indexOf("雪") != -1) {
					weatherType = 1;
				} else if (weather.indexOf("雨") != -1) {
					weatherType = weather.indexOf("大雨") >= 0 ? 3 : 2;
				} else if (weather.indexOf("阴天") != -1) {
					weatherType = 4;
				} else {
					weatherType = 0;
				}
			} else {
				weatherType = 0;
			}
			switch (weatherType) {
			case 1:
				view.titleLayout.setBackgroundResource(R.drawable.call_back_top_bg_snow);
				view.weatherText.setText("" + weather);
				break;
			case 2:
				view.titleLayout.setBackgroundResource(R.drawable.call_back_top_bg_light_rian);
				view.weatherText.setText("" + weather);
				break;
			case 3:
				view.titleLayout.setBackgroundResource(R.drawable.call_back_top_bg_heavy_rain);
				view.weatherText.setText("" + weather);
				break;
			case 4:
				view.titleLayout.setBackgroundResource(R.drawable.call_back_top_bg_cloudy_sky);
				view.weatherText.setText("" + weather);
				break;
			default:
				view.titleLayout.setBackgroundResource(R.drawable.call_back_top_bg_sun);
				view.weatherText.setText("" + weather);
				break;
			}
		} else {
			view.titleLayout.setBackgroundResource(R.drawable.call_back_top_bg_sun);
			view.weatherText.setText("");
		}
	}

	/**
	 * Posted 6000 ms after onCreate and removed in finish(), so it only runs if the screen has not
	 * been finished by then.
	 */
	public Runnable timeoutTask = new CallBackViewFinishTask(this);

	private View.OnClickListener clickListener = new CallBackClickListener(this);

	/**
	 * The flag is set and the pending timeout removed before audio is released and super.finish()
	 * runs.
	 */
	@Override
	public void finish() {
		finished = true;
		handler.removeCallbacks(timeoutTask);
		releaseAudio();
		super.finish();
	}

	/**
	 * Restores the saved music volume and normal audio mode, then stops and releases only the
	 * player held in mediaPlayer. Nulling the field makes a second call skip the player, and any
	 * exception is printed so that finish() still reaches super.finish().
	 */
	final void releaseAudio() {
		try {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
