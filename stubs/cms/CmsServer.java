package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's content server, on 127.0.0.1 only. Each api key of the app's config
 * is a path of its own (the api map points "userInfo/m_login" at /userInfo/m_login, a module's
 * "content_url" at /content_url...); the app adds its query parameters, and POSTs forms or
 * multipart uploads. Answers are JSON in the shapes the app's parsers read.
 * <p>
 * Start: mvn -B -o -q compile exec:java -Dexec.mainClass=cms.CmsServer -Dcms.port=8765
 * (data folder: -Dcms.data=stubs/cms/data, the default). The statistics WebSocket listens on
 * the next port (CmsStatistics).
 */
public class CmsServer implements HttpHandler {

    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final CmsStore store;
    private final File uploads;
    private CmsStatistics statistics;
    private final File dataDir;

    private CmsServer(HttpServer server, CmsStore store, File dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        this.store = store;
        this.uploads = Files.createTempDirectory("cms-upload").toFile();
    }

    public static void main(String[] args) throws IOException {
        CmsServer cms = start(Integer.getInteger("cms.port", DEFAULT_PORT));
        System.out.println("CMS stand-in at " + cms.baseUrl());
    }

    public static CmsServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("cms.data", "stubs/cms/data")));
    }

    public static CmsServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CmsServer cms = new CmsServer(http, new CmsStore(dataDir), dataDir);
        http.createContext("/", cms);
        http.start();
        cms.statistics = new CmsStatistics(port == 0 ? 0 : port + 1, cms.store);
        return cms;
    }

    /** What the server holds now (tests read what the app posted). */
    public CmsStore store() {
        return store;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The code last sent to a mobile or e-mail (what the user reads in the text message). */
    public String sentCode(String mobile) {
        return store.sentCode(mobile);
    }

    /** The statistics WebSocket's port: the server's port + 1 (ws://127.0.0.1:8766/statistics). */
    public int statisticsPort() {
        return statistics.port();
    }

    public void stop() {
        statistics.stop();
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/")) {
                File f = new File(uploads, new File(path).getName());
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "application/octet-stream");
                return;
            }
            if (path.startsWith("/video/")) {
                String name = new File(path).getName();
                byte[] video = store.video(name, baseUrl());
                send(ex, video != null ? 200 : 404, video != null ? video : new byte[0], name.endsWith(".m3u8")
                        ? "application/vnd.apple.mpegurl" : name.endsWith(".ts") ? "video/mp2t" : "video/mp4");
                return;
            }
            if (path.startsWith("/page/")) {
                File page = new File(new File(dataDir, "page"), new File(path).getName());
                send(ex, page.isFile() ? 200 : 404, page.isFile() ? Files.readAllBytes(page.toPath()) : new byte[0], "text/html; charset=utf-8");
                return;
            }
            if (path.startsWith("/content/")) {
                byte[] page = contentPage(new File(path).getName());
                send(ex, page != null ? 200 : 404, page != null ? page : new byte[0], "text/html; charset=utf-8");
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, CmsStore.png(new File(path).getName(), 160, 90), "image/png");
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, String> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
            }
            if (ex.getRequestHeaders().containsKey("X-API-VERSION")) {
                // the app's version: in the query of the urls that ConfigureUtils.getUrl makes, else in this header only
                p.putIfAbsent("version", ex.getRequestHeaders().getFirst("X-API-VERSION"));
            }
            String api = path.substring(1);
            Object answer = answer(api, p, files);
            while (answer == null && api.indexOf('/') > 0) {
                // a key under a group of the api map (baseset/x, publish/x) that is served as x
                answer = answer(api.substring(api.lastIndexOf('/') + 1), p, files);
                if (answer == null) {
                    // an id the app puts on the path (har_to_subscribe/<site_id>)
                    p.putIfAbsent("site_id", api.substring(api.lastIndexOf('/') + 1));
                    api = api.substring(0, api.lastIndexOf('/'));
                    answer = answer(api, p, files);
                }
            }
            if (answer == null) {
                System.err.println("CMS stand-in: no api " + path);
            }
            String json = JSON.toJSONString(answer != null ? answer : error("NO_API", "No such api: " + path),
                    SerializerFeature.DisableCircularReferenceDetect);
            send(ex, answer != null ? 200 : 404, json.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, JSON.toJSONString(error("SERVER_ERROR", String.valueOf(e))).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        }
    }

    /** The answer of one api; null when the path is no api of this server. */
    Object answer(String api, Map<String, String> p, Map<String, String> files) throws IOException {
        if (api.matches("clientapi/[^/]*/\\w+/")) {
            // the live server's client api (API_CUSTOM + API_KEY + "/score/"...), whatever the key: served as clientapi/score/
            api = "clientapi/" + api.split("/")[2] + "/";
        }
        switch (api) {
            case "app_api":
                return app(p);
            case "content_url":
                return newsList(p);
            case "get_notice":
                // ModMixMediaStyle3LiveVodFragment's scrolling notice (MixMediaJsonParse.getNewsBeanList): the newest news
                p.remove("id");
                p.remove("keywords");
                p.remove("column_id");
                p.put("bundle_id", "news");
                p.putIfAbsent("count", "2");
                return related(p, false);
            case "ad_news":
                // NewsJsonUtil.getNewsAdBean: the column's ads (the data holds none)
                return store.where("column_ads", "column_id", String.valueOf(p.get("colid")));
            case "publish/bbs_care_list":
                // LoginPresenter: the communities the member follows (the data holds no communities)
                return new JSONArray();
            case "column_url":
                return columns(p);
            case "publish/detail_url":
                return detail(p.get("id"));
            case "publish/click":
                return click(p.get("id"));
            case "publish/behavior_create":
                return behaviour(p);
            case "publish/praise":
            case "publish/praise_info":
                return praise(p, api.equals("publish/praise"));
            case "publish/web":
            case "publish/operation_confirm":
                return digg(p, api.equals("publish/operation_confirm"));
            case "publish/related_content_url":
                return related(p, false);
            case "comment/comment_url":
                return comments(p);
            case "comment/comment_hot_url":
                p.put("hot_comment", "2");
                return comments(p);
            case "comment/addComment_url":
                return addComment(p);
            case "comment/comment_vote_url":
                return praiseComment(p);
            case "userInfo/m_register":
                return register(p);
            case "userInfo/m_login":
                return login(p);
            case "userInfo/m_check_bind":
                return checkBind(p);
            case "userInfo/m_send_verifycode":
                return sendCode(p);
            case "userInfo/m_check_verifycode":
                return checkCode(p);
            case "userInfo/m_validate_plat":
                return validatePlat(p);
            case "userInfo/m_reset_password":
                return resetPassword(p);
            case "userInfo/m_set_pwd":
                return setPassword(p);
            case "userInfo/m_update_baseinfo":
                return updateBaseInfo(p);
            case "userInfo/m_bind":
            case "userInfo/m_bind_mobile":
                return bind(p);
            case "userInfo/m_update_avatar":
                return updateAvatar(p, files);
            case "userInfo/m_unbind":
                return unbind(p);
            case "userInfo/m_plant":
                return plats(p);
            case "aboutUs_url":
            case "userInfo/aboutplant":
            case "userInfo/aboutprivacy":
            case "userInfo/about_credits_rules":
            case "userInfo/about_members_rules":
            case "jubao":
            case "aboutsearch":
            case "xieyiall":
                // xieyiall: the admission terms (DialogUtil.showAdmissionProtocolTipDialog opens it)
                // AboutActivity.setAbout: the page's HTML in "about" of the first element; SearchHistoryFragment reads "content"
                JSONObject about = new JSONObject(true);
                about.put("about", store.object("about_pages").getString(api.substring(api.indexOf('/') + 1)));
                about.put("content", about.getString("about"));
                return single(about);
            case "userInfo/m_member_credit_rules_update":
                return creditRule(p);
            case "cloudHistory/m_myHistory_add":
                return addHistory(p);
            case "cloudHistory/m_myHistory_list":
                return history(p);
            case "cloudHistory/m_myHistory_del":
                return clearHistory(p);
            case "userInfo/comment":
                return myComments(p);
            case "userInfo/systemMessage":
            case "userInfo/system_message":
                return CmsStore.page(newestFirst(store.where("system_messages", "id", "")), p, 20);
            case "userInfo/individualMessage":
                return CmsStore.page(replyMessages(p), p, 20);
            case "userInfo/system_message_count":
                JSONObject total = new JSONObject(true);
                total.put("total", String.valueOf(store.list("system_messages").size() + replyMessages(p).size()));
                return single(total);
            case "userInfo/m_credit_log":
                return creditLog(p);
            case "userInfo/member_task_list":
                return missions(p);
            case "userInfo/member_task_detail":
                return one("missions", p.get("id"));
            case "payOrder/get_pay_sign":
                return paySign(p);
            case "applyTypeList":
                JSONObject types = new JSONObject(true);
                types.put("error_code", 0);
                types.put("error_message", "");
                types.put("data", store.list("admission_types"));
                return types;
            case "xieyilist":
                return single(store.object("admission_terms"));
            case "userInfo/uploadApplyInfo":
                return apply(p, files);
            case "userInfo/m_member":
                return member(p);
            case "userInfo/m_membersign":
                return signIn(p);
            case "cloudCollection/favorite_create":
                return addFavourite(p);
            case "cloudCollection/favorite_has":
                return hasFavourite(p);
            case "cloudCollection/favorite_delete":
                return deleteFavourite(p);
            case "cloudCollection/favorite_show":
                return favourites(p);
            case "search_list":
                return searchList(p);
            case "search_type":
                return store.object("search_type");
            case "textsearch":
                return hotWords();
            case "vote_node":
                return store.list("vote_sorts");
            case "vote_list":
                return CmsStore.page(store.where("votes", "sort_id", p.get("sortid")), p, 20);
            case "vote_detail":
                return voteDetail(p);
            case "vote":
                return vote(p);
            case "verifycode":
                // VerifyUtil.getVerifyCode, for a vote whose is_verify_code is 1 (type: the vote's id)
                JSONObject voteCode = captcha("vote_captchas", "vote-");
                voteCode.put("vote_id", p.get("type"));
                return single(voteCode);
            case "get_tuwenol_sort":
                return store.list("spot_sorts");
            case "live_spot_list":
                return spotList(p);
            case "tuwenol_detail":
                JSONObject spot = store.find("spots", p.get("id"));
                return spot != null ? single(timed(spot, p)) : error("NO_CONTENT", "No content with id " + p.get("id"));
            case "spot/comment":
            case "tuwenol_comment":
                return spotMessages(p);
            case "thread":
                List<JSONObject> threads = store.where("spot_threads", "topic_id", p.get("topic_id"));
                return CmsStore.page("asc".equals(p.get("order_by")) ? threads : newestFirst(threads), p, 20);
            case "tuwenol_thread":
                // a spot's posts, or a member's (SpotPersonalHomePageActivity)
                List<JSONObject> posts = new ArrayList<>();
                for (JSONObject t : store.where("spot_threads", "topic_id", p.get("topic_id"))) {
                    if (CmsStore.isEmpty(p.get("user_id")) || p.get("user_id").equals(t.getString("user_id"))) {
                        posts.add(t);
                    }
                }
                return CmsStore.page(newestFirst(posts), p, 20);
            case "thread_detail":
                return one("spot_threads", p.get("id"));
            case "tuwenol":
                return CmsStore.page(newestFirst(store.where("spots", "user_id", p.get("user_id"))), p, 20);
            case "tuwenol_member_info":
                return spotMember(p.get("user_id"));
            case "tuwenol_node":
                return store.where("spot_sorts", "fid", CmsStore.isEmpty(p.get("fid")) ? "0" : p.get("fid"));
            case "tuwenol_all_channel":
                JSONArray channels = new JSONArray();
                for (Object o : store.list("channels")) {
                    JSONObject c = new JSONObject(true);
                    c.put("id", ((JSONObject) o).getString("id"));
                    c.put("name", ((JSONObject) o).getString("name"));
                    channels.add(c);
                }
                return data(channels);
            case "tuwenol_xin":
            case "tuwenol_get_xin_number":
                return hearts(p.get("topic_id"), api.equals("tuwenol_xin") ? 1 : 0);
            case "spot_new_heart_sync":
                // SpotUtil.getNewHeartSync: the likes tapped since the last sync (num, 0 just reads)
                return hearts(p.get("id"), CmsStore.toInt(p.get("num"), 0));
            case "tuwenol_interact":
                return interact(p);
            case "tuwenol_thread_create":
                return createThread(p, files);
            case "tuwenol_get_startshow_gift_list":
                // SpotLiveListGiftBean: the gifts in result
                JSONObject gifts = new JSONObject(true);
                gifts.put("ErrorCode", 0);
                gifts.put("ErrorText", "");
                gifts.put("module_type", "gift");
                gifts.put("result", store.list("spot_gifts"));
                return gifts;
            case "get_report_message":
                // Spot7ShowHostPusherDialog.getHintData (SpotJsonUtil.getLiveHintList): the spot's hints less those shown (remind_ids)
                List<JSONObject> hints = new ArrayList<>();
                for (JSONObject h : store.where("spot_hints", "topic_id", p.get("topic_id"))) {
                    if (!java.util.Arrays.asList(String.valueOf(p.get("remind_ids")).split(",")).contains(h.getString("id"))) {
                        hints.add(h);
                    }
                }
                return hints;
            case "spot_notice_remind":
                return remind(p);
            case "tuwenol_hasNewMessage":
                return hasNewThread(p);
            case "tuwenol_member_group":
                return memberGroup(p);
            case "tuwenol_topic_create":
                return createSpot(p, files);
            case "spot/report_reason":
                JSONObject reasons = new JSONObject(true);
                reasons.put("reason", store.list("report_reasons"));
                return reasons;
            case "report_reason":
                return store.list("report_reasons");
            case "spot/report_create":
                return report(p, "spot");
            case "report_create":
                return report(p, "content");
            case "tuwenol_comment_create":
                return addSpotMessage(p);
            case "contribute_sort":
            case "contribute_column":
                return store.list("contribute_sorts");
            case "contribute_verifycode":
                return contributeVerifyCode();
            case "contribute_show":
                return CmsStore.page(newestFirst(store.where("contributions", "sort_id", p.get("sort_id"))), p, 20);
            case "contribute_show_self":
                return myContributions(p);
            case "contribute_detail":
                return one("contributions", p.get("id"));
            case "contribute":
                return contribute(p, files);
            case "ccolumn":
                return store.where("vod_columns", "fid", CmsStore.isEmpty(p.get("fid")) ? "0" : p.get("fid"));
            case "column":
                return store.where("vod_columns", "id", p.get("id"));
            case "vod":
                return CmsStore.page(store.where("videos", "column_id", p.get("column_id")), p, 20);
            case "item":
                return detail(p.get("id"));
            case "weather_index":
                return weather(p.get("city_name"));
            case "special":
                return specials(p);
            case "special_detail":
                return one("specials", p.get("id"));
            case "special_content":
                return CmsStore.page(specialContent(p.get("column_id")), p, 20);
            case "special_column_content":
                return CmsStore.page(specialContent(p.get("special_column_id")), p, 20);
            case "related_content":
                // a module's own related list (the vod detail's videos, the weather page's news): of the bundle asked for
                return related(p, true);
            case "channel":
                return CmsStore.page(channels(""), p, 20);
            case "channel_detail":
                return channels(CmsStore.isEmpty(p.get("channel_id")) ? p.get("id") : p.get("channel_id"));
            case "program":
                return programs(p.get("channel_id"));
            case "app_head":
                return store.list("head_modules");
            case "app_list":
                return appList();
            case "news_top_pic_find":
                return store.list("top_pics");
            case "userInfo/rmenu":
                return store.list("user_menu");
            case "ad_api":
                return launchAds(p);
            case "mobile_client_api":
                return client(p);
            case "version_api":
                return release(p);
            case "subscribe_index":
                return subscribeSites(p);
            case "har_subscribe":
                return subscribeSites(p);
            case "har_subscribe_list":
                return subscribeGroups(p);
            case "har_to_subscribe":
                return subscribe(p);
            case "har_mySubscribe":
                return data(CmsStore.page(mySites(p), p, 20));
            case "my_subscribe_content":
                return data(CmsStore.page(siteContents(p, mySiteIds(p)), p, 20));
            case "get_subscribe_hot_content_list":
                return CmsStore.page(siteContents(p, null), p, 20);
            case "get_subscribe_hot_slide_pics":
                List<JSONObject> slides = new ArrayList<>();
                for (JSONObject item : siteContents(p, null)) {
                    if ("1".equals(item.getString("slide"))) {
                        slides.add(item);
                    }
                }
                return slides;
            case "get_subscribe_sort_list":
                return data(store.list("subscribe_sorts"));
            case "subscribe_apps_list":
                return subscribeApps();
            case "get_recommend_subscribe_list":
                List<JSONObject> others = new ArrayList<>();
                for (JSONObject site : sites(p, store.where("subscribe_sites", "sort_id", ""))) {
                    if (!"1".equals(site.getString("is_subscribe"))) {
                        others.add(site);
                    }
                }
                return others;
            case "getSecondSubscribe":
            case "subscribe_detail_share_card":
                List<JSONObject> site = sites(p, store.where("subscribe_sites", "site_id", String.valueOf(p.get("site_id"))));
                return site.isEmpty() ? error("NO_SITE", "No such account") : data(site.get(0));
            case "get_subscribe_child_columns":
                return childColumns(String.valueOf(p.get("site_id")));
            case "contents":
                return CmsStore.page(siteContents(p, java.util.Collections.singletonList(String.valueOf(p.get("site_id")))), p, 20);
            case "subscribe_detail_module_list":
                return store.list("subscribe_modules");
            case "app_module_customization":
                return customModules();
            case "publish/news_goods":
                return CmsStore.isEmpty(p.get("goods_id")) && CmsStore.isEmpty(p.get("goods_value")) ? goods(p) : reward(p);
            case "userInfo/currency_type":
                return currency();
            case "userInfo/package":
                return plus(store.list("recharge_packages"));
            case "userInfo/chargeStyleAPI":
                return store.list("pay_methods");
            case "userInfo/order_update":
                return order(p);
            case "clientapi/score/":
                // ModUserCenterRechargeDialogActivity.parseGlobalScoreJson: the coin's name and icon
                return plus(store.object("live_score"));
            case "clientapi/charge_plans/":
                return plus(store.list("charge_plans"));
            case "clientapi/currency_type/":
                return plus(store.object("live_currency"));
            case "clientapi/plan_score/":
                return planOrder(p);
            case "userInfo/invite_url":
                return single(store.object("invite_plan"));
            case "userInfo/inviterUserUpdateUrl":
                return inviter(p);
            default:
                return null;
        }
    }

    // app, news and search

    /** ConfigureUtils.initAppData: the module list is left out when the app already holds it. */
    private JSONObject app(Map<String, String> p) {
        JSONObject app = (JSONObject) store.object("app").clone();
        JSONObject menus = (JSONObject) app.getJSONObject("menus").clone();
        if (menus.getString("uniqueid").equals(p.get("m_up_uniqueid"))) {
            menus.put("list", new JSONArray());
        }
        app.put("menus", menus);
        return app;
    }

    /** NewsJsonUtil.getNewsListWithThird reads "list"; ModMixListStyle1Helper the first page's "slide". */
    private JSONObject newsList(Map<String, String> p) {
        List<JSONObject> items = store.where("news", "column_id", p.get("column_id"));
        if ("xs_get_content".equals(p.get("a"))) {
            items = CmsStore.search(items, p.get("search_text"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", CmsStore.page(items, p, 20));
        JSONArray slide = new JSONArray();
        if (CmsStore.toInt(p.get("offset"), 0) == 0) {
            for (JSONObject item : items) {
                if ("1".equals(item.getString("slide"))) {
                    slide.add(item);
                }
            }
        }
        answer.put("slide", slide);
        return answer;
    }

    private List<JSONObject> columns(Map<String, String> p) {
        return store.where("columns", "fid", CmsStore.isEmpty(p.get("fid")) ? "0" : p.get("fid"));
    }

    private JSONObject content(String id) {
        for (String list : new String[]{"news", "videos", "spots", "contributions", "site_contents"}) {
            JSONObject item = store.find(list, id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** An item's web page (its content_url): its title and its text, or its brief where it has none; null for no such item. */
    private byte[] contentPage(String id) {
        JSONObject item = content(id);
        if (item == null && (item = store.find("votes", id)) == null && (item = store.paged(id)) == null) {
            return null;
        }
        String text = item.getString("content");
        for (String key : new String[]{"text", "describes", "brief"}) {
            // no HTML content: a contribution's text, a vote's description, else the brief, as plain text
            if (CmsStore.isEmpty(text) && !CmsStore.isEmpty(item.getString(key))) {
                text = "<p>" + html(item.getString(key)) + "</p>";
            }
        }
        // a channel, a special or an account has a name where an item has a title
        String title = html(item.containsKey("title") ? item.getString("title") : item.getString("name"));
        String page = "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n<h1>"
                + title + "</h1>\n" + (text == null ? "" : text) + "\n</body>\n</html>\n";
        return page.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Object detail(String id) {
        JSONObject item = content(id);
        return item != null ? item : error("NO_CONTENT", "No content with id " + id);
    }

    private Object click(String id) {
        JSONObject item = content(id);
        if (item == null) {
            return error("NO_CONTENT", "No content with id " + id);
        }
        synchronized (store) {
            CmsStore.increment(item, "click_num");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", id);
        answer.put("click_num", item.getString("click_num"));
        return answer;
    }

    /** Reading statistics (NewsDetailApiUtil.getBehaviorCreateUrl): kept, with the reader's total. */
    private JSONObject behaviour(Map<String, String> p) {
        JSONObject b = new JSONObject(true);
        b.put("id", store.newId());
        for (String key : new String[]{"member_id", "deviceId", "infoId", "recId", "title", "type", "column_name", "stop_time"}) {
            b.put(key, p.get(key));
        }
        b.put("create_time", CmsStore.now());
        long total = 0;
        synchronized (store) {
            store.list("behaviors").add(b);
            for (JSONObject o : store.where("behaviors", "deviceId", String.valueOf(p.get("deviceId")))) {
                total += CmsStore.toInt(o.getString("stop_time"), 0);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", b.getString("id"));
        answer.put("total_stop_time", String.valueOf(total));
        return answer;
    }

    /** The article's likes (NewsDetailBridgeUtil's newsZan / getPraiseInfo, handed to the page): one per member or device. */
    private Object praise(Map<String, String> p, boolean add) {
        JSONObject item = content(CmsStore.isEmpty(p.get("content_fromid")) ? p.get("id") : p.get("content_fromid"));
        if (item == null) {
            return error("NO_CONTENT", "No such content");
        }
        String who = voter(p);
        boolean mine;
        synchronized (store) {
            if (add && store.once("praise:" + item.getString("id"), who)) {
                CmsStore.increment(item, "praise_num");
            }
            mine = store.voted("praise:" + item.getString("id"), who);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("content_fromid", item.getString("id"));
        answer.put("praise_num", String.valueOf(CmsStore.toInt(item.getString("praise_num"), 0)));
        answer.put("is_praise", mine ? "1" : "0");
        return answer;
    }

    /** NewsDetailBridgeUtil's digg: ding / cai totals (publish/web), operation_confirm adds the reader's one. */
    private Object digg(Map<String, String> p, boolean add) {
        JSONObject item = content(p.get("id"));
        if (item == null) {
            return error("NO_CONTENT", "No such content");
        }
        synchronized (store) {
            String kind = "cai".equals(p.get("type")) ? "cai" : "ding";
            if (add && store.once("digg:" + item.getString("id"), voter(p))) {
                CmsStore.increment(item, kind + "_num");
            }
        }
        JSONObject answer = new JSONObject(true);
        for (String kind : new String[]{"ding", "cai"}) {
            JSONObject total = new JSONObject(true);
            total.put("total_score", String.valueOf(CmsStore.toInt(item.getString(kind + "_num"), 0)));
            answer.put(kind, single(total));
        }
        return answer;
    }

    /** NewsDetailUtil.getAboutNews: same column or a shared keyword, the item itself left out; ofBundle: only the bundle_id's. */
    private JSONArray related(Map<String, String> p, boolean ofBundle) {
        List<String> words = java.util.Arrays.asList(String.valueOf(p.get("keywords")).split(","));
        List<JSONObject> items = new ArrayList<>(store.list("news").toJavaList(JSONObject.class));
        items.addAll(store.list("videos").toJavaList(JSONObject.class));
        List<JSONObject> out = new ArrayList<>();
        if (CmsStore.isEmpty(p.get("id")) && CmsStore.isEmpty(p.get("keywords")) && CmsStore.isEmpty(p.get("column_id"))) {
            // nothing to relate to (the weather page's news): the newest of the bundle
            for (JSONObject item : items) {
                if (CmsStore.isEmpty(p.get("bundle_id")) || p.get("bundle_id").equals(item.getString("bundle_id"))) {
                    out.add(item);
                }
            }
            Collections.sort(out, (a, b) -> CmsStore.toInt(b.getString("publish_time_stamp"), 0) - CmsStore.toInt(a.getString("publish_time_stamp"), 0));
            return CmsStore.page(out, p, 3);
        }
        for (JSONObject item : items) {
            String id = item.getString("id");
            if (id.equals(p.get("id")) || id.equals(p.get("exclude_id"))
                    || ofBundle && !CmsStore.isEmpty(p.get("bundle_id")) && !p.get("bundle_id").equals(item.getString("bundle_id"))) {
                continue;
            }
            boolean shared = false;
            for (String word : String.valueOf(item.getString("keywords")).split(",")) {
                shared |= !word.isEmpty() && words.contains(word);
            }
            if (shared || String.valueOf(item.getString("column_id")).equals(p.get("column_id"))) {
                out.add(item);
            }
        }
        return CmsStore.page(out, p, 3);
    }

    /** SearchParseJson.getNewsResultBeanList; "time" is a number of days back. */
    private JSONArray searchList(Map<String, String> p) {
        String keyword = p.get("search_text");
        List<JSONObject> items = new ArrayList<>(store.where("news", "bundle_id", p.get("bundle_id")));
        items.addAll(store.where("videos", "bundle_id", p.get("bundle_id")));
        items = CmsStore.search(items, keyword);
        int days = CmsStore.toInt(p.get("time"), 0);
        if (days > 0) {
            long since = System.currentTimeMillis() / 1000 - days * 86400L;
            List<JSONObject> recent = new ArrayList<>();
            for (JSONObject item : items) {
                if (CmsStore.toInt(item.getString("publish_time_stamp"), 0) >= since) {
                    recent.add(item);
                }
            }
            items = recent;
        }
        if (CmsStore.toInt(p.get("offset"), 0) == 0) {
            store.searched(keyword);
        }
        return CmsStore.page(items, p, 20);
    }

    /** SearchParseJson.getHotList. */
    private JSONArray hotWords() {
        JSONArray answer = new JSONArray();
        for (String word : store.hotWords(10)) {
            JSONObject o = new JSONObject(true);
            o.put("name", word);
            answer.add(o);
        }
        return answer;
    }

    // comments

    private static String target(Map<String, String> p) {
        for (String key : new String[]{"cmid", "contentid", "content_id", "cid"}) {
            if (!CmsStore.isEmpty(p.get(key))) {
                return p.get(key);
            }
        }
        return "";
    }

    /** DetailJsonUtil.getCommentBeanList shape; "a=count" gives {"total"} (CommentCountProcessor). */
    private Object comments(Map<String, String> p) {
        String target = target(p);
        List<JSONObject> list = target.isEmpty() ? new ArrayList<JSONObject>() : store.where("comments", "cmid", target);
        if ("count".equals(p.get("a"))) {
            JSONObject answer = new JSONObject(true);
            answer.put("total", String.valueOf(list.size()));
            return answer;
        }
        if ("2".equals(p.get("hot_comment"))) {
            List<JSONObject> hot = new ArrayList<>();
            for (JSONObject c : list) {
                if (CmsStore.toInt(c.getString("useful"), 0) > 0) {
                    hot.add(c);
                }
            }
            Collections.sort(hot, (a, b) -> CmsStore.toInt(b.getString("useful"), 0) - CmsStore.toInt(a.getString("useful"), 0));
            return CmsStore.page(hot, p, 3);
        }
        JSONArray page = CmsStore.page(newestFirst(list), p, 20);
        JSONArray out = new JSONArray();
        for (Object o : page) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            c.put("replies", newestFirst(store.where("comments", "fid", c.getString("id"))));
            out.add(c);
        }
        return out;
    }

    /** CreateCommentActivity reads CommentJsonUtil.getScore: id, state, copywriting_credit. */
    private Object addComment(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String target = target(p);
        if (CmsStore.isEmpty(p.get("content")) || target.isEmpty()) {
            return error("NO_CONTENT", "Nothing to comment on");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", store.newId());
        c.put("cmid", target);
        c.put("contentid", target);
        c.put("content", p.get("content"));
        c.put("content_title", p.get("content_title"));
        c.put("fid", CmsStore.isEmpty(p.get("fid")) ? "0" : p.get("fid"));
        c.put("member_id", user.getString("member_id"));
        c.put("username", user.getString("member_name"));
        c.put("pubtime", CmsStore.stamp());
        c.put("useful", "0");
        c.put("reply_num", "0");
        c.put("state", "1");
        JSONObject info = new JSONObject(true);
        info.put("nick_name", user.getString("nick_name"));
        c.put("member_info", info);
        synchronized (store) {
            if (store.where("comments", "member_id", user.getString("member_id")).isEmpty()) {
                store.credit(user.getString("member_id"), "Comment on an article", 2);
                c.put("copywriting_credit", "+2");
            }
            store.list("comments").add(c);
            JSONObject item = content(target);
            if (item != null) {
                CmsStore.increment(item, "comment_num");
            }
            JSONObject parent = store.find("comments", c.getString("fid"));
            if (parent != null) {
                CmsStore.increment(parent, "reply_num");
                c.put("ori_content", parent.getString("content"));
                c.put("ori_username", parent.getString("username"));
                c.put("ori_useful", parent.getString("useful"));
                c.put("ori_release_time", parent.getString("pubtime"));
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", c.getString("id"));
        answer.put("state", "1");
        answer.put("copywriting_credit", c.containsKey("copywriting_credit") ? c.remove("copywriting_credit") : "");
        return answer;
    }

    /** NewsDetailUtil.praiseAction: [{"status": "1"}], or "-2" with a text when liked before. */
    private JSONArray praiseComment(Map<String, String> p) {
        JSONObject comment = store.find("comments", p.get("id"));
        JSONObject answer = new JSONObject(true);
        if (comment == null || !store.once("comment:" + comment.getString("id"), voter(p))) {
            answer.put("status", "-2");
            answer.put("text", comment == null ? "No such comment" : "Already liked");
        } else {
            synchronized (store) {
                CmsStore.increment(comment, "useful");
            }
            answer.put("status", "1");
            answer.put("useful", comment.getString("useful"));
        }
        return single(answer);
    }

    // users

    /** A name and password; with type "shouji" the name is a mobile and mobile_verifycode the code sent to it. */
    private Object register(Map<String, String> p) {
        String name = p.get("member_name");
        String password = p.get("password");
        if (CmsStore.isEmpty(name) || CmsStore.isEmpty(password)) {
            return error("NO_MEMBER_NAME", "User name and password are needed");
        }
        boolean mobile = "shouji".equals(p.get("type"));
        if (mobile && !store.checkCode(name, p.get("mobile_verifycode"))) {
            return error("VERIFYCODE_ERROR", "Wrong code");
        }
        JSONObject user;
        synchronized (store) {
            if (store.userByAccount(name) != null) {
                return error("MEMBER_EXISTS", "This user name is taken");
            }
            user = store.register(name, password);
            if (mobile) {
                user.put("mobile", name);
            }
        }
        return single(store.userAnswer(user, store.newToken(user)));
    }

    /** By name (or mobile, e-mail) and password, or by mobile and the code last sent to it. */
    private Object login(Map<String, String> p) {
        String name = p.get("member_name");
        JSONObject user = store.userByAccount(name);
        if (user == null || !(user.getString("password").equals(p.get("password")) || store.checkCode(name, p.get("password")))) {
            return error("PASSWORD_ERROR", "Wrong user name or password");
        }
        return single(store.userAnswer(user, store.newToken(user)));
    }

    private Object member(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        return single(store.userAnswer(user, p.get("access_token")));
    }

    private static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("ErrorCode", "0");
        answer.put("ErrorText", "SUCCESS");
        return answer;
    }

    /** MobileLoginUtil.checkBind reads is_bind: "1" when a member has that mobile or e-mail. */
    private JSONArray checkBind(Map<String, String> p) {
        String account = CmsStore.isEmpty(p.get("mobile")) ? p.get("email") : p.get("mobile");
        JSONObject answer = new JSONObject(true);
        answer.put("is_bind", store.userByAccount(account) != null ? "1" : "0");
        return single(answer);
    }

    /** A code for the mobile (or e-mail); type 1 (register) needs a free number, 9 (reset) a member's. */
    private JSONObject sendCode(Map<String, String> p) {
        String to = CmsStore.isEmpty(p.get("mobile")) ? p.get("email") : p.get("mobile");
        if (CmsStore.isEmpty(to)) {
            return error("NO_MOBILE", "Enter a mobile number");
        }
        boolean member = store.userByAccount(to) != null;
        if ("1".equals(p.get("type")) && member) {
            return error("MOBILE_BINDED", "This number belongs to a member already");
        }
        if ("9".equals(p.get("type")) && !member) {
            return error("NO_MEMBER", "No member has this number");
        }
        store.sendCode(to);
        JSONObject answer = ok();
        answer.put("mobile", to);
        return answer;
    }

    /** The code last sent to the number of member_name (or account, platform_id). */
    private boolean codeMatches(Map<String, String> p, String code) {
        for (String key : new String[]{"member_name", "account", "platform_id", "mobile", "email"}) {
            if (store.checkCode(p.get(key), code)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject checkCode(Map<String, String> p) {
        return codeMatches(p, p.get("verifycode")) ? ok() : error("VERIFYCODE_ERROR", "Wrong code");
    }

    /** The ways a member can get a code: BindPlatBean type, platform_id. */
    private Object validatePlat(Map<String, String> p) {
        JSONObject user = store.userByAccount(p.get("member_name"));
        if (user == null) {
            return error("NO_MEMBER", "No member with this name");
        }
        JSONArray plats = new JSONArray();
        for (String type : new String[]{"mobile", "email"}) {
            if (!CmsStore.isEmpty(user.getString(type))) {
                JSONObject plat = new JSONObject(true);
                plat.put("type", type.equals("mobile") ? "shouji" : "email");
                plat.put("platform_id", user.getString(type));
                plat.put("member_id", user.getString("member_id"));
                plat.put("nick_name", user.getString("nick_name"));
                plats.add(plat);
            }
        }
        return plats.isEmpty() ? error("NO_MOBILE", "This member has no mobile number or e-mail") : plats;
    }

    private JSONObject resetPassword(Map<String, String> p) {
        JSONObject user = store.userByAccount(p.get("member_name"));
        if (user == null || CmsStore.isEmpty(p.get("password"))) {
            return error("NO_MEMBER", "No member with this name");
        }
        if (!store.checkCode(p.get("member_name"), p.get("verifycode"))) {
            return error("VERIFYCODE_ERROR", "Wrong code");
        }
        return newPassword(user, p.get("password"));
    }

    private JSONObject setPassword(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        if (CmsStore.isEmpty(p.get("password"))) {
            return error("NO_PASSWORD", "Enter a password");
        }
        return newPassword(user, p.get("password"));
    }

    private JSONObject newPassword(JSONObject user, String password) {
        synchronized (store) {
            user.put("password", password);
        }
        return ok();
    }

    /** Only the values given change; a new password needs the old one. */
    private Object updateBaseInfo(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        synchronized (store) {
            if (p.get("password") != null && !user.getString("password").equals(p.get("old_password"))) {
                return error("PASSWORD_ERROR", "The old password is wrong");
            }
            for (String key : new String[]{"nick_name", "email", "mobile", "password", "sex", "signature", "birthday", "address"}) {
                if (p.get(key) != null) {
                    user.put(key, p.get(key));
                }
            }
        }
        return single(store.userAnswer(user, p.get("access_token")));
    }

    /** UserSettingUtil: the picture posted as "avatar" becomes the member's; the answer is the member. */
    private Object updateAvatar(Map<String, String> p, Map<String, String> files) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        if (!files.containsKey("avatar")) {
            return error("NO_AVATAR", "Choose a picture");
        }
        synchronized (store) {
            user.put("avatar", uploaded(files.get("avatar")));
        }
        return single(store.userAnswer(user, p.get("access_token")));
    }

    /** Binds a mobile (platform_id or mobile) with the code last sent to it. */
    private JSONObject bind(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        if (isPlat(p.get("type"))) {
            return bindPlat(user, p);
        }
        String mobile = CmsStore.isEmpty(p.get("platform_id")) ? p.get("mobile") : p.get("platform_id");
        if (!store.checkCode(mobile, p.get("mobile_verifycode"))) {
            return error("VERIFYCODE_ERROR", "Wrong code");
        }
        synchronized (store) {
            JSONObject holder = store.userByAccount(mobile);
            if (holder != null && holder != user) {
                return error("MOBILE_BINDED", "This number belongs to another member");
            }
            user.put("mobile", mobile);
            if (!CmsStore.isEmpty(p.get("password"))) {
                user.put("password", p.get("password"));
            }
            if (!CmsStore.isEmpty(p.get("nick_name"))) {
                user.put("nick_name", p.get("nick_name"));
            }
        }
        return ok();
    }

    private JSONObject unbind(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        synchronized (store) {
            if (isPlat(p.get("type"))) {
                JSONObject plat = boundPlat(user, p.get("type"));
                if (plat != null) {
                    user.getJSONArray("bind_plats").remove(plat);
                }
            } else {
                user.put("email".equals(p.get("type")) ? "email" : "mobile", "");
            }
        }
        return ok();
    }

    /** MobileLoginUtil.getLoginPlat (UserBean mark, name): the platforms of login_plats, isBind "1" where the member has linked it. */
    private JSONArray plats(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        JSONArray out = new JSONArray();
        for (JSONObject plat : store.where("login_plats", "mark", "")) {
            JSONObject o = (JSONObject) plat.clone();
            o.put("isBind", user != null && boundPlat(user, plat.getString("mark")) != null ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    private boolean isPlat(String type) {
        return !CmsStore.isEmpty(type) && !store.where("login_plats", "mark", type).isEmpty();
    }

    /** The member's linked account of the platform (kept in the member's bind_plats), or null. */
    private JSONObject boundPlat(JSONObject user, String type) {
        synchronized (store) {
            JSONArray plats = user.getJSONArray("bind_plats");
            for (Object o : plats == null ? new JSONArray() : plats) {
                if (type.equals(((JSONObject) o).getString("type"))) {
                    return (JSONObject) o;
                }
            }
            return null;
        }
    }

    /** ThirdPlatUtil's account of a platform (BindTypeTwoActivity): kept as a BindPlatBean, in place of one linked before. */
    private JSONObject bindPlat(JSONObject user, Map<String, String> p) {
        if (CmsStore.isEmpty(p.get("platform_id"))) {
            return error("NO_PLATFORM_ID", "No account of the platform");
        }
        JSONObject plat = new JSONObject(true);
        plat.put("type", p.get("type"));
        plat.put("member_id", user.getString("member_id"));
        plat.put("platform_id", p.get("platform_id"));
        plat.put("nick_name", p.get("nick_name"));
        synchronized (store) {
            JSONObject old = boundPlat(user, p.get("type"));
            if (!user.containsKey("bind_plats")) {
                user.put("bind_plats", new JSONArray());
            }
            user.getJSONArray("bind_plats").remove(old);
            user.getJSONArray("bind_plats").add(plat);
        }
        return ok();
    }

    // the user center: JsonUtil.getJsonList(answer, Bean.class) reads arrays of the beans' fields

    /** MyCommentBean: the member's comments, or (reply_my=1) the replies to them. */
    private Object myComments(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String me = user.getString("member_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.where("comments", "id", "")) {
            JSONObject parent = store.find("comments", c.getString("fid"));
            boolean mine = "1".equals(p.get("reply_my")) ? parent != null && me.equals(parent.getString("member_id"))
                    : me.equals(c.getString("member_id"));
            if (mine) {
                JSONObject o = (JSONObject) c.clone();
                o.put("pub_time", c.getString("pubtime"));
                o.put("mod_uniqueid", CmsStore.isEmpty(c.getString("mod_uniqueid")) ? "news" : c.getString("mod_uniqueid"));
                o.put("is_my", me.equals(c.getString("member_id")) ? "1" : "0");
                out.add(o);
            }
        }
        return CmsStore.page(newestFirst(out), p, 20);
    }

    /** MemberCreditUtil / CCMemberCreditUtil: credits for an operation of credit_rules, once a day each. */
    private Object creditRule(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String operation = String.valueOf(p.get("operation"));
        JSONObject rule = store.object("credit_rules").getJSONObject(operation);
        int credits = rule == null ? 0 : CmsStore.toInt(rule.getString("credits"), 0);
        if (credits == 0) {
            return error("NO_RULE", "No credits for " + operation);
        }
        if (!store.once("credit:" + operation + ":" + CmsStore.today(), "member:" + user.getString("member_id"))) {
            return error("CREDITED_TODAY", "Credits for this were given today");
        }
        store.credit(user.getString("member_id"), rule.getString("title"), credits);
        JSONObject answer = new JSONObject(true);
        answer.put("operation", operation);
        answer.put("copywriting_credit", "+" + credits + " credits");
        return answer;
    }

    /** BaseItemView.setReaded: what the member (or the device) read; read again it moves to the top. */
    private JSONArray addHistory(Map<String, String> p) {
        JSONObject answer = new JSONObject(true);
        JSONObject item = content(p.get("content_id"));
        if (item == null) {
            answer.put("status", "0");
            return single(answer);
        }
        String who = voter(p);
        synchronized (store) {
            for (JSONObject h : store.where("history", "who", who)) {
                if (h.getString("content_id").equals(p.get("content_id"))) {
                    store.list("history").remove(h);
                }
            }
            JSONObject h = new JSONObject(true);
            h.put("who", who);
            h.put("content_id", p.get("content_id"));
            h.put("create_time", CmsStore.stamp());
            store.list("history").add(h);
        }
        answer.put("status", "1");
        return single(answer);
    }

    /** JsonUtil.getCloudHistoryList (CloudHistoryBean fields): newest first, create_time in epoch seconds. */
    private JSONArray history(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : newestFirst(store.where("history", "who", voter(p)))) {
            JSONObject item = content(h.getString("content_id"));
            JSONObject o = new JSONObject(true);
            for (String key : new String[]{"id", "title", "brief", "module_id", "bundle_id", "column_id", "column_name",
                    "content_fromid", "publish_time", "outlink", "content_url"}) {
                o.put(key, item.getString(key));
            }
            o.put("content_id", item.getString("id"));
            o.put("indexpicBean", item.get("indexpic"));
            o.put("create_time", h.getString("create_time"));
            out.add(o);
        }
        return CmsStore.page(out, p, 20);
    }

    private JSONArray clearHistory(Map<String, String> p) {
        synchronized (store) {
            store.list("history").removeAll(store.where("history", "who", voter(p)));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", "1");
        answer.put("copywriting", "History cleared");
        return single(answer);
    }

    /** MessageBean: one message per reply to the member's comments. */
    private List<JSONObject> replyMessages(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        List<JSONObject> out = new ArrayList<>();
        if (user == null) {
            return out;
        }
        for (JSONObject c : store.where("comments", "id", "")) {
            JSONObject parent = store.find("comments", c.getString("fid"));
            if (parent != null && user.getString("member_id").equals(parent.getString("member_id"))) {
                JSONObject m = new JSONObject(true);
                m.put("title", c.getString("username") + " replied to your comment");
                m.put("content", c.getString("content"));
                m.put("create_time_show", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new java.util.Date(CmsStore.toInt(c.getString("pubtime"), 0) * 1000L)));
                m.put("outlink", "");
                m.put("indexpic", new JSONArray());
                out.add(m);
            }
        }
        return newestFirst(out);
    }

    /** WidgetJsonUtil.parseMyjiFen: the member's credits by day (dateline "yyyy年MM月dd日"), each with its entries. */
    private Object creditLog(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
        Map<String, JSONArray> days = new java.util.LinkedHashMap<>();
        for (JSONObject c : newestFirst(store.where("credit_log", "member_id", user.getString("member_id")))) {
            java.util.Date time = new java.util.Date(CmsStore.toInt(c.getString("time"), 0) * 1000L);
            JSONObject e = new JSONObject(true);
            e.put("title", c.getString("title"));
            e.put("remark", c.getString("title"));
            e.put("credit1", (c.getString("credit1").startsWith("-") ? "" : "+") + c.getString("credit1"));
            e.put("credit2", "0");
            e.put("dateline", day.format(time));
            e.put("operation_time", new java.text.SimpleDateFormat("HH:mm").format(time));
            days.computeIfAbsent(day.format(time), k -> new JSONArray()).add(e);
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, JSONArray> d : days.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("dateline", d.getKey());
            o.put("lists", d.getValue());
            out.add(o);
        }
        return CmsStore.page(out, p, 20);
    }

    /** MyMisssionBean: the missions still to do (is_complate=0) or done (1): signed in today, commented. */
    private Object missions(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String me = user.getString("member_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : store.where("missions", "id", "")) {
            boolean done = "signin".equals(m.getString("rule")) ? store.signedToday(me)
                    : !store.where("comments", "member_id", me).isEmpty();
            if (done == "1".equals(p.get("is_complate"))) {
                out.add(m);
            }
        }
        return CmsStore.page(out, p, 20);
    }

    /** WeiXinPayUtil / AliPayUtil: what the pay SDK needs for a kept unpaid order; the order stays unpaid. */
    private JSONObject paySign(Map<String, String> p) {
        JSONObject order = null;
        for (JSONObject o : store.where("orders", "order_number", String.valueOf(p.get("order_number")))) {
            order = o;
        }
        if (order == null || !"unpaid".equals(order.getString("status"))) {
            return error("NO_ORDER", "No unpaid order with this number");
        }
        JSONObject answer = new JSONObject(true);
        String nonce = Integer.toHexString(order.getString("order_number").hashCode());
        if ("alipay".equals(p.get("pay_type"))) {
            answer.put("data", "out_trade_no=" + order.getString("order_number") + "&total_amount=" + order.getString("money")
                    + "&subject=" + order.getString("name"));
            return answer;
        }
        JSONObject sign = new JSONObject(true);
        sign.put("appid", "app4x-local");
        sign.put("partnerid", "1");
        sign.put("prepayid", "P" + order.getString("order_number"));
        sign.put("package", "Sign=WXPay");
        sign.put("noncestr", nonce);
        sign.put("timestamp", CmsStore.stamp());
        sign.put("sign", Integer.toHexString((sign.getString("prepayid") + nonce).hashCode()));
        answer.put("data", sign);
        return answer;
    }

    /** CheckInBean: status "1" when signed in now. */
    private Object signIn(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String memberId = user.getString("member_id");
        if (!store.signIn(memberId)) {
            return error("SIGNED_TODAY", "Already signed in today");
        }
        store.credit(memberId, "Sign in today", 5);
        JSONObject answer = new JSONObject(true);
        answer.put("member_id", memberId);
        answer.put("status", "1");
        answer.put("signtime", CmsStore.now());
        answer.put("lasted", String.valueOf(store.signInDays(memberId)));
        answer.put("credit1", "+5");
        answer.put("copywriting", "Signed in");
        answer.put("copywriting_credit", "+5");
        return answer;
    }

    // favourites: FavoriteJsonUtil reads favorite_has and favorite_delete by ErrorCode "1"/"0"

    private Object addFavourite(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String id = p.get("content_id");
        if (CmsStore.isEmpty(id)) {
            return error("NO_CONTENT", "Nothing to keep");
        }
        JSONObject item = content(id);
        JSONObject f = new JSONObject(true);
        f.put("id", store.newId());
        f.put("content_id", id);
        f.put("title", item != null ? item.getString("title") : p.get("title"));
        f.put("brief", item != null ? item.getString("brief") : "");
        f.put("indexpic", item != null ? item.get("indexpic") : null);
        f.put("module_id", item != null ? item.getString("module_id") : p.get("mod_uniqueid"));
        f.put("app_uniqueid", p.get("app_uniqueid"));
        f.put("mod_uniqueid", p.get("mod_uniqueid"));
        f.put("extra", p.get("extends"));
        f.put("create_time", CmsStore.stamp());
        f.put("update_time", CmsStore.stamp());
        synchronized (store) {
            store.favourites(user.getString("member_id")).put(id, f);
        }
        return f;
    }

    private JSONObject hasFavourite(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        boolean has = user != null && store.favourites(user.getString("member_id")).containsKey(p.get("content_id"));
        JSONObject answer = new JSONObject(true);
        answer.put("ErrorCode", has ? "1" : "0");
        return answer;
    }

    private JSONObject deleteFavourite(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        boolean removed;
        synchronized (store) {
            removed = user != null && store.favourites(user.getString("member_id")).remove(p.get("content_id")) != null;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("ErrorCode", removed ? "1" : "0");
        return answer;
    }

    /** JsonUtil.getJsonList(response, FavorBean.class). */
    private Object favourites(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject f : store.favourites(user.getString("member_id")).values()) {
                if (CmsStore.isEmpty(p.get("app_uniqueid")) || p.get("app_uniqueid").equals(f.getString("app_uniqueid"))) {
                    list.add(f);
                }
            }
        }
        return CmsStore.page(newestFirst(list), p, 20);
    }

    // votes: VoteJsonUtil.getVoteSortList / getVoteList / parse

    private Object voteDetail(Map<String, String> p) {
        JSONObject vote = store.find("votes", p.get("id"));
        if (vote == null) {
            return error("NO_CONTENT", "No vote with id " + p.get("id"));
        }
        synchronized (store) {
            vote = JSON.parseObject(vote.toJSONString(), Feature.OrderedField);
        }
        if (!CmsStore.isEmpty(p.get("count"))) {
            vote.put("option_title", CmsStore.page(vote.getJSONArray("option_title"), p, 10));
        }
        return single(vote);
    }

    /** ModVoteStyle1DetailActivity.onVoteSuccess looks for "success". One vote per user or device. */
    private Object vote(Map<String, String> p) {
        JSONObject vote = store.find("votes", p.get("id"));
        if (vote == null) {
            return error("NO_CONTENT", "No vote with id " + p.get("id"));
        }
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null && "1".equals(vote.getString("is_user_login"))) {
            return NOT_LOGGED_IN;
        }
        if (!"ing".equals(vote.getString("status_flag"))) {
            return error("VOTE_CLOSED", "This vote is not open");
        }
        if ("1".equals(vote.getString("is_verify_code")) && !store.checkCode(p.get("session_id"), p.get("verify_code"))) {
            return error("VERIFYCODE_ERROR", "Wrong verification code");
        }
        if (CmsStore.isEmpty(p.get("option_id")) || !store.vote(vote, voter(p), p.get("option_id"))) {
            return error("VOTE_REFUSED", "Already voted, or no such option");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", vote.getString("id"));
        answer.put("status", "success");
        answer.put("person_total", vote.getString("person_total"));
        answer.put("copywriting_credit", "");
        return single(answer);
    }

    // spots: SpotJsonUtil.getSpotSortList / getSpotList / getSpotDetailList / getSpot4DetailList

    private JSONArray spotList(Map<String, String> p) {
        List<JSONObject> items = store.where("spots", "sid", p.get("sid"));
        items = CmsStore.search(items, p.get("k"));
        List<JSONObject> out = new ArrayList<>();
        JSONObject user = store.userByToken(p.get("access_token"));
        for (JSONObject item : items) {
            boolean tailer = CmsStore.isEmpty(p.get("show_tailer")) || p.get("show_tailer").equals(item.getString("show_tailer"));
            boolean self = !"1".equals(p.get("self")) || (user != null && user.getString("member_id").equals(item.getString("user_id")));
            if (tailer && self) {
                out.add(timed(item, p));
            }
        }
        if ("1".equals(p.get("self"))) {
            // "my spots": newest first
            Collections.sort(out, (a, b) -> CmsStore.toInt(b.getString("create_time"), 0) - CmsStore.toInt(a.getString("create_time"), 0));
        }
        return CmsStore.page(out, p, 20);
    }

    /**
     * A copy of the spot with time_status from now: 0 before start_time, 1 on air (or no end), 2 after end_time; and
     * is_open_remind "1" when the member who asks keeps a reminder of it.
     */
    private JSONObject timed(JSONObject spot, Map<String, String> p) {
        JSONObject o = (JSONObject) spot.clone();
        long now = System.currentTimeMillis() / 1000;
        long end = CmsStore.toInt(o.getString("end_time"), 0);
        o.put("time_status", now < CmsStore.toInt(o.getString("start_time"), 0) ? "0" : end == 0 || now <= end ? "1" : "2");
        o.put("is_open_remind", reminder(store.userByToken(p.get("access_token")), spot.getString("id")) != null ? "1" : "0");
        return o;
    }

    /** The member's reminder of a spot (spot_reminds), null for none. */
    private JSONObject reminder(JSONObject user, String spotId) {
        for (JSONObject r : store.where("spot_reminds", "topic_id", spotId)) {
            if (user != null && user.getString("member_id").equals(r.getString("member_id"))) {
                return r;
            }
        }
        return null;
    }

    /** SpotUtil.setSpotNoticeRemind: the member's reminder of a coming spot (id) on (type 1) or off (type 0). */
    private JSONObject remind(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        JSONObject spot = store.find("spots", p.get("id"));
        if (spot == null) {
            return error("NO_CONTENT", "No such spot");
        }
        boolean on = "1".equals(p.get("type"));
        synchronized (store) {
            JSONObject kept = reminder(user, spot.getString("id"));
            if (on && kept == null) {
                JSONObject r = new JSONObject(true);
                r.put("id", store.newId());
                r.put("member_id", user.getString("member_id"));
                r.put("topic_id", spot.getString("id"));
                r.put("start_time", spot.getString("start_time"));
                r.put("create_time", CmsStore.stamp());
                store.list("spot_reminds").add(r);
            } else if (!on && kept != null) {
                store.list("spot_reminds").remove(kept);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("topic_id", spot.getString("id"));
        data.put("is_open_remind", on ? "1" : "0");
        return success(data);
    }

    private Object addSpotMessage(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        boolean gift = !CmsStore.isEmpty(p.get("goods_id"));
        if (!gift && CmsStore.isEmpty(p.get("content")) || store.find("spots", p.get("topic_id")) == null) {
            return error("NO_CONTENT", "Nothing to send");
        }
        JSONObject m = new JSONObject(true);
        m.put("id", store.newId());
        m.put("tid", p.get("topic_id"));
        m.put("thid", CmsStore.isEmpty(p.get("thread_id")) ? "0" : p.get("thread_id"));
        // Spot7DetailChatAdapter: type "0" is a text message, "3" a gift
        m.put("type", gift ? "3" : "0");
        m.put("goods_id", p.get("goods_id"));
        m.put("goods_num", p.get("goods_num"));
        m.put("content", p.get("content"));
        m.put("status", "1");
        m.put("reply_id", p.get("reply_id"));
        m.put("user_id", user.getString("member_id"));
        m.put("user_name", user.getString("member_name"));
        m.put("create_time", CmsStore.stamp());
        return gift ? sendGift(user, m) : keep("spot_messages", m, "copywriting", "", "copywriting_credit", "");
    }

    /**
     * ModSpotStyle7LiveDetail2Activity.SendGiftData: goods_num of a gift of spot_gifts, paid from the member's credits
     * (credit1: the balance the gift window shows, the currency type being asked of an outside host); answered as
     * SpotJsonUtil.getSpotLiveGiftLists reads it, goods_value the whole price.
     */
    private Object sendGift(JSONObject user, JSONObject m) {
        JSONObject gift = null;
        for (JSONObject g : store.where("spot_gifts", "goods_id", m.getString("goods_id"))) {
            gift = g;
        }
        if (gift == null) {
            return error("NO_GIFT", "No such gift");
        }
        int cost = CmsStore.toInt(gift.getString("goods_value"), 0) * Math.max(CmsStore.toInt(m.getString("goods_num"), 1), 1);
        synchronized (store) {
            if (store.credits(user.getString("member_id")) < cost) {
                return error("NOT_ENOUGH_CREDITS", "Not enough credits");
            }
            store.credit(user.getString("member_id"), "Gift to a live: " + gift.getString("goods_title"), -cost);
            m.put("goods_title", gift.getString("goods_title"));
            m.put("goods_value", String.valueOf(cost));
            m.put("goods_img", gift.get("goods_img"));
            m.put("avatar", store.userAnswer(user, "").get("avatar"));
            store.list("spot_messages").add(m);
        }
        return single(m);
    }

    /** SpotJsonUtil.getSpot4DetailList: a spot's messages, newest first; last_comment_id asks for newer ones only. */
    private JSONArray spotMessages(Map<String, String> p) {
        int after = CmsStore.toInt(p.get("last_comment_id"), -1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : store.where("spot_messages", "tid", p.get("topic_id"))) {
            boolean thread = CmsStore.isEmpty(p.get("thread_id")) || p.get("thread_id").equals(m.getString("thid"));
            boolean user = CmsStore.isEmpty(p.get("user_id")) || p.get("user_id").equals(m.getString("user_id"));
            boolean gift = !"3".equals(p.get("type")) || "3".equals(m.getString("type"));
            if (thread && user && gift && CmsStore.toInt(m.getString("id"), 0) > after) {
                out.add(m);
            }
        }
        return CmsStore.page(newestFirst(out), p, 20);
    }

    /** ModSpotStyle7DetailLiveFragment: result.data.has_new_message, "1" when a post is newer than last_thread_id. */
    private JSONObject hasNewThread(Map<String, String> p) {
        int last = CmsStore.toInt(p.get("last_thread_id"), 0);
        boolean newer = false;
        for (JSONObject t : store.where("spot_threads", "topic_id", p.get("topic_id"))) {
            newer |= CmsStore.toInt(t.getString("id"), 0) > last;
        }
        JSONObject data = new JSONObject(true);
        data.put("has_new_message", newer ? "1" : "0");
        return success(data);
    }

    /** The spot answers read as {"ErrorText": "SUCCESS", "result": {"data": ...}}. */
    private static JSONObject success(JSONObject data) {
        JSONObject answer = new JSONObject(true);
        answer.put("ErrorText", "SUCCESS");
        answer.put("result", data(data));
        return answer;
    }

    /** The member's rights in the spots (pid.tuwenol_topic / tuwenol_thread allow): members may create spots and post. */
    private JSONArray memberGroup(Map<String, String> p) {
        if (store.userByToken(p.get("access_token")) == null) {
            return new JSONArray();
        }
        String allow = "1";
        JSONObject pid = new JSONObject(true);
        for (String right : new String[]{"tuwenol_topic", "tuwenol_thread"}) {
            JSONObject o = new JSONObject(true);
            o.put("allow", allow);
            pid.put(right, o);
        }
        JSONObject group = new JSONObject(true);
        group.put("pid", pid);
        return single(group);
    }

    /** ModSpotCreateSpotActivity: a member's spot (times "yyyy/MM/dd HH:mm:ss", a cover); then in live_spot_list&self=1. */
    private Object createSpot(Map<String, String> p, Map<String, String> files) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        long start = seconds(p.get("start_time"));
        long end = seconds(p.get("end_time"));
        if (CmsStore.isEmpty(p.get("title")) || start == 0 || end < start) {
            return error("NO_CONTENT", "A title and a start before the end are needed");
        }
        long now = System.currentTimeMillis() / 1000;
        String time = now < start ? "0" : now < end ? "1" : "2";
        JSONObject spot = new JSONObject(true);
        spot.put("id", store.newId());
        spot.put("sid", CmsStore.isEmpty(p.get("sid")) ? store.list("spot_sorts").getJSONObject(0).getString("id") : p.get("sid"));
        spot.put("title", p.get("title"));
        spot.put("brief", p.get("brief"));
        spot.put("show_tailer", time.equals("0") ? "1" : time.equals("1") ? "2" : "0");
        spot.put("status", "0");
        spot.put("status_text", "Awaiting review");
        spot.put("time_status", time);
        spot.put("start_time", String.valueOf(start));
        spot.put("end_time", String.valueOf(end));
        spot.put("is_device", CmsStore.isEmpty(p.get("is_device")) ? "0" : p.get("is_device"));
        // is_device 1: the source is a TV channel (channel_id) or a stream address (live_info[0], a JSON object)
        if (!CmsStore.isEmpty(p.get("channel_id"))) {
            spot.put("channel_id", p.get("channel_id"));
        }
        JSONArray liveInfo = new JSONArray();
        for (int i = 0; p.containsKey("live_info[" + i + "]"); i++) {
            liveInfo.add(JSON.parseObject(p.get("live_info[" + i + "]"), Feature.OrderedField));
        }
        if (!liveInfo.isEmpty()) {
            spot.put("live_info", liveInfo);
        }
        spot.put("click_num", "0");
        spot.put("user_id", user.getString("member_id"));
        spot.put("user_name", user.getString("member_name"));
        spot.put("is_comment", CmsStore.isEmpty(p.get("is_comment")) ? "1" : p.get("is_comment"));
        spot.put("is_reward", p.get("is_reward"));
        spot.put("style", p.get("style"));
        spot.put("module_id", "spot");
        spot.put("content_fromid", spot.getString("id"));
        spot.put("create_time", String.valueOf(now));
        JSONObject cover = uploaded(files.containsKey("indexpic") ? files.get("indexpic") : "spot.png");
        if (!files.containsKey("indexpic")) {
            cover.put("dir", "img/");
        }
        spot.put("indexpic", cover);
        synchronized (store) {
            store.list("spots").add(CmsStore.linked(spot));
        }
        return single(spot);
    }

    /** SpotJsonUtil.getMemberInfo: a member's spots, posts and messages counted. */
    private Object spotMember(String userId) {
        JSONObject user = null;
        for (JSONObject u : store.where("users", "member_id", String.valueOf(userId))) {
            user = u;
        }
        if (user == null) {
            return error("NO_MEMBER", "No such member");
        }
        JSONObject info = new JSONObject(true);
        info.put("nick_name", user.getString("nick_name"));
        info.put("avatar", store.userAnswer(user, "").get("avatar"));
        JSONObject o = new JSONObject(true);
        o.put("topic_num", String.valueOf(store.where("spots", "user_id", userId).size()));
        o.put("thread_num", String.valueOf(store.where("spot_threads", "user_id", userId).size()));
        o.put("comment_num", String.valueOf(store.where("spot_messages", "user_id", userId).size()));
        o.put("is_reporter", "1");
        o.put("member_info", info);
        return single(o);
    }

    /** SpotJsonUtil.getHeartNum: result.data.xin_number of a spot, after adding the hearts given. */
    private JSONObject hearts(String spotId, int add) {
        JSONObject spot = store.find("spots", spotId);
        if (spot == null) {
            return error("NO_CONTENT", "No such spot");
        }
        synchronized (store) {
            spot.put("xin_number", String.valueOf(CmsStore.toInt(spot.getString("xin_number"), 0) + Math.max(add, 0)));
        }
        JSONObject data = new JSONObject(true);
        data.put("xin_number", String.valueOf(CmsStore.toInt(spot.getString("xin_number"), 0)));
        return success(data);
    }

    /** SpotJsonUtil.getSpotInteractBean: type ding likes a post (thread_id) once per member or device. */
    private Object interact(Map<String, String> p) {
        JSONObject target = CmsStore.isEmpty(p.get("thread_id")) ? store.find("spots", p.get("topic_id"))
                : store.find("spot_threads", p.get("thread_id"));
        if (target == null || !"ding".equals(p.get("type"))) {
            return error("NO_CONTENT", "Nothing to like");
        }
        synchronized (store) {
            if (store.once("ding:" + target.getString("id"), voter(p))) {
                CmsStore.increment(target, "ding");
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("ding", String.valueOf(CmsStore.toInt(target.getString("ding"), 0)));
        answer.put("forward", String.valueOf(CmsStore.toInt(target.getString("forward"), 0)));
        answer.put("comment", String.valueOf(CmsStore.toInt(target.getString("comment"), 0)));
        return single(answer);
    }

    /** SpotReportActivity (SpotUploadService): a reporter's live post on a spot, its text in "thread", pictures image[i]. */
    private Object createThread(Map<String, String> p, Map<String, String> files) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String topic = CmsStore.isEmpty(p.get("tid")) ? p.get("topic_id") : p.get("tid");
        String text = p.get("thread") == null ? "" : p.get("thread");
        if (store.find("spots", topic) == null || (text.isEmpty() && files.isEmpty())) {
            return error("NO_CONTENT", "Nothing to send");
        }
        JSONObject t = new JSONObject(true);
        t.put("id", store.newId());
        t.put("tid", topic);
        t.put("topic_id", topic);
        t.put("thread", text);
        t.put("content", text);
        t.put("address", p.get("address"));
        t.put("user_id", user.getString("member_id"));
        t.put("user_name", user.getString("member_name"));
        t.put("status", "1");
        t.put("ding", "0");
        t.put("comment", "0");
        t.put("forward", "0");
        t.put("create_time", CmsStore.stamp());
        JSONArray pics = new JSONArray();
        for (Map.Entry<String, String> f : new java.util.TreeMap<>(files).entrySet()) {
            pics.add(uploaded(f.getValue()));
        }
        t.put("pics", pics);
        t.put("materail", pics);
        t.put("material", pics);
        return keep("spot_threads", t, "status", "1", "copywriting", "");
    }

    /** Seconds since 1970 of a "yyyy/MM/dd HH:mm:ss" (or "yyyy-MM-dd HH:mm:ss") time, 0 when it is none. */
    private static long seconds(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(String.valueOf(time).replace('-', '/')).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A report on a content, a spot or a comment (reason_id of report_reason); "result" is the text shown. */
    private JSONObject report(Map<String, String> p, String kind) {
        JSONObject user = store.userByToken(p.get("access_token"));
        JSONObject reason = null;
        for (JSONObject r : store.where("report_reasons", "reason_id", String.valueOf(p.get("reason_id")))) {
            reason = r;
        }
        if (reason == null) {
            return error("NO_REASON", "Choose a reason");
        }
        JSONObject r = new JSONObject(true);
        r.put("id", store.newId());
        r.put("content_id", CmsStore.isEmpty(p.get("content_id")) ? p.get("cid") : p.get("content_id"));
        r.put("kind", CmsStore.isEmpty(p.get("comment_id")) ? kind : "comment");
        r.put("comment_id", p.get("comment_id"));
        r.put("reason", reason.getString("reason"));
        r.put("report_content", p.get("report_content"));
        r.put("member_id", user == null ? "" : user.getString("member_id"));
        r.put("create_time", CmsStore.stamp());
        synchronized (store) {
            store.list("reports").add(r);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", r.getString("id"));
        answer.put("result", kind.equals("spot") ? "Thank you, your report was received" : "");
        return answer;
    }

    /** WeatherJsonUtil.getWeather: the city's weather, its forecast dated from today on. */
    private Object weather(String city) {
        List<JSONObject> found = store.where("weather", "city", city == null ? "" : city);
        if (CmsStore.isEmpty(city) || found.isEmpty()) {
            return error("NO_CITY", "No weather for " + city);
        }
        JSONObject w = found.get(0);
        JSONObject basic = new JSONObject(true);
        basic.put("update_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        basic.put("now", w.get("now"));
        JSONObject hour = new JSONObject(true);
        hour.put("hum", w.getString("hum"));
        basic.put("hourly_forecast", single(hour));
        basic.put("suggestion", w.get("suggestion"));
        basic.put("background", picture("weather-bg-" + w.getJSONObject("now").getJSONObject("cond").getString("txt"), 720, 1280));
        JSONArray daily = new JSONArray();
        long day = System.currentTimeMillis();
        for (Object o : w.getJSONArray("days")) {
            JSONObject d = (JSONObject) ((JSONObject) o).clone();
            d.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(day)));
            JSONObject cond = (JSONObject) d.getJSONObject("cond").clone();
            cond.put("icon_d", picture("weather-" + cond.getString("txt_d"), 64, 64));
            cond.put("icon_n", picture("weather-" + cond.getString("txt_n"), 64, 64));
            d.put("cond", cond);
            daily.add(d);
            day += 86400000L;
        }
        basic.put("daily_forecast", daily);
        JSONObject answer = new JSONObject(true);
        answer.put("basic", basic);
        return answer;
    }

    /** An image object (host, dir, filepath, filename) for a file the app posted, kept under upload/. */
    private static JSONObject uploaded(String filename) {
        JSONObject o = new JSONObject(true);
        o.put("host", "{base}");
        o.put("dir", "upload/");
        o.put("filepath", "");
        o.put("filename", filename);
        return o;
    }

    /** An image object (host, dir, filepath, filename, size) for a picture of the img/ folder. */
    private static JSONObject picture(String name, int width, int height) {
        JSONObject o = new JSONObject(true);
        o.put("host", "{base}");
        o.put("dir", "img/");
        o.put("filepath", "");
        o.put("filename", name.toLowerCase().replace(' ', '-') + ".png");
        o.put("imgwidth", String.valueOf(width));
        o.put("imgheight", String.valueOf(height));
        return o;
    }

    // specials: SpecialListJsonUtil.getSpecialList / getSpecialDetail / getSpecialContent

    private JSONObject specials(Map<String, String> p) {
        JSONArray slide = new JSONArray();
        for (JSONObject special : store.where("specials", "slide", "1")) {
            JSONObject s = new JSONObject(true);
            s.put("id", special.getString("id"));
            s.put("title", special.getString("name"));
            s.put("indexpic", special.get("indexpic"));
            slide.add(s);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("slide", slide);
        answer.put("list", CmsStore.page(store.list("specials"), p, 20));
        return answer;
    }

    /** The news and videos that a special names in its content_ids. */
    private List<JSONObject> specialContent(String specialId) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject special = store.find("specials", specialId);
        if (special != null) {
            for (String id : special.getJSONArray("content_ids").toJavaList(String.class)) {
                JSONObject item = content(id);
                if (item != null) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    // live channels: MixMediaJsonParse.getLiveData / getChannelData / parseProgramData

    /** The channels (one when id is given) with the programmes on air now and next. */
    private List<JSONObject> channels(String id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject channel : store.where("channels", "id", id)) {
            JSONObject c = (JSONObject) channel.clone();
            List<JSONObject> programs = programs(c.getString("id"));
            for (int i = 0; i < programs.size(); i++) {
                if ("1".equals(programs.get(i).getString("zhi_play"))) {
                    c.put("cur_program", onAir(programs.get(i)));
                    if (i + 1 < programs.size()) {
                        c.put("next_program", onAir(programs.get(i + 1)));
                    }
                }
            }
            out.add(c);
        }
        return out;
    }

    private static JSONObject onAir(JSONObject program) {
        JSONObject o = new JSONObject(true);
        o.put("program", program.getString("theme"));
        o.put("start_time", program.getString("start"));
        return o;
    }

    /** Today's programmes of a channel; zhi_play "1" marks the one on air now. */
    private List<JSONObject> programs(String channelId) {
        String now = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date());
        List<JSONObject> out = new ArrayList<>();
        if (CmsStore.isEmpty(channelId)) {
            return out;
        }
        for (JSONObject program : store.where("programs", "channel_id", channelId)) {
            JSONObject o = (JSONObject) program.clone();
            String start = o.getString("start");
            o.put("dates", CmsStore.today());
            o.put("start_time", String.valueOf(CmsStore.epoch(CmsStore.today() + " " + start)));
            o.put("display", "1");
            o.put("zhi_play", start.compareTo(now) <= 0 && now.compareTo(o.getString("end")) < 0 ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    // apps, start ads and clients

    /** AppsModuleJsonUtil.getLifeModuleList: the groups under "module", each with its "modules". */
    private JSONObject appList() {
        JSONObject answer = new JSONObject(true);
        answer.put("module", store.list("app_groups"));
        return answer;
    }

    /** WelcomeActivity.getCusAppDataFromNet: the modules a user may arrange, and the fixed icons. */
    private JSONObject customModules() {
        JSONObject answer = new JSONObject(true);
        answer.put("module", store.list("custom_modules"));
        answer.put("fixed_icon", store.list("fixed_icons"));
        return answer;
    }

    /** AppJsonUtil.parseWelcomeAd: the launch ads, from the adindex-th one on (the app counts up once a day). */
    private JSONObject launchAds(Map<String, String> p) {
        JSONArray ads = store.list("launch_ads");
        JSONArray launch = new JSONArray();
        int first = ads.isEmpty() ? 0 : Math.floorMod(CmsStore.toInt(p.get("adindex"), 1) - 1, ads.size());
        for (int i = 0; i < ads.size(); i++) {
            launch.add(ads.get((first + i) % ads.size()));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("launch", launch);
        return answer;
    }

    /**
     * UpDateInfoUtil.checkUpdate: the newest release of the bundle_id and client_type when it is newer than the asking
     * app's version (AppUpdateBean: version, title, content, download_addr, force_update); else {}, which
     * isHogeValidData takes for no data (the "no update" toast).
     */
    private JSONObject release(Map<String, String> p) {
        JSONObject newest = null;
        for (JSONObject r : store.where("releases", "bundle_id", String.valueOf(p.get("bundle_id")))) {
            if (String.valueOf(p.get("client_type")).equals(r.getString("client_type")) && newer(r.getString("version"), p.get("version"))
                    && (newest == null || newer(r.getString("version"), newest.getString("version")))) {
                newest = r;
            }
        }
        return newest != null ? newest : new JSONObject();
    }

    /** Whether version a is after b, compared by their dotted numbers (1.10 after 1.9, 1.0.1 after 1.0). */
    private static boolean newer(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = CmsStore.toInt(i < x.length ? x[i] : "0", 0) - CmsStore.toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    /** InitUtil posts the device's details on start; kept, one record per device. */
    private JSONObject client(Map<String, String> p) {
        JSONObject c = null;
        synchronized (store) {
            for (JSONObject o : store.where("clients", "device_token", String.valueOf(p.get("device_token")))) {
                c = o;
            }
            if (c == null) {
                c = new JSONObject(true);
                c.put("id", store.newId());
                c.put("opens", "0");
                store.list("clients").add(c);
            }
            c.putAll(p);
            CmsStore.increment(c, "opens");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", c.getString("id"));
        answer.put("opens", c.getString("opens"));
        return answer;
    }

    // harvest: Harvest5JsonUtil.getSubscribeList / getAllDataList / getAllSortList read "data"

    /** The subscription sites of a sort or type, the except_site_id one left out; order_field sorts, most first. */
    private JSONObject subscribeSites(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject site : store.where("subscribe_sites", "sort_id", p.get("sort_id"))) {
            boolean type = CmsStore.isEmpty(p.get("type_id")) || p.get("type_id").equals(site.getString("type_id"));
            if (type && !site.getString("site_id").equals(p.get("except_site_id"))) {
                out.add(site);
            }
        }
        final String field = p.get("order_field");
        if (!CmsStore.isEmpty(field)) {
            Collections.sort(out, new java.util.Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return CmsStore.toInt(b.getString(field), 0) - CmsStore.toInt(a.getString(field), 0);
                }
            });
        }
        JSONObject answer = new JSONObject(true);
        answer.put("data", CmsStore.page(sites(p, out), p, 20));
        return answer;
    }

    private static JSONObject data(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("data", data);
        return answer;
    }

    /** Harvest5JsonUtil.getColumnBeanList: an account's Latest column, and a matrix column when other accounts share its type. */
    private JSONArray childColumns(String siteId) {
        JSONObject latest = new JSONObject(true);
        latest.put("id", "0");
        latest.put("name", "Latest");
        JSONArray columns = single(latest);
        List<JSONObject> site = store.where("subscribe_sites", "site_id", siteId);
        if (!site.isEmpty() && store.where("subscribe_sites", "type_id", site.get(0).getString("type_id")).size() > 1) {
            JSONObject extend = new JSONObject(true);
            extend.put("_ext_type", "matrix");
            JSONObject matrix = new JSONObject(true);
            matrix.put("id", "matrix");
            matrix.put("name", "Related accounts");
            matrix.put("_extend", extend);
            columns.add(matrix);
        }
        return columns;
    }

    /** The member's (access_token) followed site ids; none when not logged in. */
    private List<String> mySiteIds(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        List<String> ids = new ArrayList<>();
        if (user != null) {
            for (JSONObject s : store.where("subscriptions", "member_id", user.getString("member_id"))) {
                ids.add(s.getString("site_id"));
            }
        }
        return ids;
    }

    /** Copies of the sites with is_subscribe "1" where the member follows them. */
    private List<JSONObject> sites(Map<String, String> p, List<JSONObject> sites) {
        List<String> mine = mySiteIds(p);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject site : sites) {
            JSONObject s = (JSONObject) site.clone();
            s.put("is_subscribe", mine.contains(s.getString("site_id")) ? "1" : "0");
            out.add(s);
        }
        return out;
    }

    private List<JSONObject> mySites(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : mySiteIds(p)) {
            out.addAll(sites(p, store.where("subscribe_sites", "site_id", id)));
        }
        return out;
    }

    /** The content of the sites named (all when null), newest first, each with its site under "subscribe". */
    private List<JSONObject> siteContents(Map<String, String> p, List<String> siteIds) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : store.where("site_contents", "site_id", "")) {
            if (siteIds == null || siteIds.contains(item.getString("site_id"))) {
                JSONObject o = (JSONObject) item.clone();
                List<JSONObject> site = sites(p, store.where("subscribe_sites", "site_id", item.getString("site_id")));
                o.put("subscribe", site.isEmpty() ? null : site.get(0));
                out.add(o);
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getLongValue("publish_time"), a.getLongValue("publish_time")));
        return out;
    }

    /** ModHarvestSubscribeUtil: operation sub or unsub of a site for the member; error_code "10007" when followed already. */
    private JSONObject subscribe(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        JSONObject answer = new JSONObject(true);
        if (user == null) {
            answer.put("error_code", "1");
            answer.put("error_message", "Please log in first");
            return answer;
        }
        List<JSONObject> site = store.where("subscribe_sites", "site_id", String.valueOf(p.get("site_id")));
        if (site.isEmpty()) {
            answer.put("error_code", "2");
            answer.put("error_message", "No such account");
            return answer;
        }
        boolean sub = !"unsub".equals(p.get("operation"));
        synchronized (store) {
            JSONObject mine = null;
            for (JSONObject s : store.where("subscriptions", "member_id", user.getString("member_id"))) {
                if (s.getString("site_id").equals(p.get("site_id"))) {
                    mine = s;
                }
            }
            if (sub == (mine != null)) {
                answer.put("error_code", sub ? "10007" : "3");
                answer.put("error_message", sub ? "You follow this account already" : "You do not follow this account");
                return answer;
            }
            JSONObject s = site.get(0);
            if (sub) {
                mine = new JSONObject(true);
                mine.put("member_id", user.getString("member_id"));
                mine.put("site_id", p.get("site_id"));
                store.list("subscriptions").add(mine);
                CmsStore.increment(s, "num");
            } else {
                store.list("subscriptions").remove(mine);
                s.put("num", String.valueOf(Math.max(0, CmsStore.toInt(s.getString("num"), 0) - 1)));
            }
        }
        JSONObject state = new JSONObject(true);
        state.put("is_subscribe", sub ? "1" : "0");
        answer.put("error_code", "0");
        answer.put("data", state);
        return answer;
    }

    /** Harvest5JsonUtil.getAppsModuleList: per sort its sites as tiles. */
    private JSONObject subscribeApps() {
        JSONArray groups = new JSONArray();
        for (Object o : store.list("subscribe_sorts")) {
            JSONObject sort = (JSONObject) o;
            JSONArray list = new JSONArray();
            for (JSONObject site : store.where("subscribe_sites", "sort_id", sort.getString("id"))) {
                JSONObject tile = new JSONObject(true);
                tile.put("site_id", site.getString("site_id"));
                tile.put("sort_id", site.getString("sort_id"));
                tile.put("name", site.getString("name"));
                tile.put("outlink", "");
                tile.put("indexpic", site.get("indexpic"));
                list.add(tile);
            }
            JSONObject group = new JSONObject(true);
            group.put("name", sort.getString("name"));
            group.put("list", list);
            groups.add(group);
        }
        return data(groups);
    }

    /** Unfiltered: the sorts (a page of them), each with its sites under "list". */
    private JSONObject subscribeGroups(Map<String, String> p) {
        JSONArray data = new JSONArray();
        for (Object o : CmsStore.page(store.list("subscribe_sorts"), p, 20)) {
            JSONObject sort = (JSONObject) o;
            JSONObject group = new JSONObject(true);
            group.put("id", sort.getString("id"));
            group.put("name", sort.getString("name"));
            group.put("list", sites(p, store.where("subscribe_sites", "sort_id", sort.getString("id"))));
            data.add(group);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("data", data);
        return answer;
    }

    // contributions

    private Object myContributions(Map<String, String> p) {
        String userId = p.get("user_id");
        if (CmsStore.isEmpty(userId)) {
            JSONObject user = store.userByToken(p.get("access_token"));
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            userId = user.getString("member_id");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.where("contributions", "user_id", userId)) {
            if (CmsStore.isEmpty(p.get("audit")) || p.get("audit").equals(c.getString("audit"))) {
                out.add(c);
            }
        }
        return CmsStore.page(newestFirst(out), p, 20);
    }

    /** ModContributeStyle1EditActivity reads [{"id", "msg", "copywriting_credit"}]. */
    /**
     * ModContributeStyle1EditActivity.hasVerifyCode: config[0] is the data's contribute_config; when its is_verifycode
     * is "1", code[0] is a new code for a new session_id (kept in contribute_captchas), as a picture the user reads.
     */
    private JSONObject contributeVerifyCode() {
        JSONObject config = store.object("contribute_config");
        JSONObject answer = new JSONObject(true);
        answer.put("config", single(config));
        if ("1".equals(config.getString("is_verifycode"))) {
            answer.put("code", single(captcha("contribute_captchas", "contribute-")));
        }
        return answer;
    }

    /** A new code for a new session_id, kept in the list (the code as the session's sent code), with its picture in img. */
    private JSONObject captcha(String list, String sessionPrefix) {
        JSONObject code = new JSONObject(true);
        code.put("session_id", sessionPrefix + store.newId());
        synchronized (store) {
            store.list(list).add(code);
        }
        byte[] png = CmsStore.codePng(store.sendCode(code.getString("session_id")));
        code.put("img", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png));
        return code;
    }

    private Object contribute(Map<String, String> p, Map<String, String> files) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String text = p.get("content") == null ? "" : p.get("content");
        if (text.isEmpty() && files.isEmpty()) {
            return error("NO_CONTENT", "Nothing to send");
        }
        if ("1".equals(store.object("contribute_config").getString("is_verifycode"))
                && !store.checkCode(p.get("session_id"), p.get("verify_code"))) {
            return error("VERIFYCODE_ERROR", "Wrong verification code");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", store.newId());
        c.put("sort_id", CmsStore.isEmpty(p.get("sort_id")) ? "0" : p.get("sort_id"));
        c.put("title", text.length() > 30 ? text.substring(0, 30) : text);
        c.put("brief", text);
        c.put("text", text);
        c.put("tel", p.get("tel"));
        c.put("addr", p.get("addr"));
        c.put("user_id", user.getString("member_id"));
        c.put("userName", user.getString("member_name"));
        c.put("create_time", CmsStore.stamp());
        c.put("update_time", c.getString("create_time"));
        c.put("audit", "2");
        c.put("comm_num", "0");
        c.put("click_num", "0");
        JSONArray pics = new JSONArray();
        for (Map.Entry<String, String> f : files.entrySet()) {
            JSONObject pic = uploaded(f.getValue());
            if (f.getKey().equals("videofile")) {
                // ContributeAdapter / ModContributeStyle1Detail1Activity: videolog "1", videoSource the file, indexpic its cover
                c.put("video", pic);
                c.put("videolog", "1");
                c.put("videoSource", "{base}upload/" + f.getValue());
                c.put("is_audio", f.getValue().toLowerCase().matches(".*\\.(amr|mp3|m4a)") ? "1" : "0");
                c.put("indexpic", picture("video cover", 320, 180));
            } else {
                pics.add(pic);
            }
        }
        c.put("pics", pics);
        return keep("contributions", CmsStore.linked(c), "msg", "", "copywriting_credit", "");
    }

    /**
     * InputApplyAdmissionDetailActivity.upLoadApply: a member's application to join (multipart: its fields, the logo
     * indexpic and qualification[i] pictures), kept in applications; answered with error_code "0" and it in data.
     */
    private JSONObject apply(Map<String, String> p, Map<String, String> files) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return plusError("Please log in first");
        }
        JSONObject a = new JSONObject(true);
        a.put("id", store.newId());
        a.put("member_id", user.getString("member_id"));
        for (String key : new String[]{"type", "company_name", "contact_name", "phone", "contact_email", "cert_number", "brief",
                "province_id", "city_id", "area_id", "remark"}) {
            a.put(key, p.get(key));
        }
        a.put("indexpic", files.containsKey("indexpic") ? uploaded(files.get("indexpic")) : null);
        JSONArray qualification = new JSONArray();
        for (int i = 0; files.containsKey("qualification[" + i + "]"); i++) {
            qualification.add(uploaded(files.get("qualification[" + i + "]")));
        }
        a.put("qualification", qualification);
        a.put("create_time", CmsStore.stamp());
        synchronized (store) {
            store.list("applications").add(a);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", "0");
        answer.put("error_message", "");
        answer.put("data", a);
        return answer;
    }

    // rewards, recharge and invites: the "plus" answers {"error_code", "error_message", "result"}

    private static JSONObject plus(Object result) {
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", 0);
        answer.put("error_message", "");
        answer.put("result", result);
        return answer;
    }

    private static JSONObject plusError(String text) {
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", 1);
        answer.put("error_message", text);
        return answer;
    }

    /** NewsRewardActivity.getGoodsList (getValidDataStyle4: errorCode, errorMessage, result). */
    private JSONObject goods(Map<String, String> p) {
        JSONObject answer = new JSONObject(true);
        answer.put("errorCode", 0);
        answer.put("errorMessage", "");
        answer.put("result", store.where("goods", "sort", CmsStore.isEmpty(p.get("sort")) ? "article" : p.get("sort")));
        return answer;
    }

    /** The recharge dialog reads currency_type and name from the answer itself, the reward screen from result. */
    private JSONObject currency() {
        JSONObject answer = plus(store.object("currency"));
        answer.putAll(store.object("currency"));
        return answer;
    }

    /** NewsRewardActivity.praseRewardResponse: a gift (goods_id) or an amount (goods_value) off the member's gold. */
    private JSONObject reward(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (user == null) {
            return plusError("Please log in first");
        }
        int cost;
        if (!CmsStore.isEmpty(p.get("goods_id"))) {
            JSONObject gift = null;
            for (JSONObject g : store.where("goods", "goods_id", p.get("goods_id"))) {
                gift = g;
            }
            if (gift == null) {
                return plusError("No such gift");
            }
            cost = CmsStore.toInt(gift.getString("goods_title"), 0);
        } else {
            cost = CmsStore.toInt(p.get("goods_value"), 0);
        }
        if (cost <= 0) {
            return plusError("Choose an amount");
        }
        JSONObject memberInfo = new JSONObject(true);
        synchronized (store) {
            int gold = CmsStore.toInt(user.getString("gold"), 0);
            if (gold < cost) {
                return plusError("Not enough gold");
            }
            user.put("gold", String.valueOf(gold - cost));
            JSONObject r = new JSONObject(true);
            r.put("id", store.newId());
            r.put("member_id", user.getString("member_id"));
            r.put("content_id", p.get("content_id"));
            r.put("goods_id", p.get("goods_id"));
            r.put("value", String.valueOf(cost));
            r.put("create_time", CmsStore.stamp());
            store.list("rewards").add(r);
            JSONObject item = content(p.get("content_id"));
            if (item != null) {
                item.put("reward_total", String.valueOf(CmsStore.toInt(item.getString("reward_total"), 0) + cost));
            }
            memberInfo.put("sign", "gold");
            memberInfo.put("value", user.getString("gold"));
        }
        JSONObject data = new JSONObject(true);
        data.put("memberinfo", memberInfo);
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", "0");
        answer.put("error_message", "");
        answer.put("data", data);
        return answer;
    }

    /** RechargeOfPlus.onRecharge: an order, unpaid (billing is a stand-in that never pays). */
    private JSONObject order(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        JSONObject plan = null;
        for (JSONObject o : store.where("recharge_packages", "id", String.valueOf(p.get("recharge_package_id")))) {
            plan = o;
        }
        if (user == null || plan == null || CmsStore.isEmpty(p.get("pay_platform"))) {
            JSONObject e = new JSONObject(true);
            e.put("error_code", 1);
            e.put("message", user == null ? "Please log in first" : "Choose a package and a way to pay");
            return e;
        }
        JSONObject o = new JSONObject(true);
        o.put("order_number", "O" + store.newId());
        o.put("member_id", user.getString("member_id"));
        o.put("name", plan.getString("name"));
        o.put("money", plan.getString("cost"));
        o.put("pay_platform", p.get("pay_platform"));
        o.put("status", "unpaid");
        synchronized (store) {
            store.list("orders").add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("name", o.getString("name"));
        data.put("money", o.getString("money"));
        data.put("order_number", o.getString("order_number"));
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", 0);
        answer.put("message", "");
        answer.put("data", data);
        return answer;
    }

    /** ModUserCenterRechargeDialogActivity.onRecharge: an unpaid order of the member for a charge plan (billing is a stand-in that never pays). */
    private JSONObject planOrder(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        JSONObject plan = store.find("charge_plans", p.get("plan_id"));
        if (user == null || plan == null) {
            return plusError(user == null ? "Please log in first" : "No such plan");
        }
        JSONObject o = new JSONObject(true);
        o.put("member_id", user.getString("member_id"));
        o.put("plan_id", plan.getString("id"));
        o.put("name", plan.getString("name"));
        o.put("price", plan.getString("cost"));
        o.put("orderNumber", "O" + store.newId());
        o.put("paid", "0");
        synchronized (store) {
            store.list("charge_orders").add(o);
        }
        JSONObject result = new JSONObject(true);
        for (String key : new String[]{"name", "price", "orderNumber"}) {
            result.put(key, o.getString(key));
        }
        return plus(result);
    }

    /** The inviter code a member entered: shown (a=completed_qrcode, or no a) or committed once (a=commit_code). */
    private Object inviter(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        if (!"commit_code".equals(p.get("a"))) {
            String code = user == null || user.getString("inviter_code") == null ? "" : user.getString("inviter_code");
            JSONObject o = new JSONObject(true);
            if ("completed_qrcode".equals(p.get("a"))) {
                o.put("invite_code", code);
                return o;
            }
            o.put("spreadcode", code);
            JSONObject wrap = new JSONObject(true);
            wrap.put("data", o);
            return single(wrap);
        }
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String code = CmsStore.isEmpty(p.get("invite_code")) ? p.get("spreadcode") : p.get("invite_code");
        synchronized (store) {
            if (!CmsStore.isEmpty(user.getString("inviter_code"))) {
                return error("INVITED", "You have entered an invite code already");
            }
            JSONObject inviter = null;
            for (JSONObject u : store.where("users", "invite_code", CmsStore.isEmpty(code) ? "-" : code.trim())) {
                inviter = u;
            }
            if (inviter == null || inviter == user) {
                return error("BAD_INVITE_CODE", inviter == null ? "No member has this invite code" : "This is your own invite code");
            }
            user.put("inviter_code", inviter.getString("invite_code"));
            CmsStore.increment(inviter, "invited_num");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("ErrorCode", "0");
        answer.put("copywriting", "Invite code accepted");
        return answer;
    }

    // helpers

    private Object one(String list, String id) {
        JSONObject item = store.find(list, id);
        return item != null ? single(item) : error("NO_CONTENT", "No content with id " + id);
    }

    /** Who acts: the logged-in member, else the device. */
    private String voter(Map<String, String> p) {
        JSONObject user = store.userByToken(p.get("access_token"));
        return user != null ? "member:" + user.getString("member_id") : "device:" + p.get("device_token");
    }

    /** Keeps a posted item in a list of the store; the answer is [{"id": its id, then the given names and values}]. */
    private JSONArray keep(String list, JSONObject item, String... namesAndValues) {
        synchronized (store) {
            store.list(list).add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", item.getString("id"));
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            answer.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return single(answer);
    }

    private static JSONArray single(Object o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static final JSONObject NOT_LOGGED_IN = error("USER_NOT_LOGIN", "Please log in first");

    static JSONObject error(String code, String text) {
        JSONObject e = new JSONObject(true);
        e.put("ErrorCode", code);
        e.put("ErrorText", text);
        return e;
    }

    private static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Text parts go to p; file parts are saved in the upload folder, their names to files. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, String> files) throws IOException {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headStart = start + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                String saved = store.newId() + "-" + new File(fileName).getName();
                Files.write(new File(uploads, saved).toPath(), data);
                files.put(name, saved);
            }
            start = next;
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
