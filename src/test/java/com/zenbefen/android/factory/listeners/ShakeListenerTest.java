package com.zenbefen.android.factory.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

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
     * The live page's shake-for-a-gift: a sharp change of acceleration is a shake, holding the
     * phone still is not.
     */
    @Test
    public void sharpMoveIsAShake() throws Exception {
        final int[] shakes = {0};
        ShakeListener listener = new ShakeListener(RuntimeEnvironment.getApplication());
        listener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                shakes[0]++;
            }
        });

        listener.onSensorChanged(event(0f, 9.8f, 0f));
        Thread.sleep(100);
        listener.onSensorChanged(event(0f, 9.8f, 0f));
        assertEquals(0, shakes[0]);

        Thread.sleep(100);
        listener.onSensorChanged(event(30f, -20f, 15f));
        assertEquals(1, shakes[0]);
    }

    private static SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build();
    }
}
