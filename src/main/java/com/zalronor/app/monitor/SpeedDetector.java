/*
 * Watches the accelerometer and calls a SpeedListener when the device is moved sharply. start
 * registers for accelerometer events at UI rate, and stop unregisters. onSensorChanged takes at
 * most one sample per 70 ms, compares it with the previous sample, and fires when the scaled
 * change reaches MIN_SPEED. A listener must be set before events arrive, because it is called
 * without a null check.
 */
package com.zalronor.app.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import com.zalronor.app.util.Logger;

public final class SpeedDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    private SpeedListener listener;

    public SpeedDetector(Context context) {
        this.context = context;
    }


    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private final static int UPDATE_INTERVAL = 70;
    private final static float MIN_SPEED = 3500;


    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastTime;
        if (diffTime > UPDATE_INTERVAL) {

            // While lastTime is still 0, only the timestamp is recorded and no comparison is made.
            if (lastTime != 0) {
                float curX = event.values[0];
                float curY = event.values[1];
                float curZ = event.values[2];
                float diffX = curX - lastX;
                float diffY = curY - lastY;
                float diffZ = curZ - lastZ;
                // The change vector's length is divided by the elapsed milliseconds and multiplied
                // by 10000. For example, a change of (3,4,0) over 100 ms is 5/100*10000 = 500,
                // below 3500. Over 100 ms, a change of length 35 is needed to fire.
                if ((FloatMath.sqrt(diffX * diffX + diffY * diffY + diffZ
                        * diffZ)
                        / diffTime * 10000) >= MIN_SPEED) {
                    Logger.info("达到速度阀值，发出提示");
                    listener.onSpeedExceeded();
                }
                lastX = curX;
                lastY = curY;
                lastZ = curZ;
            }
            this.lastTime = currentTime;
        }
    }

    public final void start() {
        lastX = 0;
        lastY = 0;
        lastZ = 0;
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // Without an accelerometer nothing is registered and the detector stays silent.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public final void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    public final void stop() {
        // sensorManager is assigned only in start, so start must run before stop.
        sensorManager.unregisterListener(this);
    }


}
