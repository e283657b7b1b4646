package com.zenbefen.android.factory.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnClickEffectiveListenerTest {

    /**
     * A double tap opens the page once: the second tap within a second is dropped, a tap after
     * that second goes through again.
     */
    @Test
    public void secondTapWithinASecondIsDropped() throws Exception {
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                clicks[0]++;
            }
        });
        Thread.sleep(1100);

        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);

        Thread.sleep(1100);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
