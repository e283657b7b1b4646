package com.zenbefen.android.app4x;

import android.app.Activity;
import android.content.Intent;

import com.zenbefen.android.factory.interfaces.HomeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import cms.CmsServer;

/**
 * The start run (see README): starts the CMS stand-in, then the app as Android would, from the
 * manifest's launcher activity, follows the activities it opens, and writes a PNG of each screen
 * under target/screens/ (the main screen also with its menu shown). Not a test: surefire runs it
 * only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final int MAX_SCREENS = 3;

    /**
     * How long a screen may work before its picture is taken: the welcome screen reads the config
     * and asks the CMS before it opens the main screen, which loads its first module.
     */
    private static final long SCREEN_TIMEOUT_MS = 20000;

    @Test
    public void start() throws Exception {
        CmsServer cms = AppRun.startCms();
        System.out.println("CMS stand-in: " + cms.baseUrl());
        try {
            AppRun.prepareDevice();
            Intent next = AppRun.launcherIntent();
            for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
                Activity activity = AppRun.start(next);
                next = AppRun.waitForNext(activity, SCREEN_TIMEOUT_MS);
                String name = screen + "-" + activity.getClass().getSimpleName();
                System.out.println("screen: " + AppRun.snapshot(activity, name));
                if (next == null && activity instanceof HomeEvent) {
                    // The main screen: its home button shows the menu of modules.
                    ((HomeEvent) activity).toHome();
                    AppRun.idle(1000);
                    System.out.println("screen: " + AppRun.snapshot(activity, name + "-menu"));
                }
            }
        } finally {
            AppRun.stopCms(cms);
        }
    }
}
