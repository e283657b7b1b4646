package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.CompLoginStyle1Activity;
import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.ModVoteStyle1Fragment;
import com.zenbefen.android.factory.ModWeatherStyle1Fragment;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media and service jobs (video, listen, weather, votes, apps, search), each from the app's
 * start as a user reaches it (the left menu's Video, the Services tabs), against the CMS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaJobsTest {

    @Rule
    public final AppRun.Device device = new AppRun.Device();

    /** Video: a column's videos, and a video opens the player with its title and the column's list. */
    @Test
    public void videoOpensThePlayerWithItsTitleAndTheColumnsVideos() throws Exception {
        Activity player = openVideo(AppRun.toMainScreen(), "Town TV", "The footbridge from above");
        AppRun.tap(player.findViewById(R.id.video_player));
        assertEquals("The footbridge from above", ((TextView) player.findViewById(R.id.channel_name)).getText().toString());
        AppRun.tap(player.findViewById(R.id.video_drama));
        View episodes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitIn(episodes, "Market morning");
    }

    /** Specials: a special's video item opens that video with its title, and its player. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSpecialsVideoOpensThatVideoWithItsTitle() throws Exception {
        Activity main = AppRun.toModule("Services");
        AppRun.tapText(main, "Specials");
        AppRun.idle(2000);
        // The special's row of the list (the first "The new footbridge" is the slider's caption).
        List<TextView> specials = AppRun.findTexts(AppRun.module(main), "The new footbridge", false);
        AppRun.tap(specials.get(specials.size() - 1));
        Activity special = AppRun.next(main, 5000);
        AppRun.tap(AppRun.waitText(special, "The footbridge from above", 5000));
        Activity video = AppRun.next(special, 5000);
        assertEquals(R.id.title_tv, AppRun.waitText(video, "The footbridge from above", 5000).getId());
        AppRun.snapshot(video, "vod-detail");
        AppRun.tap(video.findViewById(R.id.video_player));
        assertEquals("The footbridge from above", ((TextView) video.findViewById(R.id.channel_name)).getText().toString());
    }

    /** Read aloud: the article page's Listen has the read service speak the article's title and text. */
    @Test
    public void listenOnAnArticleSpeaksItsText() throws Exception {
        Activity main = AppRun.toMainScreen();
        AppRun.tap(AppRun.waitText(main, "New footbridge opens over the river", 10000));
        Activity detail = AppRun.next(main, 5000);
        AppRun.idle(3000);
        WebView page = webView(detail.getWindow().getDecorView());
        assertTrue("the page offers no Listen", Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("window.news.readNewsContent("));
        // The page's Listen is tapped: its onclick calls the app's "news" interface.
        ((NewsDetailJSCallback) Shadows.shadowOf(page).getJavascriptInterface("news")).readNewsContent("1");
        AppRun.idle(1000);
        // What the service handed the speech engine (the stand-in): the title, then the body.
        String spoken = ReadNewsService.mSpeechSynthesizeBagList.get(0).getText();
        assertTrue(spoken, spoken.startsWith("New footbridge opens over the river,The new footbridge over the river opened this morning."));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Weather: Town's weather, a city found and added, then shown with its forecast and its indexes. */
    @Test
    public void weatherShowsTownThenAnAddedCity() throws Exception {
        Activity main = AppRun.toModule("Services");
        AppRun.tapText(main, "Weather");
        AppRun.idle(3000);
        View weather = fragmentView(main, ModWeatherStyle1Fragment.class);
        assertEquals(R.id.weather_city, waitIn(weather, "Town").getId());
        assertEquals(R.id.weather_drsg_txt, waitIn(weather, suggestion("Town", "drsg")).getId());

        Activity cities = addCity(main, weather, "Hillford");
        tapIn(cities.findViewById(R.id.weather_add_gridview), "Hillford");
        AppRun.backTo(main);
        assertEquals(R.id.weather_city, waitIn(weather, "Hillford").getId());
        AppRun.tap(waitIn(weather, suggestion("Hillford", "drsg")));
        Activity index = AppRun.next(main, 5000);
        assertEquals(R.id.weather_index_des, AppRun.waitText(index, suggestion("Hillford", "drsg"), 5000).getId());
    }

    /** Video cache: the player's download keeps the whole video, and Me, Video cache lists it done and plays it. */
    @Test
    public void downloadedVideoIsListedInTheVideoCache() throws Exception {
        Activity main = AppRun.toMainScreen();
        Activity player = openVideo(main, "Town TV", "The footbridge from above");
        AppRun.tap(player.findViewById(R.id.video_player));
        AppRun.tap(player.findViewById(R.id.video_more_setting));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.download_layout));
        AppRun.idle(3000);
        player.finish();
        AppRun.backTo(main);
        AppRun.menu(main, "Me");
        AppRun.tapText(main, "Video cache");
        Activity cache = AppRun.next(main, 5000);
        assertEquals(R.id.cache_title, AppRun.waitText(cache, "The footbridge from above", 5000).getId());
        DownloadInfo saved = DownloadService.getDownloadManager(cache, Util.getFinalDb(), R.drawable.app_logo)
                .getDownloadFinishList().get(0);
        String playlist = new String(Files.readAllBytes(new File(saved.getFileSavePath(), "m3u8File.m3u8").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(playlist, playlist.contains("http://localhost:12345/3.ts") && new File(saved.getFileSavePath(), "3.ts").exists());
        // Played from the cache, through the local server on port 12345.
        AppRun.tapText(cache, "The footbridge from above");
        assertEquals(playlist, AppRun.page("http://127.0.0.1:12345" + saved.getFileSavePath() + "m3u8File.m3u8"));
        // Closed, the cache screen stops its server.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(cache);
    }

    /** Votes: a sort's votes, a vote's options, and a vote cast counts for its option. */
    @Test
    public void aVoteCastCountsForItsOption() throws Exception {
        Activity vote = openVote(AppRun.toMainScreen(), "Town", "Name the new footbridge");
        View option = (View) AppRun.waitText(vote, "Park Bridge", 5000).getParent();
        AppRun.tap(option.findViewById(R.id.option_radio));
        AppRun.tapText(vote, vote.getString(R.string.vote_submit));
        AppRun.idle(2000);
        JSONObject stored = device.cms.store().find("votes", "401");
        assertEquals("1", stored.getString("person_total"));
        assertEquals("1", stored.getJSONArray("option_title").getJSONObject(1).getString("ini_single"));
        View result = (View) AppRun.waitText(vote, "Park Bridge", 5000).getParent().getParent();
        assertEquals(R.id.option_progressTxt, waitIn(result, "100.0%").getId());
    }

    /** Votes: a vote for members sends the user to log in first, then opens and counts the vote. */
    @Test
    public void aVoteForMembersAsksForLoginFirst() throws Exception {
        Activity login = openVote(AppRun.toMainScreen(), "Events", "Best day for the summer fair");
        assertEquals(CompLoginStyle1Activity.class, login.getClass());
        AppRun.logIn(login, "demo", "demo123");
        Activity vote = AppRun.next(login, 5000);
        View option = (View) AppRun.waitText(vote, "Sunday", 5000).getParent();
        AppRun.tap(option.findViewById(R.id.option_radio));
        AppRun.tapText(vote, vote.getString(R.string.vote_submit));
        AppRun.idle(2000);
        JSONObject stored = device.cms.store().find("votes", "402");
        assertEquals("1", stored.getString("person_total"));
        assertEquals("1", stored.getJSONArray("option_title").getJSONObject(1).getString("ini_single"));
    }

    /** Votes: a vote that asks a code shows the code's picture; a wrong code is refused and counts nothing, the right one counts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVoteThatAsksACodeCountsOnlyWithTheRightCode() throws Exception {
        Activity vote = openVote(AppRun.toMainScreen(), "Town", "Colour of the new benches");
        View option = (View) AppRun.waitText(vote, "Blue", 5000).getParent();
        AppRun.snapshot(vote, "vote");
        AppRun.tap(option.findViewById(R.id.option_radio));
        String code = askCode(vote);
        sendCode("000000".equals(code) ? "111111" : "000000");
        assertEquals("0", device.cms.store().find("votes", "403").getString("person_total"));
        sendCode(askCode(vote));
        JSONObject stored = device.cms.store().find("votes", "403");
        assertEquals("1", stored.getString("person_total"));
        assertEquals("1", stored.getJSONArray("option_title").getJSONObject(1).getString("ini_single"));
    }

    /** Submit on the vote: the code dialog shows the CMS's picture; the code the CMS keeps for its session. */
    private String askCode(Activity vote) throws InterruptedException {
        AppRun.tapText(vote, vote.getString(R.string.vote_submit));
        AppRun.idle(1500);
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.verify_img);
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
        JSONArray asked = device.cms.store().list("vote_captchas");
        return device.cms.store().sentCode(asked.getJSONObject(asked.size() - 1).getString("session_id"));
    }

    /** Types the code in the code dialog and taps its OK. */
    private static void sendCode(String code) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verify_et)).setText(code);
        AppRun.tap(dialog.findViewById(R.id.verify_ok));
        AppRun.idle(2000);
    }

    /** Apps (Me, Apps): the CMS's apps; the sort screen keeps the order it saves; an app opens its module. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appsSortKeepsTheSavedOrderAndAnAppOpensItsModule() throws Exception {
        Activity main = AppRun.toModule("Me");
        AppRun.tapText(main, "Apps");
        for (Object group : device.cms.store().list("app_groups")) {
            for (Object app : ((JSONObject) group).getJSONArray("modules")) {
                waitIn(AppRun.module(main), ((JSONObject) app).getString("name"));
            }
        }
        AppRun.tapText(main, main.getString(R.string.life_sort_sub));
        Activity sort = AppRun.next(main, 5000);
        assertEquals(Arrays.asList("News", "Video", "Weather", "Votes"), names(sort, R.id.life_drag_gridview));
        tapIn(sort.findViewById(R.id.life_drag_gridview), "Votes");
        AppRun.idle(1500);
        AppRun.tapText(sort, sort.getString(R.string.life_sort_ok));
        AppRun.backTo(main);
        AppRun.tapText(main, main.getString(R.string.life_sort_sub));
        sort = AppRun.next(main, 5000);
        assertEquals(Arrays.asList("News", "Video", "Weather"), names(sort, R.id.life_drag_gridview));
        assertTrue(names(sort, R.id.life_custom_gridview).contains("Votes"));
        sort.finish();
        AppRun.backTo(main);
        tapIn(AppRun.module(main), "Votes");
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.sild_menu) instanceof ModVoteStyle1Fragment);
    }

    /** The names that a sort screen's grid shows, in order. */
    private static List<String> names(Activity sort, int grid) throws InterruptedException {
        AppRun.idle(1000);
        List<String> names = new ArrayList<>();
        ViewGroup cells = (ViewGroup) sort.findViewById(grid);
        for (int i = 0; i < cells.getChildCount(); i++) {
            for (TextView name : AppRun.findTexts(cells.getChildAt(i), "", true)) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Votes: Vote with no option chosen says so and sends nothing. */
    @Test
    public void aVoteWithNoOptionChosenIsNotSent() throws Exception {
        Activity vote = openVote(AppRun.toMainScreen(), "Town", "Name the new footbridge");
        AppRun.waitText(vote, "Park Bridge", 5000);
        AppRun.tapText(vote, vote.getString(R.string.vote_submit));
        assertEquals(vote.getString(R.string.vote_check_empty), toast());
        assertEquals("0", device.cms.store().find("votes", "401").getString("person_total"));
    }

    /** Weather: a city already in the list is not added again. */
    @Test
    public void aCityAlreadyListedIsNotAddedAgain() throws Exception {
        Activity main = AppRun.toModule("Services");
        AppRun.tapText(main, "Weather");
        AppRun.idle(2000);
        Activity cities = addCity(main, fragmentView(main, ModWeatherStyle1Fragment.class), "Town");
        assertEquals(cities.getString(R.string.weather_city_exist), toast());
        assertEquals(2, ((GridView) cities.findViewById(R.id.weather_add_gridview)).getAdapter().getCount());
    }

    /**
     * On the weather page: the add button (the city list), its add cell, the city typed in the
     * search screen, which hands it back to the city list; that list (its grid then holds the city).
     */
    private static Activity addCity(Activity main, View weather, String city) throws Exception {
        AppRun.tap(weather.findViewById(R.id.weather_add_city));
        Activity cities = AppRun.next(main, 5000);
        AppRun.idle(1000);
        GridView grid = (GridView) cities.findViewById(R.id.weather_add_gridview);
        AppRun.tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.weather_city_add_img));
        ShadowActivity.IntentForResult search = Shadows.shadowOf(cities).getNextStartedActivityForResult();
        Activity add = AppRun.start(search.intent);
        ((EditText) add.findViewById(R.id.weather_search_city_et)).setText(city);
        AppRun.tap(add.findViewById(R.id.weather_search_city_btn));
        Shadows.shadowOf(cities).receiveResult(search.intent, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        AppRun.idle(2000);
        return cities;
    }

    /** The text of the toast shown last (the app's toasts carry their own view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Search: a keyword that CMS items hold lists them (a video hit opens that video), another shows the empty state; history keeps both until cleared. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchListsHitsOrNoneAndKeepsItsHistory() throws Exception {
        Activity main = AppRun.toModule("Services");
        AppRun.tapText(main, "Search");
        View search = fragmentView(main, ModSearchStyle1Fragment.class);
        search(search, "footbridge");
        waitIn(search, "New footbridge opens over the river");
        tapIn(search, "The footbridge from above");
        Activity video = AppRun.next(main, 5000);
        assertEquals(R.id.title_tv, AppRun.waitText(video, "The footbridge from above", 5000).getId());
        video.finish();
        AppRun.backTo(main);
        search(search, "zebra");
        assertEquals(R.id.search_empty_retry_tv, waitIn(search, main.getString(R.string.search_empty_text)).getId());

        AppRun.tap(search.findViewById(R.id.search_clear));
        View history = search.findViewById(R.id.search_history_list);
        waitIn(history, "footbridge");
        waitIn(history, "zebra");
        AppRun.snapshot(main, "search-history");
        tapIn(history, main.getString(R.string.search_empty_history));
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.app_ok));
        assertEquals(0, AppRun.findTexts(history, "footbridge", false).size() + AppRun.findTexts(history, "zebra", false).size());
    }

    /** Types the keyword in the search field, as a user taps into it first, and taps Search. */
    private static void search(View search, String keyword) throws InterruptedException {
        AppRun.tap(search.findViewById(R.id.search_edittext));
        ((EditText) search.findViewById(R.id.search_edittext)).setText(keyword);
        AppRun.tap(search.findViewById(R.id.search_cancle));
        AppRun.idle(1000);
    }

    private String suggestion(String city, String index) {
        return device.cms.store().where("weather", "city", city).get(0).getJSONObject("suggestion").getJSONObject(index).getString("txt");
    }

    /** From the main screen: Services, Votes, a sort, then one of its votes (what that opens). */
    private static Activity openVote(Activity main, String sort, String vote) throws Exception {
        AppRun.menu(main, "Services");
        AppRun.tapText(main, "Votes");
        tapIn(fragmentView(main, ModVoteStyle1Fragment.class), sort);
        Activity votes = AppRun.next(main, 5000);
        AppRun.waitText(votes, vote, 5000);
        AppRun.tapText(votes, vote);
        return AppRun.next(votes, 5000);
    }

    /** From the main screen: the menu's Video, a column, then one of its videos (the player). */
    private static Activity openVideo(Activity main, String column, String video) throws Exception {
        tapIn(AppRun.menu(main, "Video"), column);
        Activity videos = AppRun.next(main, 5000);
        AppRun.waitText(videos, video, 5000);
        AppRun.tapText(videos, video);
        Activity player = AppRun.next(videos, 5000);
        AppRun.idle(2000);
        return player;
    }

    static void tapIn(View root, String text) throws InterruptedException {
        AppRun.tap(waitIn(root, text));
    }

    /** The first shown view under root with the text, once it shows (fails after 5 s). */
    private static TextView waitIn(View root, String text) throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            List<TextView> found = AppRun.findTexts(root, text, false);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            AppRun.idle(200);
        }
        throw new AssertionError("no view shows \"" + text + "\"");
    }

    /** The view of the fragment of that type that the screen holds (the Services tabs are fragments). */
    static View fragmentView(Activity activity, Class<?> type) {
        View found = fragmentView(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    private static View fragmentView(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            View inner = f == null ? null : fragmentView(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
