/*
 * Drives the login screen: it checks the typed account and password, starts a background
 * UserInfoRequest, and saveLoginResult stores what a successful reply brings (account, password,
 * session keys, SIP and STUN servers). The listeners set up in onCreate call back into login,
 * findPassword and the static helpers. Every request started here reports to resultHandler, and
 * the dialog each one opens is kept in progressDialog. The static helpers show their toasts and
 * dialogs through activityContext, so they depend on onCreate having run first.
 * HBSettingsApp.loginPending switches the screen between a first login and an account switch,
 * where saved credentials are not prefilled.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.tools.EnterKeyHandler;
import com.zalronor.app.tools.NetworkHelper;
import com.zalronor.app.ui.HintToast;
import com.zalronor.app.monitor.NetworkMonitor;
import com.zalronor.app.ui.activity.UserLoginClickListener;
import com.zalronor.app.ui.activity.UserLoginHandler;
import com.zalronor.app.ui.activity.UserLoginTextWatcher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.LoadingDialog;

import java.util.Timer;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.model.Descriptor;
import alvoVan.max.request.LoginRequest;
import alvoVan.max.request.UserInfoRequest;
import zalronor.max.request.PhoneRequest;
import zalronor.max.request.model.UserInfo;
import zalronor.max.voip.VoipService;

public class UserLoginApp extends Activity {
	public EditText aliasEdit;
	EditText passwordEdit;
	
	/**
	 * Holds the dialog opened by the latest request or network check; each new request replaces
	 * it.
	 */
	public LoadingDialog progressDialog;
	/**
	 * Copied from HBSettingsApp.loginPending in onCreate.
	 */
	public boolean needSync;
	
	private Button loginButton;
	
	private View.OnClickListener clickListener = new UserLoginClickListener(UserLoginApp.this);
	
	/**
	 * Set only just before the login request starts, to the password that request carries.
	 */
	public String password;
	/**
	 * Static so the static helpers can reach the screen; it is set to the current activity in
	 * onCreate.
	 */
	public static Context activityContext;
	
	public void login() {
		doLogin(this);
	}
	
	/** Password recovery for the number typed in (else the saved one): the server first names the account (4608). */
	public void findPassword() {
		String phone = aliasEdit.getText().toString();
		// Only an 11-character entry replaces the saved number; with any other length the request
		// runs with the number UserSession already holds.
		if (phone.length() == 11) {
			UserSession.setPhoneNumber(phone);
		}
		progressDialog = DialogUtil.showProgress(activityContext, "正在处理,请稍候...");
		new Thread(new LoginRequest(resultHandler, 4608)).start();
	}
	
	/**
	 * Checks run in order: empty account, account length 8 to 12, empty password, password of at
	 * most 8 characters. The first check that fails shows a toast and nothing is sent; only after
	 * all pass is the network checked.
	 */
	static void doLogin(UserLoginApp app){
		if(app.aliasEdit.getText().toString().equals("") && app.passwordEdit.getText().toString().equals("")){
			new HintToast(activityContext, "账号或手机号为空，请重新输入");
		}else if(app.aliasEdit.getText().toString().equals("")){
			new HintToast(activityContext, "账号或手机号为空，请重新输入");
		}else if(app.aliasEdit.getText().toString().length() >= 8 && app.aliasEdit.getText().toString().length() <= 12){
			if(app.passwordEdit.getText().toString().equals("")){
				new HintToast(activityContext, "密码为空，请重新输入");
			}else if(app.passwordEdit.getText().toString().length() > 8){
				new HintToast(activityContext, "密码不能超过8位");
			}else{
				String account = app.aliasEdit.getText().toString();
				// Accounts of 11 or 12 characters go as type 1 and those of 8 to 10 as type 2;
				// e.g. an 11-digit number gives 1 and an 8-character account gives 2.
				int loginType = 2;
				if(account.length() >= 11){
					loginType = 1;
				}
				// The assignment stores the fresh network type in NetworkHelper.networkType before
				// the comparison; with no connection a dialog is shown and no request is sent.
				if((NetworkHelper.networkType = NetworkHelper.getNetworkType(activityContext)) == NetworkMonitor.NET_NO_CONNNECTION){
					app.progressDialog = DialogUtil.showDialog(activityContext, app.resultHandler,
							app.getString(R.string.dialog_title),
							app.getResources().getString(R.string.net_is_null),
							app.getResources().getString(R.string.dialog_ok),
							app.getResources().getString(R.string.dialog_cancel), 110, -2);
				}else{
					// The request runs off the main thread and answers through resultHandler; the
					// progress dialog it opens is kept so the reply can be matched to it.
					app.password = app.passwordEdit.getText().toString();
					app.progressDialog = DialogUtil.showProgress(activityContext, "正在获取数据...");
					UserInfoRequest loginRequest = new UserInfoRequest(app.resultHandler, account, loginType, app.password);
					new Thread(loginRequest).start();
				}
			}
		}else{
			new HintToast(activityContext, "您输入的账号或手机号不正确，请重新输入");
		}
	}
	
	/**
	 * Applies a successful login reply to the session store, the default preferences and the
	 * application. The broadcast comes last, so receivers find every value already set.
	 */
	public static void saveLoginResult(UserInfoRequest loginResult){
		
		// An empty or null account or phone leaves the stored value as it was, whereas the
		// password and user level are always overwritten.
		if(!"".equals(loginResult.getAccountId()) && null != loginResult.getAccountId()){
			UserSession.setAccount(loginResult.getAccountId());
		}
		if(!"".equals(loginResult.getPhone()) && null != loginResult.getPhone()){
			UserSession.setPhoneNumber(loginResult.getPhone());	
		}
		UserSession.setUserLevel(String.valueOf(loginResult.getUserLevel()));
				
		MaxApplication.getInstance().resetLoginState();
		UserInfo info = loginResult.getUserInfo();
		MaxApplication.getInstance().userInfo = loginResult.getUserInfo();
		
		DebugLog.log("everyDaySignedInfo" + info.getSignInStatus() + info.signInDays);
		UserSession.setPassword(loginResult.getPassword());
		
		// Account and password are also written under the keys acc and pwd; commit writes them
		// synchronously.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("acc", UserSession.getAccount());
		editor.putString("pwd", UserSession.getPassword());
		editor.commit();
		
		MaxApplication.getInstance().setSessionKey(loginResult.getSessionKey());
		MaxApplication.getInstance().setSessionToken(loginResult.getSessionToken());
		
		// Descriptor 1 supplies the SIP server and port, descriptor 2 the STUN server; a missing
		// descriptor leaves the earlier settings in place.
		Descriptor inTunlServerInfo = loginResult.findDescriptor(1);
		if(inTunlServerInfo != null){
			// Used only if reading hint throws.
			String serverIP = "voip.server.example";
			
			try {
				serverIP = inTunlServerInfo.hint;
			} catch (Exception e) {
				e.printStackTrace();
			}
			UserSession.setSipServer(serverIP);
			
			// The same port goes to the session, VoipService and MaxApplication, so all three stay
			// in step.
			UserSession.setSipPort(inTunlServerInfo.level);
			VoipService.setSipPort(inTunlServerInfo.level);
			MaxApplication.setServerPort(inTunlServerInfo.level);
		}
		
		
		Descriptor outTunlServerInfo = loginResult.findDescriptor(2);
		if(outTunlServerInfo != null){
			UserSession.setStunServer(outTunlServerInfo.hint);
		}
		
		// The delayed task runs one second later, and only when both the stored account and
		// password are non-empty.
		if(!"".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword())){
			new Timer().schedule(new DelayedStartTask(), 1000);
		}
		
		int userlevel = loginResult.getUserLevel();
		// Clamps the level into 0..6, the indexes of vipLevelNames: -1, 0 or any negative gives 0,
		// 3 stays 3, and 9 becomes 6.
		int tmp = 0;
		
		if(userlevel == -1){
			tmp = 0;
		}else if(userlevel > 0 && userlevel <= 6){
			tmp = userlevel;
		}else if(userlevel > 6){
			tmp = 6;
		}else{
			tmp = 0;
		}
		
		// The tag upload runs only when the clamped level differs from the stored umengTag value;
		// e.g. a stored 2 and a new level of 2 send nothing.
		if(tmp != MaxApplication.getInstance().getInt("umengTag")){
			new VipTagUploadTask(vipLevelNames[tmp], tmp).execute(new Void[]{});
		}
		// The app holds this login's reply, and the screens that show the account (main screen,
		// apps tab) take the login up.
		MaxApplication.getInstance().setLoginRequest(loginResult);
		MaxApplication.getInstance().sendBroadcast(new Intent("login_success_action"));
	}
	
	/**
	 * Accepts only a non-empty 11-character number. It is stored in UserSession before the
	 * PhoneRequest thread starts, and the progress dialog opens after the thread has started.
	 */
	static void bindPhone(UserLoginApp app){
		String phone = app.aliasEdit.getText().toString();
		if(phone != null && !phone.equals("") && phone.length() == 11){
			UserSession.setPhoneNumber(phone);
			PhoneRequest phoneRequest = new PhoneRequest(app.resultHandler, 4592);
			new Thread(phoneRequest).start();
			app.progressDialog = DialogUtil.showProgress(activityContext, "正在处理,请稍候...");
		}else{
			new HintToast(activityContext, "手机号码格式不正确,请输入您的手机号码");
		}
	}
	
	/**
	 * The dialog is full screen and not cancelable, so it can be left only through its OK button,
	 * whose listener receives the dialog's own phone field.
	 */
	static void showBindPhoneDialog(UserLoginApp app){
		Dialog dialog = new Dialog(activityContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		dialog.setTitle("绑定手机号");
		View view = LayoutInflater.from(activityContext).inflate(R.layout.binding_phone_dialog, null);
		EditText phoneEdit = (EditText)view.findViewById(R.id.phone_et);
		((Button)view.findViewById(R.id.okButton)).setOnClickListener(new BindPhoneClickListener(app, phoneEdit));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private static final String[] vipLevelNames = new String[]{"体验嘉宾", "普通VIP", "黄金VIP", "白金VIP", "钻石VIP", "皇冠VIP", "至尊VIP"}; 
	
	static Handler levelHandler = new LevelHandler();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		// Set before any listener is attached, so the static helpers they call find the context.
		activityContext = this;
		if(!HBSettingsApp.loginPending){
			((TextView) findViewById(R.id.tv_title)).setText("用户登录");
		}else{
			((TextView) findViewById(R.id.tv_title)).setText("切换账号");
		}
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		findViewById(R.id.network_detail).setOnClickListener(clickListener);
		needSync = HBSettingsApp.loginPending;
		loginButton = (Button)findViewById(R.id.login_button);
		
		//the alias edit text
		aliasEdit = (EditText)findViewById(R.id.user_alias_edit);
		//the password edit text
		passwordEdit = (EditText)findViewById(R.id.user_password_edit);
		aliasEdit.addTextChangedListener(new UserLoginTextWatcher(this));
		//the forgot password TextView
		TextView forgotPassword = (TextView)findViewById(R.id.forgot_pwd_link);
		forgotPassword.setText(Html.fromHtml("<u>忘记密码？</u>"));
		forgotPassword.setOnClickListener(clickListener);
		
		loginButton.setOnClickListener(clickListener);
		
		// The saved phone number is preferred; the account name is used only when no number is
		// stored.
		String savedAccount = UserSession.getPhoneNumber();
		if(savedAccount == null || "".equals(savedAccount)){
			savedAccount = UserSession.getAccount();
		}
		// Fields are prefilled only for a first login; when switching accounts they stay empty.
		if(!HBSettingsApp.loginPending){
			//set user account information
			aliasEdit.setText(PhoneNumberNormalizer.normalizePhone(savedAccount));
			if(!"".equals(savedAccount)){
				passwordEdit.requestFocus();
			}
		}
		// A PHONE extra overrides the prefilled account, and ERR_HINT is shown only when a PHONE
		// extra is present too.
		Intent intent = getIntent();
		if(intent != null){
			String account=intent.getStringExtra("PHONE");
			String errorHint = intent.getStringExtra("ERR_HINT");
			if(account != null){
				if(!HBSettingsApp.loginPending){
					aliasEdit.setText(account);
					passwordEdit.requestFocus();
				}else{
					aliasEdit.setFocusable(true);
				}
				
				if(errorHint != null){
					new MessageDialog(activityContext, errorHint);
				}
			}
		}
		// The saved password is prefilled only for a first login, after the account field has been
		// set.
		if(!HBSettingsApp.loginPending){
			String pwd = UserSession.getPassword();
			passwordEdit.setText(pwd);
		}
		
		EnterKeyHandler enterKeyHandler = new EnterKeyHandler(activityContext);
		passwordEdit.setOnKeyListener(enterKeyHandler.keyListener);
	}
	
	//the variable which is used to handle the login result
	public Handler resultHandler = new UserLoginHandler(UserLoginApp.this);
		
}
