package com.zenbefen.android.factory.util.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiHijackingUtilTest {

    /**
     * Since Android 5 the running tasks are only the app's own and (before the recent versions)
     * the home task: with the home task listed under the app's, another app is in front; with the
     * app's own task alone, as on recent versions after Home, what is in front can't be seen.
     */
    @Test
    public void theAppsOwnTaskAloneIsTakenAsHome() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        shadowOf(am).setTasks(Arrays.asList(task(app.getPackageName()), task("com.example.launcher")));
        assertFalse(AntiHijackingUtil.isHome(app));
        shadowOf(am).setTasks(Collections.singletonList(task(app.getPackageName())));
        assertTrue(AntiHijackingUtil.isHome(app));
    }

    private static ActivityManager.RunningTaskInfo task(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Screen");
        return task;
    }
}
