/*
 * Puts a WheelView3 holding three cities into a started activity, measures it 300 wide with a free
 * height, and lays it out, so touch events reach a sized wheel. A changing listener records each
 * change as "old>new". The tests drag by whole rows of 40 dp each and check the current item and
 * the recorded changes. They also check that an out-of-range index is refused.
 */
package com.zenbefen.android.factory.wheel.secondary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenbefen.android.factory.adapter.CitysWheelAdapter;
import com.zenbefen.android.factory.address.CityModel;
import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.factory.wheel.WheelView2;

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
public class WheelView3Test {

    private WheelView3 wheel;
    /**
     * Only the WheelView3 overload of onChanged fills this list; the other two overloads are
     * empty.
     */
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelView3(activity);
        CityModel[] cities = {new CityModel("Hangzhou", "1"), new CityModel("Ningbo", "2"), new CityModel("Wenzhou", "3")};
        CitysWheelAdapter<CityModel> adapter = new CitysWheelAdapter<>(activity, cities);
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(3);
        // OnWheelChangedListener declares an onChanged for each of the three wheel types, so all
        // three are implemented.
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
            }

            @Override
            public void onChanged(WheelView2 w, int oldValue, int newValue) {
            }

            @Override
            public void onChanged(WheelView3 w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        // Attaching the wheel to the activity gives it a window before it is measured.
        activity.setContentView(wheel);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 150 is the middle of the 300-wide wheel; only y changes across a drag.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, action, 150, y, 0));
    }

    @Test
    public void draggingUpByOneRowPicksTheNextCity() {
        // One row is 40 dp in pixels. At density 1 that is 40, so the drag below runs from 200 up
        // to 160.
        int row = (int) (40 * wheel.getResources().getDisplayMetrics().density);
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_MOVE, 200 - row);
        touch(MotionEvent.ACTION_UP, 200 - row);
        // Runs the pending main-looper tasks so the scroll left after the up event settles before
        // the item is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, wheel.getCurrentItem());
        assertEquals("0>1", changes.get(0));
    }

    @Test
    public void wheelStopsAtTheLastCity() {
        int row = (int) (40 * wheel.getResources().getDisplayMetrics().density);
        touch(MotionEvent.ACTION_DOWN, 500);
        // Five rows up from 500 would pass index 4, but with three cities the wheel holds at index
        // 2.
        touch(MotionEvent.ACTION_MOVE, 500 - 5 * row);
        assertEquals(2, wheel.getCurrentItem());
    }

    @Test
    public void indexOutsideTheCitiesIsIgnored() {
        // Index 5 lies outside the valid range 0 to 2.
        wheel.setCurrentItem(5);
        assertEquals(0, wheel.getCurrentItem());
        // No change is reported for the refused index.
        assertEquals(0, changes.size());
    }
}
