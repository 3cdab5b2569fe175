/*
 * Shows the about screen: app version, links to help and feedback, a help panel and an update
 * check. checkForUpdate either reuses the login result stored in the application or starts a
 * UserInfoRequest whose reply reaches handler, and handleUpdateResult then compares versions. The
 * resumed flag decides how a newer version appears: after onResume it shows only as a badge, and
 * after a tap on the update row the update page opens. Eight quick taps on the logo toggle the
 * group and channel id text.
 */
package com.zalronor.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltarex.PluginConfig;
import com.raltarex.PluginManager;
import com.zalronor.app.R;
import com.zalronor.app.ui.activity.AboutActivityClickListener;
import com.zalronor.app.ui.activity.AboutActivityHandler;
import com.zalronor.app.DebugLog;
import com.zalronor.app.sys.HBInnerWebView;
import com.zalronor.app.util.LoadingDialog;
import com.zalronor.app.util.PhoneNumberValidator;
import com.zalronor.app.acc.FeedBackApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.common.device.DeviceIdUtil;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.CommonlyUsedAppsRequest;
import alvoVan.max.request.UserInfoRequest;

public class HBAboutActivity extends Activity {
	LoadingDialog progressDialog;

	MaxApplication app;

	public Context context;

	/** The tap sequence on the version area (AboutActivityClickListener): two taps within a second switch the debug log. */
	public int tapCount;
	public long firstTapTime;
	public long secondTapTime;

	/** The plugin of the help panel, when the server names one (AboutActivityHandler). */
	public PluginManager pluginAdapter = PluginManager.getInstance();
	public PluginConfig currentPlugin;
	public View pluginContainer;

	TextView useInfoView;

	/**
	 * Sum, over the current logo tap run, of each tap's time since the run's first tap
	 * (startTime); clickCount counts the taps, and all three reset together.
	 */
	long elapsedTime;

	int clickCount = 0;

	private Button arrowButton;

	private LinearLayout softUpdateLayout;

	private TextView newVersionTextView;

	private LinearLayout feedBackLayout;

	private LinearLayout helpCenterLayout;

	public ImageView newVersionIcon;
	
	long startTime;

	private TextView agentIdView;

	private TextView agentTextView;

	/**
	 * Manifest meta-data entry whose value becomes channelId in onCreate.
	 */
	private static String metaDataKey = "CN_KEY"; 

	private String channelId = null;

