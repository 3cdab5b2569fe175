package com.zalronor.app.util;

import java.io.File;

/**
 * Told how an AudioRecorder recording ended.
 */
public interface OnRecordResultListener {

    void onRecordFailed();

    /** The recording is complete in the file. */
    void onRecordFinished(File file);
}
