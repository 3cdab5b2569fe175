/*
 * Callback that SpeedDetector calls when the motion threshold is reached.
 */
package com.zalronor.app.monitor;

public interface SpeedListener {
    public void onSpeedExceeded();
}
