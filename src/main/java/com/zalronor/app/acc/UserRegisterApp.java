package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.PhoneNumberValidator;
import com.zalronor.app.util.LoadingDialog;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.RegisterRequest;

public class UserRegisterApp extends Activity {
	/** The registration screen on show, or null: a login opened from a call closes it. */
	public static UserRegisterApp instance;
	
	private Button registerButton;
	
	private Button loginButton;
	
	EditText phoneEdit;
	
	private TextView tipText;
	
	public static boolean agreementChecked = false;
	
	private String savedAccount;
	
	
	//declare click listener object
	private View.OnClickListener clickListener = new RegisterClickListener(UserRegisterApp.this);
	
	//the dialog
	LoadingDialog registerDialog;
	
	LoadingDialog bindDialog;
	
	Context context;
	
	boolean enabled = true;
	
	static void doRegister(UserRegisterApp app){
		String phone = app.phoneEdit.getText().toString();
		if(phone.equals("")){
			new HintToast(app.context, "您输入的号码为空，请重新输入。");
		}else if(!PhoneNumberValidator.isValid(phone)){
			new HintToast(app.context, "您输入的号码不规范，请重新输入。");
		}else{
			UserSession.setPhoneNumber(phone);
			app.registerDialog = DialogUtil.showProgress(app, app.getResources().getString(R.string.progress_dialog_message));
			RegisterRequest registerRequest = new RegisterRequest(app.resultHandler, phone);
			new Thread(registerRequest).start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
		
    	tipText.setText(Html.fromHtml(getString(R.string.register_tip)));
    	TextView serverLink = (TextView)findViewById(R.id.server_link);
    	serverLink.setText(Html.fromHtml("<u>服务条款</u>"));
    	findViewById(R.id.server_check_box).setOnClickListener(clickListener);
    	serverLink.setOnClickListener(clickListener);
		
    	TelephonyManager manager2 = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	if(manager2.getSimState() == TelephonyManager.SIM_STATE_ABSENT || 
    			NetworkHelper.getNetworkType(context) == 3){
    		MaxApplication.callMode = 274;
    	}
    	
    	savedAccount = UserSession.getPhoneNumber();
    	if(savedAccount != null && !"".equals(savedAccount.trim())){
    		phoneEdit.setText("" + savedAccount);
    	}
    	
    	
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
    
    Handler resultHandler = new RegisterResultHandler(UserRegisterApp.this);
    
    
}
