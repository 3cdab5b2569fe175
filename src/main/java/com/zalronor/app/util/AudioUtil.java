package com.zalronor.app.util;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Facts about sound files.
 */
public final class AudioUtil {

    /** The playing time of the file in milliseconds; 0 when it cannot be read. */
    public static int getDuration(File file) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }
}
