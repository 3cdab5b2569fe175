package zalronor.max.setup;

import android.content.Context;

import java.io.File;

/**
 * Prepares the app's data folder "handbb" (next to its files folder) where the screens keep the
 * account's backgrounds ("bg/").
 */
public final class AppSetup {

    public static void init(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        new File(dataDir, "handbb/bg").mkdirs();
    }
}
