package zalronor.max.setup;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares the app's data folder "handbb" (next to its files folder) where the screens keep the
 * account's backgrounds ("bg/"), and the number table NUMBER_DATA in its files, copied from the
 * asset of that name, where NumberLocator reads it.
 */
public final class AppSetup {

    public static void init(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        new File(dataDir, "handbb/bg").mkdirs();
        if (context.getFileStreamPath("NUMBER_DATA").exists()) {
            return;
        }
        try {
            InputStream in = context.getAssets().open("NUMBER_DATA");
            OutputStream out = context.openFileOutput("NUMBER_DATA", Context.MODE_PRIVATE);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            context.deleteFile("NUMBER_DATA");
            e.printStackTrace();
        }
    }
}
