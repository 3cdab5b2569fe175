/*
 * Click handler for the register screen. It covers back, manual registration, automatic or SMS
 * registration, the terms checkbox, the terms page and login. Both registration paths require the
 * static agreement flag. Manual registration and SMS sending also stop early when the network
 * helper reports being offline. Automatic registration is handed to RegisterHandler as message
 * 102.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zalronor.app.R;
import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.NetworkDialogHelper;
import alvoVan.max.project.im.MaxApplication;

public final class RegisterClickListener implements android.view.View.OnClickListener {
    final UserRegisterApp registerApp;

    public RegisterClickListener(UserRegisterApp app) {
        registerApp = app;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_layout:
                registerApp.finish();
                return;
            case R.id.manually_register:
                // agreementChecked is static, so the choice is shared by every register screen
                // instance in the process.
                if (!UserRegisterApp.agreementChecked) {
                    new MessageDialog(registerApp.context, "\u8BF7\u9605\u8BFB\u5E76\u540C\u610F\u670D\u52A1\u6761\u6B3E\uFF0C\u624D\u80FD\u7EE7\u7EED\u6CE8\u518C\uFF01");
                } else {
                    if (NetworkDialogHelper.getInstance(registerApp.context).showNetworkErrorIfOffline())
                        return;
                    UserRegisterApp.doRegister(registerApp);
                }
                return;
            case R.id.auto_register:
                if (!UserRegisterApp.agreementChecked) {
                    new MessageDialog(registerApp.context, "\u8BF7\u9605\u8BFB\u5E76\u540C\u610F\u670D\u52A1\u6761\u6B3E\uFF0C\u624D\u80FD\u7EE7\u7EED\u6CE8\u518C\uFF01");
                } else if (registerApp.smsRegisterMode) {
                    // The network check runs first. If it shows an offline error, nothing is sent.
                    if (!NetworkDialogHelper.getInstance(registerApp.context).showNetworkErrorIfOffline())
                        if (!registerApp.smsSending) {
                            registerApp.smsSending = true;
                            registerApp.sendSmsCode();
                            (new SmsCooldownThread(this)).start();
                        }
                } else {
                    // Outside SMS mode, message 102 starts the countdown and the auto-register
                    // attempt.
                    registerApp.handler.sendEmptyMessage(102);
                }
                return;
            case R.id.server_check_box:
                // Toggles the shared flag and shows the matching check image on the tapped view.
                UserRegisterApp.agreementChecked = !UserRegisterApp.agreementChecked;
                ((ImageView) view).setImageResource(UserRegisterApp.agreementChecked ? R.drawable.pass : R.drawable.notpass);
                return;
            case R.id.server_link:
                Intent loginIntent = new Intent(registerApp.context, HBMyInnerWebView.class);
                loginIntent.putExtra("title", "\u670D\u52A1\u6761\u6B3E");
                loginIntent.putExtra("url", MaxApplication.getInstance().getString(R.string.url_auth_agreement));
                registerApp.startActivity(loginIntent);
                return;
            case R.id.login:
                Intent loginIntent2 = new Intent(registerApp.context, UserLoginApp.class);
                // The login screen is opened for a result, so its outcome comes back to the
                // register screen with request code 36865.
                registerApp.startActivityForResult(loginIntent2, 36865);
                return;
        }
    }
}
