/*
 * Checks ModHarvestStyle5SubscribeAdapter's row binding and item lookup without any server. A
 * partial rebind with the "notifyChange" payload should show the progress bar and hide the
 * subscribe button while the bean is marked as subscribing, and swap them back once the flag is
 * cleared. getItemData should return null for positions outside a one-item list.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.CoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModHarvestStyle5SubscribeAdapterTest {

    /**
     * Passed as the payload list to onBindViewHolder to take the partial-update path, as a
     * notifyItemChanged call with this payload would.
     */
    private static final List<Object> NOTIFY_CHANGE = Collections.<Object>singletonList("notifyChange");

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Initialised with the application context before each test, ahead of building any
        // adapter.
        CoreUtils.init(context);
    }

    @Test
    public void subscribeRefreshKeepsTheSpinnerWhileARequestIsInFlight() {
        ModHarvestStyle5SubscribeAdapter adapter = new ModHarvestStyle5SubscribeAdapter(context, "sign", 0,
                new HashMap<String, String>(), "className");
        ModHarvestDetailBean bean = new ModHarvestDetailBean();
        bean.setIs_subscribe("1");
        // The bean is both subscribed and subscribing; the in-flight flag should decide, so only
        // the spinner shows.
        bean.setSubscribing(true);
        ArrayList<ModHarvestDetailBean> page = new ArrayList<>();
        page.add(bean);
        adapter.appendData(page);
        // The holder is created by hand with view type 0 and rebound below without a RecyclerView.
        RVBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0, true);

        adapter.onBindViewHolder(holder, 0, NOTIFY_CHANGE);
        assertEquals(View.VISIBLE, holder.retrieveView(R.id.harvest_item_progressbar).getVisibility());
        assertEquals(View.GONE, holder.retrieveView(R.id.harvest_item_subscribe).getVisibility());

        // Clearing the flag and rebinding the same holder with the same payload should swap the
        // views back.
        bean.setSubscribing(false);
        adapter.onBindViewHolder(holder, 0, NOTIFY_CHANGE);
        assertEquals(View.GONE, holder.retrieveView(R.id.harvest_item_progressbar).getVisibility());
        assertEquals(View.VISIBLE, holder.retrieveView(R.id.harvest_item_subscribe).getVisibility());
    }

    @Test
    public void itemDataOutsideTheListIsNull() {
        ModHarvestStyle5SubscribeAdapter adapter = new ModHarvestStyle5SubscribeAdapter(context, "sign", 0,
                new HashMap<String, String>(), "className");
        ArrayList<ModHarvestDetailBean> page = new ArrayList<>();
        page.add(new ModHarvestDetailBean());
        adapter.appendData(page);

        // With one item, index 1 is one past the end and -1 is before the start; both should give
        // null rather than throw.
        assertEquals(null, adapter.getItemData(1));
        assertEquals(null, adapter.getItemData(-1));
    }
}
