package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.main.MainSlideActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cms.CmsServer;

/**
 * The app starts as Android starts it (the manifest's launcher activity, with the CMS stand-in
 * answering on loopback) and reaches its main screen, which holds the configured menu modules and
 * shows the first one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    private CmsServer cms;

    @Before
    public void setUp() throws Exception {
        cms = AppRun.startCms();
        AppRun.prepareDevice();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so the CMS does not outlive the test.
        AppRun.stopCms(cms);
    }

    @Test
    public void startReachesTheMainScreenWithTheConfiguredModules() throws Exception {
        Intent launch = AppRun.launcherIntent();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        // Waits up to 20 s for the welcome screen to open another screen and takes that screen's
        // intent.
        Intent next = AppRun.waitForNext(AppRun.start(launch), 20000);
        assertNotNull("the welcome screen opened no screen", next);
        assertEquals(MainSlideActivity.class.getName(), next.getComponent().getClassName());

        Activity main = AppRun.start(next);
        // The looper is paused, so the main screen gets this time to load its first module before
        // the checks.
        AppRun.idle(3000);
        List<String> menu = new ArrayList<>();
        for (ModuleBean module : ConfigureUtils.mAppList) {
            menu.add(module.getModule_id());
        }
        // List equality also checks order: the menu must hold these modules in exactly this
        // sequence.
        assertEquals(Arrays.asList("news", "container", "vod", "live", "user"), menu);
        // The sild_menu container holds the fragment of the module now shown.
        Fragment first = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.sild_menu);
        assertNotNull("the main screen shows no module", first);
        assertEquals("ModMixListStyle1Fragment", first.getClass().getSimpleName());
    }
}
