/*
 * Taps a laid-out PhotoView twice under Robolectric and checks that single taps toggle the bars
 * through the hide and show listeners, hiding first and then showing, while the view tap listener
 * fires on every tap.
 */
package com.zenbefen.android.widget.fimg.zoom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewTest {

    @Test
    public void tappingThePhotoHidesThenShowsTheBars() {
        PhotoView photo = new PhotoView(RuntimeEnvironment.getApplication());
        // A bitmap and an explicit layout give the view content and a size, so a touch at (100,
        // 100) falls inside it without a parent.
        photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        photo.layout(0, 0, 200, 200);
        final StringBuilder calls = new StringBuilder();
        photo.setOnImageViewHideListener(new OnImageViewHideListener() {
            @Override
            public void hide() {
                calls.append("hide ");
            }
        });
        photo.setOnImageViewShowListener(new OnImageViewShowListener() {
            @Override
            public void show() {
                calls.append("show ");
            }
        });
        // A one-element array lets the anonymous listener change a count held by a local variable.
        final int[] taps = {0};
        photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                taps[0]++;
            }
        });

        tap(photo);
        tap(photo);

        // The order proves the toggle: the first tap hides and the second shows, each once.
        assertEquals("hide show ", calls.toString());
        assertEquals(2, taps[0]);
    }

    private void tap(View view) {
        long down = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart, well under the long-press time, so the pair
        // counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // A single tap is confirmed once the double-tap time has passed.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
