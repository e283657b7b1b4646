package com.zenbefen.android.app4x;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenbefen.android.factory.interfaces.HomeEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the app's start, by touch, on a 360x740 dp phone: the main screen and its first
 * article, the right menu and the login from its avatar, the left menu, each module (a Live TV
 * channel's detail, each tab of Services). On each screen every control that a user is shown (a view
 * that takes clicks) has a size and lies on the screen, or in a list, scroll view or pager that
 * brings it in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Rule
    public final AppRun.Device device = new AppRun.Device();

    @Test
    public void everyControlOnTheWalkFromTheStartHasASizeAndLiesOnTheScreen() throws Exception {
        Activity main = AppRun.toMainScreen();
        check(main, "News");
        AppRun.tap(AppRun.waitText(main, "New footbridge opens over the river", 10000));
        visit(main, "the news article");

        AppRun.tap(AppRun.module(main).findViewWithTag(1));
        AppRun.idle(1000);
        check(main, "the right menu");
        View menu = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.menu_frame_two).getView();
        AppRun.tap(menu.findViewById(R.id.user_center_head_img));
        visit(main, "the login");

        ((HomeEvent) main).toHome();
        AppRun.idle(1000);
        check(main, "the left menu");
        for (String module : new String[]{"News", "Video", "Me", "Live TV"}) {
            AppRun.menu(main, module);
            check(main, module);
        }
        AppRun.tapText(main, "River Radio");
        visit(main, "a Live TV channel");

        AppRun.menu(main, "Services");
        check(main, "Services");
        for (String tab : new String[]{"Information", "Specials", "Weather", "Votes", "Search", "Spots", "Contribute", "Subscriptions", "Apps"}) {
            AppRun.tapText(main, tab);
            AppRun.idle(2000);
            check(main, "Services, " + tab);
        }
    }

    /** The screen that the last tap opens, checked, then closed: back on the one below. */
    private static void visit(Activity below, String name) throws Exception {
        Activity screen = AppRun.next(below, 5000);
        assertNotNull(name + " did not open", screen);
        AppRun.idle(3000);
        check(screen, name);
        screen.finish();
        AppRun.backTo(below);
    }

    /** Fails with each control of the screen's window that a user can't reach. */
    private static void check(Activity screen, String name) {
        List<String> faults = AppRun.unreachable(screen.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(name + " (" + screen.getClass().getSimpleName() + "): a user can't reach\n  " + String.join("\n  ", faults), faults.isEmpty());
    }
}
