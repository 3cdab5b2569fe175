/*
 * Edits the user's nickname on a layout shared with the password screen. onCreate hides the three
 * password fields and shows the nickname field, prefilled from the name extra or given a hint,
 * with the cursor at the end. The OK button and the title bar go to listener classes given this
 * activity, which exposes nicknameView, nickname, dialog and handler to them. On back, a screen
 * opened from a notification (extra notify) starts the main screen first when none is running.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;

import alvoVan.max.project.im.MaxApplication;

public class UpdateName extends Activity {
	private EditText oldPwdView;
	private EditText renewPwdView;
	private EditText newPwdView;
	private Button okButton;
	EditText nicknameView;
	String nickname = "";
	com.zalronor.app.util.LoadingDialog dialog;
	private String originalName = "";
	private boolean fromNotify=false;
	
	@Override
	public void onBackPressed() {
		// opened from a notification without a running main screen: bring it up first
		if(fromNotify && MaxApplication.getInstance().getMainScreen()==null){
			// Reset before starting the main screen, so this branch runs at most once for this
			// activity.
			fromNotify = false;
			Intent intent = new Intent(this,HBMainScreen.class);
			startActivity(intent);
		}
		// Called in both cases, so this screen always closes, after the main screen has been
		// started if needed.
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_updatepwd);
		fromNotify = getIntent().getBooleanExtra("notify", false);
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("修改昵称");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new BackClickListener(this));
		newPwdView = (EditText) findViewById(R.id.new_pwd);
		renewPwdView = (EditText) findViewById(R.id.renew_pwd);
		oldPwdView = (EditText) findViewById(R.id.old_pwd);
		nicknameView = ((EditText) findViewById(R.id.set_nickname));
		nicknameView.setVisibility(View.VISIBLE);
		newPwdView.setVisibility(View.GONE);
		oldPwdView.setVisibility(View.GONE);
		renewPwdView.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		// With no extras, originalName stays "" and the hint is shown; a bundle without name gives
		// null, which is handled the same way.
		if (bundle != null) {
			originalName = bundle.getString("name");
		}
		if (originalName == null || "".equals(originalName)) {
			nicknameView.setHint("请输入您的昵称");
		} else {
			nicknameView.setText(originalName);
		}
		// Example: with the name "abc" the cursor goes to position 3; with only the hint the text
		// is empty and it goes to 0.
		Editable name = nicknameView.getText();
		// Editable extends Spannable, so this cast always holds for an EditText's text.
		Selection.setSelection((Spannable)name, name.length());
		
		okButton=(Button)this.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new UpdateNameOkListener(this));
	}
	Handler handler = new UpdateNameHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	}
}
