/*
 * Rewrites HTML so a page laid out for the design width fills the screen, using the AutoSize
 * settings. Both methods work out the screen width in dp as screen pixels divided by initial
 * density, rounded, and a scale equal to that width over the design width. One injects a script
 * that rewrites an existing viewport meta tag; the other prepends a new tag.
 */
package com.zenbefen.android.factory.util.ui;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * H5界面格式适配
 */
public final class WebViewUtil {

    //H5页面格式适配--适配目标页面有viewport标签
    public static String autoAdaptWithViewport(String content) {
        int expectedWidthInDp = AutoSizeConfig.getInstance().getDesignWidthInDp();//设计稿宽度
        // Example: 1080 px at density 3.0 gives 360 dp, and with a 375 dp design width the scale
        // is 0.96.
        int screenWidthInDp = (int) (AutoSizeConfig.getInstance().getScreenWidth() / AutoSizeConfig.getInstance().getInitDensity() + 0.5f);//获取初始化屏幕dp
        // replace inserts the script before every "</body>" and returns the content unchanged if
        // there is none. The script also needs an existing viewport meta tag to set.
        float screenScale = screenWidthInDp / (float) expectedWidthInDp;
        //需要保证携带有viewport</body>
        return content.replace("</body>", "<script>(function() {var vp=document.querySelector('meta[name=\"viewport\"]');"
                + "vp.setAttribute('content','width=" + expectedWidthInDp + ","
                + "initial-scale=" + screenScale + ","
                + "maximum-scale=" + screenScale + ","
                + "minimum-scale=" + screenScale + ","
                + "user-scalable=no')})()</script></body>");
    }

    // H5页面格式适配--适配不带viewport目标页面
    public static String autoAdaptWithoutViewport(String content) {
        int expectedWidthInDp = AutoSizeConfig.getInstance().getDesignWidthInDp();//设计稿宽度
        int screenWidthInDp = (int) (AutoSizeConfig.getInstance().getScreenWidth() / AutoSizeConfig.getInstance().getInitDensity() + 0.5f);//获取初始化屏幕dp
        float screenScale = screenWidthInDp / (float) expectedWidthInDp;
        // The prepended tag fixes the width and sets all three scales to the same value, turning
        // off user zoom.
        return "<meta name=\"viewport\" content=\"width=" + expectedWidthInDp + ","
                + "initial-scale=" + screenScale + ","
                + "maximum-scale=" + screenScale + ","
                + "minimum-scale=" + screenScale + ","
                + "user-scalable=no\">" + content;
    }
}
