/*
 * Change-password screen with three password fields and a confirm button. onCreate pre-fills the
 * old-password field with the stored session password and hands confirmation to
 * AccUpdatePwdClickListener, and the enter key of the repeat field to EnterKeyHandler.
 * AccUpdatePwdHandler is created with the activity, and the back listener handles the title-bar
 * back area.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.tools.EnterKeyHandler;

import com.zalronor.app.ui.activity.AccUpdatePwdBackListener;
import com.zalronor.app.ui.activity.AccUpdatePwdClickListener;
import com.zalronor.app.ui.activity.AccUpdatePwdHandler;

import alvoVan.max.db.UserDataStore.UserSession;

public class HBAccUpdatePwdApp extends Activity{
	
	/**
	 * Public so the click listener and handler built around this activity can read the new and
	 * repeated passwords.
	 */
	public EditText newPwdEdit,renewPwdEdit;
	private Button okButton;
	private EditText oldPwdEdit;
	public com.zalronor.app.util.LoadingDialog  dialogHelper;
	public HBAccUpdatePwdApp activity;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
		setContentView(R.layout.acc_updatepwd);
		activity = this;
		((TextView)findViewById(R.id.tv_title)).setText("修改密码");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(backClickListener);
		
		oldPwdEdit = (EditText)findViewById(R.id.old_pwd);
		// Pre-filled from UserSession, so the user does not retype the current password.
		oldPwdEdit.setText(UserSession.getPassword());
		// With long-click off, the field's long-press text selection menu, and with it copying, is
		// not offered.
		oldPwdEdit.setLongClickable(false);
		newPwdEdit = (EditText)findViewById(R.id.new_pwd);
		newPwdEdit.setHint("请输入您的新密码");
		renewPwdEdit = (EditText)findViewById(R.id.renew_pwd);
		okButton = (Button)findViewById(R.id.ok_btn);
		EnterKeyHandler keyHandler = new EnterKeyHandler(activity);
		this.renewPwdEdit.setOnKeyListener(keyHandler.keyListener);
		okButton.setOnClickListener(okClickListener);
		
    }

	private View.OnClickListener okClickListener = new AccUpdatePwdClickListener(this);
	
	public Handler handler = new AccUpdatePwdHandler(this);

	private View.OnClickListener backClickListener = new AccUpdatePwdBackListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event finishes the screen; key repeats and every other key
		// return false without being passed to super.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			flag = true;
		}
		return flag;
	}
}
