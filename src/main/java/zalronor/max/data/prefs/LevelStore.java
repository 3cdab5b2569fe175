package zalronor.max.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import alvoVan.max.project.im.MaxApplication;

/**
 * How often the app was started: the splash counts each start it hands on to the main screen.
 * Kept in shared preferences as text; "" before the first count.
 */
public final class LevelStore {

    private static SharedPreferences prefs() {
        return MaxApplication.getInstance().getSharedPreferences("level_store", Context.MODE_PRIVATE);
    }

    public static String getLaunchCount() {
        return prefs().getString("launch_count", "");
    }

    public static void setLaunchCount(String count) {
        prefs().edit().putString("launch_count", count).commit();
    }
}
