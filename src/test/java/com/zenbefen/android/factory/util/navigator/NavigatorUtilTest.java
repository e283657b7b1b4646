/*
 * Exercises NavigatorUtil.getNavigatorData against two rules: CmsRun.Cms for the app's config and
 * api map, and a LoopbackServer answering /nav. Each test first stores a copy in the app's list
 * cache under the url. It then calls getNavigatorData with a module map and a listener that
 * records each NavBean and response it receives. One test waits for two deliveries, the cached one
 * and then the server's. The other reads the first delivery right after the call returns.
 */
package com.zenbefen.android.factory.util.navigator;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.CmsRun;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.library.LoopbackServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The navigator of a column bar or module (CompColumnBar, CompModule): the cached copy first, then
 * the server's, from a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NavigatorUtilTest {

    @Rule
    public final CmsRun.Cms cms = new CmsRun.Cms();
    /**
     * volatile because the server's handler reads it on its own thread while the test thread sets
     * it.
     */
    private volatile String answer;
    @Rule
    public final LoopbackServer server = new LoopbackServer("/nav", (exchange, body) -> answer);

    private final List<NavBean> beans = new ArrayList<>();
    private final List<String> responses = new ArrayList<>();
    /**
     * Records every delivery in order in two lists; error does nothing, so a failed request shows
     * up only in the assertions afterwards.
     */
    private final NavigatorListener listener = new NavigatorListener() {
        @Override
        public void success(NavBean navBean, String response) {
            beans.add(navBean);
            responses.add(response);
        }

        @Override
        public void error() {
        }
    };

    /** Columns changed on the server, their text as long as the cached copy's, are delivered after the cached ones. */
    @Test
    public void changedColumnsAsLongAsTheCachedOnesAreDelivered() throws Exception {
        Map<String, String> module = new HashMap<>();
        // api is JSON text with a column_url key, the form ConfigureUtils.toMap reads, pointing at
        // the loopback server's /nav.
        module.put("api", "{\"column_url\":\"" + server.url("/nav") + "\"}");
        // The cache key is the url getUrl gives for column_url from that same api text.
        cache(ConfigureUtils.getUrl(ConfigureUtils.toMap(module.get("api")), "column_url"), "[{\"id\":\"1\",\"name\":\"Town\"}]");
        // The same length as the cached text, since Town and Farm both have four letters; only the
        // content differs.
        answer = "[{\"id\":\"1\",\"name\":\"Farm\"}]";

        NavigatorUtil.getNavigatorData(BaseApplication.getInstance(), module, "column_url", "/CompColumnBar", listener);
        // waitUntil gives up quietly after CmsRun's 10-second limit, so a missing delivery shows
        // up at the assertion below.
        CmsRun.waitUntil(() -> responses.size() == 2);

        // The last delivery must be the server's text, not the cached one.
        assertEquals(answer, responses.get(responses.size() - 1));
    }

    /** A navigator from a configured api url (source type 2) gives its nav id's entry from the cached copy, as from the server's. */
    @Test
    public void cachedNavigatorOfAnApiUrlGivesItsNavIdsEntry() throws Exception {
        Map<String, String> module = new HashMap<>();
        // source_type 2 with nav_id 7 and api_url at /nav, nested under CompModule and
        // compDataSource inside attrs; no api entry is given and the key argument is null.
        module.put("attrs", "{\"CompModule\":{\"compDataSource\":{\"source_type\":\"2\",\"nav_id\":\"7\",\"api_url\":\""
                + server.url("/nav") + "\"}}}");
        // An object keyed by nav id; entry 7 holds the NavBean with one nav url.
        answer = "{\"7\":{\"id\":\"7\",\"nav_urls\":[{\"id\":\"1\",\"name\":\"Town\"}]}}";
        // The cache holds the same text the server sends, so either delivery carries the same
        // entry.
        cache(server.url("/nav"), answer);

        NavigatorUtil.getNavigatorData(BaseApplication.getInstance(), module, null, "/CompModule", listener);

        // Read without waiting, so a delivery must already have happened during the
        // getNavigatorData call; with none, beans.get(0) throws.
        assertEquals("7", beans.get(0) == null ? null : beans.get(0).getId());
        assertEquals("Town", beans.get(0).getNav_urls().get(0).getName());
    }

    /**
     * Saves data under url and waits until Util.find returns it, so the test does not go on before
     * the cached row can be read.
     */
    private static void cache(final String url, String data) throws InterruptedException {
        Util.save(Util.getFinalDb(), DBListBean.class, data, url);
        CmsRun.waitUntil(() -> Util.find(Util.getFinalDb(), DBListBean.class, url) != null);
    }
}
