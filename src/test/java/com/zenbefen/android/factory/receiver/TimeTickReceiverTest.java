/*
 * Registers a TimeTickReceiver on the application for ACTION_TIME_TICK and sends that broadcast.
 * It then runs the main looper so the broadcast is delivered and checks that the listener fired
 * once. A direct onReceive call with ACTION_SCREEN_ON must not fire it.
 */
package com.zenbefen.android.factory.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeTickReceiverTest {

    /**
     * The user center reloads on every system minute tick, as registered by the page.
     */
    @Test
    public void pageReloadsOnEveryMinuteTick() {
        final int[] reloads = {0};
        Application app = RuntimeEnvironment.getApplication();
        TimeTickReceiver receiver = new TimeTickReceiver(new TimeTickReceiver.TimeTickListener() {
            @Override
            public void isTimeTick() {
                reloads[0]++;
            }
        });
        app.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts are delivered through the main looper, so the count changes only after
        // idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reloads[0]);

        // Calling onReceive directly bypasses the intent filter, so this shows the receiver itself
        // ignores other actions.
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(1, reloads[0]);
        app.unregisterReceiver(receiver);
    }
}
