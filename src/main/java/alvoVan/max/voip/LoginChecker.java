package alvoVan.max.voip;

import android.os.Handler;
import android.os.Looper;

import zalronor.max.voip.VoipService;

/**
 * The VoIP service's check before a SIP login: on the main thread, LoginRedirectRunnable opens
 * the login screen when no account is signed in, and otherwise has the service log in (101).
 */
public final class LoginChecker {

    final VoipService service;

    public LoginChecker(VoipService service) {
        this.service = service;
    }

    public void check() {
        new Handler(Looper.getMainLooper()).post(new LoginRedirectRunnable(this));
    }
}
