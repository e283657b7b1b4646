/*
 * Drives a SmartRefreshLayout by hand with touch events, pulling its footer up past the end of a
 * scrolled-down ScrollView. It checks the order of calls: footer moving, load more, footer finish
 * and moving again. The test measures and lays out the layout at 300 by 600 itself, scrolls the
 * content to its end, and sends one down event, ten moves and one up. It then idles the main
 * looper so the animations run, calls finishLoadMore and idles again.
 */
package com.zenbefen.android.factory.smartrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.views.smartrefresh.footer.SmartRecyclerViewExtendFooterStyle1;
import com.zenbefen.android.util.CoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartRefreshLayoutTest {

    @Test
    public void pullingUpAtTheEndLoadsMoreThroughTheAppFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The application does this at start.
        CoreUtils.init(activity.getApplicationContext());
        // The layout is built in code with a ScrollView as content and the app's footer style, not
        // inflated.
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        ScrollView content = new ScrollView(activity);
        // A 2000-pixel child inside a 600-pixel layout makes the content scrollable. ScrollView
        // clamps scrollTo(0, 5000) to the bottom, so the upward pull starts at the end.
        content.addView(new View(activity), 300, 2000);
        layout.setRefreshContent(content);
        SmartRecyclerViewExtendFooterStyle1 footer = new SmartRecyclerViewExtendFooterStyle1<>(activity);
        layout.setRefreshFooter(footer);
        final List<String> calls = new ArrayList<>();
        footer.setSmartRecycleMoveListener(new SmartRecycleMoveListener() {
            @Override
            public void onHeaderMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onFooterMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // Consecutive moving reports fold into one entry, so the list records phases
                // rather than every frame.
                if (calls.isEmpty() || !calls.get(calls.size() - 1).equals("moving")) {
                    calls.add("moving");
                }
            }

            @Override
            public void onFinish(RefreshLayout layout, boolean success) {
                calls.add("finish");
            }
        });
        layout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls.add("load");
            }
        });
        activity.setContentView(layout);
        // Measuring and laying out by hand gives the footer a measured height before the drag is
        // sized from it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 600);
        content.scrollTo(0, 5000);
        int footerHeight = footer.getMeasuredHeight();
        assertTrue(footerHeight > 0);

        long now = SystemClock.uptimeMillis();
        float y = 500;
        // The drag is three footer heights plus 40 pixels upward, split into ten equal moves. For
        // example, a 60-pixel footer gives dy = -(180 + 40) = -220, so the up event lands at y =
        // 280.
        float dy = -(3 * footerHeight + 40);
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 150, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 150, y + dy, 0));
        // One second of idling lets the release animation run, after which the layout must be
        // Loading and onLoadMore must have been called.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.Loading, layout.getState());

        // finishLoadMore closes the footer, which reports finish and then moves it again, leaving
        // the state at None.
        layout.finishLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The footer's last move reports it closed again, so whatever followed it moves back too.
        assertEquals("[moving, load, finish, moving]", calls.toString());
        assertEquals(RefreshState.None, layout.getState());
    }
}
