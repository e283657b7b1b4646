/*
 * Checks DragBaseAdapter's list operations through a minimal subclass whose getView returns a bare
 * View, because only the adapter's handling of its list is under test. The list passed in is the
 * one asserted on, so exchange and remove change the caller's own list.
 */
package com.zenbefen.android.factory.views.drag;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragBaseAdapterTest {

    private static class Adapter extends DragBaseAdapter {
        Adapter(List list) {
            super(RuntimeEnvironment.getApplication(), list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // context is the field inherited from DragBaseAdapter.
            return new View(context);
        }
    }

    @Test
    public void droppingAnAppMovesItAndShiftsTheOthers() {
        List<String> apps = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        Adapter adapter = new Adapter(apps);
        // exchange moves rather than swaps. "a" is taken from index 0 and put at index 2, so [a,
        // b, c, d] becomes [b, c, a, d].
        adapter.exchange(0, 2);
        assertEquals(Arrays.asList("b", "c", "a", "d"), apps);
        // Moving backwards works the same way. "d" is taken from index 3 and put at 1, so [b, c,
        // a, d] becomes [b, d, c, a].
        adapter.exchange(3, 1);
        assertEquals(Arrays.asList("b", "d", "c", "a"), apps);
    }

    @Test
    public void aMovedAppLeavesItsGridOnlyWhenRemoveIsCalled() {
        List<String> apps = new ArrayList<>(Arrays.asList("a", "b", "c"));
        Adapter adapter = new Adapter(apps);
        // setRemove only marks position 1, so the count stays 3 until remove() takes that entry
        // out.
        adapter.setRemove(1);
        assertEquals(3, adapter.getCount());
        adapter.remove();
        assertEquals(Arrays.asList("a", "c"), apps);
    }
}
