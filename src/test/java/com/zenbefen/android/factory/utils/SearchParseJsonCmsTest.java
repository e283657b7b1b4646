/*
 * Builds the search request URL the same way the search screen does, fetches it from the server
 * held by the rule, and checks that SearchParseJson turns the response into result beans with the
 * expected title.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.CmsRun;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The search screen's request (SearchResultBaseFragment.onLoadMore) against the CMS stand-in, read
 * by SearchParseJson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchParseJsonCmsTest {

    /**
     * The rule's server field gives the address that CmsRun.moduleApi builds the search module URL
     * from.
     */
    @Rule
    public final CmsRun.Cms cms = new CmsRun.Cms();

    @Test
    public void searchFindsTheKeyword() throws Exception {
        // bundle_id, column_id and time are left empty, the keyword is "comet", and offset 0 asks
        // for the first page; each part is appended to the search_list address.
        String url = ConfigureUtils.getUrl(CmsRun.moduleApi(cms.server, "search"), "search_list") + "&bundle_id=" + ""
                + "&column_id=&time=" + "" + "&search_text=" + "comet" + "&offset=" + 0;

        ArrayList<SearchResultBean> results = SearchParseJson.getNewsResultBeanList(CmsRun.get(url));

        // Exactly one hit is expected for the keyword, with the title checked below.
        assertEquals(1, results.size());
        assertEquals("Night sky: a bright comet this week", results.get(0).getTitle());
    }
}
