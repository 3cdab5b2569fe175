/*
 * Runnable that routes the user by login state. With an empty account it opens the login screen in
 * a new task, flagged oldUserFromCall, and finishes any open registration screen. Otherwise it
 * sends message 101 to the service's retryHandler.
 */
package alvoVan.max.voip;

import android.content.Intent;

import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.acc.UserRegisterApp;

import alvoVan.max.db.UserDataStore.UserSession;

final class LoginRedirectRunnable implements Runnable
{
    final LoginChecker owner;

    LoginRedirectRunnable(LoginChecker ufServer)
    {
        owner = ufServer;
    }

    @Override
    public final void run()
    {
        if(UserSession.getAccount().equals(""))
        {
            Intent loginIntent = new Intent(owner.service, UserLoginApp.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.putExtra("oldUserFromCall", true);
            owner.service.startActivity(loginIntent);
            if(UserRegisterApp.instance != null)
                UserRegisterApp.instance.finish();
        } else
        {
            owner.service.retryHandler.sendEmptyMessage(101);
        }
    }
}
