/*
 * Builds a laid-out RecyclerView of four 30-pixel rows and a StickyDecoration whose GroupListener
 * names each row's group from GROUPS. It then asks the decoration for each row's offsets. Only a
 * row that starts a named group gets a top offset, equal to the group height of 20 set on the
 * builder. The null group at the end gets none.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.views.recyclerview.sticky.listener.GroupListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyDecorationTest {

    /**
     * Group names by position: two rows of A, one of B, and a last row with no group.
     */
    private static final String[] GROUPS = {"A", "A", "B", null};

    @Test
    public void onlyTheFirstRowOfEachGroupGetsRoomForTheGroupTitle() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                // Rows are 30 high, so all four fit in the 400-pixel list and findViewByPosition
                // finds each one.
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 30));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return GROUPS.length;
            }
        });
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                return GROUPS[position];
            }
        }).setGroupHeight(20).build();
        list.addItemDecoration(decoration);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);

        // Row 0 starts A, row 1 repeats A, row 2 starts B, and row 3 has a null group, giving tops
        // of 20, 0, 20, 0.
        int[] expected = {20, 0, 20, 0};
        for (int i = 0; i < GROUPS.length; i++) {
            Rect outRect = new Rect();
            // getItemOffsets fills outRect in place, and only its top is checked.
            decoration.getItemOffsets(outRect, list.getLayoutManager().findViewByPosition(i), list, new RecyclerView.State());
            assertEquals("row " + i, expected[i], outRect.top);
        }
    }
}
