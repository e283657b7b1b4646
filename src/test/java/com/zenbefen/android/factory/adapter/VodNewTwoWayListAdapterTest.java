/*
 * Checks that tapping a row of the two-way video list adapter in refresh mode posts an EventBean
 * on the shared event bus. The event carries the module's uniqueid as sign, the action
 * video_change and the tapped VodBean. A Receiver registered in setUp records the last event. The
 * test builds the adapter from module data, appends one page, creates and binds a holder by hand,
 * clicks the row layout and then reads the recorded event.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CoreUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VodNewTwoWayListAdapterTest {

    /**
     * Event-bus subscriber that keeps only the most recent EventBean; last stays null until
     * something is posted, so the assertions see whatever the click posted.
     */
    public static class Receiver {
        EventBean last;

        @Subscribe
        public void onEvent(EventBean event) {
            last = event;
        }
    }

    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() {
        // Runs before each test, so CoreUtils already holds the application context when the
        // adapter is built.
        CoreUtils.init(RuntimeEnvironment.getApplication());
        EventUtil.getInstance().register(receiver);
    }

    @After
    public void tearDown() {
        // Unregistering after each test keeps the receiver from staying on the bus into the next
        // test.
        EventUtil.getInstance().unregister(receiver);
    }

    @Test
    public void tapInRefreshModeTellsTheScreenToChangeVideo() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> moduleData = new HashMap<>();
        moduleData.put("uniqueid", "vod4");
        VodNewTwoWayListAdapter adapter = new VodNewTwoWayListAdapter(context, moduleData);
        // Refresh mode is switched on before binding, and the assertions cover only this mode.
        adapter.setRefreshData(true);
        VodBean bean = new VodBean();
        bean.setTitle("clip");
        ArrayList<VodBean> page = new ArrayList<>();
        page.add(bean);
        adapter.appendData(page);

        // The holder is created and bound by hand for position 0 through the three-argument
        // overloads, because no RecyclerView lays the adapter out here.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0, true);
        adapter.onBindViewHolder(holder, 0, true);
        holder.itemView.findViewById(R.id.vod_newdetail_list_item2_layout).performClick();

        // sign comes from the uniqueid entry of the module data, and assertSame requires object to
        // be the very bean that was appended, not an equal one.
        assertEquals("vod4", receiver.last.sign);
        assertEquals("video_change", receiver.last.action);
        assertSame(bean, receiver.last.object);
    }
}
