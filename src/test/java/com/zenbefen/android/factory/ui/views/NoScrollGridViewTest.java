/*
 * Measures a NoScrollGridView holding a nine-item adapter, each cell a fixed 100 by 50 px view,
 * under the measure specs a scroll view passes. It checks that the measured height covers every
 * row.
 */
package com.zenbefen.android.factory.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoScrollGridViewTest {

    @Test
    public void gridInsideAScrollViewMeasuresAllItsRows() {
        NoScrollGridView grid = new NoScrollGridView(RuntimeEnvironment.getApplication());
        // Two columns with 9 items give ceil(9 / 2) = 5 rows, the last holding a single cell, so 5
        // × 50 = 250 px.
        grid.setNumColumns(2);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 9;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call builds a new cell and ignores convertView; the AbsListView params fix
                // it at 100 wide and 50 high, which the expected height rests on.
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(100, 50));
                return cell;
            }
        });
        // A scroll view measures its child with an unspecified height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 9 items in 2 columns are 5 rows of 50 px.
        assertEquals(250, grid.getMeasuredHeight());
    }
}
