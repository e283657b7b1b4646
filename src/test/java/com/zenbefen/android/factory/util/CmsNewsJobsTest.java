/*
 * Runs the news module's requests end to end. The CmsRun.Cms rule starts a local CMS server and
 * points the app's api map at it before each test. Requests go out through DataRequestUtil, and
 * the answer text is read by the app's own JSON parsers. One test pages a news list, one reads a
 * detail by id, and one logs in, posts a comment with the returned access token and reads it back.
 * The assertions depend on the articles and account that server holds.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The news module's requests as its screens send them (ModMixListStyle1SubFragment,
 * NewsDetailBaseActivity, CreateCommentActivity, CommentListFragment), answered by the CMS
 * stand-in and read by the app's parsers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CmsNewsJobsTest {

    @Rule
    public final CmsRun.Cms cms = new CmsRun.Cms();

    @Test
    public void newsListPagesByOffset() throws Exception {
        // The module's own api map, taken from its module config and rewritten to the local
        // server's address, rather than the global ConfigureUtils.api_map.
        Map<String, String> api = CmsRun.moduleApi(cms.server, "news");
        String url1 = ConfigureUtils.getUrl(api, "content_url");
        // count=1 with offset 0 and then 1 asks for one item per page, so each page should hold
        // exactly one, different article.
        String first = CmsRun.get(url1 + "&count=1&offset=0&third_offset=0&column_id=1");
        String second = CmsRun.get(url1 + "&count=1&offset=1&third_offset=0&column_id=1");

        ArrayList<NewsBean> page1 = NewsJsonUtil.getNewsListWithThird(Util.getFinalDb(), first, 0, "");
        // Passes page 1 and the value NewsJsonUtil.getLoadedId() returns after the first page was
        // parsed, so the first parse must run before this call.
        ArrayList<NewsBean> page2 = NewsJsonUtil.getNewsListWithThird(Util.getFinalDb(), second, 1, NewsJsonUtil.getLoadedId());

        assertEquals(1, page1.size());
        assertEquals("New footbridge opens over the river", page1.get(0).getTitle());
        assertEquals(1, page2.size());
        assertEquals("School garden wins a prize", page2.get(0).getTitle());
    }

    @Test
    public void detailById() throws Exception {
        // The global api map was already pointed at the local server by the rule; the article id
        // is appended as a query parameter.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + "104";

        NewsDetailBean detail = DetailJsonUtil.getNewsDetailContent(CmsRun.get(url));

        assertEquals("104", detail.getId());
        assertEquals("Night sky: a bright comet this week", detail.getTitle());
    }

    @Test
    public void postedCommentIsListed() throws Exception {
        HashMap<String, Object> login = new HashMap<>();
        login.put("member_name", "demo");
        login.put("password", "demo123");
        // The login answer is parsed into a list of users and the first taken; an empty list would
        // fail here with an IndexOutOfBoundsException.
        UserBean user = JsonUtil.getSettingList(CmsRun.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login"), login)).get(0);

        HashMap<String, Object> comment = new HashMap<>();
        comment.put("content", "Glad the bridge is open at last");
        comment.put("cmid", "101");
        // The access token comes from the login answer above, so the login request has to come
        // first.
        comment.put("access_token", user.getAccess_token());
        String posted = CmsRun.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url"), comment);
        List<ScoreBean> score = CommentJsonUtil.getScore(posted);

        Map<String, String> map = new HashMap<>();
        map.put("cmid", "101");
        map.put("offset", "0");
        // getUrl with a parameter map builds the comment list url for article 101 starting at
        // offset 0.
        ArrayList<CommentBean> listed = JsonUtil.getCommentBeanList(CmsRun.get(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map)));

        // Only index 0 is checked against the posted text, so the new comment is expected first in
        // the list; the first score entry must carry state 1.
        assertEquals("1", score.get(0).getState());
        assertTrue(listed.size() >= 1);
        assertEquals("Glad the bridge is open at last", listed.get(0).getContent());
    }
}
