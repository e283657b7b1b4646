/*
 * Checks the event bus wrapper HGLBroadcastUtil with a plain Subscriber that collects every
 * EventBean it receives through an EventBus @Subscribe method. A post carries a sign, an action
 * and an object, and EventUtil.isEvent matches an event on sign and action.
 */
package com.zenbefen.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbefen.android.lib.HGLBroadcastUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventUtilTest {

    public static class Subscriber {
        final List<EventBean> events = new ArrayList<>();

        @Subscribe
        public void onEventMainThread(EventBean event) {
            events.add(event);
        }
    }

    /**
     * A screen registered through HGLBroadcastUtil gets what is posted there, tells it apart by
     * sign and action, and gets nothing once it has unregistered.
     */
    @Test
    public void registeredSubscriberReceivesPostsUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        HGLBroadcastUtil.getInstance().register(subscriber);
        // The same subscriber is registered twice, yet one post gives one event below.
        HGLBroadcastUtil.getInstance().register(subscriber);

        HGLBroadcastUtil.getInstance().post("weather", "weather_change_city", "北京");

        assertEquals(1, subscriber.events.size());
        EventBean event = subscriber.events.get(0);
        assertTrue(EventUtil.isEvent(event, "weather", "weather_change_city"));
        assertFalse(EventUtil.isEvent(event, "news", "weather_change_city"));
        // The third post argument arrives as the event's object.
        assertEquals("北京", event.object);

        HGLBroadcastUtil.getInstance().unregister(subscriber);
        HGLBroadcastUtil.getInstance().post("weather", "weather_change_city", "上海");
        // After unregister, the count stays at 1 because the second post is not delivered.
        assertEquals(1, subscriber.events.size());
    }
}
