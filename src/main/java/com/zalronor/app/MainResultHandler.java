package com.zalronor.app;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserInfoRequest;

/**
 * The splash's handler. It gets the reply of the login check of the saved account (4160,
 * "query_server_information"): a good reply becomes the app's login and gives the account's
 * level. The contacts' load reports (ContactManager) need nothing here.
 */
final class MainResultHandler extends Handler {
    final HBMain main;

    MainResultHandler(HBMain main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4160:
            UserInfoRequest request = (UserInfoRequest) msg.obj;
            if (request.isSuccess()) {
                MaxApplication.getInstance().setLoginRequest(request);
                UserSession.setUserLevel(String.valueOf(request.getUserLevel()));
            } else {
                DebugLog.log("HBMain", "login check failed: " + request.getMessageForCode(request.getErrorCode()));
            }
            break;
        default:
            break;
        }
    }
}
