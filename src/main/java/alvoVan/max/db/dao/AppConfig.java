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

    /** Folder, under FileUtil's storage root, of the cached app and plugin lists. */
    public static String cacheDir = "handbb/cache";

    /** Event report server (BatchRequest); it has no separate backup. */
    public static String BATCH_HOST;

    /** Login server and page, probed by the network diagnosis. */
    public static String serverBase;
    public static String servicePath;

    public static void load(Context context) {
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        BATCH_HOST = ServerUrls.getBusinessHost();
        serverBase = ServerUrls.getUserHost();
        servicePath = ServerUrls.getRequestPath();
    }
}
