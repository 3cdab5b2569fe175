package com.zalronor.app.util;

import android.app.Activity;
import android.widget.Toast;

import com.zalronor.app.bean.VoiceMessage;

import alvoVan.max.im.message.ImMessage;
import alvoVan.max.socket.ImClient;

/**
 * Told by VoiceUploadThread where the server keeps an uploaded voice message: the message then
 * goes to its addressee over IM (BODY audioFileUrl, with its length in seconds as text).
 */
public final class VoiceUploadCallback {

    private final Activity activity;
    private final VoiceMessage message;

    public VoiceUploadCallback(Activity activity, VoiceMessage message) {
        this.activity = activity;
        this.message = message;
    }

    /** The address of the uploaded file, or null when the upload failed. */
    void onUploaded(String fileUrl) {
        if (fileUrl == null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "语音发送失败", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        int seconds = Math.max(1, message.getDuration() / 1000);
        ImClient.getInstance().send(new ImMessage(message.getTarget(), seconds + "'", fileUrl), null);
    }
}
