/*
 * Checks the Follow button on ModHarvestStyle5ChoiceAdapter's rows against the CMS server that the
 * CmsRun.Cms rule supplies. The test puts a user token from that server's store in
 * Variable.SETTING_USER_TOKEN and binds one unsubscribed row. It then follows each click until the
 * server's subscription list reaches the expected size: the first click adds one, the second
 * removes it.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.CmsRun;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The editor's choice list's Follow button against the CMS stand-in (ModHarvestStyle5ChoiceActivity's rows). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ModHarvestStyle5ChoiceAdapterTest {

    /**
     * The rule provides a server per test; cms.server.store() is read for the token and for the
     * stored subscriptions.
     */
    @Rule
    public final CmsRun.Cms cms = new CmsRun.Cms();

    @Test
    public void followShowsTheRowFollowedAndTheNextTapUnfollows() throws Exception {
        // The adapter's requests carry this token, so they act for the store's user "demo".
        Variable.SETTING_USER_TOKEN = cms.server.store().newToken(cms.server.store().user("demo"));
        Context context = BaseApplication.getInstance();
        ModHarvestStyle5ChoiceAdapter adapter = new ModHarvestStyle5ChoiceAdapter(context, "harvest", "className");
        SubscribeBean account = new SubscribeBean();
        account.setSite_id("44");
        // "0" starts the row unsubscribed, so the first tap follows.
        account.setIs_subscribe("0");
        ArrayList<SubscribeBean> page = new ArrayList<>();
        page.add(account);
        adapter.appendData(page);
        // Creating and binding the holder by hand stands in for a RecyclerView, which is not laid
        // out here.
        RVBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0, true);
        adapter.onBindViewHolder(holder, 0, true);
        TextView follow = (TextView) holder.retrieveView(R.id.harvest5_choice_item_subscribe_tv);

        follow.performClick();
        subscriptions(1);
        // the row as the list binds it again
        adapter.onBindViewHolder(holder, 0, true);
        // After rebinding, the button should read the harvest_subscribe string.
        assertEquals(context.getString(R.string.harvest_subscribe), follow.getText().toString());

        follow.performClick();
        subscriptions(0);
        assertEquals(0, cms.server.store().list("subscriptions").size());
        // Clears the static token so no later test inherits the logged-in user.
        Variable.SETTING_USER_TOKEN = "";
    }

    /**
     * Two waits in a row: first until the server holds exactly count subscriptions, then until the
     * clock passes a point one second later.
     */
    private void subscriptions(final int count) throws InterruptedException {
        CmsRun.waitUntil(new CmsRun.Condition() {
            @Override
            public boolean met() {
                return cms.server.store().list("subscriptions").size() == count;
            }
        });
        // a second for the answer's callbacks on the main looper
        final long settled = System.currentTimeMillis() + 1000;
        CmsRun.waitUntil(new CmsRun.Condition() {
            @Override
            public boolean met() {
                return System.currentTimeMillis() > settled;
            }
        });
    }
}
