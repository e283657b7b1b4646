/*
 * Checks that LiveLoading scrolls its strip only on the main thread while it is shown over a
 * screen whose root holds a RecyclerView with id rv_loading_context. The strip overrides
 * smoothScrollBy to record the calling thread. The test shows the loading view, lets 200 ms of
 * real time pass, runs the main looper and dismisses. It then asserts that at least one scroll
 * happened and that every scroll ran on the main looper's thread.
 */
package com.zenbefen.android.factory.tencentlive7.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modspotstyle7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveLoadingTest {

    @Test
    public void theShownStripScrollsOnTheMainThread() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A copy-on-write list lets scrolls be recorded from any thread while the test later
        // iterates over it.
        final List<Thread> scrolls = new CopyOnWriteArrayList<>();
        RecyclerView strip = new RecyclerView(screen) {
            @Override
            public void smoothScrollBy(int dx, int dy) {
                scrolls.add(Thread.currentThread());
            }
        };
        strip.setId(R.id.rv_loading_context);
        FrameLayout root = new FrameLayout(screen);
        root.addView(strip);
        screen.setContentView(root);
        LiveLoading loading = new LiveLoading(screen, root);

        loading.show();
        // Real time passes first, then idleMainLooper runs whatever was posted to the main looper
        // meanwhile, so those scrolls are recorded before dismiss.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        loading.dismiss();

        assertTrue(!scrolls.isEmpty());
        for (Thread thread : scrolls) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
    }
}
