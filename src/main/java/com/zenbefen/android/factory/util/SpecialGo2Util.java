/*
 * Routes link strings used inside the app to their destinations: multi-app switching, WeChat mini
 * programs, other installed apps, an external browser, the dialer, built-in pages, sharing, and
 * modules loaded by class name. Most public methods match a prefix or exact keyword and return
 * true when they take the link and false otherwise, so a caller can try them in turn. Pages that
 * need a signed-in user check Variable.SETTING_USER_TOKEN and, when it is empty, go through
 * LoginUtil and repeat the launch in the login callback. State is shared through static fields on
 * Variable, ConfigureUtils and MultiAppsConfigureUtil; IS_MAIN_MODULE is written here by the two
 * switch methods.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsInitDateUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static link handlers; TAG is used only by goAlipayMiniProgram's warning log.
 */
public class SpecialGo2Util {
    private static final String TAG = "SpecialGo2Util";

    /**
     * 多应用切换
     *
     * @param c
     * @param outLink
     * @return
     */
    public static boolean appSwitch(Context c, String outLink) {
        if (outLink.startsWith("app/appSwitch")) {
            // Everything left after removing the literal prefix becomes the uuid, e.g.
            // "app/appSwitch?uuid=abc" gives "abc".
            String uuid = outLink.replace("app/appSwitch?uuid=", "");
            // The flag is set to false before the new configuration is requested, so code reading
            // it while the switch runs already sees a non-main module.
            MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
            MultiAppsConfigureUtil.getAppConfigures(c, uuid);
            return true;
        }
        return false;
    }

    /**
     * 多应用退出切换
     *
     * @param c
     * @param outLink
     * @return
     */
    public static boolean exitAppSwitch(Context c, String outLink) {
        if (outLink.startsWith("app/exitAppSwitch")) {
            // Undoes appSwitch: the flag returns to true and the stored app config is reset for
            // the main module.
            MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
            MultiAppsInitDateUtil.resetAppConfig(c);
            return true;
        }
        return false;
    }