	/**
	 * Returns null when the entry is absent or any step throws, since exceptions are only printed.
	 */
	private static Object getMetaData(Context context, String key) {   
		Object value = null;   
        ApplicationInfo appInfo;   
        try {   
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),   
                    PackageManager.GET_META_DATA);   
            Bundle metaData = appInfo.metaData;   
            value = metaData.get(key);
            if (key != null && metaData != null) {   
                value = metaData.get(key);   
            }  
        } catch (PackageManager.NameNotFoundException e) {   
        	e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        } 
        return value;   
    }


	/**
	 * hide uses GONE rather than INVISIBLE, so hidden views also give up their layout space.
	 */
	private static void show(View... views) {
		for (View view : views) {
			view.setVisibility(View.VISIBLE);
		}
	}

	private static void hide(View... views) {
		for (View view : views) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * If the application already holds a login result and this screen has not finished a check of
	 * its own, that result's message is toasted and evaluated at once. Otherwise a request starts
	 * only with a stored phone number, a non-empty password and a connection: a progress dialog
	 * opens and a UserInfoRequest, given handler, runs on a new thread. Without credentials or a
	 * connection nothing happens.
	 */
	private void checkForUpdate() {
		UserInfoRequest login = app.getLoginRequest();
		if (login != null && !checkDone) {
			DialogUtil.showToast(context, login.getErrorMessage());
			handleUpdateResult();
		} else {
			if (!"".equals(UserSession.getPassword())
					&& UserSession.getPhoneNumber() != null
					&& UserSession.getPassword() != null) {
				if (DeviceIdUtil.isConnected()) {
					progressDialog = DialogUtil.showProgress(context, "正在处理,请稍候...");
					UserInfoRequest request = new UserInfoRequest(handler,
							UserSession.getAccount());
					new Thread(request).start();
				}
			}
		}
	}

	/**
	 * False for a check started by the update row, true for the one onResume starts.
	 */
	boolean resumed = false;

	/**
	 * Set once this screen's own request succeeds; from then on checkForUpdate always starts a
	 * fresh request instead of reusing the stored login.
	 */
	boolean checkDone = false;

	/**
	 * Bound to the creating thread, the main one. For message 4160, error code 0 stores the
	 * UserInfoRequest in the application and evaluates it, and any other code shows its message in
	 * a dialog. Message 2 closes the progress dialog and toasts a network failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 4160:
				DialogUtil.dismiss(progressDialog);
				UserInfoRequest login = (UserInfoRequest) message.obj;
				switch (login.getErrorCode()) {
				case 0:
					checkDone = true;
					//处理是否更新
					app.setLoginRequest(login);
					handleUpdateResult();
					DebugLog.log(login.getErrorMessage());
					break;
				default:
					new com.zalronor.app.util.MessageDialog(context, login.getErrorMessage());
				}
				break;
			case 2:
				DialogUtil.dismiss(progressDialog);
				Toast.makeText(context,"网络不给力", 1000).show();

			}

		}
	};

	/**
	 * Needs app.getLoginRequest() to be non-null; both callers ensure it, checkForUpdate by its
	 * test and handler by storing the result first.
	 */
	final void handleUpdateResult() {
		UserInfoRequest login = app.getLoginRequest();
		// login.getUpdateVersion() must be in the form PhoneNumberValidator.toVersionCode accepts; a
		// larger code than the built-in one means an update exists.
		int newVersion = PhoneNumberValidator.parseVersion(login.getUpdateVersion());
		int oldVersion = PhoneNumberValidator.parseVersion("604113010");
		DebugLog.log("newVersion==>" + newVersion + "===" + login.getUpdateVersion()
				+ " || oldVersion==>" + oldVersion);
		// For a newer version, a tap-started check opens HBInnerWebView with the version code and
		// download URL, and a resumed check shows the icon, the text and the version name instead.
		// For a version that is not newer, only a tap-started check reports that the app is
		// current.
		if (newVersion > oldVersion) {
			if (!resumed) {
				Intent intent = new Intent();
				intent.putExtra("url", "http://wap.download.example/update.jsp");
				intent.putExtra("title", "新版本");
				intent.putExtra("version", true);
				intent.putExtra("code", String.valueOf(newVersion));
				intent.putExtra("durl", login.getUpdateUrl());
				intent.setClass(context, HBInnerWebView.class);
				startActivity(intent);

			} else {
				newVersionIcon.setVisibility(View.VISIBLE);
				newVersionTextView.setVisibility(View.VISIBLE);

				arrowButton.setText(PhoneNumberValidator.toVersionName(login.getUpdateVersion()));
			}

		} else {
			if (!resumed) {
				new com.zalronor.app.util.MessageDialog(context, "当前版本已经是最新版本");
			}
		}
	}

	/**
	 * The final else is reached only by the usage-info view, the one other view wired to this
	 * listener.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.title_bar_left_layout) {
				finish();
			} else if (v.getId() == R.id.soft_update) {
				resumed = false;
				checkForUpdate();
			} else if (v.getId() == R.id.help_center) {
				ActivityLauncher.launch(HBAboutActivity.this, HBHelpActivity.class,
						null);
			} else if (v.getId() == R.id.feed_back) {
				ActivityLauncher.launch(HBAboutActivity.this, FeedBackApp.class,
						null);
			} else if (v.getId() == R.id.about_logo) {
				// 快速连续点击logo可显示/隐藏渠道信息
				int tapCount = 8;
				if (startTime == 0) {
					startTime = System.currentTimeMillis();
				}
				long endTime = System.currentTimeMillis();
				long interval = endTime - startTime;
				elapsedTime += interval;
				if (++clickCount == tapCount) {
					if (elapsedTime < 600 * tapCount) {
						toggleAgentInfo();
					}
					clickCount = 0;
					elapsedTime = 0;
					startTime = 0;
				}
			} else {
				// Same checks as checkForUpdate but without a progress dialog; handler treats the
				// reply like any other check.
				if (!"".equals(UserSession.getPassword())
						&& UserSession.getPhoneNumber() != null) {
					if (DeviceIdUtil.isConnected()) {
						UserInfoRequest request = new UserInfoRequest(handler,
								UserSession.getAccount());
						new Thread(request).start();

					}
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_info);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("关于我们");

		app = (MaxApplication) getApplication();
		context = this;
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		feedBackLayout = (LinearLayout) findViewById(R.id.feed_back);
		newVersionIcon = (ImageView) findViewById(R.id.newversion);
		helpCenterLayout = (LinearLayout) findViewById(R.id.help_center);
		softUpdateLayout = (LinearLayout) findViewById(R.id.soft_update);
		newVersionTextView = (TextView) findViewById(R.id.newversiontext);

		softUpdateLayout.setOnClickListener(clickListener);
		helpCenterLayout.setOnClickListener(clickListener);
		feedBackLayout.setOnClickListener(clickListener);
		agentIdView = (TextView) findViewById(R.id.agent_id);
		agentTextView = (TextView) findViewById(R.id.agent_text);
		useInfoView = (TextView) findViewById(R.id.use_info);
		
		useInfoView.setOnClickListener(clickListener);
		arrowButton = (Button) findViewById(R.id.item_arrow_btn3);
		aboutLogo = (ImageView) findViewById(R.id.about_logo);
		aboutLogo.setOnClickListener(clickListener);

		View.OnClickListener aboutListener = new AboutActivityClickListener(this);
		findViewById(R.id.helpContainer).setOnClickListener(aboutListener);
		findViewById(R.id.helpPanel).setOnClickListener(aboutListener);
		findViewById(R.id.privacy_policy_container).setOnClickListener(aboutListener);
		findViewById(R.id.btn_call).setOnClickListener(aboutListener);
		pluginContainer = findViewById(R.id.helpPanel);
		new Thread(new CommonlyUsedAppsRequest(new AboutActivityHandler(this))).start();
		
		// String.valueOf turns a missing entry into the text "null", which toggleAgentInfo filters
		// out.
		channelId = String.valueOf(getMetaData(context, metaDataKey));
		String softwareVersioin = getVersionName();
		if (softwareVersioin != null) {
			((TextView) findViewById(R.id.versionno)).setText(new StringBuilder(
					getResources().getString(R.string.appname_about)).append("   ").append(softwareVersioin).toString());
		}
	}

	private ImageView aboutLogo;

	private String getVersionName() {
		String version = null;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			String packageName = getPackageName();
			PackageInfo packInfo = packageManager.getPackageInfo(packageName,
					0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}  catch (Exception e) {
			
		}
		return version;
	}

	/** Switches the debug log on or off and says which. */
	public final void toggleDebugMode() {
		DebugLog.setEnabled(!DebugLog.isEnabled());
		DialogUtil.showToast(context, DebugLog.isEnabled() ? "调试日志已打开" : "调试日志已关闭");
	}

	/** A third tap ends the sequence: counting starts again. */
	public static void onTapCountExceeded(HBAboutActivity activity) {
		activity.tapCount = 0;
	}

	/**
	 * The text is the session group id, followed by "_" and the channel id when one was found.
	 * Both agent views then flip between shown and gone, keyed on the id view's current state, and
	 * the logo tap run resets.
	 */
	public final void toggleAgentInfo() {
		StringBuffer newValue = new StringBuffer();
		newValue.append(UserSession.getGroupId() );
		if( (channelId != null ) && !channelId.equals("null"))
			newValue.append("_").append(channelId );
		agentIdView.setText(newValue.toString());
		
		if (agentIdView.getVisibility() !=  View.VISIBLE) {
			show(agentIdView,agentTextView);
		} else {
			hide(agentIdView,agentTextView);
		}
		clickCount = 0;
		startTime = 0;
		elapsedTime = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes; any other key returns false and is reported unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	protected void onResume() {
		super.onResume();
		// Set before the check, so returning to this screen shows a newer version only as the
		// badge.
		resumed = true;
		checkForUpdate();
		useInfoView.setTextColor(getResources().getColor(R.color.about_rules));
	}

}
