/*
 * Each test starts a CmsServer of its own and stops it afterwards, then calls its HTTP endpoints
 * the way the app does and checks the JSON answers with fastjson. All traffic goes through call(),
 * which sends a GET, or a URL-encoded POST when a form is given, and returns the body as UTF-8
 * text for any status, so error answers parse like successes. Some tests also read or change the
 * server's store directly (statistics, contributions, the contribute config, codes sent for a
 * session) and read sent codes through sentCode. ids() turns result arrays into comma-joined id
 * strings, so one assertion checks both the content and the order.
 */
package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The content stand-in over HTTP on loopback, as the app calls it: query parameters on GET,
 * forms on POST.
 */
public class CmsServerTest {

    /**
     * Created in setUp and stopped in tearDown; every request URL starts with its baseUrl().
     */
    private CmsServer cms;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed instead of a fixed port, and the address is always read back through
        // baseUrl() and statisticsPort().
        cms = CmsServer.start(0);
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server is stopped after every test.
        cms.stop();
    }

    /**
     * pathAndQuery is appended to baseUrl() as given, so callers pass it without a leading slash;
     * a null form means GET, and any other form, even "", means POST.
     */
    private String call(String pathAndQuery, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cms.baseUrl() + pathAndQuery).openConnection();
        // setDoOutput turns the HttpURLConnection request into a POST; an empty form still sends a
        // POST with an empty body, which is how contribute_verifycode is called.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        // For statuses of 400 and above getInputStream throws, so the body is read from the error
        // stream instead, and tests can still parse the error JSON.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // The loop ends when read returns -1 at the end of the stream; the pieces collect in body
        // and are decoded as UTF-8 in one go.
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Joins the "id" of each element with commas: [{id:101},{id:102}] gives "101,102", and an
     * empty array gives "".
     */
    private static String ids(JSONArray items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString("id"));
        }
        return sb.toString();
    }

    @Test
    public void newsListPagesByOffsetAndCount_slideOnFirstPageOnly() throws Exception {
        // offset is the start index and count the page size: offset 0 with count 2 gives 101,102
        // and offset 2 gives 103,104, while the slide array is filled only on the first page.
        JSONObject first = JSON.parseObject(call("content_url?appid=a&count=2&offset=0&third_offset=0", null));
        JSONObject second = JSON.parseObject(call("content_url?appid=a&count=2&offset=2&third_offset=0", null));

        assertEquals("101,102", ids(first.getJSONArray("list")));
        assertEquals("103,104", ids(second.getJSONArray("list")));
        assertEquals("101,103", ids(first.getJSONArray("slide")));
        assertEquals(0, second.getJSONArray("slide").size());
        // "$ref" is the marker fastjson writes for a repeated reference, so the server must write
        // shared items out in full for the app to read them.
        assertTrue(!call("content_url?count=2&offset=0", null).contains("$ref"));
        // column_id narrows the list to the items of that column; count 20 is large enough that
        // the whole column is checked.
        assertEquals("101,103,110,111", ids(JSON.parseObject(call("content_url?count=20&offset=0&column_id=1", null)).getJSONArray("list")));
    }

    @Test
    public void detailById_unknownIdIsAnError() throws Exception {
        assertEquals("Night sky: a bright comet this week",
                JSON.parseObject(call("publish/detail_url?appid=a&id=104", null)).getString("title"));
        // An unknown id answers with an ErrorCode object instead of a detail.
        assertEquals("NO_CONTENT", JSON.parseObject(call("publish/detail_url?appid=a&id=999", null)).getString("ErrorCode"));
    }

    @Test
    public void searchFiltersByKeywordAndType() throws Exception {
        // The empty parameters are sent just as the app sends them; with no bundle_id the keyword
        // matches items of any type, and bundle_id=vod keeps only 202.
        assertEquals("102,202", ids(JSON.parseArray(call("search_list?bundle_id=&column_id=&time=&search_text=market&offset=0", null))));
        assertEquals("202", ids(JSON.parseArray(call("search_list?bundle_id=vod&column_id=&time=&search_text=market&offset=0", null))));
    }

    @Test
    public void commentIsStoredThenListed_onlyWhenLoggedIn() throws Exception {
        // Without an access_token the comment is refused and nothing is stored, which the count of
        // one further down relies on.
        assertEquals("USER_NOT_LOGIN", JSON.parseObject(call("comment/addComment_url?appid=a", "content=Hi&contentid=102")).getString("ErrorCode"));
        // Login answers with an array whose first element carries access_token.
        String token = JSON.parseArray(call("userInfo/m_login", "member_name=demo&password=demo123")).getJSONObject(0).getString("access_token");

        // The "+" in the form is decoded as a space, so the stored content reads "Nice stalls".
        JSONObject created = JSON.parseObject(call("comment/addComment_url?access_token=" + token, "content=Nice+stalls&contentid=102&content_id=102"));
        JSONArray listed = JSON.parseArray(call("comment/comment_url?cmid=102&offset=0&access_token=" + token, null));

        assertEquals("1", created.getString("state"));
        assertEquals(1, listed.size());
        assertEquals("Nice stalls", listed.getJSONObject(0).getString("content"));
        // a=count asks for the total instead of the list, and comment_num on the detail counts the
        // same stored comment.
        assertEquals("1", JSON.parseObject(call("comment/comment_url?cmid=102&a=count", null)).getString("total"));
        assertEquals("1", JSON.parseObject(call("publish/detail_url?id=102", null)).getString("comment_num"));
    }

    @Test
    public void registerThenLogin_rightAndWrongPassword() throws Exception {
        // Registration also works as a GET with query parameters; a second registration of the
        // same name is refused whatever password it gives.
        JSONObject registered = JSON.parseArray(call("userInfo/m_register?member_name=ann&password=pw1&type=m2o", null)).getJSONObject(0);
        assertEquals("MEMBER_EXISTS", JSON.parseObject(call("userInfo/m_register?member_name=ann&password=x", null)).getString("ErrorCode"));

        JSONObject login = JSON.parseArray(call("userInfo/m_login", "member_name=ann&password=pw1")).getJSONObject(0);
        // The member logged in is the one just registered, since both answers carry the same
        // member_id.
        assertEquals(registered.getString("member_id"), login.getString("member_id"));
        assertTrue(login.getString("access_token").length() > 0);
        assertEquals("PASSWORD_ERROR", JSON.parseObject(call("userInfo/m_login", "member_name=ann&password=pw2")).getString("ErrorCode"));
    }

    @Test
    public void voteCountsOncePerUser() throws Exception {
        String token = JSON.parseArray(call("userInfo/m_login", "member_name=demo&password=demo123")).getJSONObject(0).getString("access_token");

        // The first vote succeeds; a second vote by the same member is refused even for another
        // option, so person_total stays 1.
        assertTrue(call("vote?id=401&option_id=2&access_token=" + token, null).contains("success"));
        assertEquals("VOTE_REFUSED", JSON.parseObject(call("vote?id=401&option_id=1&access_token=" + token, null)).getString("ErrorCode"));
        JSONObject vote = JSON.parseArray(call("vote_detail?id=401", null)).getJSONObject(0);
        assertEquals("1", vote.getString("person_total"));
        // The vote for option_id 2 is counted in the second entry (index 1) of option_title.
        assertEquals("1", vote.getJSONArray("option_title").getJSONObject(1).getString("ini_single"));
    }

    /**
     * Logs in through the form POST and returns the access_token from the first element of the
     * answer.
     */
    private String login(String name, String password) throws Exception {
        return JSON.parseArray(call("userInfo/m_login", "member_name=" + name + "&password=" + password)).getJSONObject(0).getString("access_token");
    }

    @Test
    public void rewardTakesGoldOnlyWhileItLasts_inviteCodeOfAnotherMemberOnce() throws Exception {
        String demo = login("demo", "demo123");
        // Paying with goods 73 leaves 50 gold in memberinfo; the next request then asks for 51,
        // more than the 50 left, and gets error_code "1".
        JSONObject paid = JSON.parseObject(call("publish/news_goods?access_token=" + demo, "type=article&content_id=101&goods_id=73"));
        assertEquals("50", paid.getJSONObject("data").getJSONObject("memberinfo").getString("value"));
        assertEquals("1", JSON.parseObject(call("publish/news_goods?access_token=" + demo, "type=article&content_id=101&goods_value=51&goods_slug=gold")).getString("error_code"));

        call("userInfo/m_register?member_name=bob&password=pw", null);
        String bob = login("bob", "pw");
        // Bob's own invite code is read from his member record: committing it is refused, the demo
        // member's code DEMO01 is accepted once, a second commit answers INVITED, and
        // completed_qrcode then reports the inviter's code.
        String own = JSON.parseArray(call("userInfo/m_member?access_token=" + bob, null)).getJSONObject(0).getString("invite_code");
        assertEquals("BAD_INVITE_CODE", JSON.parseObject(call("userInfo/inviterUserUpdateUrl?a=commit_code&invite_code=" + own + "&access_token=" + bob, null)).getString("ErrorCode"));
        assertEquals("0", JSON.parseObject(call("userInfo/inviterUserUpdateUrl?a=commit_code&invite_code=DEMO01&access_token=" + bob, null)).getString("ErrorCode"));
        assertEquals("INVITED", JSON.parseObject(call("userInfo/inviterUserUpdateUrl?a=commit_code&invite_code=DEMO01&access_token=" + bob, null)).getString("ErrorCode"));
        assertEquals("DEMO01", JSON.parseObject(call("userInfo/inviterUserUpdateUrl?a=completed_qrcode&access_token=" + bob, null)).getString("invite_code"));
    }

    @Test
    public void statisticsSocketKeepsEvents_notKeepAlives() throws Exception {
        // Statistics go over a WebSocket on their own port (statisticsPort), not the HTTP one; the
        // listener overrides nothing, because the test checks the store rather than replies.
        okhttp3.WebSocket ws = new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder()
                .url("ws://127.0.0.1:" + cms.statisticsPort() + "/statistics").build(), new okhttp3.WebSocketListener() {
        });
        // {"a":"p"} is the keep-alive, which must not be stored; the two identical clicks after it
        // must both be kept.
        ws.send("{\"a\":\"p\"}");
        ws.send("{\"op_type\":\"click\",\"data_content_id\":\"101\",\"module_id\":\"news\"}");
        ws.send("{\"op_type\":\"click\",\"data_content_id\":\"101\",\"module_id\":\"news\"}");
        // The socket messages are handled asynchronously, so the store is polled up to 50 times,
        // 100 ms apart (5 s in all), until two events are there.
        for (int i = 0; i < 50 && cms.store().list("statistics").size() < 2; i++) {
            Thread.sleep(100);
        }
        ws.close(1000, "");
        assertEquals(2, cms.store().list("statistics").size());
        // The click counter is keyed "<content id>:<op_type>" and counts both clicks on 101.
        assertEquals("2", cms.store().where("statistics_counts", "id", "101:click").get(0).getString("num"));
    }

    @Test
    public void codeSentToAMobileIsTheOneChecked_registerResetAndLoginByIt() throws Exception {
        // A mobile that belongs to no member answers is_bind "0"; after registering with it the
        // answer is "1".
        assertEquals("0", JSON.parseArray(call("userInfo/m_check_bind?mobile=5550101", null)).getJSONObject(0).getString("is_bind"));
        call("userInfo/m_send_verifycode?mobile=5550101&type=1", null);
        // sentCode reads back the code the server made up for this mobile, so the test never needs
        // to know how codes are generated.
        String code = cms.sentCode("5550101");
        // The wrong code is picked to differ from the real one: if the sent code is 000000, 111111
        // is used instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("VERIFYCODE_ERROR", JSON.parseObject(call("userInfo/m_check_verifycode?member_name=5550101&verifycode=" + wrong + "&type=1", null)).getString("ErrorCode"));
        assertEquals("0", JSON.parseObject(call("userInfo/m_check_verifycode?member_name=5550101&verifycode=" + code + "&type=1", null)).getString("ErrorCode"));
        // Registration with type=shouji checks mobile_verifycode against the sent code, so the
        // wrong one is refused before the right one is used.
        assertEquals("VERIFYCODE_ERROR", JSON.parseObject(call("userInfo/m_register?member_name=5550101&password=pw&type=shouji&mobile_verifycode=" + wrong, null)).getString("ErrorCode"));
        assertEquals("5550101", JSON.parseArray(call("userInfo/m_register?member_name=5550101&password=pw&type=shouji&mobile_verifycode=" + code, null)).getJSONObject(0).getString("mobile"));
        assertEquals("1", JSON.parseArray(call("userInfo/m_check_bind?mobile=5550101", null)).getJSONObject(0).getString("is_bind"));

        // A second code is sent for the reset, and the reset is checked with what sentCode reads
        // right after it.
        call("userInfo/m_send_verifycode?mobile=5550101&type=9", null);
        assertEquals("0", JSON.parseObject(call("userInfo/m_reset_password?member_name=5550101&type=shouji&password=new&verifycode=" + cms.sentCode("5550101"), null)).getString("ErrorCode"));
        assertTrue(login("5550101", "new").length() > 0);
        // After the reset only the new password logs in; the old one answers PASSWORD_ERROR.
        assertEquals("PASSWORD_ERROR", JSON.parseObject(call("userInfo/m_login", "member_name=5550101&password=pw")).getString("ErrorCode"));
    }

    @Test
    public void createdSpotIsInMySpots_chatPollGivesOnlyNewerMessages() throws Exception {
        String demo = login("demo", "demo123");
        // The times travel in the form as "yyyy/MM/dd HH:mm:ss", with "+" for the space.
        JSONObject spot = JSON.parseArray(call("tuwenol_topic_create?access_token=" + demo,
                "title=Fair&start_time=2030/01/02+10:00:00&end_time=2030/01/02+12:00:00")).getJSONObject(0);
        assertEquals("1", spot.getString("show_tailer"));
        // The answer gives start_time in Unix seconds, worked out here in the JVM's default time
        // zone (millis / 1000) so that both sides agree.
        assertEquals(String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-02 10:00").getTime() / 1000), spot.getString("start_time"));
        // self=1 lists the member's own spots with the newest first, so the spot just created must
        // lead the list.
        assertTrue(ids(JSON.parseArray(call("live_spot_list?self=1&access_token=" + demo + "&count=20null", null))).startsWith(spot.getString("id") + ","));

        // The first message of the chat list is the newest; polling with last_comment_id set to it
        // must return only the one message posted after it.
        String newest = JSON.parseArray(call("spot/comment?topic_id=501&offset=0&count=20", null)).getJSONObject(0).getString("id");
        call("tuwenol_comment_create?access_token=" + demo, "topic_id=501&content=Hello");
        JSONArray newer = JSON.parseArray(call("spot/comment?topic_id=501&last_comment_id=" + newest, null));
        assertEquals(1, newer.size());
        assertEquals("Hello", newer.getJSONObject(0).getString("content"));
    }

    @Test
    public void contributionNeedsTheCodeOfItsPicture_onlyWhenTheCaptchaIsOn() throws Exception {
        String demo = login("demo", "demo123");
        // The contributions already in the store are counted first, so the final check counts only
        // the two added here.
        int kept = cms.store().list("contributions").size();
        assertEquals(1, JSON.parseArray(call("contribute?access_token=" + demo, "content=Hello")).size());
        // The captcha is switched on by editing the config object in the store; the contribution
        // sent before that needed no code.
        cms.store().object("contribute_config").put("is_verifycode", "1");
        // The empty form makes this a POST; the answer gives the session_id that the code is bound
        // to, and the store reads that code back by session.
        String session = JSON.parseObject(call("contribute_verifycode", "")).getJSONArray("code").getJSONObject(0).getString("session_id");
        // With the captcha on, a contribution with a session but no verify_code is refused and not
        // kept.
        assertEquals("VERIFYCODE_ERROR", JSON.parseObject(call("contribute?access_token=" + demo, "content=Hello&session_id=" + session)).getString("ErrorCode"));
        call("contribute?access_token=" + demo, "content=Hello&session_id=" + session + "&verify_code=" + cms.store().sentCode(session));
        assertEquals(kept + 2, cms.store().list("contributions").size());
    }

    @Test
    public void subscribingOnceKeepsTheSiteAndItsContentForTheMember() throws Exception {
        String demo = login("demo", "demo123");
        // The first subscription answers error_code "0"; subscribing again to site 42 answers
        // "10007" and keeps a single subscription.
        assertEquals("0", JSON.parseObject(call("har_to_subscribe/42?access_token=" + demo, "operation=sub")).getString("error_code"));
        assertEquals("10007", JSON.parseObject(call("har_to_subscribe/42?access_token=" + demo, "operation=sub")).getString("error_code"));

        JSONObject mine = JSON.parseObject(call("har_mySubscribe?offset=0&access_token=" + demo, null)).getJSONArray("data").getJSONObject(0);
        assertEquals("42", mine.getString("site_id"));
        assertEquals("1", mine.getString("is_subscribe"));
        assertEquals("703,704", ids(JSON.parseObject(call("my_subscribe_content?offset=0&access_token=" + demo, null)).getJSONArray("data")));
        // Without a token the list of subscriptions is empty, even though demo has one.
        assertEquals(0, JSON.parseObject(call("har_mySubscribe?offset=0", null)).getJSONArray("data").size());

        // After unsubscribing, the site's content 703 and 704 no longer reaches the member.
        call("har_to_subscribe/42?access_token=" + demo, "operation=unsub");
        assertEquals(0, JSON.parseObject(call("my_subscribe_content?offset=0&access_token=" + demo, null)).getJSONArray("data").size());
        // an account's page has a matrix column only when other accounts share its type
        assertEquals("0,matrix", ids(JSON.parseArray(call("get_subscribe_child_columns?site_id=41", null))));
        // Site 43 has only the "0" column.
        assertEquals("0", ids(JSON.parseArray(call("get_subscribe_child_columns?site_id=43", null))));
    }

    @Test
    public void signInAndFirstCommentGiveCreditsAndCompleteTheirMissions() throws Exception {
        // A new member is used so that both missions are still open at the start: two to do, none
        // done.
        call("userInfo/m_register?member_name=cat&password=pw", null);
        String demo = login("cat", "pw");
        assertEquals(2, JSON.parseArray(call("userInfo/member_task_list?is_complate=0&access_token=" + demo, null)).size());
        call("userInfo/m_membersign?access_token=" + demo, null);
        call("comment/addComment_url?access_token=" + demo, "content=Lovely&contentid=103");
        call("comment/addComment_url?access_token=" + demo, "content=Again&contentid=103");

        // Signing in and the first comment complete both missions; the second comment completes
        // nothing more, as the credit log still has just two entries.
        assertEquals(2, JSON.parseArray(call("userInfo/member_task_list?is_complate=1&access_token=" + demo, null)).size());
        assertEquals("7", JSON.parseArray(call("userInfo/m_member?access_token=" + demo, null)).getJSONObject(0).getString("credit1"));
        assertEquals(2, JSON.parseArray(call("userInfo/m_credit_log?access_token=" + demo, null)).getJSONObject(0).getJSONArray("lists").size());
        // The member's own comments come newest first, so "Again" leads.
        assertEquals("Again", JSON.parseArray(call("userInfo/comment?my_comment=1&access_token=" + demo, null)).getJSONObject(0).getString("content"));
    }
}
