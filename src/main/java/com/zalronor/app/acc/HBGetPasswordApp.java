/*
 * Password-recovery screen that asks for a phone number. onCreate pre-fills the field from the
 * "INPUT_PHONE" extra when one is present. It attaches EnterKeyHandler to the field and wires the
 * submit and back listeners. GetPasswordHandler is created with the activity. A first back press
 * finishes the screen.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.tools.EnterKeyHandler;

public class HBGetPasswordApp extends Activity{
	
	Context context;
	/**
	 * The phone number field, read by the submit listener.
	 */
	EditText recommendEdit ;
	com.zalronor.app.util.LoadingDialog submitDialog;
	com.zalronor.app.util.LoadingDialog  errorDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
		setContentView(R.layout.acc_setrecommend);
		context = this;
		
		recommendEdit = (EditText)findViewById(R.id.recommend_acc);
		EnterKeyHandler keyHandler = new EnterKeyHandler(context);
		recommendEdit.setOnKeyListener(keyHandler.keyListener);
		((TextView)findViewById(R.id.tv_title)).setText("找回密码");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(backClickListener);
		Button submitButton = (Button)findViewById(R.id.btn_right_txt);
		submitButton.setOnClickListener(submitListener);
		submitButton.setVisibility(View.VISIBLE);
		TextView mTextView = (TextView)findViewById(R.id.recom_lable);
		mTextView.setText("请输入您的手机号码");
		// Both the extras bundle and the phone entry may be missing; in either case the field
		// stays empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String phone = extras.getString("INPUT_PHONE");
			if(phone!=null){
				recommendEdit.setText(phone);
			}
		}
        
    }
	
	private View.OnClickListener submitListener = new GetPasswordSubmitListener(this);

	Handler handler = new GetPasswordHandler(this);
	
	private View.OnClickListener backClickListener = new GetPasswordBackClickListener(this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event finishes; repeats and other keys return false without
		// reaching super.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			flag = true;
		}
		return flag;
	}
}
