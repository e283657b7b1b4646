/*
 * Checks that a click on the adapter's "more hot comments" row opens CommentListActivity with the
 * adapter's sign and the bundle given to setHotCommentMoreBundle. The holder is created for the
 * view type the adapter reports for position 0, and the started intent is read from the activity's
 * shadow.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.CommentListActivity;
import com.zenbefen.android.factory.bean.CommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewCommentListAdapterTest {

    @Test
    public void moreHotCommentsRowOpensTheCommentListWithItsBundle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "comment1" is the sign expected back in the started activity's extra bundle.
        NewCommentListAdapter adapter = new NewCommentListAdapter(activity, null, "comment1", null);
        Bundle more = new Bundle();
        more.putString("content_id", "42");
        // Its content_id should reach the started activity's "extra" bundle next to the sign.
        adapter.setHotCommentMoreBundle(more);
        // A comment without an id stands for the "more hot comments" row.
        ArrayList<CommentBean> page = new ArrayList<>();
        page.add(new CommentBean());
        adapter.appendData(page);

        // Uses the view type the adapter picks for position 0, so the holder is the "more" row's
        // kind and its click listener is the one under test.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity),
                adapter.getAdapterItemViewType(0), true);
        holder.itemView.performClick();

        // Robolectric records the intent the click tried to start, without launching the activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
        Bundle extra = started.getBundleExtra("extra");
        assertEquals("comment1", extra.getString("sign"));
        assertEquals("42", extra.getString("content_id"));
    }
}
