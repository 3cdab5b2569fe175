package com.zalronor.app.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a voice recording to the upload address (si=32, cd=0001) and tells the callback the
 * address the server answers in its <response error="0" url="..."/>, or null on any failure.
 */
public final class VoiceUploadThread extends Thread {

    private final VoiceUploadCallback callback;
    private final File file;
    private final String url;

    public VoiceUploadThread(VoiceUploadCallback callback, File file, String url) {
        this.callback = callback;
        this.file = file;
        this.url = url;
    }

    @Override
    public void run() {
        String fileUrl = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "audio/amr");
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(conn.getInputStream(), "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "response".equals(parser.getName())
                        && "0".equals(parser.getAttributeValue(null, "error"))) {
                    fileUrl = parser.getAttributeValue(null, "url");
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            Logger.error("voice upload failed: " + e);
        }
        callback.onUploaded(fileUrl);
    }
}
