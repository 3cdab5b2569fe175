package com.zalronor.app.util;

import android.os.Handler;

import com.zalronor.app.bean.AudioMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the sound of a received voice message into the recorder folder, then hands the
 * message (with its file) to the handler as what 12 to be shown and played. A failed download
 * is only logged.
 */
public final class AudioPlayTask extends Thread {

    private final Handler handler;
    private final AudioMessage message;

    public AudioPlayTask(Handler handler, AudioMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        File file = FileUtil.createFile("sdcard/handbb/Recorder", "receive_" + System.currentTimeMillis() + ".amr");
        try {
            InputStream in = new URL(message.getAudioUrl()).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            Logger.error("audio download failed: " + e);
            return;
        }
        message.setPath(file.getAbsolutePath());
        handler.obtainMessage(12, message).sendToTarget();
    }
}
