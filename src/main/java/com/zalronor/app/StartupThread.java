package com.zalronor.app;

import com.zalronor.app.tools.SplashImageLoader;
import com.zalronor.app.ui.MainPostRunnable;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Startup work of the splash that may take long: downloads the splash picture the server offered
 * (ImageSizeRequest of an earlier start) when it is not here yet, and has the splash show it.
 */
final class StartupThread extends Thread {
    final HBMain main;

    StartupThread(HBMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        SplashImageLoader loader = SplashImageLoader.getInstance(main.getApplicationContext());
        String url = loader.getSplashUrl();
        if (url.length() == 0 || loader.getSplashFile().exists()) {
            return;
        }
        try {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(loader.getSplashFile());
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            main.runOnUiThread(new MainPostRunnable(main));
        } catch (Exception e) {
            loader.getSplashFile().delete();
            e.printStackTrace();
        }
    }
}
