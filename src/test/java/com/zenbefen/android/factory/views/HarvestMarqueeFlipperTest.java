/*
 * Checks that a vertical swipe on HarvestMarqueeFlipper's gesture view changes the notice shown in
 * its ViewFlipper. A swipe up goes to the next child and a swipe down goes back. fling passes a
 * down, one midpoint move and an up, 20 ms in all, straight to the view's onTouchEvent without
 * going through dispatch.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.compbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HarvestMarqueeFlipperTest {

    @Test
    public void swipingTheNoticeUpShowsTheNextOneAndDownTheOneBefore() {
        HarvestMarqueeFlipper flipper = new HarvestMarqueeFlipper(RuntimeEnvironment.getApplication());
        for (String notice : new String[]{"one", "two", "three"}) {
            TextView view = new TextView(RuntimeEnvironment.getApplication());
            view.setText(notice);
            // Three notices give children 0, 1 and 2, and the flipper starts on 0.
            flipper.addFlipperView(view);
        }
        ViewFlipper notices = (ViewFlipper) flipper.findViewById(R.id.notice_vf);
        // Touches go to this separate gesture view, not to the flipper itself.
        View gesture = flipper.findViewById(R.id.notice_gesture);

        // 300 to 100 is 200 px upward in 20 ms, a fast fling that should move to child 1.
        fling(gesture, 300, 100);
        assertEquals(1, notices.getDisplayedChild());
        // The same distance downward should return to child 0.
        fling(gesture, 100, 300);
        assertEquals(0, notices.getDisplayedChild());
    }

    private void fling(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // The midpoint move gives the gesture tracking a sample between down and up.
        view.onTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
