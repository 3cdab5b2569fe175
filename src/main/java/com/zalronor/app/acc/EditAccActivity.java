/*
 * Account-service screen that edits one text field. The field is pre-filled from the "qq" intent
 * extra when present, and a title-bar "保存" button is wired to SaveClickListener. On create an
 * AccountInfoRequest is sent with an empty string and accountState "0", and its result arrives on
 * saveHandler, an AccountInfoHandler built around this activity.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.LoadingDialog;

import alvoVan.max.request.AccountInfoRequest;

public class EditAccActivity extends Activity {
    
    private Button saveButton;
    String accountState="";
    EditText accountQqInput;
    LoadingDialog loadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_account_qqlayout);
        accountQqInput = (EditText)findViewById(R.id.edittext_accqq);
        ((TextView) findViewById(R.id.tv_title)).setText("账号服务");
        saveButton = (Button)findViewById(R.id.btn_right_txt);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new BackClickListener(this));
        String qq = getIntent().getStringExtra("qq");
        if (qq != null) {
            accountQqInput.setText(qq);
        }
        // State "0" is what the startup AccountInfoRequest is sent with.
        accountState="0";
        Thread thread=new Thread(new AccountInfoRequest(saveHandler,"",accountState));
        thread.start();
    }
    
    
    Handler saveHandler = new AccountInfoHandler(this);
    
    
}
