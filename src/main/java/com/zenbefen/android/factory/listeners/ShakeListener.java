/*
 * Registers itself on the default accelerometer as soon as it is built, if the device has one, and
 * stays registered until stop is called. Each reading that arrives at least 70 ms after the last
 * accepted one is compared with that reading. A large enough change per millisecond fires onShake,
 * and the first slower reading after that fires onShakeOver once. The listener can be set at any
 * time; without one, readings are still tracked.
 */
package com.zenbefen.android.factory.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from the moment it is made and reports a shake: a change of speed
 * above SPEED_SHRESHOLD between two readings at least UPTATE_INTERVAL_TIME apart.
 */
public class ShakeListener implements SensorEventListener {

    private static final int SPEED_SHRESHOLD = 3000;
    private static final int UPTATE_INTERVAL_TIME = 70;

    public interface OnShakeListener {
        void onShake();

        /**
         * A reading back under the threshold after a shake ends it.
         */
        void onShakeOver();
    }

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private boolean shaking;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // lastUpdateTime starts at 0, so the first reading's interval is the whole clock value and
        // its speed comes out near zero; that reading only sets the baseline.
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Readings closer than 70 ms are dropped without touching lastX/Y/Z, so the next delta
        // spans them as well.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of 21 over 70 ms gives 21 / 70 * 10000 = 3000, just a shake; the same
        // change over 140 ms gives 1500.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD) {
            // onShake fires again on every accepted reading that stays at or above the threshold,
            // not once per shake.
            shaking = true;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        } else if (shaking) {
            shaking = false;
            if (onShakeListener != null) {
                onShakeListener.onShakeOver();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
