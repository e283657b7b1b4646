package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.AbsListView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import cms.CmsServer;

/** Issue 16: the news jobs from the main screen, against the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsJobsTest {

    private CmsServer cms;

    @Before
    public void setUp() throws Exception {
        cms = AppRun.startCms();
        AppRun.prepareDevice();
    }

    @After
    public void tearDown() {
        AppRun.stopCms(cms);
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
        assertEquals(cms.baseUrl() + "page/opening-hours.html", Shadows.shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void specialsListOpensASpecialWithItsNews() throws Exception {
        Activity main = openModule("Services");
        AppRun.tapText(main, "Specials");
        settle(main, 2000);
        tapInList(main, "Market days");
        Activity special = AppRun.next(main, 5000);
        assertNotNull("the row opened nothing", special);
        settle(special, 3000);
        assertEquals("ModSpecialStyle1Detail1Activity", special.getClass().getSimpleName());
        AppRun.findText(special, "Weekend market moves to the square");
    }

    @Test
    public void liveTvListsTheChannels() throws Exception {
        Activity main = openModule("Live TV");
        AppRun.findText(main, "Town One");
        AppRun.findText(main, "River Radio");
    }

    private static Activity openModule(String name) throws Exception {
        Activity main = AppRun.toMainScreen();
        AppRun.menu(main, name);
        settle(main, 2000);
        return main;
    }

    /** Lets the screen work while the display draws it (pagers and scrollers move on draw). */
    private static void settle(Activity activity, long ms) throws Exception {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            root.draw(canvas);
            AppRun.idle(100);
        }
    }

    /** Scrolls the shown list, as a finger would, until a row shows the text, and taps it. */
    private static void tapInList(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 30; i++) {
            List<TextView> found = AppRun.findTexts(root, text, false);
            if (!found.isEmpty()) {
                AppRun.tap(found.get(0));
                return;
            }
            View list = find(root, RecyclerView.class);
            AbsListView rows = find(root, AbsListView.class);
            if (rows != null) {
                rows.scrollListBy(rows.getHeight() / 2);
            } else {
                list.scrollBy(0, list.getHeight() / 2);
            }
            settle(activity, 300);
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** The first view of the type on the screen. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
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
