/*
 * Binds a new phone number to the current account in two requests that share the fields
 * phoneNumber and password. submitPhoneNumber validates the number and password and sends a
 * BindPhoneRequest with step 0; submitCaptcha sends the same number and password again with the
 * six-character code and step 1. Both results arrive on requestHandler. At start a BindInfoRequest
 * reports to queryHandler, and onResume shows the session's phone number. captchaTimer is owned by
 * this activity and is cancelled in onDestroy.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.view.TextListView;

import java.util.ArrayList;

import alvoVan.max.db.UserDataStore.UserSession;
import zalronor.max.request.BindInfoRequest;
import zalronor.max.request.BindPhoneRequest;

public class BindNewPhoneNumber extends Activity {
    
    ImageView stepImage = null;

    String storedAccount = null;
    
    Handler resultHandler = null;
    
    private EditText phoneNumberInput;
    
    EditText captchaInput;
    
    private EditText passwordInput;
    
    private String password = "";

    Button getCaptchaButton;
    
    Button finishButton;

    /**
     * One listener serves the title-bar back area, the captcha button and the finish button.
     */
    private View.OnClickListener clickListener = new BindClickListener(this);

    TextView bindStatusText;

    TextListView bindInfoList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bindingnewnumber);

        // 设置需要替换的标题栏
        ((TextView)findViewById(R.id.tv_title)).setText("绑定手机");
        // 对返回键添加监听器
        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

        phoneNumberInput = (EditText)findViewById(R.id.newnumber);
        passwordInput = (EditText)findViewById(R.id.accoun_pwd);
        getCaptchaButton = (Button)findViewById(R.id.btn_getcaptcha);
        bindInfoList = (TextListView)findViewById(R.id.bind_info);
        captchaInput = (EditText)findViewById(R.id.account_checkcode);
        stepImage = (ImageView)findViewById(R.id.step2);
        finishButton = (Button)findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(clickListener);
        getCaptchaButton.setOnClickListener(clickListener);
        bindStatusText = (TextView)findViewById(R.id.bindno);
        
        // queryHandler is declared further down but, as a field initializer, it is already set
        // before onCreate runs.
        Thread thread = new Thread(new BindInfoRequest(queryHandler));
        thread.start();
    }

    CountDownTimer captchaTimer = new CaptchaCountDownTimer(this);



    /**
     * Checks, in order, an 11-character number, a non-empty password and a first character of
     * digit 1. Example: "13800000000" passes and "23800000000" shows the format dialog.
     * Character.digit returns -1 for a non-digit, so a letter first also fails, but the other ten
     * characters are not checked.
     */
    protected final void submitPhoneNumber() {
        phoneNumber = phoneNumberInput.getText().toString();
        password = passwordInput.getText().toString();
        if (phoneNumber != null && !"".equals(phoneNumber) && phoneNumber.length() == 11) {
            if(password != null && !"".equals(password)) {
                int firstDigit = Character.digit(phoneNumber.charAt(0), 10);
                if(firstDigit != 1) {
                    new MessageDialog(this, "您的手机号码格式不对");
                    return;
                }
                
                // The step value 0 and the code 6432 are passed to the request unchanged.
                Thread thread = new Thread(new BindPhoneRequest(requestHandler, phoneNumber, null,
                        0, 6432,
                        UserSession.getAccount(), password));
                thread.start();
            } else {
                new MessageDialog(this, "请输入密码");
            }
        } else {
            new MessageDialog(this, "您的手机号码格式不正确");
        }
    }

    protected final void submitCaptcha() {
        String captcha = captchaInput.getText().toString();

        if (captcha != null && !"".equals(captcha) && captcha.length() == 6) {
            // Reuses phoneNumber and password saved by submitPhoneNumber, so that call must come
            // first; otherwise phoneNumber is still null and the password "".
            Thread thread = new Thread(new BindPhoneRequest(requestHandler, phoneNumber, captcha,
                    1, 6416,
                    UserSession.getAccount(), password));
            thread.start();
        } else {
            new MessageDialog(this, "您的输入验证码位数不正确");
        }
    }

    ArrayList items = new ArrayList();
    String[] options = null;
    BindPhoneRequest bindRequest = null;

    private Handler requestHandler = new BindRequestHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from reaching this activity's views after it is destroyed.
        captchaTimer.cancel();
    }



    Handler queryHandler = new BindInfoHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a number changed in UserSession while this screen was away is
        // shown when it returns.
        String info = UserSession.getPhoneNumber();
        if(info != null && !"".equals(info)){
            bindStatusText.setText(info);
        }else{
            bindStatusText.setText(UserSession.getPhoneNumber());
        }
    }

    /**
     * Written by submitPhoneNumber and read by submitCaptcha.
     */
    String phoneNumber = null;

}
