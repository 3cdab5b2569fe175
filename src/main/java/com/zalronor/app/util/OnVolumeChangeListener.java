package com.zalronor.app.util;

/**
 * Told the loudness of a running AudioRecorder recording.
 */
public interface OnVolumeChangeListener {

    /** The largest amplitude since the last report (0 to 32767). */
    void onVolumeChanged(int amplitude);
}
