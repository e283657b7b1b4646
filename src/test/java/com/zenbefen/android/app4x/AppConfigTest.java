/*
 * Checks that the app's bundled config, loaded through ConfigureUtils, yields the expected
 * addresses, settings and screens. Each test first calls ConfigureUtils.init, which fills the
 * static maps and lists that the assertions then read. One test edits the loaded attrs setting
 * before it derives Variable from it. Another turns the config's menu modules and container tabs
 * into signs and maps each sign to the fragment class it opens.
 */
package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.main.MainSlideActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The config bundled in assets/android/, read as the app reads it (ConfigureUtils, in the DES3
 * config format).
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private static final String CMS = "http://127.0.0.1:8765/";

    @Test
    public void bundledMainConfigGivesTheLoopbackApiMapAndTheMainScreen() throws Exception {
        ConfigureUtils.init();

        assertEquals(CMS + "app_api", ConfigureUtils.config_map.get("app_api"));
        // An empty default means a missing key fails against the expected address instead of
        // throwing.
        assertEquals(CMS + "userInfo/m_login", ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/m_login", ""));
        assertEquals(CMS + "publish/detail_url", ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/detail_url", ""));
        assertEquals(MainSlideActivity.class, ConfigureUtils.getMainActivity());
    }

    /** The start ad's interval, set under attrs as every attrs setting is, is the one the app keeps. */
    @Test
    public void startAdIntervalIsReadFromAttrs() throws Exception {
        ConfigureUtils.init();
        JSONObject attrs = new JSONObject(ConfigureUtils.config_map.get("attrs"));
        // JSONObject.put returns the same object, so toString writes back all of attrs, with this
        // key added or replaced.
        ConfigureUtils.config_map.put("attrs", attrs.put("startAdIntervalTime", "30").toString());

        // Must come after the put, since it derives Variable's fields from config_map as it
        // stands; the string "30" is expected to become the int 30.
        ConfigureUtils.initVariable();

        assertEquals(30, Variable.startAdIntervalTime);
    }

    /**
     * The left menu's modules and the tabs of its container module (nav_1) open, through
     * ConfigureUtils.getFragment, every module screen of the app.
     */
    @Test
    public void menuAndContainerTabsOpenEveryModuleScreen() throws Exception {
        ConfigureUtils.init();
        List<String> signs = new ArrayList<>();
        for (ModuleBean module : ConfigureUtils.mAppList) {
            signs.add(module.getModule_id());
        }
        JSONArray tabs = new JSONObject(ConfigureUtils.getNavData("1")).getJSONObject("1").getJSONArray("nav_urls");
        for (int i = 0; i < tabs.length(); i++) {
            signs.add(tabs.getJSONObject(i).getString("url").replace("mxuinner://", ""));
        }

        List<String> screens = new ArrayList<>();
        for (String sign : signs) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            Fragment fragment = ConfigureUtils.getFragment(bundle);
            // A sign with no fragment is recorded as "sign: none", so the failing list names it
            // rather than throwing.
            screens.add(fragment == null ? sign + ": none" : fragment.getClass().getSimpleName());
        }
        // Menu modules come first, then the container's tabs, each in the order the config lists
        // them.
        assertEquals(Arrays.asList("ModMixListStyle1Fragment", "ModListContainerStyle1Fragment", "ModVodStyle1Fragment",
                "ModMixMediaStyle3Fragment", "ModUserCenterStyle3Fragment", "ModInformationStyle1Fragment",
                "ModSpecialStyle1Fragment", "ModWeatherStyle1Fragment", "ModVoteStyle1Fragment", "ModSearchStyle1Fragment",
                "ModSpotStyle7Fragment", "ModContributeStyle1Fragment", "ModHarvestStyle5Fragment", "ModAppsStyle1Fragment"),
                screens);
    }
}
