/*
 * Main-thread handler that carries out the register screen's flow. It handles UI steps sent by
 * listeners and timers, and results from background requests carried in message.obj. It starts the
 * auto-register countdown (102). It stores the account from the SMS key reply and retries a failed
 * SMS key request a limited number of times (4896). It handles the manual register reply (4144)
 * and the user info reply (4160), which also starts a balance request. It shows the final
 * auto-register message and closes the dialog two seconds later (38). UI state lives on the
 * UserRegisterApp it wraps.
 */
package com.zalronor.app.ui.activity;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.PhoneNumberValidator;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.BalanceRequest;
import alvoVan.max.request.RegisterRequest;
import alvoVan.max.request.SmsKeyRequest;
import alvoVan.max.request.UserInfoRequest;

public final class RegisterHandler extends Handler {
    final UserRegisterApp registerApp;

    public RegisterHandler(UserRegisterApp app) {
        registerApp = app;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Message 103 closes the register dialog and switches to the manual form.
            case 103:
                registerApp.registerDialog.dismiss();
                registerApp.showManualRegister();
                break;
            // A new non-cancelable dialog is created each time, and the 60-second countdown starts
            // before the result of the eligibility check is known.
            case 102:
                DialogUtil.dismiss(registerApp.registerDialog);
                registerApp.autoRegisterDialog = new LoadingDialog(registerApp.context, "");
                registerApp.autoRegisterDialog.setCancelable(false);
                registerApp.countDownTimer.start();
                // If auto registration is not possible, only the SMS state is reset; the countdown
                // keeps running until its timeout fires.
                if (registerApp.canAutoRegister()) {
                    Logger.debug("register", "register");
                    registerApp.showRegisterProgress();
                    registerApp.requestSmsKey();
                } else {
                    Logger.debug("!register", "!register");
                    registerApp.resetSmsState();
                }
                break;
            default:
                break;
            // Message 104 shows a message dialog, then clears the register state and resets the
            // views.
            case 104:
                new MessageDialog(registerApp.context, "\u60A8\u53D6\u6D88\u4E86\u62E8\u53F7\u6CE8\u518C\u6216\u9009\u62E9\u8D85\u65F6");
                registerApp.clearRegisterState();
                registerApp.resetRegisterViews();
                break;
            // Message 4 resets the register state.
            case 4:
                registerApp.resetRegisterState();
                break;
            // The message text comes from the sender, for example PhoneHintTask. An empty text
            // only shows the phone field, with no dialog.
            case 35:
                DialogUtil.dismiss(registerApp.registerDialog);
                registerApp.phoneEdit.setVisibility(View.VISIBLE);
                registerApp.phoneEdit.requestFocus();
                // Mode 4 is SOFT_INPUT_STATE_VISIBLE, which asks for the soft keyboard to appear
                // with the focused phone field.
                registerApp.getWindow().setSoftInputMode(4);
                String string = message.obj.toString();
                if (string != null && !"".equals(string))
                    new MessageDialog(registerApp.context, string);
                break;
            // Message 37 does the same as 35 without closing a dialog or showing text.
            case 37:
                registerApp.phoneEdit.setVisibility(View.VISIBLE);
                registerApp.phoneEdit.requestFocus();
                registerApp.getWindow().setSoftInputMode(4);
                break;
            case 36:
                try {
                    registerApp.finish();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 39:
                // Message 39 comes from TimeoutThread after 60 seconds. Without a recorded call
                // registration, the screen is cleared back to its starting state.
                if (!registerApp.callRegistered) {
                    registerApp.clearRegisterState();
                    registerApp.resetRegisterViews();
                    registerApp.callRegistered = false;
                } else {
                    // When a call registration was recorded, success is broadcast locally and
                    // RESULT_OK is set, but the screen is not finished here.
                    Intent intent = new Intent("call_reg_success_action");
                    LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(intent);
                    registerApp.setResult(Activity.RESULT_OK, null);
                }
                // The application listener is removed in both branches and set to null so that it
                // is not removed twice.
                if (registerApp.appListener != null) {
                    MaxApplication.getInstance().removeListener(registerApp.appListener);
                    registerApp.appListener = null;
                }
                break;
            case 4896:
                // The SMS key reply is expected to be an SmsKeyRequest.
                SmsKeyRequest requestKey = (SmsKeyRequest) message.obj;
                if (requestKey.isSuccess()) {
                    registerApp.clearSmsCache();
                    // Account and password together mean a new account: both are stored, and user
                    // info is fetched with them.
                    if (!"".equals(requestKey.getAccount())
                            && !"".equals(requestKey.getPassword())) {
                        UserSession.setAccount(requestKey.getAccount());
                        UserSession.setPassword(requestKey.getPassword());
                        // The phone number is stored only if it passes the validator; an invalid
                        // number leaves the stored phone unchanged.
                        if (PhoneNumberValidator.isValid(requestKey.getPhone())) {
                            UserSession
                                    .setPhoneNumber(requestKey.getPhone());
                        }
                        SharedPreferences.Editor useredit = registerApp.context
                                .getSharedPreferences(
                                        "shared_temp_data", Context.MODE_PRIVATE).edit();
                        // Clearing the saved key stops SmsKeyPollTask from sending further
                        // requests.
                        useredit.putString("last_sms_key",
                                "");
                        useredit.commit();
                        registerApp.resetSmsState();
                        (new Thread(new UserInfoRequest(
                                registerApp.handler,
                                requestKey.getAccount(), 2,
                                requestKey.getPassword())))
                                .start();
                    } else if (!"".equals(requestKey.getAccount())) {
                        // An account without a password is treated as an existing user: the
                        // countdown and dialog are stopped, and the login screen replaces this
                        // one.
                        UserSession.setAccount(requestKey.getAccount());
                        if (PhoneNumberValidator.isValid(requestKey.getPhone())) {
                            UserSession
                                    .setPhoneNumber(requestKey.getPhone());
                        }
                        registerApp.countDownTimer.cancel();
                        DialogUtil.dismiss(registerApp.autoRegisterDialog);
                        new MessageDialog(registerApp.context,
                                "\u60A8\u5DF2\u662F\u638C\u4E0A\u5B9D\u7528\u6237\uFF0C\u6B22\u8FCE\u56DE\u6765");
                        Intent intent = new Intent(
                                registerApp.context,
                                UserLoginApp.class);
                        registerApp.context.startActivity(intent);
                        registerApp.finish();
                    }
                    // Runs on every successful reply, so acc and pwd are overwritten with whatever
                    // the session holds, even when no password came back.
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(
                                    registerApp.context)
                            .edit();
                    editor.putString("acc", UserSession.getAccount());
                    editor.putString("pwd", UserSession.getPassword());
                    editor.commit();
                } else {
                    // A failed reply triggers another request while the retry count is at most 4.
                    // Starting from 0, that gives five retries before the saved key is cleared and
                    // polling stops.
                    if (registerApp.smsKeyRetryCount <= 4) {
                        registerApp.smsKeyRetryCount += 1;
                        registerApp.requestSmsKey();
                    } else {
                        SharedPreferences.Editor useredit = registerApp.context
                                .getSharedPreferences(
                                        "shared_temp_data", Context.MODE_PRIVATE).edit();
                        useredit.putString("last_sms_key",
                                "");
                        useredit.commit();
                    }
                }
                break;
            // Result of manual registration. The register dialog is closed before either outcome
            // is handled.
            case 4144:
                DialogUtil.dismiss(registerApp.registerDialog);
                RegisterRequest registerRequest = (RegisterRequest) message.obj;
                if (registerRequest.isSuccess()) {
                    // On success the session gets the new account, user info is fetched in the
                    // background, and the screen returns RESULT_OK.
                    UserSession.setAccount(registerRequest.getAccount());
                    UserSession.setPassword(registerRequest.getPassword());
                    (new Thread(new UserInfoRequest(registerApp.handler,
                            UserSession.getAccount()))).start();
                    registerApp.setResult(Activity.RESULT_OK, null);
                    registerApp.finish();
                } else {
                    Toast.makeText(
                            registerApp.context,
                            registerRequest.getMessageForCode(registerRequest.getErrorCode()),
                            Toast.LENGTH_LONG).show();
                    // Error code -2 closes this screen and opens login. The typed phone number,
                    // normalized, is stored first so that it is available to the login screen.
                    if (registerRequest.getErrorCode() == -2) {
                        registerApp.finish();
                        if (registerApp.phoneEdit.getText().toString().length() > 0) {
                            UserSession.setPhoneNumber(PhoneNumberNormalizer.normalizePhone(registerApp.phoneEdit
                                    .getText().toString()));
                        }
                        Intent intent2 = new Intent(
                                registerApp, UserLoginApp.class);
                        registerApp.startActivity(intent2);
                    }
                }
                break;
            case 4160:
                // The balance request starts whether or not the user info request succeeded.
                UserInfoRequest userInfoRequest = (UserInfoRequest) message.obj;
                (new Thread(new BalanceRequest(this))).start();
                // Only a successful user info reply resets the login state, saves the login result
                // and clears the pending task.
                if(userInfoRequest.isSuccess()){
                    MaxApplication.getInstance().resetLoginState();
                    UserLoginApp.saveLoginResult(userInfoRequest);
                    Logger.info("UserRegisterApp login success");
                    MaxApplication.getInstance().setPendingTask(null);
                }
                break;
            // Message 38 sets the final text from autoRegisterSucceeded and cancels the countdown
            // so that it cannot later fire its own timeout.
            case 38:
                if (registerApp.autoRegisterSucceeded) {
                    registerApp.autoRegisterDialog.setMessage("\u606D\u559C\u60A8\uFF0C\u81EA\u52A8\u6CE8\u518C\u6210\u529F!");
                } else {
                    registerApp.autoRegisterDialog.setMessage("\u81EA\u52A8\u6CE8\u518C\u5931\u8D25\uFF0C\u8BF7\u624B\u52A8\u6CE8\u518C!");
                }
                // The dialog stays visible for 2000 ms before DismissRunnable closes it and either
                // finishes the screen or shows manual registration.
                registerApp.countDownTimer.cancel();
                (new Handler()).postDelayed(new DismissRunnable(this),
                        2000L);
                break;
        }
        super.handleMessage(message);
    }
}
