package alvoVan.max.db.dao;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalronor.app.contacts.ServerUrls;

/**
 * App-wide values: the version code, the cache folder, and the hosts that are read as fields.
 * load() fills the hosts from the settings (ServerUrls); it runs when the app starts and again
 * whenever the settings row changes.
 */
public final class AppConfig {

    /** The app's version code, sent as "vc". */
    public static int versionCode;

    /** Where the automatic registration stands; 0 once it has given way to the form. */
    public static int autoRegisterState;

    /** The app's version name, shown by the dial pad's *1004# code. */
    public static String version;

    /** Folder, under FileUtil's storage root, of the cached app and plugin lists. */
    public static String cacheDir = "handbb/cache";

    /** Event report server (BatchRequest); it has no separate backup. */
    public static String BATCH_HOST;

    /** Login server and page, probed by the network diagnosis. */
    public static String serverBase;
    public static String servicePath;

    /**
     * Number handed on by a DIAL / CALL_PRIVILEGED intent: HBMain sets it, HBMainScreen switches
     * to the dial tab while it is set, and the dial panel shows it once and clears it.
     */
    public static String pendingDialNumber = "";

    /** Set when the second game screen is to open over the dial panel; that screen clears it. */
    public static boolean openSecondGame;

    /** The build's agent (its channel), handed to the plugins of the apps screen. */
    public static String AgentCode = zalronor.max.AppConstants.channelSuffix;

    public static void load(Context context) {
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        BATCH_HOST = ServerUrls.getBusinessHost();
        serverBase = ServerUrls.getUserHost();
        servicePath = ServerUrls.getRequestPath();
    }
}
