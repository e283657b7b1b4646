/*
 * Replacement for AndroidAutoSize's AutoSizeConfig (not served), written from its callers: the design
 * width in dp (the manifest's meta-data "design_width_in_dp"), and the screen width in px and the
 * density as the device gave them when init ran. InitProvider calls init when the app starts.
 */
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class AutoSizeConfig {

    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static volatile AutoSizeConfig sInstance;

    private int designWidthInDp;
    private int screenWidth;
    private float initDensity = -1;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public AutoSizeConfig init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        initDensity = metrics.density;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public float getInitDensity() {
        return initDensity;
    }
}
