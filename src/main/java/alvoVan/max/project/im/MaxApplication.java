package alvoVan.max.project.im;

import android.app.Application;
import android.app.Dialog;

import com.umeng.message.a.a_2;
import com.zalronor.app.bean.ListItemTag;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.request.AppLoader;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.request.PluginLoader;

import java.util.HashMap;
import java.util.List;

/**
 * The application: the one running instance, the settings loaded at start, and the app-wide
 * state the screens share.
 */
public class MaxApplication extends Application {

    private static MaxApplication instance;

    /** Cached partner web apps of the apps screen, set once AppLoader has read them. */
    public List<ListItemTag> thirdPartyApps;

    /** Cached plugins of the apps screen, set once the PluginLoader has read them. */
    public PluginLoader pluginLoader;

    /** The push notice dialog on screen (NoticeDialogRunnable), or null. */
    public Dialog noticeDialog;

    /** Extras of the last custom push message, filled by parseCustomMessage. */
    public final HashMap<String, String> messageExtras = new HashMap<String, String>();

    /** Number -> place, filled by NumberLocator lookups. */
    private final HashMap<String, String> numberLocations = new HashMap<String, String>();

    /** The running application; set in onCreate. */
    public static MaxApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BaseRequest.setAppContext(this);
        AppConfig.load(this);
        MaxApplicationHandler handler = new MaxApplicationHandler(this);
        new Thread(new AppLoader(handler)).start();
        new Thread(new PluginLoader(handler)).start();
    }

    /** Reads a custom push message's extras into messageExtras: its title, when it has one. */
    public void parseCustomMessage(a_2 message) {
        messageExtras.clear();
        if (message.e != null && message.e.length() > 0) {
            messageExtras.put("title", message.e);
        }
    }

    public void saveNumberLocation(String number, String place) {
        numberLocations.put(number, place);
    }
}