    /**
     * 打开微信小程序
     *
     * @param c
     * @param outLink
     * @return
     */
    public static boolean openWXLaunchMiniProgram(Context c, String outLink) {
        if (outLink.startsWith("goWXMini/")) {
            // Strips the fixed "goWXMini/goWXMini?" part and parses the rest as query parameters,
            // e.g. "goWXMini/goWXMini?userName=u1&path=p/index" gives userName "u1" and path
            // "p/index".
            String wxparam = outLink.replace("goWXMini/goWXMini?", "");
            Map<String, String> map = Go2Util.parseParams(wxparam);
            // When parsing yields no map, the link is not taken and false is returned even though
            // the prefix matched.
            if (map != null) {
                String wx_username = map.get("userName");
                String wx_page = map.get("path");
                // The request goes through the WeChat OpenSDK using the app id in
                // Variable.WEIXIN_APP_ID; true is returned once the request is sent, whatever
                // WeChat then does with it.
                IWXAPI api = WXAPIFactory.createWXAPI(c, Variable.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = wx_username; // 填小程序原始id
                req.path = wx_page; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                return true;

            }
        }
        return false;
    }

    /**
     * 判断链接是否含有手机号占位符
     *
     * @param outLink
     * @return
     */
    public static boolean needDealWithZlsLink(String outLink) {
        // Null and empty links count as having no placeholder, so a null link never reaches
        // contains().
        return !TextUtils.isEmpty(outLink) && outLink.contains("_znmh_mobile_num_");
    }

    /**
     * 替换手机号占位符后跳转
     *
     * @param context
     * @param outLink
     */
    public static void dealWithZlsOutLink(Context context, String outLink) {
        // A null context ends the call without navigating.
        if (context == null) {
            return;
        }
        // Every placeholder occurrence is replaced with the stored user mobile; links without one
        // are passed to Go2Util.goTo unchanged.
        Go2Util.goTo(context, "", needDealWithZlsLink(outLink)
                ? outLink.replace("_znmh_mobile_num_", Variable.SETTING_USER_MOBILE)
                : outLink, "", null);
    }

    /**
     * 退出当前模块
     */
    public static boolean goToBack(Context c, String outLink) {
        if (outLink.startsWith("app/goToBack")) {
            // The main activity is compared by fully qualified class name against the component of
            // the calling activity.
            String mainActivityName = ConfigureUtils.getMainActivity().getName();
            // In the main activity nothing is finished; only the multi-app config is reset. Any
            // other activity is finished. A non-Activity context is never treated as the main
            // activity.
            if (c instanceof Activity && TextUtils.equals(((Activity) c).getComponentName().getClassName(), mainActivityName)) {
                // 多应用模式下重置配置
                if (ConfigureUtils.isMultiAppModle()) {
                    MultiAppsInitDateUtil.resetAppConfig(c);
                }
            } else {
                // The link is still reported as handled when there is nothing to finish, so no
                // other handler tries it.
                if (!(c instanceof Activity)) return true;
                // Skips calling finish() a second time on an activity that is already finishing.
                if (((Activity) c).isFinishing()) return true;
                ((Activity) c).finish();
            }
            return true;
        }
        return false;
    }

    /**
     * 跳转到第三方的app
     *
     * @param c
     * @param outLink
     * @return
     */
    public static boolean go2App(Context c, String outLink) {
        // Link format is "goApp/<package>", optionally followed by "{_appurl}<download link>" and
        // then "{_appParams}<JSON>".
        if (outLink.startsWith("goApp/")) {
            String packagename = outLink.replace("goApp/", "");
            String appUrl = null;
            String params = null;
            // Example: "goApp/pkg.a{_appurl}DL{_appParams}P" gives package "pkg.a", appUrl "DL"
            // and params "P"; without the first marker the whole remainder is the package name.
            if (packagename.contains("{_appurl}")) {
                // String.split drops trailing empty strings, so "pkg.a{_appurl}" yields one
                // element and appUrl stays null.
                String[] urls = packagename.split("\\{_appurl\\}");
                packagename = urls.length > 0 ? urls[0] : "";
                appUrl = urls.length > 1 ? urls[1] : null;
                if (!TextUtils.isEmpty(appUrl) && appUrl.contains("{_appParams}")) {
                    // A second marker, "{_appParams}", splits the URL from a JSON parameter
                    // string. When nothing follows the marker, no params are used.
                    String[] paramsStr = appUrl.split("\\{_appParams\\}");
                    appUrl = paramsStr.length > 0 ? paramsStr[0] : null;
                    params = paramsStr.length > 1 ? paramsStr[1] : null;
                }
            }

            // A null launch intent means the package has no launchable activity here, which
            // selects the download dialog or the not-installed toast below.
            Intent intent = c.getPackageManager().getLaunchIntentForPackage(packagename);
            if (intent != null) {
                // Params can replace the launch intent with an explicit one to a named activity
                // and add extras; see handlerParams.
                intent = handlerParams(intent, params, packagename);
                // If the chosen component is not exported, a fresh launch intent is used instead,
                // which drops the component and any extras from params.
                if (!isExportedActivity(c, intent.getComponent())) {
                    intent = c.getPackageManager().getLaunchIntentForPackage(packagename);
                }
                // Activity contexts also get a slide-in transition; the same pairing of
                // startActivity and overridePendingTransition recurs throughout the file.
                c.startActivity(intent);
                if (c instanceof Activity) {
                    ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                }
            } else if (!TextUtils.isEmpty(appUrl)) {
                // A final copy is needed because appUrl is reassigned above and the anonymous
                // listener can only capture effectively final locals.
                final String finalAppUrl = appUrl;
                CustomDialog dialog = new CustomDialog(c);
                dialog.setTitle(Util.getString(R.string.no_download_client) + "，\n？" + Util.getString(R.string.download_now_ornot))
                        .addButton(Util.getString(R.string.app_cancel), null)
                        .addButton(Util.getString(R.string.download), new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                // The download link is handed to the general router only when the
                                // user taps the download button; cancel does nothing.
                                Go2Util.goTo(c, null, finalAppUrl, null, null);
                            }
                        }).show();
            } else {
                // Reached when the app is missing and no download link was given.
                CustomToast.showToast(c, Util.getString(R.string.app_not_install), 0, 101);
            }
            // True in all three branches: once the prefix matched, the link is treated as handled
            // even if nothing launched.
            return true;
        }
        return false;
    }

    /**
     * 判断目标activity是否对外开放
     *
     * @param c
     * @param component
     * @return
     */
    private static boolean isExportedActivity(Context c, ComponentName component) {
        // An intent with no component is treated as launchable so go2App keeps it.
        if (component == null) {
            return true;
        }
        try {
            // Flags value 0 asks for no extra metadata; only the exported bit is read.
            ActivityInfo info = c.getPackageManager().getActivityInfo(component, 0);
            return info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            // A component the package manager cannot find is treated as not exported, which makes
            // go2App fall back to the plain launch intent.
            return false;
        }
    }

    /**
     * 根据参数生成intent
     *
     * @param intent
     * @param params
     * @param packagename
     * @return
     */
    private static Intent handlerParams(Intent intent, String params, String packagename) {
        // Empty or null params return the given intent untouched.
        if (!TextUtils.isEmpty(params)) {
            try {
                // The outer JSON must hold an "adrValue" entry whose value is itself a JSON object
                // string; that inner object drives the intent.
                String paramsJson = JsonUtil.parseJsonBykey(new JSONObject(params), "adrValue");
                JSONObject jsonObject = new JSONObject(paramsJson);
                if (jsonObject != null) {
                    // optString returns an empty string when the key is absent, so the launch
                    // intent is kept unless an activity name is supplied.
                    String mainActivity = jsonObject.optString("mainActivity");
                    if (!TextUtils.isEmpty(mainActivity)) {
                        // The new intent carries only this component; the action, categories and
                        // flags of the launch intent are not copied over.
                        ComponentName componetName = new ComponentName(packagename, mainActivity);
                        intent = new Intent();
                        intent.setComponent(componetName);
                    }
                    // Every key of the inner object, including mainActivity itself, is added as a
                    // string extra; e.g. {"mainActivity":"a.Main","id":"5"} yields extras
                    // mainActivity=a.Main and id=5.
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // getString converts non-string values to their string form, so numbers
                        // arrive as string extras.
                        String value = jsonObject.getString(key);
                        intent.putExtra(key, value);
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the intent is returned as built so far: unchanged if the
                // failure is in parsing, or with some extras if it occurs during the loop.
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * 使用第三方浏览器打开网页
     *
     * @param c
     * @param outLink
     * @return
     */
    public static boolean openWithUE(Context c, String outLink) {
        if (outLink.startsWith("ue://")) {
            String s = outLink.replace("ue://", "");
            if (!s.startsWith("http://") && !s.startsWith("https://"))
                s = "http://" + s;
            Intent intent = new Intent();
            // A plain VIEW intent with no package lets the system pick an installed browser.
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(s);
            intent.setData(uri);
            c.startActivity(intent);
            if (c instanceof Activity) {
                ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
            return true;
        }
        return false;
    }

    /**
     * 确认后打开拨号界面
     *
     * @param c
     * @param outLink
     * @return
     */
    public static boolean openWithTel(Context c, String outLink) {
        if (outLink.startsWith("tel:")) {
            // Drops the four characters of "tel:" to get the number shown in the prompt.
            final String tel = outLink.substring(4);
            // The dialer opens only after the user confirms; prefill and cancel callbacks do
            // nothing.
            MMAlert.showAlert(c, null, Util.getString(R.string.dail_sure) + tel + "?", Util.getString(R.string.dail_sure), ResourceUtils.getString(R.string.app_confirm), ResourceUtils.getString(R.string.cancle), new MMAlert.OnDialogClick() {
                public void onOkListener(String content) {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                    c.startActivity(phoneIntent);
                    if (c instanceof Activity) {
                        ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                }

                public void onClickPreListener(EditText editText) {
                }

                public void onCancelListener(EditText editText) {
                }
            }, true);
            // Returns true as soon as the prompt is shown, before the user answers.
            return true;
        }
        return false;
    }

    /**
     * 客户端内部链接
     *
     * @param c
     * @param defaulOutLink
     * @param outLink
     * @param b
     * @return
     */
    public static boolean goBuiltInLink(Context c, String defaulOutLink, String outLink, Bundle b) {
        // The module sign defaults to "mine" and is used as the owning module for most pages
        // opened below.
        String _usersign = "mine";
        // Sign rules: "news/Detail" gives "news"; "news" without a slash uses the bundle's "sign"
        // when a bundle is given, else "news"; an empty default link uses the bundle's "sign" if
        // present.
        if (!TextUtils.isEmpty(defaulOutLink)) {
            if (defaulOutLink.contains("/")) {
                _usersign = defaulOutLink.split("/")[0];
            } else if (b != null) {
                _usersign = b.getString("sign");
            } else {
                _usersign = defaulOutLink;
            }
        } else if (b != null) {
            _usersign = b.getString("sign");
        }

        // Covers a bundle without "sign", which would otherwise leave a null sign.
        _usersign = TextUtils.isEmpty(_usersign) ? "mine" : _usersign;

        // Copied into a variable that is never reassigned so the login callbacks below can capture
        // it; _usersign is reassigned and cannot be captured.
        String usersign = _usersign;

        //侧滑列表
        if (TextUtils.equals("RightSlideList", outLink)) {
            // Keywords are tested in order and the first match wins; most are exact matches, while
            // a few use prefix or substring checks.
            Go2Util.gotoRightSlideList(c);
            return true;
        }

        //扫一扫
        if (outLink.startsWith("qrScanList") || outLink.contains("my/Scan")) {
            // Matches either a "qrScanList" prefix or "my/Scan" anywhere in the link.
            Go2Util.gotoEWM(c);
            return true;
        }

        //积分兑换
        if (TextUtils.equals("duihuan", outLink)) {
            // The URL is passed both as the link and inside the bundle with a localized title.
            String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "creditsshopurl");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putSerializable("title", Util.getString(R.string.score_mall));
            Go2Util.goTo(c, "", url, "", bundle);
            return true;
        }

        //意见反馈
        if (TextUtils.equals("yijian", outLink)) {
            try {
                // The feedback target comes from the "api" block of the sign's module data; any
                // failure reading it is caught and the link still counts as handled.
                Map<String, String> api_data = ConfigureUtils.toMap(ConfigureUtils.getModuleData(usersign).get("api"));
                String feedback_mobile = ConfigureUtils.getMultiValue(api_data, "feedback_mobile", "");
                if (!TextUtils.isEmpty(feedback_mobile)) {
                    Go2Util.goTo(c, "", feedback_mobile, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // True even when no feedback link is configured and nothing opens.
            return true;
        }

        //消息中心
        if (TextUtils.equals("message", outLink)) {
            Go2Util.startDetailActivity(c, usersign, "UserMessage", null, null);
            return true;
        }

        //任务
        if (TextUtils.equals("renwu", outLink)) {
            // An empty token means no signed-in user: login is started and the page opens from the
            // success callback; without login nothing opens.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                String signForLogin = usersign;
                // The same login-then-open pattern is used for myComment, jifen, invitationCode
                // and goBind below.
                LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, signForLogin, "MyMission", null, null);
                    }
                });
                return true;
            }
            Go2Util.startDetailActivity(c, usersign, "MyMission", null, null);
            return true;
        }

        if (TextUtils.equals("myComment", outLink)) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                String signForLogin = usersign;
                LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, signForLogin, "ModUserCenterDefaultMyComment", null, null);
                    }
                });
                return true;
            }
            Go2Util.startDetailActivity(c, usersign, "ModUserCenterDefaultMyComment", null, null);
            return true;
        }

        //积分中心
        if (TextUtils.equals("jifen", outLink)) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                String signForLogin = usersign;
                LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, signForLogin, "JiFenCenter", null, null);
                    }
                });
                return true;
            }
            Go2Util.startDetailActivity(c, usersign, "JiFenCenter", null, null);
            return true;
        }

        //每日一图
        if (TextUtils.equals("meitu", outLink)) {
            // The page opens only when an "AD_IMG" value is stored in shared preferences;
            // otherwise a toast says none is available.
            String value = SharedPreferenceService.getInstance(c).get("AD_IMG", "");
            if (!TextUtils.isEmpty(value)) {
                Go2Util.goTo(c, Go2Util.join(usersign, "TodayImg", null), "", "", null);
            } else {
                Go2Util.showToast(c, c.getResources().getString(R.string.no_ad));
            }
            return true;
        }

        //本地历史
        if (TextUtils.equals("browseHistory", outLink)) {
            Go2Util.startDetailActivity(c, usersign, "BrowseHistory", null, null);
            return true;
        }

        //我的缓存
        if (TextUtils.equals("mycache", outLink)) {
            Go2Util.startDetailActivity(c, usersign, "HGVideoCache", null, null);
            return true;
        }

        //我的收藏
        if (TextUtils.equals("collect", outLink)) {
            Go2Util.startDetailActivity(c, usersign, "ModUserCenterDefaultFavorite", null, null);
            return true;
        }

        //通联钱包
        if (TextUtils.equals("allinPushWallet", outLink)) {
            try {
                // The wallet helper is loaded by name and its static method invoked with a null
                // receiver; a missing class or method is caught and logged, and the link still
                // counts as handled.
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openTLWallet", Context.class);
                method.invoke(null, c);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }


        //通联支付
        if (TextUtils.equals("allinPayment", outLink)) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                // This overload takes the context and four strings, all passed as empty strings
                // here.
                Method method = clazz.getMethod("openTLWallet", Context.class, String.class, String.class, String.class, String.class);
                method.invoke(null, c, "", "", "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        //扫码支付
        if (TextUtils.equals("allinScanCodeWXPayment", outLink)) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openQrCode", Context.class, boolean.class);
                // openQrCode receives true for this link and false for allinScanCodeAliPayment
                // below; it is the only difference between the two.
                method.invoke(null, c, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        //扫码支付
        if (TextUtils.equals("allinScanCodeAliPayment", outLink)) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openQrCode", Context.class, boolean.class);
                method.invoke(null, c, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        //邀请码
        if (TextUtils.equals("invitationCode", outLink)) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                String signForLogin = usersign;
                LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, signForLogin, "InvitePersonNew", null, null);
                    }
                });
                return true;
            }
            Go2Util.startDetailActivity(c, usersign, "InvitePersonNew", null, null);
            return true;
        }

        if (TextUtils.equals("bindHarves", outLink)) {
            // A non-empty authority list opens the validation page; a null or empty list opens the
            // dialog page.
            if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0)
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestValidate", null, b);
            else
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestDialog", null, b);
            return true;
        }
        if (outLink.startsWith("xxlive/xxlive?")) {
            // Only the text after the first "?" is parsed as parameters.
            String[] array = outLink.split("\\?");
            // With nothing after the "?", this case does not handle the link and the remaining
            // checks still run, ending in false.
            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                Map<String, String> paramMap = Go2Util.parseParams(array[1]);
                // This page is always opened under the fixed sign "xxlive" rather than the derived
                // one.
                Go2Util.startDetailActivity(c, "xxlive", "ModXingXiuEmptyTrans", paramMap, b);
                return true;
            }
        }
        if (outLink.equals("goBind")) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                String signForLogin = usersign;
                LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // Uses the context given by the login callback, where the other login
                        // cases use the outer c.
                        Go2Util.goBindActivity(mContext, signForLogin);
                    }
                });
                return true;
            }
            Go2Util.goBindActivity(c, usersign);
            return true;
        }
        if (TextUtils.equals("applyadmission", outLink)) {
            Go2Util.startDetailActivity(c, usersign, "ModUserCenterApplyAdmission", null, b);
            return true;
        }

        // No keyword matched, so the caller can try other handlers.
        return false;
    }

    /**
     * 签到、分享等actionbar右侧的动作逻辑处理
     *
     * @param mContext
     * @param sign
     * @param action
     */
    public static boolean actionBarRightAction(Context mContext, String sign, String action) {
        // Only "goSign" and "goShare" are handled; any other action, including null, returns
        // false.
        if ("goSign".equals(action)) {     //签到
            ConfigureUtils.checkInBase(mContext, sign);
        } else if ("goShare".equals(action)) { //分享
            goRecommendbyShare(mContext, sign);
        } else {
            return false;
        }
        return true;
    }

    public static void goRecommendbyShare(Context mContext, String sign) {
        // Both texts come from the base settings map and default to empty strings.
        String title = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "recommend_words", "");
        String content = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "recommend_words_brief", "");

        try {
            if (!Util.isEmpty(title)) {
                // A title written as "Title&&Brief" is split so that "Title" is the title and
                // "Brief" replaces the configured content.
                if (title.contains("&&")) {
                    // For "&&Brief", split gives an empty first element, so the title becomes
                    // empty.
                    String[] recommend = title.split("&&");
                    if (recommend.length > 0) {
                        title = recommend[0];
                    }
                    if (recommend.length > 1) {
                        content = recommend[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared link is always Variable.SHARE_URL_DEFAULT, and the sign is passed as the
        // module.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("content_url", Variable.SHARE_URL_DEFAULT);
        bundle.putString("module", sign);

        Go2Util.goShareActivity(mContext, sign, bundle, JsonUtil.getShareMap(null));
    }

    /**
     * 建行人脸
     *
     * @param mContext
     */
    public static void goCCBCWeb(final Context mContext) {
        // Without a token, login runs first and this method is called again from the success
        // callback with the callback's context.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {

                @Override
                public void onLoginSuccess(Context mContext) {
                    goCCBCWeb(mContext);
                }
            });
            return;
        } else {
            // The request URL is the configured endpoint with the current user id appended as
            // NUSERID.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/ccb_url_encrypt") + "&NUSERID=" + Variable.SETTING_USER_ID;
            // No error listener is passed, so a failed request leaves the user where they are.
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Nothing opens unless the response JSON holds a non-empty "url".
                        String url = JsonUtil.parseJsonBykey(object, "url");
                        if (!Util.isEmpty(url)) {
                            // The face page class is resolved by name, preferring
                            // ModCCBFaceStyle2Activity and falling back to CCBFaceActivity when
                            // the first cannot be loaded.
                            Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.ModCCBFaceStyle2Activity");
                            Intent mIntent;
                            if (clazz != null) {
                                mIntent = new Intent(mContext, clazz);
                            } else {
                                Class<? extends Activity> clazz1 = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.CCBFaceActivity");
                                mIntent = new Intent(mContext, clazz1);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("sign", "ccbc");
                            bundle.putString("url", url);
                            mIntent.putExtra("extra", bundle);
                            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
                            // context that is not an Activity.
                            if (!(mContext instanceof Activity)) {
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            try {
                                mContext.startActivity(mIntent);
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                                }
                            } catch (Exception e) {
                                // A page that cannot be started is reported with the no-module
                                // toast.
                                CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }
    }

    /**
     * IBG视频通话等模块跳转
     */
    public static void goIBG(Context mContext, String outLink, Bundle b) {
        // Same login-then-retry pattern as goCCBCWeb; the link and bundle are carried into the
        // retried call.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    goIBG(mContext, outLink, b);
                }
            });
        } else {
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            // The id sent to every target page is the user's mobile number, not the user id.
            String userId = Variable.SETTING_USER_MOBILE;
            String user_name = Variable.SETTING_USER_NAME;
            String videoUrl = "";
            boolean isForScreen = false;
            // The video URL and screen flag are read only from the bundle; without one they stay
            // empty and false.
            if (b != null) {
                videoUrl = b.getString("ibg_video_url");
                // The screen flag arrives as a string and is converted before use; only
                // IBGRemoteControl uses it and the video URL.
                isForScreen = ConvertUtils.toBoolean(b.getString("ibg_is_for_screen"));
            }

            LogUtil.d("IBG_GO_USER_ID --> " + userId);
            LogUtil.d("IBG_GO_USER_NAME --> " + user_name);
            LogUtil.d("IBG_GO_VIDEO_URL --> " + videoUrl);
            LogUtil.d("IBG_GO_IS_FOR_SCREEN --> " + isForScreen);
            LogUtil.d("IBG_GO_OUT_LINK --> " + outLink);

            try {
                Class<? extends Activity> clazz = null;
                // Substring checks run in this order and the first match picks the target class; a
                // link naming several keywords goes to the earliest one.
                if (outLink.contains("IBGScanQRcode")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.camera.IBGScanQRcodeActivity");
                    mIntent.putExtra("user_id", userId);
                } else if (outLink.contains("IBGMonitorTowns")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.camera.IBGMonitorTownsActivity");
                    mIntent.putExtra("user_id", userId);
                } else if (outLink.contains("IBGMyHome")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.camera.IBGMyHomeActivity");
                    mIntent.putExtra("user_id", userId);
                } else if (outLink.contains("IBGCreateConference")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGCreateConferenceActivity");
                    mIntent.putExtra("user_id", userId);
                } else if (outLink.contains("IBGConfereenList")) {
                    // This page and IBGFamilyMain get their values inside a "data" bundle extra;
                    // the others get them as direct extras.
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGConfereenListActivity");
                    bundle.putString("user_id", userId);
                    mIntent.putExtra("data", bundle);
                } else if (outLink.contains("IBGSetOrg")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGSetOrgActivity");
                    mIntent.putExtra("node_id", "0");
                    mIntent.putExtra("user_id", userId);
                } else if (outLink.contains("IBGFamilyMain")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.family_talk.ui.IBGFamilyMainActivity");
                    bundle.putString("user_id", userId);
                    bundle.putString("user_name", user_name);
                    mIntent.putExtra("data", bundle);
                } else if (outLink.contains("IBGLawersMain")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.aibugu.law.IBGLawersMainActivtiy");
                    mIntent.putExtra("user_id", userId);
                    mIntent.putExtra("user_name", user_name);
                } else if (outLink.contains("IBGVMenJin")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.tyearlin.ibg.menjin.IBGVMenJinActivity");
                    mIntent.putExtra("user_id", userId);
                } else if (outLink.contains("IBGRemoteControl")) {
                    clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.tyearlin.ibg.control.IBGRemoteControlActivity");
                    mIntent.putExtra("user_id", userId);
                    mIntent.putExtra("isLive", false);
                    mIntent.putExtra("isForScreen", isForScreen);
                    mIntent.putExtra("video_url", videoUrl);
                }
                // When no keyword matches or the class cannot be loaded, the intent has no target
                // class.
                if (clazz != null) {
                    mIntent.setClass(mContext, clazz);
                }
                if (!(mContext instanceof Activity)) {
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Launch failures are caught separately so the user sees the no-module toast
                // instead of only a log.
                try {
                    mContext.startActivity(mIntent);
                    if (mContext instanceof Activity)
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                } catch (Exception e) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付宝小程序
     *
     * @param context
     * @param scheme
     */
    public static boolean goAlipayMiniProgram(Context context, String scheme) {
        boolean result = false;
        // A null context or empty scheme returns false without trying anything.
        if (context == null || TextUtils.isEmpty(scheme)) {
            return result;
        }
        // Only links starting with "alipays:" or "alipay:" are taken; they are opened as a VIEW
        // intent on the whole string.
        if (scheme.startsWith("alipays:") || scheme.startsWith("alipay:")) {
            result = true;
        }
        if (result) {
            try {
                // No FLAG_ACTIVITY_NEW_TASK is added here, unlike goCCBCWeb and goIBG; a launch
                // failure is only logged as a warning.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
            } catch (Exception e) {
                LogUtil.w(TAG, "exception occurred when call goAlipayMiniProgram and error msg is " + e.getMessage());
            }
        }
        // True means the scheme matched, even if starting the activity failed.
        return result;
    }
}
