/*
 * Parses the server's launch-advertising JSON into static fields on Variable, mirrors the launcher
 * results into SharedPreferenceService, and builds custom-module lists. parseWelcomeAd is the
 * entry point: it first runs parsePullAd, parseDianXunAd and parseADHubAd on the root object, then
 * reads "launch". A "launch" object goes through parseSingleAdimag. A "launch" array fills the
 * multi-ad lists, unless an item carries a video, in which case it switches to single handling.
 * The clear helpers reset the single-ad or multi-ad fields together with their cached keys. When a
 * listener is given, onNext is called exactly once per call on every path.
 */
package com.zenbefen.android.factory.util.appdata;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP的各种信息处理类
 */

@SuppressWarnings("all")
public class AppJsonUtil {

    private static final String TAG = "AppJsonUtil";

    /**
     * Parses one launch-ad response and stores the chosen ad in Variable and preferences. If
     * "launch" is absent, no cache is cleared, so whatever Variable already holds is written back
     * out at the end.
     */
    public static void parseWelcomeAd(String result, AdDownLoadListener mAdDownLoadListener) {

        try {
            boolean has_ad = true;
            // A null or empty response means no ad at all, so both the single-ad and multi-ad
            // state are wiped before the listener continues.
            if (TextUtils.isEmpty(result)) {
                has_ad = false;
            }

            if (!has_ad) {
                clearSingleCacheData();
                clearMultipleCacheData();

                if (mAdDownLoadListener != null) {
                    mAdDownLoadListener.onNext();
                }

                return;
            }

            JSONObject json = new JSONObject(result);
            // These three parsers run before the launch branch and each has its own error
            // handling. A malformed pull-down, dianxun or adhub section therefore does not abort
            // launch parsing, and their settings are applied even if a later step throws.
            parsePullAd(json);
            parseDianXunAd(json);
            parseADHubAd(json);

            JSONObject launch = null;
            JSONArray launcharrray = null;

            if (json.has("launch")) {
                // getString returns the text form of the value, and its first character picks the
                // branch: "{" for a single ad, "[" for a list, anything else for the fallback
                // branch.
                String content = json.getString("launch");

                if (content.startsWith("{")) {

                    try {
                        if (json.has("launch")) {
                            launch = json.getJSONObject("launch");
                        } else {
                            launch = null;
                        }
                    } catch (Exception e) {
                    }

                    if (launch == null) {
                        has_ad = false;
                    }

                    if (has_ad) {
                        // A single ad replaces any earlier multi-ad state, so the list cache must
                        // be cleared before parseSingleAdimag fills the single fields.
                        clearMultipleCacheData();
                        parseSingleAdimag(launch);
                    } else {
                        clearSingleCacheData();

                        if (mAdDownLoadListener != null) {
                            mAdDownLoadListener.onNext();
                        }

                        return;
                    }
                } else if (content.startsWith("[")) {
                    try {
                        if (json.has("launch")) {
                            launcharrray = json.getJSONArray("launch");
                        } else {
                            launcharrray = null;
                        }
                    } catch (Exception e) {
                    }

                    if (launcharrray == null) {
                        has_ad = false;
                    }

                    if (!has_ad) {
                        clearMultipleCacheData();

                        if (mAdDownLoadListener != null) {
                            mAdDownLoadListener.onNext();
                        }

                        return;
                    }

                    // The lists are recreated on every array parse, so entries from an earlier
                    // response never mix with this one.
                    Variable.launcherAdImageList = new ArrayList<>();
                    Variable.adBeanList = new ArrayList<>();//复位
                    // Sum of every item's "time", later stored as AD_TIME. For example, items with
                    // times 3 and 5 give "8".
                    int adTimeTotal = 0;

                    for (int j = 0; j < launcharrray.length(); j++) {
                        launch = launcharrray.getJSONObject(j);
                        LauncherAdBean launcherAdBean = new LauncherAdBean();
                        JSONObject material = null;

                        // getJSONObject throws when "material" is not an object. The "" set in the
                        // catch is then overwritten by the else branch below, which uses the raw
                        // "material" value instead.
                        try {
                            if (launch.has("material")) {
                                material = launch.getJSONObject("material");
                            } else {
                                material = null;
                            }

                        } catch (Exception e) {
                            launcherAdBean.setAdImg("");
                        }

                        //解析广告图片
                        if (material != null) {

                            // The four parts are concatenated as they are, with no separator
                            // added. parsePullAdImpl differs here because it appends "/" to the
                            // host.
                            launcherAdBean.setAdImg(JsonUtil.parseJsonBykey(material, "host")
                                    + JsonUtil.parseJsonBykey(material, "dir")
                                    + JsonUtil.parseJsonBykey(material, "filepath")
                                    + JsonUtil.parseJsonBykey(material, "filename"));
                        } else {
                            launcherAdBean.setAdImg(JsonUtil.parseJsonBykey(launch, "material"));
                        }

                        //是否强制安装
                        launcherAdBean.setAdForce(JsonUtil.parseJsonBykey(launch, "force"));

                        //解析停留时间
                        JSONObject param = null;
                        if (launch != null) {
                            param = launch.optJSONObject("param");
                        }

                        //广告时间累加
                        launcherAdBean.setAdTime(JsonUtil.parseJsonBykey(param, "time"));
                        // parseInt throws when "time" is not a decimal integer. The outer catch
                        // then clears both caches and the whole response is treated as having no
                        // ad.
                        adTimeTotal += Integer.parseInt(JsonUtil.parseJsonBykey(param, "time"));

                        //是否全屏
                        launcherAdBean.setIs_over(JsonUtil.parseJsonBykey(param, "is_over"));
                        //是否强制显示底图
                        launcherAdBean.setForceShowAdImage(JsonUtil.parseJsonBykey(param, "forceShowAdImage"));

                        //先从param里面取数据，没有就从最外层取数据
                        if (Util.isEmpty(JsonUtil.parseJsonBykey(param, "forceShowAdImage"))) {
                            launcherAdBean.setForceShowAdImage(JsonUtil.parseJsonBykey(launch, "forceShowAdImage"));
                        }

                        CustomAdBean adBean = new CustomAdBean();
                        adBean.setAd_id(JsonUtil.parseJsonBykey(launch, "ad_id"));
                        adBean.setAd_title(JsonUtil.parseJsonBykey(launch, "title"));
                        adBean.setMtype(JsonUtil.parseJsonBykey(launch, "mtype"));
                        adBean.setM3u8(JsonUtil.parseJsonBykey(launch, "m3u8"));

                        // Video source is "m3u8", or "url" when m3u8 is empty and mtype is
                        // "video". This mirrors the same logic in parseSingleAdimag.
                        Variable.adVideo = JsonUtil.parseJsonBykey(launch, "m3u8");

                        if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(launch, "m3u8")) && TextUtils.equals("video", JsonUtil.parseJsonBykey(launch, "mtype"))) {
                            Variable.adVideo = JsonUtil.parseJsonBykey(launch, "url");
                        }

                        //有视频广告时按单个广告处理
                        if (!TextUtils.isEmpty(Variable.adVideo)) {
                            // A video item discards the list and is handled as a single ad.
                            // Because clearMultipleCacheData nulls launcherAdImageList, the "show
                            // first" block below is skipped and the single-ad fields set by
                            // parseSingleAdimag remain.
                            clearMultipleCacheData();
                            parseSingleAdimag(launch);
                            break;
                        }

                        // Items with an empty image URL are dropped, so adBeanList and
                        // launcherAdImageList stay index-aligned. Note that their "time" has
                        // already been added to the total.
                        if (!TextUtils.isEmpty(launcherAdBean.getAdImg())) {
                            adBean.setAd_brief(JsonUtil.parseJsonBykey(launch, "brief"));
                            adBean.setImptracker(JsonUtil.parseJsonBykey(launch, "imptracker"));
                            adBean.setClktracker(JsonUtil.parseJsonBykey(launch, "clktracker"));
                            adBean.setAd_outlink(JsonUtil.parseJsonBykey(launch, "link"));
                            adBean.setAd_publish_time(JsonUtil.parseJsonBykey(launch, "start_time"));
                            adBean.setAd_pos_id(JsonUtil.parseJsonBykey(launch, "pos_id"));
                            adBean.setAd_name(JsonUtil.parseJsonBykey(launch, "name"));
                            Variable.adBeanList.add(adBean);
                            Variable.launcherAdImageList.add(launcherAdBean);
                        }
                    }

                    //多广告时默认显示第一个
                    if (Variable.launcherAdImageList != null && Variable.launcherAdImageList.size() > 0) {
                        // The first kept item drives the image, full-screen flag and
                        // forceShowAdImage, but the time is the sum over all items.
                        Variable.adimg = Variable.launcherAdImageList.get(0).getAdImg();
                        Variable.is_over = Variable.launcherAdImageList.get(0).getIs_over();
                        Variable.adtime = String.valueOf(adTimeTotal);
                        Variable.forceShowAdImage = Variable.launcherAdImageList.get(0).getForceShowAdImage();

                        // When forceShowAdImage reads as true, the ad image URL is blanked while
                        // the list itself is still cached.
                        if (ConvertUtils.toBoolean(Variable.forceShowAdImage)) {
                            Variable.adimg = "";
                        }
                    }
                } else {

                    // Here "launch" is neither an object nor an array, so getJSONObject throws,
                    // launch stays null, and the single-ad state is cleared.
                    try {
                        if (json.has("launch")) {
                            launch = json.getJSONObject("launch");
                        } else {
                            launch = null;
                        }
                    } catch (Exception e) {
                    }

                    if (launch == null) {
                        has_ad = false;
                    }

                    if (!has_ad) {
                        clearSingleCacheData();

                        if (mAdDownLoadListener != null) {
                            mAdDownLoadListener.onNext();
                        }

                        return;
                    }

                }

            }
        } catch (Exception e) {
            // Any exception in parsing resets both caches. The return sits inside the listener
            // check, so with a null listener execution falls through to the caching block below.
            clearSingleCacheData();
            clearMultipleCacheData();

            if (mAdDownLoadListener != null) {
                mAdDownLoadListener.onNext();
                return;
            }
        }

        //如果图片为空时，给个默认值
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        // Whatever Util.isEmpty treats as empty is normalised to "" before it is written to
        // AD_IMG.
        if (Util.isEmpty(Variable.adimg)) {
            Variable.adimg = "";
        }

        mSharedPreferenceService.put("AD_IMG", Variable.adimg);//缓存首页广告的url
        mSharedPreferenceService.put("AD_TIME", Variable.adtime);//广告停留时间
        mSharedPreferenceService.put("AD_ISOVER", Variable.is_over);//是否是全屏显示

        // Only non-null values are written. A null adBean or list keeps whatever the clear helpers
        // already stored (null) under that key.
        if (Variable.adBean != null) {
            String adBean = JsonUtil.getJsonFromObject(Variable.adBean);
            mSharedPreferenceService.put("AD_BEAN", adBean);
        }
        if (Variable.launcherAdImageList != null) {
            String launcherAdBeanList = JsonUtil.getJsonFromObject(Variable.launcherAdImageList);
            mSharedPreferenceService.put("LAUNCHER_AD_BEAN_LIST", launcherAdBeanList);
        }

        if (mAdDownLoadListener != null) {
            mAdDownLoadListener.onNext();
        }
    }


    /**
     * 启动页单个广告数据解析
     *
     * @param launch
     */
    private static void parseSingleAdimag(JSONObject launch) {
        // Fills the single-ad fields of Variable from one launch object and resets
        // Variable.adBean. It is used both for a "launch" object and for the first video item of a
        // "launch" array.
        JSONObject material = null;

        try {
            if (launch.has("material")) {
                material = launch.getJSONObject("material");
            } else {
                material = null;
            }

        } catch (Exception e) {
            // Reached when "material" exists but is not an object. material stays null, so the
            // else branch below replaces this "" with the raw value.
            Variable.adimg = "";
        }
        //解析广告图片
        if (material != null) {

            Variable.adimg = JsonUtil.parseJsonBykey(material, "host")
                    + JsonUtil.parseJsonBykey(material, "dir")
                    + JsonUtil.parseJsonBykey(material, "filepath")
                    + JsonUtil.parseJsonBykey(material, "filename");
        } else {
            Variable.adimg = JsonUtil.parseJsonBykey(launch, "material");
        }

        //是否强制安装
        Variable.adforce = JsonUtil.parseJsonBykey(launch, "force");
        //解析停留时间
        JSONObject param = null;
        if (launch != null) {
            param = launch.optJSONObject("param");
        }

        if (param != null) {
            // B2FShowImg is only ever set here. A missing param forces it to false, so a stale
            // true from an earlier ad does not survive.
            Variable.B2FShowImg = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(param, "B2FShowImg"));
        } else {
            Variable.B2FShowImg = false;
        }

        // Unlike the array path, this stores one ad's "time" as it is, without summing or parsing
        // it.
        Variable.adtime = JsonUtil.parseJsonBykey(param, "time");

        //是否全屏
        Variable.is_over = JsonUtil.parseJsonBykey(param, "is_over");
        //是否强制显示底图
        Variable.forceShowAdImage = JsonUtil.parseJsonBykey(param, "forceShowAdImage");
        //解析forceShowAdImage先从param里面取数据，没有就从最外层取数据
        if (Util.isEmpty(JsonUtil.parseJsonBykey(param, "forceShowAdImage"))) {
            Variable.forceShowAdImage = JsonUtil.parseJsonBykey(launch, "forceShowAdImage");
        }
        // A fresh bean per call, so fields absent from this ad don't carry over from the previous
        // one.
        Variable.adBean = new CustomAdBean();//复位
        Variable.adBean.setAd_id(JsonUtil.parseJsonBykey(launch, "ad_id"));
        Variable.adBean.setAd_title(JsonUtil.parseJsonBykey(launch, "title"));
        Variable.adBean.setMtype(JsonUtil.parseJsonBykey(launch, "mtype"));
        Variable.adBean.setM3u8(JsonUtil.parseJsonBykey(launch, "m3u8"));
        Variable.adVideo = JsonUtil.parseJsonBykey(launch, "m3u8");

        if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(launch, "m3u8")) && TextUtils.equals("video", JsonUtil.parseJsonBykey(launch, "mtype"))) {
            Variable.adVideo = JsonUtil.parseJsonBykey(launch, "url");
        }

        Variable.adBean.setAd_brief(JsonUtil.parseJsonBykey(launch, "brief"));
        Variable.adBean.setImptracker(JsonUtil.parseJsonBykey(launch, "imptracker"));
        Variable.adBean.setClktracker(JsonUtil.parseJsonBykey(launch, "clktracker"));
        Variable.adBean.setAd_outlink(JsonUtil.parseJsonBykey(launch, "link"));
        Variable.adBean.setAd_publish_time(JsonUtil.parseJsonBykey(launch, "start_time"));
        Variable.adBean.setAd_pos_id(JsonUtil.parseJsonBykey(launch, "pos_id"));
        Variable.adBean.setAd_name(JsonUtil.parseJsonBykey(launch, "name"));
    }

    /**
     * 解析adhub广告
     * @param json
     */
    private static void parseADHubAd(JSONObject json) {
        try {
            // optJSONObject yields null for a missing or non-object "adhub_ad". In that case all
            // three flags keep their previous values.
            JSONObject adhub_ad_json=json.optJSONObject("adhub_ad");

            if (adhub_ad_json!=null){
                // Each flag is true only when the value's string form is exactly "1". A missing
                // key defaults to "0", and a numeric 1 also reads as "1" through optString.
                Variable.IS_OPEN_ADHUB=adhub_ad_json.optString("show_adhub_ad","0").equals("1");
                Variable.ADHUB_SHOW_LAUNCH=adhub_ad_json.optString("show_launch_ad","0").equals("1");
                Variable.ADHUB_SHOW_CONTENT=adhub_ad_json.optString("show_content_ad","0").equals("1");
                if (Variable.IS_OPEN_ADHUB){
                    try {
                        // The helper class is found and called by reflection, so there is no
                        // compile-time dependency on it. If the class or method is absent, the
                        // exception is caught below and initialisation is simply skipped.
                        Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
                        Method method = clazz.getMethod("initAdHub", new Class[]{Context.class,String.class});
                        method.invoke(null, new Object[]{BaseApplication.getInstance(),Variable.ADHUB_APPID});
                    } catch (InvocationTargetException ite) {
                        System.out.println("此处接收被调用方法内部未被捕获的异常");
                        // InvocationTargetException wraps whatever initAdHub itself threw, so the
                        // inner cause is unwrapped before printing.
                        Throwable throwable = ite.getTargetException();
                        throwable.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            LogUtil.e("adhub广告参数解析失败");
        }

    }

    /**
     * 解析点讯广告
     * @param json
     */
    private static void parseDianXunAd(JSONObject json) {
        try {
            // All eight flags are only touched when "dianxun_ad" is an object, and each is true
            // only for the string "1".
            JSONObject dianxun_ad_json=json.optJSONObject("dianxun_ad");

            if (dianxun_ad_json!=null){
                Variable.IS_OPEN_CDSP=dianxun_ad_json.optString("show_dianxun_ad","0").equals("1");
                Variable.CDSP_SHOW_LAUNCH=dianxun_ad_json.optString("show_launch_ad","0").equals("1");
                Variable.CDSP_SHOW_MIX_SLIDER=dianxun_ad_json.optString("show_mix_slider_ad","0").equals("1");
                Variable.CDSP_SHOW_MIX_LIST=dianxun_ad_json.optString("show_mix_list_ad","0").equals("1");
                Variable.CDSP_SHOW_CONTENT=dianxun_ad_json.optString("show_content_ad","0").equals("1");
                Variable.CDSP_SHOW_SPOT_LIST=dianxun_ad_json.optString("show_spot_list_ad","0").equals("1");
                Variable.CDSP_SHOW_CARD_SLIDER=dianxun_ad_json.optString("show_card_slider_ad","0").equals("1");
                Variable.CDSP_SHOW_CARD_LIST=dianxun_ad_json.optString("show_card_list_ad","0").equals("1");

            }
        }catch (Exception e){
            LogUtil.e("点讯广告参数解析失败");
        }

    }

    /**
     * 重置单个广告状态及缓存
     */
    private static void clearSingleCacheData() {
        // Resets every single-ad field, including the video-unrelated B2FShowImg and adBean. Then
        // the same empties are written to AD_IMG, AD_TIME and AD_ISOVER, and null to AD_BEAN, so
        // the cache and the fields stay in step.
        Variable.adimg = "";//广告图文地址
        Variable.adforce = "";//是否强制安装
        Variable.adtime = "";//广告停留时间
        Variable.is_over = "";
        Variable.forceShowAdImage = "";
        Variable.B2FShowImg = false;
        Variable.adBean = null;

        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        mSharedPreferenceService.put("AD_IMG", Variable.adimg);//缓存首页广告的url
        mSharedPreferenceService.put("AD_TIME", Variable.adtime);//广告停留时间
        mSharedPreferenceService.put("AD_ISOVER", Variable.is_over);//是否是全屏显示
        mSharedPreferenceService.put("AD_BEAN", null);
    }

    private static void clearMultipleCacheData() {
        // Nulling the lists is also what makes parseWelcomeAd skip its "show first" and
        // LAUNCHER_AD_BEAN_LIST writes after a video item.
        Variable.launcherAdImageList = null;
        Variable.adBeanList = null;
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        mSharedPreferenceService.put("LAUNCHER_AD_BEAN_LIST", null);
    }

    /**
     * 解析下拉广告
     *
     * @param adObj
     */
    private static void parsePullAd(JSONObject adObj) {
        JSONObject mItem = null;
        // 下拉刷新信息获取
        try {
            // If the key is absent, mItem stays null and parsePullAdImpl returns "", which clears
            // PULL_DOWN_AD. If the key holds a non-object, the JSONException leaves PULL_DOWN_AD
            // unchanged.
            if (adObj.has("pull_down_adv")) {
                mItem = adObj.getJSONObject("pull_down_adv");
            }
            Variable.PULL_DOWN_AD = parsePullAdImpl(mItem);
        } catch (JSONException e) {
            LogUtil.e(TAG, "parse adObj to pullObj failed");
        }


    }


    public static String parsePullAdImpl(JSONObject mItem) {
        String imgUrl = "";
        boolean isSuccess = false;
        if (mItem != null) {
            // 下拉刷新信息获取
            try {
                JSONObject material = mItem.getJSONObject("material");
                String host = JsonUtil.parseJsonBykey(material, "host");
                // Only a non-empty host gets the slash, so an empty host leaves the URL relative
                // instead of starting with "/".
                if (!TextUtils.isEmpty(host) && !host.endsWith("/")) {
                    host = host + "/";
                }
                String filename = JsonUtil.parseJsonBykey(material, "filename");
                // Both snake-case key spellings are accepted, and "filename"/"filepath" take
                // precedence over the underscore forms.
                if (TextUtils.isEmpty(filename)) {
                    filename = JsonUtil.parseJsonBykey(material, "file_name");
                }
                String filepath = JsonUtil.parseJsonBykey(material, "filepath");
                if (TextUtils.isEmpty(filepath)) {
                    filepath = JsonUtil.parseJsonBykey(material, "file_path");
                }
                imgUrl = host + JsonUtil.parseJsonBykey(material, "dir") + filepath + filename;
                LogUtil.i(TAG, "parse ad to JsonObj success");
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
                LogUtil.e(TAG, "parse ad to JsonObj fail");
            }
            if (!isSuccess) {
                try {
                    // optString returns "" when "material" is missing, so this fallback yields an
                    // empty URL rather than throwing.
                    imgUrl = mItem.optString("material");
                    LogUtil.i(TAG, "parse ad to string success");
                } catch (Exception e) {
                    LogUtil.e(TAG, "广告信息解析失败");
                }
            }
        }


        return imgUrl;
    }

    /**
     * 解析自定义模块
     *
     * @param result
     */
    public static ArrayList<ModuleBean> getCustomModuleList(String result) {
        // Stays null when the response is not valid JSON, has no "module" array, or the module
        // parse throws. The exception is swallowed, so callers must check for null rather than an
        // empty list.
        ArrayList<ModuleBean> list = null;
        try {
            JSONObject json = new JSONObject(result);
            JSONArray moduleobj = json.getJSONArray("module");
            list = (ArrayList) JsonUtil.parseModuleList(moduleobj);

        } catch (Exception e) {
            e.getStackTrace();
        }

        return list;
    }
}
