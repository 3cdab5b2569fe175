package com.zalronor.app.util;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone as AMR into a file (chat voice messages). While it runs, the loudness is
 * reported every 200 ms; stop() ends it and reports the file, or the failure.
 */
public final class AudioRecorder {

    private final OnRecordResultListener resultListener;
    private final OnVolumeChangeListener volumeListener;
    private final Handler handler = new Handler();
    private MediaRecorder recorder;
    private File file;

    private final Runnable volumeTask = new Runnable() {
        public void run() {
            if (recorder != null) {
                volumeListener.onVolumeChanged(recorder.getMaxAmplitude());
                handler.postDelayed(this, 200);
            }
        }
    };

    public AudioRecorder(OnRecordResultListener resultListener, OnVolumeChangeListener volumeListener) {
        this.resultListener = resultListener;
        this.volumeListener = volumeListener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void start(File file) throws IOException {
        this.file = file;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        handler.post(volumeTask);
    }

    public void stop() {
        MediaRecorder running = recorder;
        recorder = null;
        handler.removeCallbacks(volumeTask);
        try {
            running.stop();
            running.release();
        } catch (RuntimeException e) {
            // stopped before any sound was taken
            running.release();
            resultListener.onRecordFailed();
            return;
        }
        resultListener.onRecordFinished(file);
    }
}
