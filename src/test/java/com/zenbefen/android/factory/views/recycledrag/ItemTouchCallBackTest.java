/*
 * Lays out a RecyclerView of four fixed-size rows with a DragBaseRecyclerAdapter subclass. It then
 * calls ItemTouchCallBack's onMove and clearView directly with the real view holders. The
 * adapter's moveLimit refuses any move to or from position 0, and finishDrag sets a flag that the
 * test reads after clearView.
 */
package com.zenbefen.android.factory.views.recycledrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
public class ItemTouchCallBackTest {

    /**
     * Column sort adapter as the tab sort screens make it: the first column is locked.
     */
    private static class ColumnAdapter extends DragBaseRecyclerAdapter {
        /**
         * Set by finishDrag, so it shows that clearView reached the adapter.
         */
        boolean finished;

        ColumnAdapter(List items) {
            super(items);
        }

        @Override
        public DragBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new FrameLayout(parent.getContext());
            // Each row is a fixed 100 by 40. All four rows fit in the 400-high list, so a holder
            // exists for every position.
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
            return new DragBaseViewHolder(view);
        }

        @Override
        public void bindView(DragBaseViewHolder holder, int position) {
        }

        @Override
        public boolean moveLimit(int fromPosition, int toPosition) {
            // true means the move is refused. Position 0 is locked both as a source and as a
            // target.
            return fromPosition == 0 || toPosition == 0;
        }

        @Override
        public void finishDrag() {
            finished = true;
        }
    }

    @Test
    public void draggingAColumnReordersTheListAndEndsTheDrag() {
        List<String> columns = new ArrayList<>(Arrays.asList("home", "news", "video", "city"));
        ColumnAdapter adapter = new ColumnAdapter(columns);
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        // The list is measured and laid out by hand so the holders exist before
        // findViewHolderForAdapterPosition is called.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 100, 400);
        ItemTouchCallBack callBack = new ItemTouchCallBack(adapter);

        RecyclerView.ViewHolder news = recyclerView.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder city = recyclerView.findViewHolderForAdapterPosition(3);
        // news at index 1, dropped on city at index 3, goes to the end, and video and city shift
        // up one: [home, video, city, news].
        assertTrue(callBack.onMove(recyclerView, news, city));
        assertEquals(Arrays.asList("home", "video", "city", "news"), columns);

        // The locked first column refuses the move.
        RecyclerView.ViewHolder home = recyclerView.findViewHolderForAdapterPosition(0);
        // moveLimit is true whenever the target is position 0, so onMove answers false.
        assertEquals(false, callBack.onMove(recyclerView, news, home));

        // clearView ends the drag, which reaches the adapter's finishDrag.
        callBack.clearView(recyclerView, news);
        assertTrue(adapter.finished);
    }
}
