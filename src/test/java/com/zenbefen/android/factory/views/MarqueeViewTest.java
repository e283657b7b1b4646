/*
 * Checks that MarqueeView builds one child view per headline through its IMarqueeItem callback. It
 * must flip only when there is more than one headline, and it must report a tapped child's
 * position to its click listener. The two tests set the list and the callback in opposite orders,
 * and both orders must yield the children.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarqueeViewTest {

    /**
     * Casts each item object to String, so lists used with this factory must hold strings.
     */
    private final MarqueeView.IMarqueeItem titleItem = new MarqueeView.IMarqueeItem() {
        @Override
        public View getItemView(int position, Object object) {
            TextView textView = new TextView(RuntimeEnvironment.getApplication());
            textView.setText((String) object);
            return textView;
        }
    };

    @Test
    public void headlinesRollAndATapOpensTheOneShown() {
        MarqueeView marqueeView = new MarqueeView(RuntimeEnvironment.getApplication());
        // The list may be given before the item callback, as the spot list does.
        marqueeView.setNewsList(Arrays.asList("first", "second", "third"));
        marqueeView.setIMarqueeCallback(titleItem);
        // A one-element array lets the anonymous listener write back its result; -1 means no click
        // happened.
        final int[] clicked = {-1};
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                clicked[0] = position;
            }
        });
        marqueeView.start();

        // One child is expected for each headline.
        assertEquals(3, marqueeView.getChildCount());
        assertTrue(marqueeView.isFlipping());
        // Clicking child 1 should report position 1, its index in the list.
        marqueeView.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void aSingleHeadlineDoesNotRoll() {
        MarqueeView marqueeView = new MarqueeView(RuntimeEnvironment.getApplication());
        marqueeView.setIMarqueeCallback(titleItem);
        marqueeView.setNewsList(Collections.singletonList("only"));
        marqueeView.start();
        // With a single headline, start still builds its view but flipping stays off.
        assertEquals(1, marqueeView.getChildCount());
        assertFalse(marqueeView.isFlipping());
    }
}
