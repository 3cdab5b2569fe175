package com.zalronor.app.registration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.zalronor.app.DebugLog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.RegisterRequest;

/**
 * Registration over the mobile network, for a first run where the device does not tell its own
 * number: the request goes without a number (the server takes it from the network), and the new
 * account is saved as the splash saves one. One helper per process.
 */
public final class RegistrationHelper implements Handler.Callback {

    private static RegistrationHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    public RegistrationHelper(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static RegistrationHelper getInstance() {
        return instance;
    }

    public void register() {
        new Thread(new RegisterRequest(handler)).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        RegisterRequest request = (RegisterRequest) msg.obj;
        if (request.isSuccess() && request.getAccount() != null) {
            UserSession.setAccount(request.getAccount());
            UserSession.setPassword(request.getPassword());
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("acc", UserSession.getAccount()).putString("pwd", UserSession.getPassword()).commit();
        } else {
            DebugLog.log("RegistrationHelper", "register failed: " + request.getMessageForCode(request.getErrorCode()));
        }
        return true;
    }
}
