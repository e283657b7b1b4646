package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.ModHarvestStyle5Fragment;
import com.zenbefen.android.factory.ModHarvestStyle5SubscribedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import cms.CmsServer;

/** Issue 18's jobs from the app's start, in the Services module: spots, contributions, subscriptions. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpotJobsTest {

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

    /** The main screen, then Services from its menu and the tab of the module with the name. */
    private static Activity servicesTab(String tab) throws Exception {
        Activity main = AppRun.toMainScreen();
        AppRun.menu(main, "Services");
        AppRun.tap(AppRun.waitText(main, tab, 5000));
        AppRun.idle(2000);
        return main;
    }

    /** The first shown view with the id under the root. */
    private static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first added fragment of the type among the screen's fragments and theirs. */
    private static Fragment fragment(Activity activity, Class<?> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager().getFragments(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void subscribeToAnAccountThenSeeItsContentUnderSubscribed() throws Exception {
        Activity main = servicesTab("Subscriptions");
        AppRun.waitText(main, "Brass band plays on Saturday", 5000);
        View follow = shown(main.getWindow().getDecorView(), R.id.harvest5_subscribe_tv);
        AppRun.tap(follow);
        AppRun.logIn(AppRun.next(main, 3000), "demo", "demo123");
        AppRun.backTo(main);
        AppRun.tap(follow);
        assertEquals("[{\"member_id\":\"1\",\"site_id\":\"44\"}]", cms.store().list("subscriptions").toString());
        // a swipe to the Subscribed page: the followed account's posts, no other account's
        Fragment harvest = fragment(main, ModHarvestStyle5Fragment.class);
        ((ViewPager) harvest.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        AppRun.idle(3000);
        View subscribed = fragment(main, ModHarvestStyle5SubscribedFragment.class).getView();
        assertEquals(1, AppRun.findTexts(subscribed, "Brass band plays on Saturday", true).size());
        assertTrue(AppRun.findTexts(subscribed, "Ferry times change on Monday", true).isEmpty());
    }
}
