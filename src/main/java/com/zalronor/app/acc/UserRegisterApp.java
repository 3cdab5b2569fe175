/*
 * Drives the registration screen in two ways: a manual form that sends the typed number in a
 * RegisterRequest, and an automatic path that sends an SMS carrying a random key, runs a countdown
 * and then checks whether a new account was signed in. The last key sent is kept in the
 * shared_temp_data preferences; canAutoRegister is true while it is non-empty, and
 * clearRegisterState empties it and stops polling. Listeners, the timeout thread, the poll tasks
 * and the countdown call back into the public methods, and handler carries results back to the
 * screen. onDestroy unhooks the listener and the timers and clears instance.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.tools.NetworkHelper;
import com.zalronor.app.ui.HintToast;
import com.zalronor.app.ui.activity.AutoRegisterCallback;
import com.zalronor.app.ui.activity.AutoRegisterCountDown;
import com.zalronor.app.ui.activity.FieldTextWatcher;
import com.zalronor.app.ui.activity.PhoneHintTask;
import com.zalronor.app.ui.activity.RegisterClickListener;
import com.zalronor.app.ui.activity.RegisterHandler;
import com.zalronor.app.ui.activity.SmsKeyPollTask;
import com.zalronor.app.ui.activity.TimeoutThread;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.PhoneNumberValidator;
import com.zalronor.app.util.LoadingDialog;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.ChangeListener;
import alvoVan.max.request.RegisterRequest;

import java.util.Random;
import java.util.Timer;

public class UserRegisterApp extends Activity {
	/** The registration screen on show, or null: a login opened from a call closes it. */
	public static UserRegisterApp instance;
	
	private Button registerButton;
	
	private Button loginButton;
	
	public EditText phoneEdit;
	
	private TextView tipText;
	
	/**
	 * Static, so the value outlives a single screen.
	 */
	public static boolean agreementChecked = false;
	
	private String savedAccount;
	
	
	//declare click listener object
	private View.OnClickListener clickListener = new RegisterClickListener(UserRegisterApp.this);
	
	//the dialog
	public LoadingDialog registerDialog;
	
	LoadingDialog bindDialog;
	
	public Context context;
	
	boolean enabled = true;
	
	/** The number the registration SMS goes to; the server answers for the number that sent it. */
	static final String SMS_REGISTER_NUMBER = "10690000";
	
	/**
	 * Set in onCreate; true only when the SIM state is ready.
	 */
	public boolean smsRegisterMode;
	public boolean smsSending;
	public boolean callRegistered;
	public boolean autoRegisterSucceeded;
	public int smsKeyRetryCount;
	public int tickCount;
	public LoadingDialog autoRegisterDialog;
	/**
	 * Created with the activity and cancelled in onDestroy.
	 */
	public AutoRegisterCountDown countDownTimer = new AutoRegisterCountDown(this);
	/**
	 * Registered with the application at most once, by sendSmsCode, and removed in onDestroy.
	 */
	public ChangeListener appListener;
	/**
	 * The account signed in when the countdown started; onAutoRegisterTimeout compares against it.
	 */
	private String accountBefore;
	private Timer pollTimer = new Timer();
	
	/** Sends the registration SMS with a new key; the SMS store's change starts the automatic registration. */
	public void sendSmsCode() {
		// Always six digits: 100000 plus a value from 0 to 899999 gives 100000 to 999999.
		String key = String.valueOf(100000 + new Random().nextInt(900000));
		// The key is committed before the SMS goes out, so canAutoRegister already holds while the
		// message is sent.
		getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE).edit().putString("last_sms_key", key).commit();
		// Repeated sends reuse the same listener instead of registering a second one.
		if (appListener == null) {
			appListener = new AutoRegisterCallback(this);
			MaxApplication.getInstance().addListener(appListener);
		}
		// The message text is ZC followed by the key.
		SmsManager.getDefault().sendTextMessage(SMS_REGISTER_NUMBER, null, "ZC" + key, null, null);
		new TimeoutThread(this).start();
	}
	
	/** The registration SMS has gone out: the countdown starts, unless it runs already. */
	public void autoRegister() {
		// A showing dialog means a countdown is already running, so a second call starts nothing.
		if (autoRegisterDialog == null || !autoRegisterDialog.isShowing()) {
			accountBefore = UserSession.getAccount();
			handler.sendEmptyMessage(102);
		}
	}
	
	/** Whether a registration SMS is waiting for the server's answer. */
	public boolean canAutoRegister() {
		// The key stays non-empty from sendSmsCode until clearRegisterState writes an empty
		// string.
		return !"".equals(getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE).getString("last_sms_key", ""));
	}
	
	public void showRegisterProgress() {
		autoRegisterDialog.show();
	}
	
	/** Asks the server, a little later, whether the registration SMS has arrived. */
	public void requestSmsKey() {
		// Each call schedules one check 3 seconds out; repeated calls queue further checks on the
		// same timer.
		pollTimer.schedule(new SmsKeyPollTask(this), 3000L);
	}
	
	public void resetSmsState() {
		smsSending = false;
		smsKeyRetryCount = 0;
	}
	
	/** Stops asking about the registration SMS. */
	public void clearSmsCache() {
		// A cancelled Timer accepts no new tasks, so a fresh one replaces it for later
		// requestSmsKey calls.
		pollTimer.cancel();
		pollTimer = new Timer();
	}
	
	public void clearRegisterState() {
		getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE).edit().putString("last_sms_key", "").commit();
		clearSmsCache();
		autoRegisterSucceeded = false;
	}
	
	public void resetRegisterState() {
		clearRegisterState();
		resetSmsState();
	}
	
	public void resetRegisterViews() {
		DialogUtil.dismiss(autoRegisterDialog);
		showManualRegister();
	}
	
	/** The countdown is over: the registration succeeded if it signed a new account in. */
	public void onAutoRegisterTimeout() {
		String account = UserSession.getAccount();
		// Success needs a non-empty account that differs from accountBefore; an account that was
		// already signed in before the countdown counts as a failure.
		autoRegisterSucceeded = !"".equals(account) && !account.equals(accountBefore);
		handler.sendEmptyMessage(38);
	}
	
	/** Back to the form: the number to type and the register button. */
	public void showManualRegister() {
		phoneEdit.setVisibility(View.VISIBLE);
		registerButton.setVisibility(View.VISIBLE);
		phoneEdit.requestFocus();
	}
	
	/**
	 * Empty input and a number that PhoneNumberValidator rejects get separate toasts. A valid
	 * number is stored in UserSession, then the request runs on its own thread and reports to
	 * handler.
	 */
	public static void doRegister(UserRegisterApp app){
		String phone = app.phoneEdit.getText().toString();
		if(phone.equals("")){
			new HintToast(app.context, "您输入的号码为空，请重新输入。");
		}else if(!PhoneNumberValidator.isValid(phone)){
			new HintToast(app.context, "您输入的号码不规范，请重新输入。");
		}else{
			UserSession.setPhoneNumber(phone);
			app.registerDialog = DialogUtil.showProgress(app, app.getResources().getString(R.string.progress_dialog_message));
			RegisterRequest registerRequest = new RegisterRequest(app.handler, phone);
			new Thread(registerRequest).start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any screen started from here that returns RESULT_OK closes this one as well, passing OK
		// on to its own caller.
		if(resultCode == RESULT_OK){
			setResult(RESULT_OK);
			this.finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.new_user_register);
        context = this;
        
        
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        
        // Keeps the background at a 480 by 525 ratio to the screen width; e.g. a width of 720
        // gives 720*525/480 = 787 after integer division.
        int height = display.getWidth() * 525 / 480;
        
        ImageView bgRegister = (ImageView)findViewById(R.id.bg_register);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bgRegister.getLayoutParams();
        params.height = height;
        
    	registerButton = (Button)findViewById(R.id.manually_register);
    	loginButton =(Button) findViewById(R.id.login);
    	phoneEdit = (EditText)findViewById(R.id.regedit_phone_edit);
    	tipText = (TextView)findViewById(R.id.register_tip);
		
    	registerButton.setOnClickListener(clickListener);
    	loginButton.setOnClickListener(clickListener);
    	findViewById(R.id.auto_register).setOnClickListener(clickListener);
    	findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
    	phoneEdit.addTextChangedListener(new FieldTextWatcher(this));
		
    	tipText.setText(Html.fromHtml(getString(R.string.register_tip)));
    	TextView serverLink = (TextView)findViewById(R.id.server_link);
    	serverLink.setText(Html.fromHtml("<u>服务条款</u>"));
    	findViewById(R.id.server_check_box).setOnClickListener(clickListener);
    	serverLink.setOnClickListener(clickListener);
		
    	TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	// With no SIM, or network type 3, MaxApplication.callMode is set before the rest of the
    	// screen is prepared.
    	if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || 
    			NetworkHelper.getNetworkType(context) == 3){
    		MaxApplication.callMode = 274;
    	}
    	// Any SIM state other than ready leaves SMS registration off.
    	smsRegisterMode = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    	
    	// The stored phone number comes first, then the SIM's line number; if neither is
    	// non-blank, a task fills in a hint one second later.
    	savedAccount = UserSession.getPhoneNumber();
    	if(savedAccount == null || "".equals(savedAccount.trim())){
    		savedAccount = telephonyManager.getLine1Number();
    	}
    	if(savedAccount != null && !"".equals(savedAccount.trim())){
    		phoneEdit.setText("" + savedAccount);
    	}else{
    		new Timer().schedule(new PhoneHintTask(this), 1000L);
    	}
    	
    	
    }

	@Override
	protected void onDestroy() {
		// The countdown, the poll timer and the application listener are stopped, so none of them
		// calls back into the destroyed screen.
		countDownTimer.cancel();
		pollTimer.cancel();
		if (appListener != null) {
			MaxApplication.getInstance().removeListener(appListener);
			appListener = null;
		}
		super.onDestroy();
		instance = null;
	}
    
    /**
     * Created with the activity; registration requests and the automatic path's steps, 102 and 38,
     * arrive here.
     */
    public Handler handler = new RegisterHandler(UserRegisterApp.this);
    
    
}
