/*
 * Drives the password recovery and login flow of UserLoginApp on the handler's thread. What 4608
 * reports the account lookup; with arg1 0 it shows a confirm dialog wired to this handler with ids
 * 101 and 102. On 101 a LoginRequest starts and answers with 4624. A valid 4624 starts a
 * UserInfoRequest that reports to activity.resultHandler. A successful 4160 stores the password,
 * saves the login result and closes the screen with RESULT_OK.
 */
package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.util.BackgroundExecutor;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore;
import alvoVan.max.request.LoginRequest;
import alvoVan.max.request.UserInfoRequest;
import alvoVan.max.project.im.MaxApplication;

public final class UserLoginHandler extends Handler {

  final UserLoginApp activity;

  public UserLoginHandler(final UserLoginApp userLoginApp) {
    this.activity = userLoginApp;
  }

  @Override
  public final void handleMessage(final Message msg) {
    switch (msg.what) {
    case 4608:
      DialogUtil.dismiss(activity.progressDialog);
      final LoginRequest findAccountRequest = (LoginRequest) msg.obj;
      if (msg.arg1 == 0) {
        // The confirm dialog is kept in progressDialog, so the 101, 102 and 103 cases can dismiss
        // it.
        activity.progressDialog = DialogUtil.showDialog(
          UserLoginApp.activityContext,
          this,
          "找回密码",
          findAccountRequest.getMessage(), "确定", "取消", 101, 102);
        break;
      } else {
        DialogUtil.showMessageDialog(UserLoginApp.activityContext, "找回密码", findAccountRequest.getMessage());
      }
      break;
    case 4624:
      DialogUtil.dismiss(activity.progressDialog);
      final LoginRequest findPasswordRequest = (LoginRequest) msg.obj;
      final String userKey = findPasswordRequest.getAccount();
      // The password is kept on the activity because the 4160 step writes it to the session only
      // after user info succeeds.
      activity.password = findPasswordRequest.getPassword();
      // Success, a non-null and non-empty account, and a non-empty password are all needed.
      // Otherwise the server message is shown.
      if (findPasswordRequest.isSuccess() &&
        userKey != null &&
        activity.password != null &&
        !"".equals(userKey) &&
        !"".equals(activity.password)) {
          BackgroundExecutor.execute(new UserInfoRequest(
          activity.resultHandler,
          userKey,
          2, activity.password));
          break;
      } else {
        DialogUtil.showMessageDialog(UserLoginApp.activityContext, "找回密码", findPasswordRequest.getMessage());
      }
      break;
    case 4160:
      DialogUtil.dismiss(activity.progressDialog);
      final UserInfoRequest userInfoRequest = (UserInfoRequest) msg.obj;
      // A null result or a failure leaves the screen open, and the password stays out of the
      // session.
      if (userInfoRequest != null) {
        if (userInfoRequest.isSuccess()) {
          // With needSync set, a background data sync starts and runs alongside the rest of this
          // success path.
          if (activity.needSync) {
            BackgroundExecutor.execute(new UserLoginSyncThread(activity));
          }
          UserDataStore.UserSession.setPassword(activity.password);
          new MessageDialog(UserLoginApp.activityContext, "登录成功");
          UserLoginApp.saveLoginResult(userInfoRequest);
          activity.setResult(Activity.RESULT_OK, null);
          activity.finish();
          Logger.info("UserLoginApp login success");
          MaxApplication.getInstance().setPendingTask(null);
        } else {
          new MessageDialog(UserLoginApp.activityContext, userInfoRequest.getErrorMessage());
        }
      }
      break;
    case 101:
      DialogUtil.dismiss(activity.progressDialog);
      // The LoginRequest posts its answer to this handler as 4624. The progress dialog then takes
      // the confirm dialog's place in progressDialog.
      BackgroundExecutor.execute(new LoginRequest(this, 4624));
      activity.progressDialog = DialogUtil.showProgress(UserLoginApp.activityContext, "正在处理,请稍候...");
      break;
    case 102:
      DialogUtil.dismiss(activity.progressDialog);
      break;
    case 103:
      DialogUtil.dismiss(activity.progressDialog);
      break;
    }
    super.handleMessage(msg);
  }

}
