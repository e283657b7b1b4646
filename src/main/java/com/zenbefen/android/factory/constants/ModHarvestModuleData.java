/*
 * Color lookups for harvest module screens, plus a few attrs/ attribute paths. Each color method
 * asks ConfigureUtils.getMultiColor for a key in the module's own data. It passes as the default a
 * value read with getMultiValue, which can in turn default to the app-wide config_map and finally
 * to white, #ffffff. The module data map must be passed on each call, because nothing is stored.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class ModHarvestModuleData extends ModuleData {

    public static final String ACTION_HIDE = "hide_request_layout";

    public static final String navBtnSelectedColor = "attrs/navBtnSelectedColor";

    public static final String harvest_titles = "attrs/harvest_titles";

    public static final String itemVerticalSpace = "attrs/itemVerticalSpace";//item之间的间隔

    public static final String appModelListNumberOfLines = "attrs/appModelListNumberOfLines";//模板列表列标题行数

    public static final String moduleIconPercent = "attrs/moduleIconPercent";

    public static final String imageMarginTop = "attrs/imageMarginTop";

    public static final String titleMarginBottom = "attrs/titleMarginBottom";


    public static int getNavaBarBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
    }

    /**
     * The default here is the app-wide colorScheme, not navBarBackground, so an unset selected
     * color follows the scheme.
     */
    public static int getSelectedColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/navBtnSelectedColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
    }

    /**
     * Three levels of default apply: module firstNavbarBackground, then module navBarBackground,
     * then config_map navBarBackground, then white. For example, a module with only
     * navBarBackground #ff0000 gets #ff0000.
     */
    public static int getFirstSelectedColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground",
                ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground"
                        , ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff")));
    }

    public static int getFirstTitleTextColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor",
                ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor"
                        , ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
    }

    public static int getTitleTextColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
    }

    /**
     * Unlike getFirstTitleTextColor, this skips config_map. Without firstTitleColor or
     * navBarTitleColor in the module, the result is #ffffff even if the app sets a title color.
     */
    public static int getStyle3TitleTextColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor"
                , ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", "#ffffff"));
    }

    public static int getButtonBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
    }
}
