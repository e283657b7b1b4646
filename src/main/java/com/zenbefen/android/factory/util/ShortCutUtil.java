/*
 * Creates a home-screen shortcut that opens a given Intent, with a name and an icon downloaded
 * from a URL. createShortCut first asks the launcher's favorites provider, through hasShortcut,
 * whether an entry with that title exists. The provider authority comes from
 * getAuthorityFromPermission, or from a fixed launcher3 authority when that finds nothing. If no
 * entry exists, the icon is loaded at 100x100. Above API N_MR1 the shortcut is pinned through
 * ShortcutManager; on older levels an INSTALL_SHORTCUT broadcast is sent. A failed icon load falls
 * back to the app_logo drawable. shortCutBeforeCreate separately initialises configuration when no
 * app_id is set.
 */
package com.zenbefen.android.factory.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

public class ShortCutUtil {

    /**
     * Scans the installed packages but looks only at this app's own package, returning the
     * authority of the first provider whose read permission, checked before its write permission,
     * equals permission. It returns null for a null permission or when nothing matches.
     */
    private static String getAuthorityFromPermission(Context context, String permission) {
        if (permission == null) {
            return null;
        }
        // GET_PROVIDERS is what fills info.providers; without it that array would be null.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                if (!TextUtils.equals(context.getPackageName(), info.packageName)) {
                    continue;
                }
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission))
                            return provider.authority;
                        if (permission.equals(provider.writePermission))
                            return provider.authority;
                    }
                }
            }
        }
        return null;
    }


    private static boolean hasShortcut(Context context, String shortCutName) {
        boolean flag = false;

        final ContentResolver cr = context.getContentResolver();
        String AUTHORITY = getAuthorityFromPermission(context,
                "com.android.launcher.permission.READ_SETTINGS");
        if (TextUtils.isEmpty(AUTHORITY))
            AUTHORITY = "com.android.launcher3.settings";

        // Queries the favorites table for rows whose title equals shortCutName; one or more rows
        // means the shortcut exists.
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        Cursor c = cr.query(CONTENT_URI, new String[]{"title"}, "title=?",
                new String[]{shortCutName}, null);
        // A null cursor, for example when no provider answers the authority, counts as no
        // shortcut.
        if (c != null && c.getCount() > 0) {
            flag = true;
        }
        if (c != null) {
            c.close();
        }

        return flag;
    }

    public static void createShortCut(final Context mContext, final Intent shortCutIntent, final String shortCutName, final String shortCutIcon) {
        // When a shortcut with that title is found, only a toast is shown and nothing is created.
        boolean has = hasShortcut(mContext, shortCutName);
        if (has) {
            CustomToast.showToast(mContext.getApplicationContext(), "快捷方式已存在", 0);
        } else {
            // These calls change the caller's Intent object itself, and that Intent becomes the
            // shortcut's target.
            shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The current time in milliseconds serves as the ShortcutInfo id, so each pin request
            // carries its own id.
            final String notifyId = System.currentTimeMillis() + "";
            final Intent shortcut = new Intent();
            shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
            shortcut.putExtra("duplicate", true);
            shortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The icon URL is rewritten for a 100x100 size; either callback below then creates the
            // shortcut.
            ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(shortCutIcon, 100, 100), new LoadingImageListener() {

                @Override
                public <T> void onResourceReady(T t) {
                    // Above N_MR1 means API 26 or higher; when pinning is unsupported this branch
                    // does nothing and shows no toast.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        ShortcutManager shortcutManager = (ShortcutManager) mContext.getSystemService(Context.SHORTCUT_SERVICE);
                        if (shortcutManager.isRequestPinShortcutSupported()) {
                            // ShortcutInfo rejects an intent with no action, so ACTION_VIEW is set
                            // before the builder runs.
                            shortCutIntent.setAction(Intent.ACTION_VIEW);

                            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(mContext, notifyId)
                                    .setIcon(Icon.createWithBitmap((Bitmap) t))
                                    .setShortLabel(shortCutName)
                                    .setIntent(shortCutIntent)
                                    .build();

                            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse
                            // one PendingIntent and refresh its extras.
                            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(mContext, 0, shortCutIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            // A false return only triggers the failure toast; a true return means
                            // the request was handed to the launcher, and no success toast is
                            // shown on this path.
                            boolean createSuccess = shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
                            if (!createSuccess) {
                                CustomToast.showToast(mContext.getApplicationContext(), ResourceUtils.getString(R.string.shortcut_create_fail), 0);
                            }
                        }
                    } else {
                        // On older levels the bitmap and the target intent travel as extras of the
                        // broadcast, sent through the application context, and success is
                        // announced right away.
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, (Bitmap) t);
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
                        mContext.getApplicationContext().sendBroadcast(shortcut);
                        CustomToast.showToast(mContext.getApplicationContext(), ResourceUtils.getString(R.string.shortcut_create_success), 0);
                    }
                }

                @Override
                public void onLoadFailed() {
                    // Mirrors onResourceReady but uses the bundled app_logo drawable as the icon.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        ShortcutManager shortcutManager = (ShortcutManager) mContext.getSystemService(Context.SHORTCUT_SERVICE);
                        if (shortcutManager.isRequestPinShortcutSupported()) {
                            shortCutIntent.setAction(Intent.ACTION_VIEW);
                            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(mContext, notifyId)
                                    .setIcon(Icon.createWithResource(mContext, R.drawable.app_logo))
                                    .setShortLabel(shortCutName)
                                    .setIntent(shortCutIntent)
                                    .build();

                            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(mContext, 0, shortCutIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
                        }
                    } else {
                        Parcelable icon = Intent.ShortcutIconResource.fromContext(mContext, R.drawable.app_logo);
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
                        mContext.getApplicationContext().sendBroadcast(shortcut);
                    }
                    CustomToast.showToast(mContext.getApplicationContext(), "创建成功", 0);
                }
            });

        }
    }

    /**
     * Returns silently for an empty param; otherwise param is not read further. When app_id is
     * empty it runs ConfigureUtils.init() and then notifies listener. Any exception is printed and
     * swallowed.
     */
    public static void shortCutBeforeCreate(String param,final IShortCutListener listener) {
        try {
            if(TextUtils.isEmpty(param)){
                return;
            }
            String app_id = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_id", "");
            if (TextUtils.isEmpty(app_id)) {
                // 配置尚未初始化时先初始化
                ConfigureUtils.init();
                if (null != listener) {
                    listener.initConfigureDate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after ConfigureUtils.init() when the configuration had no app_id.
     */
    public interface IShortCutListener{
        void initConfigureDate();
    }
}
