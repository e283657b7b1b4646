/*
 * Opens the app to its main screen in Robolectric and visits every module as a user would,
 * checking each one's screen by fragment class and by a text it must show. The menu modules are
 * opened one at a time from home. The Services tabs are then tapped in turn. shows looks for a
 * visible fragment of the given simple class name with find, then searches that fragment's own
 * views for the text, so a text shown elsewhere on the screen does not count.
 */
package com.zenbefen.android.app4x;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zenbefen.android.factory.interfaces.HomeEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * From the main screen, as a user goes, each module of the bundled config opens and
 * shows its content from the CMS stand-in: the left menu's modules, and the tabs of the Services
 * container.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ModuleScreensTest {

    @Rule
    public final AppRun.Device device = new AppRun.Device();

    @Test
    public void everyModuleOpensFromTheMainScreenWithItsContent() throws Exception {
        Activity main = AppRun.toMainScreen();
        AppRun.findText(main, "New footbridge opens over the river");
        // Each row is the menu label to tap, the simple class name of the fragment it must show,
        // and a text that fragment must show.
        String[][] menu = {{"Video", "ModVodStyle1Fragment", "Town TV"}, {"Live TV", "ModMixMediaStyle3Fragment", "Town One"},
                {"Me", "ModUserCenterStyle3Fragment", "My reports"}, {"Services", "ModListContainerStyle1Fragment", "Information"}};
        for (String[] module : menu) {
            ((HomeEvent) main).toHome();
            AppRun.idle(500);
            AppRun.tapText(main, module[0]);
            AppRun.idle(2000);
            shows(main, module[1], module[2]);
        }
        String[][] tabs = {{"Information", "ModInformationStyle1Fragment", "New footbridge opens over the river"},
                {"Specials", "ModSpecialStyle1Fragment", "The new footbridge"}, {"Weather", "ModWeatherStyle1Fragment", "Sunny"},
                {"Votes", "ModVoteStyle1Fragment", "Events"}, {"Search", "ModSearchStyle1Fragment", "bridge"},
                {"Spots", "ModSpotStyle7Fragment", "Footbridge opening, live"}, {"Contribute", "ModContributeStyle1Fragment", "Pothole on Mill Lane"},
                {"Subscriptions", "ModHarvestStyle5Fragment", "Brass band plays on Saturday"}, {"Apps", "ModAppsStyle1Fragment", "Report"}};
        // The menu loop ends on Services, so its tabs are already on screen and no return home is
        // needed before tapping them.
        for (String[] tab : tabs) {
            AppRun.tapText(main, tab[0]);
            AppRun.idle(2000);
            shows(main, tab[1], tab[2]);
        }
    }

    /** The module's fragment is shown and a view inside it shows the text. */
    private static void shows(Activity main, String fragmentClass, String text) throws InterruptedException {
        // Fragments nested inside a container, such as the Services tabs, sit in child fragment
        // managers, so the search goes below the activity's top level.
        Fragment fragment = find(((FragmentActivity) main).getSupportFragmentManager().getFragments(), fragmentClass);
        if (fragment == null || fragment.getView() == null) {
            throw new AssertionError(fragmentClass + " is not shown");
        }
        assertFalse(fragmentClass + " shows no \"" + text + "\"", AppRun.findTexts(fragment.getView(), text, true).isEmpty());
    }

    /**
     * Searches depth first and returns the first visible fragment whose simple class name matches,
     * or null if there is none. A fragment's own match is checked before its children. Null
     * entries in a fragment list are skipped.
     */
    private static Fragment find(List<Fragment> fragments, String fragmentClass) {
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment.getClass().getSimpleName().equals(fragmentClass) && fragment.isVisible()) {
                return fragment;
            }
            Fragment inner = find(fragment.getChildFragmentManager().getFragments(), fragmentClass);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
