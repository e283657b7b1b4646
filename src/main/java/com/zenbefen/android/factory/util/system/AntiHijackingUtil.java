package com.zenbefen.android.factory.util.system;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Checks made when a screen of the app stops, to warn the user when another app has come over
 * it (a page that may imitate the app to catch input), but not when the user went home or
 * locked the screen.
 */
public class AntiHijackingUtil {

    /**
     * Whether the app itself is still in the foreground.
     */
    public static boolean checkActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the home screen (any launcher) is what the user sees now. Since Android 5 the running
     * tasks listed are only the app's own and, before the recent versions, the home task; where no
     * launcher's task is listed, what is in front can't be seen, and it is taken as home.
     */
    @SuppressWarnings("deprecation")
    public static boolean isHome(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        String top = tasks.get(0).topActivity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean homeListed = false;
        for (ResolveInfo info : launchers) {
            if (info.activityInfo != null && top.equals(info.activityInfo.packageName)) {
                return true;
            }
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (info.activityInfo != null && task.topActivity != null
                        && task.topActivity.getPackageName().equals(info.activityInfo.packageName)) {
                    homeListed = true;
                }
            }
        }
        return !homeListed;
    }

    /**
     * Whether the screen is locked.
     */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
