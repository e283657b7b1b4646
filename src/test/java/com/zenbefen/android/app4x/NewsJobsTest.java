package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextSwitcher;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.OutLinkFragment;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The news jobs from the main screen, against the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsJobsTest {

    @Rule
    public final AppRun.Device device = new AppRun.Device();

    @Before
    public void setUp() throws Exception {
        // A new process: nobody logged in (the rule's device has made the login helper anew).
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void newsListShowsTheSliderLoadsMoreAndRefreshes() throws Exception {
        // The store's news array is changed in place, and the app's list then shows the added rows
        // after scrolling and refreshing.
        JSONArray news = device.cms.store().list("news");
        // The ids run "91" to "920" ("9" + 1 up to "9" + 20) and the titles run "Town note 1" to
        // "Town note 20".
        for (int i = 1; i <= 20; i++) {
            news.add(newsItem("9" + i, "Town note " + i));
        }
        Activity main = AppRun.toMainScreen();
        // The slider's title switcher got the first slide's title (Robolectric's ViewAnimator
        // shadow keeps its own shown child, so the text is looked for in both of its views).
        TextSwitcher slider = main.findViewById(R.id.slider_title);
        String titles = ((TextView) slider.getChildAt(0)).getText() + "|" + ((TextView) slider.getChildAt(1)).getText();
        assertTrue(titles, titles.contains("New footbridge opens over the river"));

        // Scrolling to the last row and dragging up by half the list's height pulls past the end,
        // which is what loads the next page.
        RecyclerView list = find(main.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.idle(500);
        drag(list, -list.getHeight() / 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The last row is scrolled to again, so the row of "Town note 20" is laid out and its text
        // can be found.
        AppRun.waitText(main, "Town note 20", 5000);

        // Item "90" goes in front of all the others, and a downward drag at the top of the list
        // pulls to refresh, so the new title shows only if the list was reloaded.
        news.add(0, newsItem("90", "Ferry timetable changes"));
        list.scrollToPosition(0);
        AppRun.idle(500);
        drag(list, list.getHeight() / 2);
        AppRun.waitText(main, "Ferry timetable changes", 5000);
    }

    @Test
    public void newsRowOpensTheArticle() throws Exception {
        Activity detail = openArticle();
        assertEquals("NewsDetailStyle3Activity", detail.getClass().getSimpleName());
        // The article's HTML is the data last handed to loadDataWithBaseURL, which the shadow
        // records.
        String page = Shadows.shadowOf(find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("New footbridge opens over the river"));
        assertTrue(page, page.contains("It links the old harbour with the park."));
    }

    @Test
    public void commentWrittenLoggedOutIsPostedAfterLoginAndListed() throws Exception {
        Activity detail = openArticle();
        AppRun.tap(detail.findViewById(R.id.comment_layout));
        Activity create = AppRun.next(detail, 5000);
        assertEquals("CreateCommentActivity", create.getClass().getSimpleName());
        sendComment(create, "Lovely bridge, well done.");

        assertEquals("Lovely bridge, well done.", device.cms.store().where("comments", "cmid", "101").get(2).getString("content"));
        AppRun.tap(detail.findViewById(R.id.mix_footer_commentNum_layout));
        Activity comments = AppRun.next(detail, 5000);
        assertEquals("CommentListActivity", comments.getClass().getSimpleName());
        AppRun.waitText(comments, "Lovely bridge, well done.", 5000);
        AppRun.findText(comments, "Walked over it at lunch, very nice.");
    }

    @Test
    public void openingAnArticleIsCountedByTheCms() throws Exception {
        Activity detail = openArticle();
        // Calling onPageFinished stands in for the page loading, after which the click is
        // reported.
        pageFinished(find(detail.getWindow().getDecorView(), WebView.class));
        // The article's click count must reach "13" once its page has finished.
        assertEquals("13", device.cms.store().find("news", "101").getString("click_num"));
        boolean clicked = false;
        for (Object o : device.cms.store().list("statistics")) {
            JSONObject event = (JSONObject) o;
            // The flag becomes true if any statistics event is a click on content 101.
            clicked |= "101".equals(event.getString("data_content_id")) && "click".equals(event.getString("op_type"));
        }
        assertTrue(device.cms.store().list("statistics").toString(), clicked);
    }

    @Test
    public void replyToAListedCommentIsPosted() throws Exception {
        Activity detail = openArticle();
        AppRun.tap(detail.findViewById(R.id.mix_footer_commentNum_layout));
        Activity comments = AppRun.next(detail, 5000);
        AppRun.tap(AppRun.waitText(comments, "Walked over it at lunch, very nice.", 5000));
        Activity create = AppRun.next(comments, 5000);
        sendComment(create, "Yes, it is lit at night.");

        // The reply is found by its text; fid "1" ties it to the listed comment it answers, and
        // cmid "101" ties it to the article.
        JSONObject reply = device.cms.store().where("comments", "content", "Yes, it is lit at night.").get(0);
        assertEquals("1", reply.getString("fid"));
        assertEquals("101", reply.getString("cmid"));
        // Back on the comment list, the new reply has to appear there within three seconds.
        AppRun.backTo(comments);
        AppRun.waitText(comments, "Yes, it is lit at night.", 3000);
    }

    /** With keyword search set up, a keyword that the article's page shows opens the search for it. */
    @Test
    public void articleKeywordOpensItsSearch() throws Exception {
        Activity main = AppRun.toMainScreen();
        // The attrs entry of the config map is a JSON string, so it is parsed, changed and written
        // back as a string. This is done before the row is tapped, so the article opens with
        // keyword search on.
        JSONObject attrs = JSONObject.parseObject(ConfigureUtils.config_map.get("attrs"));
        ConfigureUtils.config_map.put("attrs", attrs.fluentPut("daftKeywordsSearch", "1").toString());
        AppRun.tap(AppRun.waitText(main, "New footbridge opens over the river", 10000));
        Activity detail = AppRun.next(main, 5000);
        AppRun.idle(3000);
        WebView page = find(detail.getWindow().getDecorView(), WebView.class);
        // Finishing the page makes the detail screen load its keywords into the page as a
        // javascript URL.
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "");
        String keywords = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(keywords, keywords.startsWith("javascript:getKeywords("));
        // The prefix "javascript:getKeywords(" is 11 + 12 = 23 characters long. Cutting it off
        // along with the last ")" leaves the JSON array of keywords, whose first entry must be
        // "bridge".
        JSONObject bridge = JSONArray.parseArray(keywords.substring(23, keywords.length() - 1)).getJSONObject(0);
        assertEquals("bridge", bridge.getString("name"));
        // The keyword is tapped: the page hands its link to the app's "news" interface.
        ((NewsDetailJSCallback) Shadows.shadowOf(page).getJavascriptInterface("news")).goToLink(bridge.getString("url"));
        Activity search = AppRun.next(detail, 5000);
        assertNotNull("the keyword opened nothing", search);
        AppRun.idle(3000);
        Fragment shown = null;
        // The loop keeps the last ModSearchStyle1Fragment in the list, or null if there is none.
        for (Fragment fragment : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            shown = fragment instanceof ModSearchStyle1Fragment ? fragment : shown;
        }
        assertNotNull("no search shown", shown);
        // Exactly one view of the search may show the article's title.
        assertEquals(1, AppRun.findTexts(shown.getView(), "New footbridge opens over the river", true).size());
    }

    /** The web view has drawn its page (Robolectric's web view loads nothing by itself). */
    private static void pageFinished(WebView page) throws Exception {
        // onPageFinished is what the detail screen waits for, so calling it here runs the work
        // that follows a loaded page.
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "");
        AppRun.idle(3000);
    }

    /** Taps the first news row of the main screen: its article. */
    private static Activity openArticle() throws Exception {
        Activity main = AppRun.toMainScreen();
        AppRun.tap(AppRun.waitText(main, "New footbridge opens over the river", 10000));
        Activity detail = AppRun.next(main, 5000);
        assertNotNull("the row opened nothing", detail);
        AppRun.idle(3000);
        return detail;
    }

    /** Types and sends a comment; logged out, the app asks for login and sends it after. */
    private static void sendComment(Activity create, String text) throws Exception {
        ((EditText) create.findViewById(R.id.comment_edit_input)).setText(text);
        AppRun.idle(1000);
        AppRun.tap(create.findViewById(R.id.comment_submit_to_layout));
        Activity login = AppRun.next(create, 5000);
        assertNotNull("no login asked", login);
        AppRun.logIn(login, "demo", "demo123");
        AppRun.idle(2000);
    }

    @Test
    public void pictureTappedInAnArticleOpensTheImageViewer() throws Exception {
        Activity detail = openArticle();
        WebView page = find(detail.getWindow().getDecorView(), WebView.class);
        // Group 1 captures the picture URL between the single quotes of the onclick call in the
        // article's HTML.
        Matcher tap = Pattern.compile("window\\.news\\.openImageUrl\\('([^']+)'\\)").matcher(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue("the article shows no picture", tap.find());
        pageFinished(page);
        // The page's picture is tapped: its onclick calls the app's "news" interface.
        ((NewsDetailJSCallback) Shadows.shadowOf(page).getJavascriptInterface("news")).openImageUrl(tap.group(1));
        Activity viewer = AppRun.next(detail, 5000);
        assertNotNull("the picture opened nothing", viewer);
        AppRun.idle(3000);
        assertEquals("ImageViewerActivity", viewer.getClass().getSimpleName());
        // "1/1" is the viewer's page count for an article with a single picture.
        AppRun.findText(viewer, "1/1");
        // The CMS's 160x90 picture, as the viewer shows it (not its loading placeholder).
        Drawable shown = ((ImageView) viewer.findViewById(R.id.image_viewer_img)).getDrawable();
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
        // 160 / 90 ≈ 1.78, so a drawn width and height within 0.02 of that ratio come from the CMS
        // picture.
        assertEquals(160f / 90, (float) shown.getIntrinsicWidth() / shown.getIntrinsicHeight(), 0.02f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoSetRowOpensThePhotoDetail() throws Exception {
        Activity main = AppRun.toMainScreen();
        tapInList(main, "Harbour festival in pictures");
        Activity photos = AppRun.next(main, 5000);
        assertNotNull("the row opened nothing", photos);
        AppRun.idle(3000);
        // A snapshot needs real drawing, which is why this test runs in native graphics mode.
        AppRun.snapshot(photos, "news-photos");
        assertEquals("PhotosDetailStyle3Activity", photos.getClass().getSimpleName());
        assertEquals(1, AppRun.findTexts(photos.getWindow().getDecorView(), "Decorated boats wait at the quay.", true).size());
    }

    @Test
    public void webLinkRowOpensItsPage() throws Exception {
        Activity main = AppRun.toMainScreen();
        tapInList(main, "Library opening hours");
        Activity web = AppRun.next(main, 5000);
        assertNotNull("the row opened nothing", web);
        AppRun.idle(3000);
        assertEquals("WebActivity", web.getClass().getSimpleName());
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        assertNotNull("no web view", view);
        assertEquals(device.cms.baseUrl() + "page/opening-hours.html", Shadows.shadowOf(view).getLastLoadedUrl());
    }

    /** A web page opened with the device in landscape turns to portrait (no view was hidden for landscape). */
    @Test
    public void webPageOpenedInLandscapeTurnsToPortrait() throws Exception {
        Activity main = AppRun.toMainScreen();
        tapInList(main, "Library opening hours");
        // Landscape is set after the row's tap and before the web screen is created, so that
        // screen starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Activity web = AppRun.next(main, 5000);
        AppRun.idle(3000);
        RuntimeEnvironment.setQualifiers("+port");
        // Robolectric does not pass the new portrait configuration to the activity by itself, so
        // the test calls onConfigurationChanged with it by hand.
        web.onConfigurationChanged(web.getResources().getConfiguration());
        AppRun.idle(500);
        assertNotNull("no web view", find(web.getWindow().getDecorView(), WebView.class));
    }

    /**
     * The web view hands the member's details to a page of the app's own server; a page of another
     * host that the view goes on to may not install an app and gets no details.
     */
    @Test
    public void webPageOfAnotherHostGetsNoUserInfoAndInstallsNothing() throws Exception {
        Activity main = AppRun.loggedIn();
        AppRun.menu(main, "News");
        tapInList(main, "Library opening hours");
        Activity web = AppRun.next(main, 5000);
        AppRun.idle(3000);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = Shadows.shadowOf(view);
        OutLinkFragment.MyJavaScript page = (OutLinkFragment.MyJavaScript) shadow.getJavascriptInterface("android");
        page.getUserInfo();
        AppRun.idle(500);
        // On the app's own host, getUserInfo loads a javascript URL that carries the logged-in
        // token.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains(Variable.SETTING_USER_TOKEN));

        // After this load the view is on another host, so the two interface calls that follow are
        // judged against that host.
        view.loadUrl("http://news.example.org/story.html");
        page.installApp(device.cms.baseUrl() + "app.apk");
        AppRun.idle(500);
        // The refused install shows the web_install_error text as a toast.
        assertEquals(1, AppRun.findTexts(AppRun.toast(), web.getString(R.string.web_install_error), false).size());
        page.getUserInfo();
        AppRun.idle(500);
        // On the other host, getUserInfo is called with no arguments, so no user details reach the
        // page.
        assertEquals("javascript:getUserInfo()", shadow.getLastLoadedUrl());
    }

    /**
     * A page of the app's own server installs the app that it has downloaded: the installer gets
     * the apk through the app's file provider, as Android 7 and later ask.
     */
    @Test
    public void webPageOfTheConfigHostHandsItsDownloadedAppToTheInstaller() throws Exception {
        Activity main = AppRun.toMainScreen();
        tapInList(main, "Library opening hours");
        Activity web = AppRun.next(main, 5000);
        AppRun.idle(3000);
        // the apk of an earlier download of the page's app
        Files.write(new File(StorageUtils.getPath(web), "app.apk").toPath(), new byte[]{'P', 'K'});
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        ((OutLinkFragment.MyJavaScript) Shadows.shadowOf(view).getJavascriptInterface("android")).installApp(device.cms.baseUrl() + "app.apk");
        // The install intent is read within one second. The content scheme and the read grant show
        // the apk was passed through a provider and not as a file path.
        Intent install = AppRun.waitForNext(web, 1000);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void informationShowsItsFirstHeadModule() throws Exception {
        Activity main = AppRun.toMainScreen();
        View services = AppRun.menu(main, "Services");
        AppRun.idle(2000);
        // Only the head module that comes first shows its news here.
        assertEquals(1, AppRun.findTexts(services, "Information", false).size());
        // Information's head modules (app_head) are News and Video; its page shows the first.
        assertEquals(1, AppRun.findTexts(services, "New footbridge opens over the river", false).size());
    }

    @Test
    public void specialsListOpensASpecialWithItsNews() throws Exception {
        Activity main = AppRun.toModule("Services");
        AppRun.tapText(main, "Specials");
        AppRun.idle(2000);
        tapInList(main, "Market days");
        Activity special = AppRun.next(main, 5000);
        assertNotNull("the row opened nothing", special);
        AppRun.idle(3000);
        assertEquals("ModSpecialStyle1Detail1Activity", special.getClass().getSimpleName());
        AppRun.findText(special, "Weekend market moves to the square");
        // its title bar's share (menu 1) by Message: a link to the special's page
        String page = AppRun.sharedPage(special, AppRun.titleMenu(special.getWindow().getDecorView(), 1), device.cms);
        assertTrue(page.contains("<h1>Market days</h1>"));
    }

    @Test
    public void liveTvChannelOpensItsLiveDetailWithTodaysProgrammes() throws Exception {
        Activity main = AppRun.toModule("Live TV");
        AppRun.findText(main, "River Radio");
        AppRun.tapText(main, "Town One");
        Activity live = AppRun.next(main, 5000);
        assertNotNull("the channel opened nothing", live);
        AppRun.idle(3000);
        assertEquals("ModMixMediaStyle3LiveDetail1Activity", live.getClass().getSimpleName());
        AppRun.findText(live, "Town hall live");
        // a tap on the picture shows the player's title bar; its share (menu 3) by Message links the channel's page
        AppRun.tap(live.findViewById(R.id.video_player));
        String page = AppRun.sharedPage(live, AppRun.titleMenu(live.getWindow().getDecorView(), 3), device.cms);
        assertTrue(page.contains("<h1>Town One</h1>"));
    }

    @Test
    public void liveTvChannelComesBackWithItsProgrammesAfterTheProcessIsRestored() throws Exception {
        Activity main = AppRun.toModule("Live TV");
        AppRun.tapText(main, "Town One");
        // The live screen is restored as after its process was killed. Its programmes must show
        // again, which means the restored screen loads them anew.
        AppRun.waitText(AppRun.restored(AppRun.waitForNext(main, 5000), 3000), "Town hall live", 5000);
    }

    /** A news item of the Town column, as the CMS data holds them. */
    private JSONObject newsItem(String id, String title) {
        // News item 103 is the template, and the fields set below are replaced. Both id and
        // content_fromid take the new id, and slide is set to "0".
        JSONObject item = (JSONObject) device.cms.store().find("news", "103").clone();
        item.put("id", id);
        item.put("content_fromid", id);
        item.put("title", title);
        item.put("slide", "0");
        return item;
    }

    /** A finger's drag over the view, down (dy > 0) or up, and let go. */
    private static void drag(View view, int dy) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // The start is set so the drag is centred on the view's middle. For example, with a top of
        // 100, a height of 800 and dy = -400, the drag goes from y = 700 up to y = 300.
        float y = at[1] + view.getHeight() / 2f - dy / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // The events go to the root view, as real touches would, so every parent on the way can
        // take the gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are ten moves 16 ms apart, each adding a tenth of dy, and the finger lets go at
        // 200 ms where the last move ended.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppRun.idle(1000);
    }

    /** Scrolls the shown list, as a finger would, until a row shows the text, and taps it. */
    private static void tapInList(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At most 30 rounds are made. Each one looks for the text, scrolls half a screen down and
        // waits 300 ms, and the test fails if the text never shows.
        for (int i = 0; i < 30; i++) {
            List<TextView> found = AppRun.findTexts(root, text, false);
            if (!found.isEmpty()) {
                AppRun.tap(found.get(0));
                return;
            }
            View list = find(root, RecyclerView.class);
            AbsListView rows = find(root, AbsListView.class);
            // An AbsListView on screen is scrolled in place of the RecyclerView when both are
            // found.
            if (rows != null) {
                rows.scrollListBy(rows.getHeight() / 2);
            } else {
                list.scrollBy(0, list.getHeight() / 2);
            }
            AppRun.idle(300);
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** The first view of the type on the screen. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Invisible views are left out, and so are views with a width that have no visible part on
        // screen. Their children are not searched either. Views with zero width are not checked
        // for a visible area.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Children are searched in order and depth first, so the first match in drawing order is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
