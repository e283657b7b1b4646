/*
 * Drives SHSwipeRefreshLayout with synthetic touch gestures over tall scrolling content and checks
 * when its listener fires and which RefreshState it ends in. setUp sets the content and then the
 * header, turns load-more off, and registers a listener that logs "refresh" and "loading" into
 * calls. It then lays the view out at 300 by 600 so the header has a measured height. drag sends a
 * down, ten moves and an up, then drains the main looper so that posted animations and callbacks
 * run before the assertions.
 */
package com.zenbefen.android.factory.util.shswiperefresh.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.util.shswiperefresh.view.ShareScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SHSwipeRefreshLayoutTest {

    private SHSwipeRefreshLayout layout;
    /**
     * JUnit makes a new instance for each test, so this log of listener calls starts empty every
     * time.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Drag distances are sized against this measured header height, which the refresh threshold is
     * compared with.
     */
    private int headerHeight;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SHSwipeRefreshLayout(activity);
        ScrollView content = new ShareScrollView(activity);
        // A 2000-tall child inside a 600-tall layout lets the content scroll, which the pull-up
        // test relies on.
        content.addView(new View(activity), 300, 2000);
        layout.setRefreshContent(content);
        layout.setHeaderView(android.R.layout.simple_list_item_1);
        layout.setLoadmoreEnable(false);
        layout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoading() {
                calls.add("loading");
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
            }
        });
        activity.setContentView(layout);
        // Explicit measure and layout give the header a real measured height; without them
        // headerHeight would read 0.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 600);
        // The test takes child 1 to be the header and child 0 to be the content, and the pull-up
        // test scrolls child 0.
        headerHeight = layout.getChildAt(1).getMeasuredHeight();
    }

    /**
     * Drags from y by dy and lets go; the layout shows half of the finger's way (drag rate 0.5).
     */
    private void drag(float y, float dy) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, y, 0);
        layout.dispatchTouchEvent(down);
        // The ten moves are 10 ms apart and each adds a tenth of dy, so the finger ends at y + dy.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 150, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 150, y + dy, 0));
        // Runs what the layout posted during the gesture, such as the spring-back or the refresh
        // callback.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullingPastTheHeaderRefreshesUntilFinished() {
        // With a drag rate of 0.5, the header is pulled out by (3h + 40) / 2 = 1.5h + 20, which is
        // past its full height h.
        drag(100, 3 * headerHeight + 40);

        assertEquals("[refresh]", calls.toString());
        assertEquals(RefreshState.Refreshing, layout.getState());

        layout.finishRefresh();
        // Advances the looper clock by one second so that a delayed finish animation can complete
        // before the state is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        // The finger moves h/2 + 20, so at a drag rate of 0.5 the header shows only h/4 + 10,
        // short of its height.
        drag(100, headerHeight / 2f + 20);

        assertEquals(0, calls.size());
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void pullingUpDoesNotLoadWhenLoadMoreIsOff() {
        // ScrollView clamps scrollTo to its range, so 5000 puts the content at its bottom, where a
        // pull-up counts as load-more.
        layout.getChildAt(0).scrollTo(0, 5000);
        // Starts low at y 500 and moves up by the same distance the refresh test pulls down.
        drag(500, -(3 * headerHeight + 40));
        assertEquals(0, calls.size());
    }
}
