/*
 * Copies app-wide configuration values and screen metrics into the static fields of ShareVariable,
 * where the sharing code reads them, and offers small helpers built on those fields. init() must
 * run before getShareClientName(), which reads the app name it copies. initScreenSize() must run
 * before toDip(), which scales by the density it copies. saveResToPath() caches a drawable as a
 * PNG file named after its resource id.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;

public class ShareCommonUtil {


    /**
     * Fills ShareVariable from Variable and the configuration map; the platform list and the URL
     * prefix list fall back to empty strings when their keys are absent.
     */
    public static void init() {
        ShareVariable.SHARE_URL_DEFAULT = Variable.SHARE_URL_DEFAULT;
        ShareVariable.SHARE_PLATS = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_plant", "");
        ShareVariable.APP_NAME = ConfigureUtils.config_map.get("app_name");

        // A result of 0 means no configured drawable was found, so the bundled logo is used
        // instead.
        int resId = Util.getConfigDrawable(BaseApplication.getInstance(), "share_default_logo");
        if (resId != 0) {
            ShareVariable.APP_LOGO = resId;
        } else {
            ShareVariable.APP_LOGO = R.drawable.app_logo;
        }

        ShareVariable.SINA_SUNSUMER_KEY = Variable.SINA_SUNSUMER_KEY;
        ShareVariable.SINA_REDIRECT_URL = Variable.SINA_REDIRECT_URL;
        ShareVariable.SINA_APP_SECRET = Variable.SINA_APP_SECRET;
        ShareVariable.WEIXIN_APP_ID = Variable.WEIXIN_APP_ID;
        ShareVariable.WEIXIN_SECRET = Variable.WEIXIN_SECRET;
        ShareVariable.TENCENT_ZONE_APP_ID = Variable.TENCENT_ZONE_APP_ID;
        ShareVariable.TENCENT_ZONE_APP_KEY = Variable.TENCENT_ZONE_APP_KEY;

        ShareVariable.SHARE_PREIX_CONMENT = Variable.SharePrefixforContent;
        ShareVariable.share_url_prefix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_url_prefix", "");

    }

    public static String getShareClientName() {
        // A configured label wins; otherwise the label is built from two string resources placed
        // around the app name that init() copied.
        String shareFrom = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareLabel", "");
        if (TextUtils.isEmpty(shareFrom)) {
            shareFrom = ResourceUtils.getString(R.string.share_from) + ShareVariable.APP_NAME + ResourceUtils.getString(R.string.share_client);
        }
        return shareFrom;
    }

    /**
     * 初始化屏幕密度和宽高
     */
    public static void initScreenSize() {
        ShareVariable.DENSITY = Variable.DESITY;
        ShareVariable.WIDTH = Variable.WIDTH;
        ShareVariable.HEIGHT = Variable.HEIGHT;
    }


    public static void setVisibility(View view, int flag) {
        // Null views are ignored, and visibility is only set when it differs from the current
        // value.
        if (null == view) {
            return;
        }
        if (view.getVisibility() != flag) {
            view.setVisibility(flag);
        }
    }

    /**
     * dip转px
     */
    public static int toDip(float dip) {
        // Multiplies by the copied density and truncates toward zero, e.g. 3 dip at density 1.5
        // gives 4.5, returned as 4; it returns 0 until initScreenSize() has copied a non-zero
        // density.
        return (int) (ShareVariable.DENSITY * dip);
    }

    //保存本地图片

    public static void saveResToPath(Context mContext, int res, BitmapCompressUtil.ISaveImageListener listener) {
        // The file name is the resource id, so a drawable saved once is found on later calls and
        // the listener gets the existing path at once, without encoding it again.
        String path = Util.getPath() + "/" + res + ".png";
        File file = new File(path);
        if (file != null && file.exists()) {
            listener.success(path);
        } else {
            BitmapCompressUtil.saveBitmapToSD(Util.getPath() + "/" + res + ".png", ImageUtils.drawable2Bitmap(ThemeUtil.getDrawable(res)), listener);
        }
    }


}
