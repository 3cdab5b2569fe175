/*
 * Edits the personal signature. onCreate prefills the field from the sign extra or shows a hint,
 * and puts the cursor at the end. It turns the title bar's right button into a save button handled
 * by SignatureSaveListener and routes the back area to BackClickListener. signEdit, signature,
 * dialog and handler are package-visible for those helpers, which all receive this activity.
 */
package com.zalronor.app.acc;

import android.app.Activity;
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

public class UpdateSignature extends Activity{
	private TextView infoView;
	EditText signEdit;
	private Button saveButton;
	private String originalSign;
	String signature;
	com.zalronor.app.util.LoadingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.persoanlsignature);
		Bundle bundle = getIntent().getExtras();
		// getExtras is used without a check, so the activity must be started with extras; a
		// missing sign key gives null and leads to the hint.
		originalSign = bundle.getString("sign");
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("修改签名");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new BackClickListener(this));
		infoView = (TextView)this.findViewById(R.id.text_info);
		saveButton = (Button)findViewById(R.id.btn_right_txt);
		saveButton.setText("保存");
		saveButton.setVisibility(View.VISIBLE);

		signEdit = (EditText)this.findViewById(R.id.sign_text);
		if (originalSign == null || "".equals(originalSign)) {			
			signEdit.setHint("请输入您要显示的签名");
		} else {
			signEdit.setText(originalSign);
		}
		Editable name = signEdit.getText();
		// Editable extends Spannable, so the cast holds; the cursor lands after the prefilled
		// text, or at 0 when it is empty.
		Selection.setSelection((Spannable)name, name.length());
		
		saveButton.setOnClickListener(new SignatureSaveListener(this));
	}
	/**
	 * Built at construction, before onCreate, so the helpers given this activity find it already
	 * set.
	 */
	Handler handler = new SignatureHandler(this);
	
}
