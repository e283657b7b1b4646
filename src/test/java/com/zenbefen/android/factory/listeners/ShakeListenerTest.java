/*
 * Drives ShakeListener by calling onSensorChanged directly with accelerometer events built through
 * Robolectric, spaced 100 ms apart in real time. It counts the onShake and onShakeOver callbacks.
 * The readings go from rest to a jump of 40 on x, then repeat that value twice, and the listener
 * must report exactly one shake and one end of shake.
 */
package com.zenbefen.android.factory.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeListenerTest {

    /**
     * Shadow accelerometer that only serves as the sensor named in each built event; the test
     * itself never registers it with a sensor manager.
     */
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private int shakes;
    private int overs;

    @Test
    public void aCalmReadingAfterAShakeEndsItOnce() throws InterruptedException {
        ShakeListener listener = new ShakeListener(RuntimeEnvironment.getApplication());
        listener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                shakes++;
            }

            @Override
            public void onShakeOver() {
                overs++;
            }
        });

        // Each reading changes x only and keeps y at 0 and z at 9.8. The step between readings is
        // therefore 0, then 40, then 0 and 0.
        read(listener, 0f);   // resting
        read(listener, 40f);  // 40 in 100 ms: a shake
        read(listener, 40f);  // still: the shake is over
        read(listener, 40f);  // still again: nothing more

        assertEquals(1, shakes);
        assertEquals(1, overs);
    }

    private void read(ShakeListener listener, float x) throws InterruptedException {
        // The listener times readings by the wall clock, so the readings are really 100 ms apart.
        Thread.sleep(100);
        listener.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{x, 0f, 9.8f}).build());
    }
}
