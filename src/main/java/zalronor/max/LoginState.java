package zalronor.max;

import android.content.Context;

import com.zalronor.app.BackgroundTask;
import com.zalronor.app.BackgroundTaskManager;

/**
 * Whether the app can have an account on this device: the splash sets status 0 when it can
 * neither register with the device's number nor over the mobile network (no SIM card, or on
 * Wi-Fi), so the user has to register by hand.
 */
public final class LoginState {

    /** 0: no automatic registration is possible; 1 (the start value): it is. */
    public static int status = 1;

    private static LoginState instance;

    public static synchronized LoginState getInstance(Context context) {
        if (instance == null) {
            instance = new LoginState();
        }
        return instance;
    }

    /** Whether a login to the server ("query_server_information") is running now. */
    public boolean isActive() {
        BackgroundTask task = BackgroundTaskManager.getInstance().getTask("query_server_information");
        return task != null && !task.isFinished();
    }
}
