/*
 * goTo picks one link from a clicked link, a configured list link and a module's default link. It
 * offers that link in a fixed order to login gating, special handlers and the web view, and hands
 * anything left over to parseOutLink. parseOutLink splits a "module/Class?k=v" link into a module
 * id, an optional class name and parameters. parseModule then calls startModule for a bare module
 * or startDetailActivity for a class. Activities are found by reflection from a package prefix
 * plus a simple name, and launches pass their data in a Bundle under "extra", with "sign" usually
 * holding the module id. The go* helpers either build a link with join and send it through goTo,
 * or start a named screen directly.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 界面跳转统一工具类-- Public && Static
 */
public class Go2Util {
    private static final String TAG = "Go2Util";

    /**
     * Sign handed to startDetailActivity by gotoEWM(Context, boolean) when the scan screen opens.
     */
    private static String usersign = null;

    /**
     * 统一跳转模块方法
     *
     * @param context         上下文
     * @param defaulOutLink   模块原来配置的内链
     * @param outLink
     * @param moduleListOutLink
     * @param bundle
     */
    public static void goTo(Context context, String defaulOutLink, String outLink, String moduleListOutLink, Bundle bundle) {
        // Precedence: a non-empty clicked outLink wins. Otherwise moduleListOutLink is used with
        // the default link's query appended, and failing that defaulOutLink as it is. The chosen
        // link then goes past login gating and a chain of handlers. Each handler either consumes
        // the link, so the method returns, or lets the next one try. The order of the checks below
        // therefore decides which handler wins for a link that matches several.
        LogUtil.d(
                "defaulOutLink>>>>" + defaulOutLink + "   " +
                        "outLink>>>" + outLink + "   " +
                        "configOutLink>>>" + moduleListOutLink
        );
        String targetOutLink = "";

        //优先使用点击的内链，如果没有点击的内链则执行默认配置的内链去跳
        if (TextUtils.isEmpty(outLink)) {

            if (TextUtils.isEmpty(moduleListOutLink)) {
                // Only the default link is left, and it is used without going through
                // parseOldOutLink, unlike the other two sources.
                targetOutLink = defaulOutLink;
            } else {
                // The query of the default link is carried onto the configured list link. Example:
                // defaulOutLink "news?id=5" with moduleListOutLink "list" gives "list?id=5". With
                // "list?a=1" the result is "list?a=1&id=5", and with "list?" it is "list?id=5". A
                // default link with no "?", or ending in "?", contributes nothing.
                String paramStr = "";
                //读取默认内链中的参数，拼接到配置列表模块内链上

                if (defaulOutLink.contains("?") && !defaulOutLink.endsWith("?"))

                    paramStr = defaulOutLink.substring(defaulOutLink.indexOf("?") + 1);

                //去拼接参数
                if (moduleListOutLink.contains("?")) {
                    if (moduleListOutLink.endsWith("?")) {
                        moduleListOutLink += paramStr;
                    } else {
                        if (!TextUtils.isEmpty(paramStr)) {
                            moduleListOutLink += "&" + paramStr;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(paramStr)) {
                        moduleListOutLink += "?" + paramStr;
                    }
                }

                targetOutLink = moduleListOutLink;
                // Rewrites "#"-style links into module links before dispatch; see parseOldOutLink.
                targetOutLink = parseOldOutLink(targetOutLink);
            }
        } else {
            //解决空格
            targetOutLink = outLink.trim();
            // VR links are handled before parseOldOutLink and before every other check, so a link
            // such as "vr?url=..." never reaches the handlers below.
            if (targetOutLink.startsWith("vr?")) {   //vr链接
                startVRPlayer(context, targetOutLink);
                return;
            }
            targetOutLink = parseOldOutLink(targetOutLink);
        }

        // Only absolute http(s) links may carry the login marker anywhere in the string; other
        // links must start with it.
        boolean isNetUrl = false;
        if (targetOutLink.startsWith("http://") || targetOutLink.startsWith("https://")) {
            isNetUrl = true;
        }

        //跳转未登录处理
        if (targetOutLink.startsWith("goToLogin/") || (isNetUrl && targetOutLink.contains("goToLogin/"))) {
            // Every occurrence of the marker is removed, e.g. "goToLogin/news/Detail?id=1" becomes
            // "news/Detail?id=1".
            final String outLink2 = targetOutLink.replace("goToLogin/", "");
            // With no user token, the login listener is registered and login starts. On success
            // the stripped link is dispatched again and the listener unregistered. With a token
            // the stripped link is dispatched at once, except "goSign", which goes to
            // ConfigureUtils.checkInBase with the link still carrying the marker.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(context).register(context);
                LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.goTo(context, "", outLink2, "", null);
                        LoginUtil.getInstance(context).unregister(context);
                    }
                });
            } else if ("goSign".equals(outLink2)) {
                ConfigureUtils.checkInBase(context, targetOutLink);
            } else {
                Go2Util.goTo(context, "", outLink2, "", null);
            }
            return;
        }


        // Set by each boolean handler below; true means the link was consumed and goTo stops.
        boolean goSuccess;

        // 处理zls链接
        if (SpecialGo2Util.needDealWithZlsLink(targetOutLink)) {
            SpecialGo2Util.dealWithZlsOutLink(context, targetOutLink);
            return;
        }

        //使用微信SDK打开小程序
        goSuccess = SpecialGo2Util.openWXLaunchMiniProgram(context, targetOutLink);
        // Handlers that return a boolean report whether they consumed the link. The
        // plain-condition branches, the "[CCBC]" and "/IBG" tests, consume it as soon as they
        // match.
        if (goSuccess) {
            return;
        }

        // 建行外链处理
        if (targetOutLink.contains("[CCBC]")) {
            SpecialGo2Util.goCCBCWeb(context);
            return;
        }


        //处理/IBG链接
        if (!targetOutLink.contains("://") && targetOutLink.contains("/IBG")) {
            // Only relative links (no "://") that contain "/IBG" go to goIBG, together with the
            // caller's bundle.
            SpecialGo2Util.goIBG(context, targetOutLink, bundle);
            return;
        }


        //处理App内模块切换
        goSuccess = SpecialGo2Util.appSwitch(context, targetOutLink);
        if (goSuccess)
            return;


        //处理exitAppSwitch链接
        goSuccess = SpecialGo2Util.exitAppSwitch(context, targetOutLink);
        if (goSuccess)
            return;


        //处理back/
        goSuccess = SpecialGo2Util.goToBack(context, targetOutLink);
        if (goSuccess)
            return;


        //处理go2app/
        goSuccess = SpecialGo2Util.go2App(context, targetOutLink);
        if (goSuccess)
            return;


        //处理内置链接
        goSuccess = SpecialGo2Util.goBuiltInLink(context, defaulOutLink, targetOutLink, bundle);
        if (goSuccess)
            return;

        //处理ue/
        goSuccess = SpecialGo2Util.openWithUE(context, targetOutLink);
        if (goSuccess)
            return;



        //拨号处理
        goSuccess = SpecialGo2Util.openWithTel(context,targetOutLink);
        if (goSuccess)
            return;
        //跳转支付宝内打开小程序
        goSuccess = SpecialGo2Util.goAlipayMiniProgram(context,targetOutLink);
        if (goSuccess)
            return;


        //带有http://或www的情况 走应用内webview处理
        if (targetOutLink.startsWith("www.")) {
            targetOutLink = "http://" + targetOutLink;
        }
        if (targetOutLink.startsWith("http://") || targetOutLink.startsWith("https://")) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The page address travels in the bundle as "url", and "sign" is forced to "web",
            // overwriting any sign the caller set.
            bundle.putString("url", targetOutLink);
            if (bundle != null) {
                bundle.putString("id", bundle.getString("id"));
            }
            bundle.putString("sign", "web");
            // The standalone web view, started by the implicit action package name plus
            // ".webview", is used when there is no default link, when the default link does not
            // name a WEB module, or in the tabbed layout. Otherwise the default WEB module itself
            // opens with this bundle, which now carries the url, by falling through to
            // parseOutLink below.
            if (TextUtils.isEmpty(defaulOutLink) || !isWebModule(defaulOutLink) || ConfigureUtils.mainUI == MainUI.tabbed) {
                Intent intent = new Intent(context.getPackageName() + ".webview");
                intent.putExtra("extra", bundle);
                // A context that is not an Activity, such as an application or service context,
                // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (!(context instanceof Activity))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                } catch (Exception e) {
                    // Reached when no activity answers the action or the launch throws; the user
                    // sees the no-module message instead of a crash.
                    Go2Util.showToast(context, Util.getString(R.string.no_module));
                }
                return;
            }

            targetOutLink = defaulOutLink;
        }


        //模块跳转或方法调用
        if (!TextUtils.isEmpty(targetOutLink)) {
            // Everything not consumed above, including the default WEB module link, is split into
            // module, class and parameters.
            parseOutLink(context, targetOutLink, bundle);
        }
    }


    /**
     * 判断默认内链是否指向WEB类型模块
     *
     * @param defaulOutLink
     * @return true：指向WEB类型模块 ;false：其他
     */
    private static boolean isWebModule(String defaulOutLink) {
        // Reduces the link to its module id and looks in ConfigureUtils.mAppList for a module with
        // that id whose type name is WEB, ignoring case. Example: "web1/Detail?id=3" loses its
        // query to give "web1/Detail", and the part before the first "/" gives "web1". An id
        // absent from the list yields false.
        String webModId;
        if (defaulOutLink.contains("?")) {
            int index = defaulOutLink.indexOf("?");
            webModId = defaulOutLink.substring(0, index);
        } else {
            webModId = defaulOutLink;
        }
        boolean isWebModule = false;
        if (webModId.contains("/")) {
            String[] webModules = webModId.split("/");
            webModId = webModules[0];
        }
        for (ModuleBean moduleBean : ConfigureUtils.mAppList) {
            if (webModId.equals(moduleBean.getModule_id()) && "WEB".equalsIgnoreCase(moduleBean.getType_name())) {
                isWebModule = true;
                break;
            }
        }
        return isWebModule;
    }

    /**
     * 拆分链接
     *
     * @param context
     * @param outLink
     * @param bundle
     */
    public static void parseOutLink(Context context, String outLink, Bundle bundle) {
        // Splits at the first "?" only, so any later "?" stays in the parameter text. Example:
        // "news/Detail?id=5&t=2" gives module part "news/Detail" and parameters "id=5&t=2". The
        // raw parameter text is also kept in the bundle as "mxu_params".
        String target = outLink;
        if (target.contains("?")) {
            int index = target.indexOf("?");
            String leftStr = target.substring(0, index);
            String rightStr = "";
            if (target.length() > index) {
                rightStr = target.substring(index + 1, target.length());
            }
            LogUtil.e("内链拆分为 : " + leftStr + " ======  " + rightStr);
            // An empty query with no caller bundle takes the two-argument parseModule, which
            // launches with no bundle at all. Any parameters, or a caller bundle, take the
            // four-argument path.
            if (TextUtils.isEmpty(rightStr) && bundle == null) {
                parseModule(context, leftStr);
            } else {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("mxu_params", rightStr);
                Map<String, String> map = parseParams(rightStr);
                parseModule(context, leftStr, map, bundle);
            }
        } else {
            // With no query the parameters are null, and the caller's bundle, possibly null, is
            // passed through unchanged.
            parseModule(context, outLink, null, bundle);
        }
    }


    public static void parseModule(Context context, String module) {
        // String.split drops trailing empty strings, so "news/" yields one element and is started
        // as a module, while "news/Detail" opens the Detail screen of module news. Segments after
        // the second are ignored: "a/b/c" is treated as "a/b".
        if (module.contains("/")) {
            String[] array = module.split("/");
            if (array.length == 1 || TextUtils.isEmpty(array[1])) {
                startModule(context, array[0], null);
            } else {
                startDetailActivity(context, array[0], array[1], null, null);
            }
        } else {
            startModule(context, module, null);
        }
    }

    /**
     * 跳转模块 和界面
     *
     * @param context
     * @param module
     */
    public static void parseModule(Context context, String module, Map<String, String> params, Bundle bundle) {
        // The "index" parameter is moved out of the map into the bundle, so it arrives even when
        // the target is a detail screen; the caller's map loses that key.
        if (params != null && params.containsKey("index")) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("index", params.get("index"));
            params.remove("index");
        }
        // Same module/class split as the two-argument form. For a bare module the remaining
        // parameters are copied into the bundle as strings here; for a detail screen
        // startDetailActivity copies them itself.
        if (module.contains("/")) {
            String[] array = module.split("/");
            if (array.length == 1 || TextUtils.isEmpty(array[1])) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (params != null) {
                    for (String key : params.keySet()) {
                        bundle.putString(key, params.get(key));
                    }
                }
                startModule(context, array[0], bundle);
            } else {
                startDetailActivity(context, array[0], array[1], params, bundle);
            }
        } else {
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
            }
            startModule(context, module, bundle);
        }
    }

    /**
     * 解析参数
     *
     * @param rightStr
     * @return
     */
    public static Map<String, String> parseParams(String rightStr) {
        // Splits on "&" and then on "=", keeping only the first two pieces of each pair. "a=1&b=2"
        // gives {a=1, b=2}, "a=1=2" gives {a=1}, and a pair without a value, such as "a=" or "a",
        // is skipped. Values are not URL-decoded, and a repeated key keeps its last value. On any
        // exception, such as null input, the result is null rather than an empty map, so callers
        // must handle both.
        Map<String, String> map = null;
        try {
            map = new HashMap<>();
            if (rightStr.contains("&")) {
                String[] array = rightStr.split("&");
                for (String str : array) {
                    String[] keyValue = str.split("=");
                    if (keyValue != null && keyValue.length > 1) {
                        map.put(keyValue[0], keyValue[1]);
                    }
                }
            } else {
                String[] keyValue = rightStr.split("=");
                if (keyValue != null && keyValue.length > 1) {
                    map.put(keyValue[0], keyValue[1]);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            map = null;
        }
        return map;
    }

    /**
     * 启动模块
     *
     * @param context
     * @param moduleId
     */
    public static void startModule(Context context, String moduleId, Bundle bundle) {
        // ispush is read before "sign" is overwritten with the module id.
        if (bundle == null) {
            bundle = new Bundle();
        }
        boolean ispush = bundle.getBoolean("ispush");
        bundle.putString("sign", moduleId);
        String moduleIsLevel2 = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(moduleId), "attrs/moduleIsLevel2", "0");
        // A module whose attrs/moduleIsLevel2 (default "0") converts to true opens in
        // ModuleActivity as a second-level screen, and so does any push launch.
        if (ConvertUtils.toBoolean(moduleIsLevel2) || ispush) {
            startExtraModule(context, bundle);
        } else {
            // For the rest, "showMenu" in the drawer layout goes to the main activity. A context
            // implementing HomeEvent in the tabbed layout sends tab modules through the main
            // activity and "more" modules to ModuleActivity; in other layouts it swaps the child
            // in place via gotoChild. Any other context goes through the main activity.
            if (TextUtils.equals("showMenu", moduleId) && ConfigureUtils.getMainUI() == MainUI.drawer) {
                startModuleByMain(context, moduleId, bundle);
            } else if (context instanceof HomeEvent) {
                if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                    boolean isOnTabbed = !ConfigureUtils.isMoreModule(moduleId);
                    if (isOnTabbed) {
                        startModuleByMain(context, moduleId, bundle);
                    } else {
                        startExtraModule(context, bundle);
                    }
                } else {
                    ((HomeEvent) context).gotoChild(bundle);
                }
            } else {
                startModuleByMain(context, moduleId, bundle);
            }
        }
    }


    /**
     * 启动主Activity上模块
     *
     * @param context
     * @param moduleId
     * @param bundle
     */
    public static void startModuleByMain(Context context, String moduleId, Bundle bundle) {
        // Relaunches the activity class that BaseApplication reports as current, falling back to
        // the configured main activity when none is recorded. The bundle goes under "extra", and
        // failures are only logged.
        try {
            Class<?> clazz = null;
            if (BaseApplication.getInstance().getActivity() == null) {
                clazz = ConfigureUtils.getMainActivity();
            } else {
                clazz = BaseApplication.getInstance().getActivity().getClass();
            }
            if (clazz == null) {
                clazz = ConfigureUtils.getMainActivity();
            }
            Intent intent = new Intent(context, clazz);
            intent.putExtra("extra", bundle);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Tab modules in the tabbed layout switch with no animation; every other case slides
            // in from the right.
            if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(moduleId)) {
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                }
            }

            // The "clearall" broadcast is sent only after the new screen has been started.
            clearAllSecondActivity(context);

        } catch (Exception e) {
            LogUtil.w(TAG, "exception occurred in startModuleByMain , error msg is " + e.getMessage());
        }
    }

    public static void clearAllSecondActivity(Context context) {
        // setPackage limits delivery to receivers in the package named by Variable.PACKAGE_NAME,
        // so the action does not reach other apps.
        Intent intent = new Intent();
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction("com.zenbefen.android.app.clearall");
        context.sendBroadcast(intent);

    }

    public static void clearAllModuleActivity(Context context) {
        // Same package-scoped broadcast as clearAllSecondActivity, with the "clearallmodule"
        // action.
        Intent intent = new Intent();
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction("com.zenbefen.android.app.clearallmodule");
        context.sendBroadcast(intent);
    }

    /**
     * 更多中模块列表
     *
     * @param context
     * @param bundle
     */
    public static void startExtraModule(Context context, Bundle bundle) {
        // Requires a non-null bundle whose "sign" is the module id. That id is reported to both
        // statistics hooks, and ModuleActivity receives the bundle under "extra".
        ThirdStatisticsUtil.onEventUmeng(context, bundle.getString("sign"));
        ThirdStatisticsUtil.onEventBaiduMTJ(context, "start_module", bundle.getString("sign"));
        Intent intent = new Intent(context, ModuleActivity.class);
        intent.putExtra("extra", bundle);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }


    /**
     * 启动vr播放
     *
     * @param context
     * @param targetOutLink
     */
    public static void startVRPlayer(Context context, String targetOutLink) {
        try {
            // The player class is looked up by name, and if it is absent the call does nothing.
            // Parameters after the 3-character "vr?" prefix become string extras:
            // "vr?url=a&type=2" gives url=a and type=2. Exceptions are caught and logged.
            Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("ModVRStyle1"));
            if (clazz != null) {
                if (targetOutLink.startsWith("vr?")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, clazz);
                    Map<String, String> params = parseParams(targetOutLink.substring(3, targetOutLink.length()));
                    if (params != null) {
                        for (String key : params.keySet()) {
                            bundle.putString(key, params.get(key));
                        }
                    }
                    intent.putExtra("extra", bundle);
                    if (!(context instanceof Activity))
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            }
        } catch (Exception e) {
            Util.log("startDetailActivity", "" + e.getMessage());
        }
    }

    /**
     * 启动另一个界面
     *
     * @param context
     * @param moduleId
     * @param className
     * @param params
     */
    public static void startDetailActivity(Context context, String moduleId, String className, Map<String, String> params, Bundle bundle) {


        //认证状态为2时不进入认证界面
        if (TextUtils.equals(className, "CompAuthentication") && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            // Opening the authentication screen is silently skipped when the verification state is
            // "2".
            return;
        }
        try {
            // Before any class lookup the bundle always carries "sign" = module id plus every
            // parameter as a string, so the fallback to startModule sees the same data.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("sign", moduleId);
            if (params != null) {
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
            }
            // The activity is looked up as class name plus "Activity" under the general package. A
            // missing "...Detail" screen is retried once as "...Detail1": NewsDetail becomes
            // NewsDetail1Activity. The suffixed className also feeds the transfer checks below.
            // Other names are simply looked up a second time unchanged.
            Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName(className));
            if (clazz == null) {
                if (className.endsWith("Detail")) { //找不到时尝试带1后缀的类名
                    className = className + "1";
                }
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName(className));
            }

            if (clazz == null) {
                // With no matching screen, the module itself is opened with the same bundle
                // through startModule.
                startModule(context, moduleId, bundle);
            } else {
                Intent intent = new Intent(context, clazz);
                intent.putExtra("extra", bundle);
                if (!(context instanceof Activity))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //处理二级界面左侧滑入
                if (params != null) {
                    // ActivityTransferType picks the transition, and later rules overwrite earlier
                    // ones. leftSlipIn=1 gives 1 and VideoFullPlay gives 7. ForgetPassWordStyle6
                    // gives 2 only when opration_type is the int 8; a string value reads as the
                    // default 1. UpdatePasswordStyle6 gives 2. A VideoFullPlay link with
                    // leftSlipIn=1 therefore ends at 7.
                    if (params.containsKey("leftSlipIn")) {
                        if (TextUtils.equals(params.get("leftSlipIn"), "1")) {
                            bundle.putInt("ActivityTransferType", 1);
                        }
                    }
                }
                //VideoFullPlay界面的转场类型
                if (className.equals("VideoFullPlay")) {
                    bundle.putInt("ActivityTransferType", 7);
                }

                //忘记密码界面在opration_type为8时使用过渡动画
                if (className.equals("ForgetPassWordStyle6") && bundle != null && bundle.getInt("opration_type", 1) == 8) {
                    bundle.putInt("ActivityTransferType", 2);
                }
                //设置界面的修改密码界面
                if (className.equals("UpdatePasswordStyle6")) {
                    bundle.putInt("ActivityTransferType", 2);
                }


                // The className handed over is the one after any "1" suffix, together with the
                // intent and bundle; the launch itself happens inside ActivityTransferUtil.
                ActivityTransferUtil.startActivity(context, className, intent, bundle);

            }
        } catch (Exception e) {
            Util.log("startDetailActivity", "" + e.getMessage());
        }
    }

    /**
     * 启动另一个界面
     *
     * @param context
     * @param moduleId
     * @param className
     * @param params
     */
    public static void startDetailActivityForResult(Context context, String moduleId, String className, Map<String, String> params, Bundle bundle, int requestCode) {
        // Activity-only variant: with no fragment, the context must be an Activity to receive the
        // result.
        startDetailActivityForResult(context, null, moduleId, className, params, bundle, requestCode);
    }

    public static void startDetailActivityForResult(Context context, Fragment fragment, String moduleId, String className, Map<String, String> params, Bundle bundle, int requestCode) {
        // Unlike startDetailActivity there is no "Detail1" retry and no module fallback. Any
        // failure in the lookup, the Activity cast or the launch is only logged.
        try {
            Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName(className));
            Intent intent = new Intent(context, clazz);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("sign", moduleId);
            if (params != null) {
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
            }
            intent.putExtra("extra", bundle);
            // A BaseSimpleFragment launches through startActivityForResultByChild. Any other
            // fragment is ignored, and the context Activity starts the screen for the result.
            if (fragment != null && fragment instanceof BaseSimpleFragment) {
                ((BaseSimpleFragment)fragment).startActivityForResultByChild(intent, requestCode);
            } else {
                ((Activity)context).startActivityForResult(intent, requestCode);
            }
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Exception e) {
            Util.log("startDetailActivityForResult", "" + e.getMessage());
        }
    }

    public static String join(String moduleId, String className, Map<String, String> params) {
        // Builds "module[/Class][?k=v&...]", or "" when moduleId is empty. Example: join("news",
        // "Detail", {id=5}) gives "news/Detail?id=5", and join("news", "", null) gives "news".
        // Parameter order follows HashMap iteration, and values are appended unencoded.
        String url = "";
        if (!TextUtils.isEmpty(moduleId)) {
            // Outside news, vod and tuji, a non-empty content_fromid is copied over "id" in the
            // caller's map.
            if (params != null && !Util.isEmpty(params.get("content_fromid")) &&
                    !TextUtils.equals("news", moduleId) && !TextUtils.equals("vod", moduleId) && !TextUtils.equals("tuji", moduleId))
                params.put("id", params.get("content_fromid"));

            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(className)) {
                sb.append(moduleId);
                sb.append("/").append(className);
            } else if (params != null) {
                // With parameters but no class, the module id is first mapped through
                // module_go_map, falling back to itself.
                sb.append(ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, moduleId, moduleId));
            } else {
                sb.append(moduleId);
            }
            if (params != null) {
                sb.append("?");
                Set<String> keys = params.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.get(key);
                    sb.append(key).append("=").append(value).append("&");
                }
                url = sb.toString();
                // Drops the last character: the trailing "&", or the lone "?" when the map is
                // empty, so a non-null empty map yields just the module part.
                url = url.substring(0, url.length() - 1);
            } else {
                url = sb.toString();
            }
        }
        return url;
    }

    public static String parseOldOutLink(String outLink) {
        String link = outLink;
        // Links with one of these prefixes, or naming the scan screens, pass through untouched.
        if (link.startsWith("http://") || link.startsWith("https://") || link.startsWith("alipays:") || link.startsWith("alipay:") || link.startsWith("qrScanList") || link.contains("my/Scan")) {
            return link;
        }
        try {
            // Converts "#" links via module_go_map. "123#" looks up 123: an unmapped id stays
            // "123", and a mapping to "news/Detail" is cut to "news". "123#45" mapped to "news"
            // becomes "news?id=45"; unmapped it becomes "123", and the part after "#" is dropped.
            // An exception leaves the link as it was.
            if (link.contains("#")) {
                if (link.endsWith("#")) {
                    String id = link.replace("#", "");
                    String moduleId = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, id, "");
                    if (TextUtils.isEmpty(moduleId)) {
                        moduleId = id;
                    } else if (moduleId.contains("/")) {
                        String[] array = moduleId.split("/");
                        moduleId = array[0];
                    }
                    link = moduleId;
                } else {
                    String[] array = link.split("#");
                    String moduleId = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, array[0], "");
                    if (TextUtils.isEmpty(moduleId)) {
                        moduleId = array[0];
                    } else {
                        moduleId = moduleId + "?id=" + array[1];
                    }
                    link = moduleId;
                }
            }
        } catch (Exception e) {
            LogUtil.e("e = " + e.getMessage());
        }
        return link;

    }


    public static String parseConfigOutLink(String moduleId, String page, int index) {
        // Reads the module's "button_go" config as a map and returns the link stored under page +
        // "/" + index. Page "list" with index 2 looks up "list/2", and a missing key gives "".
        Map<String, String> map = getConfigButtonGoMap(moduleId);
        return ConfigureUtils.getMultiValue(map, page + "/" + index, "");
    }

    private static Map<String, String> getConfigButtonGoMap(String moduleId) {
        String buttons = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(moduleId), "button_go", "");
        return ConfigureUtils.toMap(buttons);
    }


    public static String getFragmentName(String simpleClassName) {
        // Names are plain concatenation with Variable.GENERAL_PACKAGE_NAME and add no separator,
        // so the prefix itself must end with the package separator.
        return Variable.GENERAL_PACKAGE_NAME + simpleClassName + "Fragment";
    }

    public static String getActivityName(String simpleClassName) {
        // Used by the reflective activity lookups that take a simple name, e.g. "GoPay" resolves
        // to the prefix plus "GoPayActivity".
        return Variable.GENERAL_PACKAGE_NAME + simpleClassName + "Activity";
    }

    public static String getClassName(String simpleClassName) {
        return Variable.GENERAL_PACKAGE_NAME + simpleClassName;
    }

    /**
     * 申请相机权限后进入扫一扫
     */
    public static void gotoEWM(final Context context) {
        // Only a BaseFragmentActivity can request the camera permission here; any other context
        // does nothing. On grant the scan screen opens with forBroadcastData false, and on denial
        // nothing happens.
        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity mContext = (BaseFragmentActivity) context;
            final int common = 0;
            mContext.requestPermission(common, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                @Override
                public void permissionsGranted() {
                    gotoEWM(context, false);
                }

                @Override
                public void permissionsDenied() {
                }
            });
        }
    }


    public static void gotoEWM(final Context context, boolean forBroadcastData) {
        try {

            // Opens the "HogeCapture" screen through startDetailActivity, using the usersign field
            // as the sign; forBroadcastData is passed in the bundle.
            Bundle b = new Bundle();
            b.putBoolean("forBroadcastData", forBroadcastData);
            startDetailActivity(context, usersign, "HogeCapture", null, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void gotoRightSlideList(final Context context) {
    }


    /**
     * @param mContext
     * @param sign
     * @param action   String
     */
    public static void goLoginActivity(Context mContext, String sign,String action) {
        goLoginActivity(mContext, sign, action, null);
    }

    public static void goLoginActivity(Context mContext, String sign) {
        goLoginActivity(mContext, sign, null, null);
    }

    /**
     * @param context
     * @param action         作为action参数传给登录界面
     * @param it
     */
    public static void goLoginActivity(Context context, String sign, String action, Intent it) {
        // Does nothing when a user token is already set. The screen name comes from
        // attrs/userLoginType: empty or "login2.0" gives CompLoginStyle1, and any other value v
        // gives "CompLoginStyle" + v, e.g. "6" gives CompLoginStyle6. The optional action goes in
        // under Constants.ACTION. The joined link is sent through goTo as the default link, so
        // unless a handler there consumes it, it reaches startDetailActivity.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            String compLoginName = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
            String clazz = null;
            if (TextUtils.isEmpty(compLoginName) || TextUtils.equals(compLoginName, "login2.0")) {
                clazz = "CompLoginStyle1";
            } else {
                clazz = "CompLoginStyle" + compLoginName;
            }
            Map<String, String> map = null;
            if (!TextUtils.isEmpty(action)) {
                map = new HashMap<>();
                map.put(Constants.ACTION, action);
            }
            String outLink = join(sign, clazz, map);
            goTo(context, outLink, "", "", null);
        }
    }

    /**
     * 跳转绑定界面
     */
    public static void goBindActivity(Context context, String sign) {
        goBindActivity(context, sign, null);
    }

    public static void goBindActivity(Context context, String sign, Bundle bundle) {
        goBindActivity(context, sign, bundle, false);
    }

    public static void goBindActivity(Context context, String sign, Bundle bundle, boolean loginNeedBind) {
        // bindType "1" forces MobileMandatoryEnter and records loginNeedBind. Otherwise
        // userLoginType 2, 4, 6 or 7 picks RegisterStyle2, MobileBindStyle4, MobileBindStyle6 or
        // MobileBindStyle7, and anything else gives RegisterBase.
        String compLoginName = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        final String bindType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/bindType", "");
        // opration_type 4 is set only on a bundle created here; a caller's bundle is used as
        // given.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putInt("opration_type", 4);
        }
        String clazz = "RegisterBase";
        if (TextUtils.equals("1", bindType)) {
            bundle.putBoolean("loginNeedBind", loginNeedBind);
            clazz = "MobileMandatoryEnter";
        } else {
            if (TextUtils.equals("2", compLoginName)) {
                clazz = "RegisterStyle2";
            } else if (TextUtils.equals("4", compLoginName)) {
                clazz = "MobileBindStyle4";
            } else if (TextUtils.equals("6", compLoginName)) {
                clazz = "MobileBindStyle6";
            } else if (TextUtils.equals("7", compLoginName)) {
                clazz = "MobileBindStyle7";
            }
        }
        String link = join(sign, clazz, null);
        goTo(context, link, "", "", bundle);
    }

    public static void goUserCenterActivity(Context context, String sign) {
        goUserCenterActivity(context, sign, true);
    }

    /**
     * 个人中心入口
     */
    public static void goUserCenterActivity(Context mContext, String sign, boolean needValidate) {
        // With validation on and no token, the login screen opens instead. Otherwise
        // attrs/UserCenterType is dispatched as a clicked link, so it gets goTo's trimming and
        // special handlers. An empty value does nothing.
        if (needValidate && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            goLoginActivity(mContext, sign);
        } else {
            String UserCenterType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/UserCenterType", "");
            if (!TextUtils.isEmpty(UserCenterType)) {
                Go2Util.goTo(mContext, "", UserCenterType, "", null);
            }
        }
    }



    /**
     * 跳转到评论列表 或者发表评论
     *
     * @param mContext
     * @param toCreateComment
     * @param b
     */
    public static void goToComment(Context mContext, String sign, boolean toCreateComment, Bundle b) {
        // Chooses CreateComment or CommentList. If that activity class cannot be found nothing
        // happens; otherwise the sign is added to the bundle, which is created when null.
        String className;
        if (toCreateComment) {
            className = "CreateComment";
        } else {
            className = "CommentList";
        }
        Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName(className));
        if (clazz != null) {
            Intent intent = new Intent(mContext, clazz);
            if (b == null) {
                b = new Bundle();
            }
            b.putString("sign", sign);
            intent.putExtra("extra", b);
            mContext.startActivity(intent);
            if (mContext instanceof Activity) {
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }



    /**
     * 获取编辑界面
     *
     * @param mContext
     * @param b
     */
    public static void goToPresent(Context mContext, String sign, Bundle b) {
        // Opens the HGPresent activity with the sign in a fresh or given bundle, and does nothing
        // when the class is absent.
        Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("HGPresent"));
        if (clazz != null) {
            Intent intent = new Intent(mContext, clazz);
            if (b == null) {
                b = new Bundle();
            }
            b.putString("sign", sign);
            intent.putExtra("extra", b);
            mContext.startActivity(intent);
            if (mContext instanceof Activity) {
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * 获取礼物编辑界面
     *
     * @param
     * @param b
     */
    public static void goToPresent(String sign, Bundle b, FragmentManager manager, String tag) {
        if (b == null) {
            b = new Bundle();
        }
        b.putString("sign", sign);
        // The dialog is created through the fragment class's static newInstance(Bundle) and shown
        // through its own declared showDialog(FragmentManager, String). Both are reached by
        // reflection, so a changed signature fails only at runtime, where it is logged or printed.
        // Nothing is shown without both a dialog instance and a manager.
        DialogFragment dialogFragment = (DialogFragment) ReflectUtil.invokeByStaticMethod(Variable.GENERAL_PACKAGE_NAME + "HGPresentFragment", "newInstance",
                new Class<?>[]{Bundle.class}, new Object[]{b});
        if (dialogFragment != null && null != manager) {
            try {
                Method method = ReflectUtil.getClass(Variable.GENERAL_PACKAGE_NAME + "HGPresentFragment").getDeclaredMethod("showDialog", FragmentManager.class, String.class);
                method.invoke(dialogFragment, manager, tag);
            } catch (NoSuchMethodException e) {
                LogUtil.i("Go2Util", "exception occurred when getDeclaredMethod");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    public static void goShareActivity(Context mContext, String sign, Bundle bundle, Map<String, String> params) {
        String shareStyle = "old";
        Class<? extends Activity> clazz = null;
        try {
            shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        } catch (Exception e) {
        }

        // attrs/shareStyle selects the share screen: mxu_base gives 1, new gives 2, and four
        // through nine give 4 through 9. Anything else, including the default "old", gives
        // CompShareStyle3. A failed config read keeps "old".
        switch (shareStyle) {
            case "mxu_base":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle1"));
                break;
            case "new":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle2"));
                break;
            case "four":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle4"));
                break;
            case "five":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle5"));
                break;
            case "six":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle6"));
                break;
            case "seven":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle7"));
                break;
            case "eight":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle8"));
                break;
            case "nine":
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle9"));
                break;
            default:
                clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareStyle3"));
                break;
        }

        if (clazz != null) {
            Intent intent = new Intent(mContext, clazz);
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The title suffix is applied once: to the bundle's title, or, when params are
            // present, to the params title that replaces it. In that case content and content_url
            // also come from params.
            String shareTitleSuffix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareTitleSuffix", "");
            if (!Util.isEmpty(shareTitleSuffix)) {
                bundle.putString("title", bundle.getString("title") + shareTitleSuffix);
            }
            if (params != null && params.size() > 0) {
                bundle.putString("content", params.get("content"));
                bundle.putString("title", params.get("title") + (Util.isEmpty(shareTitleSuffix) ? "" : shareTitleSuffix));
                bundle.putString("content_url", params.get("content_url"));
            }
            bundle.putString("sign", sign);
            intent.putExtra("extra", bundle);
            mContext.startActivity(intent);
        }
    }

    public static void goToXXShare(Context mContext, String sign, Bundle b) {
        Class<? extends Activity> clazz = null;
        // Opens CompShareXX with the sign in a fresh or given bundle; an absent class means
        // nothing happens.
        clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CompShareXX"));
        if (clazz != null) {
            Intent intent = new Intent(mContext, clazz);
            if (b == null) {
                b = new Bundle();
            }
            b.putString("sign", sign);
            intent.putExtra("extra", b);
            mContext.startActivity(intent);
        }
    }

    /**
     * 推送跳转、应用内推送跳转
     */
    public static void goToForPush(Context context, String sign, String id, String outlink) {
        // The ispush flag makes startModule open modules in ModuleActivity. The default link is
        // the sign, with "?id=" appended when an id exists: sign "news" with id "9" gives the
        // module_go_map entry for news (or "news") plus "?id=9". A non-empty outlink still wins
        // inside goTo.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        bundle.putString("outLink", outlink);
        bundle.putBoolean("ispush", true);
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(id)) {
            params = new HashMap<>();
            params.put("id", id);
        }
        String out = join(sign, "", params);
        Go2Util.goTo(context, out, outlink, null, bundle);
    }

    private static void go2Welcome(Context mContext, Bundle bundle) {
        // CLEAR_TOP with NEW_TASK means that if the welcome screen is already in the task, the
        // activities above it are finished. The bundle is attached only when given.
        Intent it = new Intent();
        Class<? extends Activity> clazz = null;
        clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity");
        if (clazz != null) {
            it.setClass(mContext, clazz);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                it.putExtra("extra", bundle);
            }
            mContext.startActivity(it);
        }
    }

    public static void go2ImagesSelection(Context context, Bundle bundle) {
        // Starts the image selection screen by its full class name; an absent class means nothing
        // happens.
        Intent it = new Intent();
        Class<? extends Activity> clazz = null;
        clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesSelectionActivity");
        if (clazz != null) {
            it.setClass(context, clazz);
            if (bundle != null) {
                it.putExtra("extra", bundle);
            }
            context.startActivity(it);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
        }
    }

    public static void go2ImagesPreview(Context context, Bundle bundle) {
        // Same pattern as go2ImagesSelection, for the image preview screen.
        Intent it = new Intent();
        Class<? extends Activity> clazz = null;
        clazz = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesPreviewActivity");
        if (clazz != null) {
            it.setClass(context, clazz);
            if (bundle != null) {
                it.putExtra("extra", bundle);
            }
            context.startActivity(it);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
        }
    }

    /**
     * Request code used by goPayOrder, for matching the payment result in onActivityResult.
     */
    public final static int REQUESTCODE_PAY_ORDER = 1001;

    public static void goPayOrder(Context context, Fragment fragment, String sign, String ORDER_PAY_TITLE, String ORDER_INFO, String ORDER_PRICE, String ORDER_NUMBER,
                                  String ORDER_PAY_URL, ArrayList<OrderPayBean> ORDER_PAY_TYPE_LIST) {

        // The order fields go into the bundle under fixed keys. The pay-type list is stored as a
        // Serializable, so its elements must be serializable when the intent is parcelled. The
        // result comes back under REQUESTCODE_PAY_ORDER.
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_PAY_TITLE", ORDER_PAY_TITLE);
        bundle.putString("ORDER_INFO", ORDER_INFO);
        bundle.putString("ORDER_PRICE", ORDER_PRICE);
        bundle.putString("ORDER_NUMBER", ORDER_NUMBER);
        bundle.putString("ORDER_PAY_URL", ORDER_PAY_URL);
        bundle.putSerializable("ORDER_PAY_TYPE_LIST", ORDER_PAY_TYPE_LIST);

        startDetailActivityForResult(context, fragment, sign, "GoPay", null, bundle, REQUESTCODE_PAY_ORDER);
    }


    public static void goCamera(Context context, String sign, int picture_num, int video_max_time, int audio_max_time, boolean show_picture, boolean show_video, boolean show_audio, int default_selected, boolean with_filter, String next_className, boolean only_attachment, boolean only_streamingMedia) {
        // Same as the full form with isLandScape false.
        goCamera(context, sign, picture_num, video_max_time, audio_max_time, show_picture, show_video, show_audio, default_selected, with_filter, next_className, only_attachment, only_streamingMedia, false);
    }

    public static void goCamera(Context context, String sign, int picture_num, int video_max_time, int audio_max_time, boolean show_picture, boolean show_video, boolean show_audio, int default_selected, boolean with_filter, String next_className, boolean only_attachment, boolean only_streamingMedia, boolean isLandScape) {

        // Every camera option goes into the bundle under its CameraConfig key. The link
        // "sign/Camera" then runs through goTo, which normally ends in startDetailActivity with
        // this bundle.
        Bundle bundle = new Bundle();
        bundle.putInt(CameraConfig.camera_image_max_num, picture_num);
        bundle.putInt(CameraConfig.camera_video_max_time, video_max_time);
        bundle.putInt(CameraConfig.camera_audio_max_time, audio_max_time);
        bundle.putBoolean(CameraConfig.camera_show_picture, show_picture);
        bundle.putBoolean(CameraConfig.camera_show_video, show_video);
        bundle.putBoolean(CameraConfig.camera_show_audio, show_audio);
        bundle.putInt(CameraConfig.camera_default_selected, default_selected);
        bundle.putBoolean(CameraConfig.camera_with_filter, with_filter);
        bundle.putString(CameraConfig.camera_next_className, next_className);
        bundle.putBoolean(CameraConfig.camera_only_attachment, only_attachment);
        bundle.putBoolean(CameraConfig.camera_only_streamingMedia, only_streamingMedia);
        bundle.putBoolean("isLandScape", isLandScape);

        String link = join(sign, "Camera", null);
        goTo(context, link, "", "", bundle);
    }

    public static void goCamera(Context context, String sign, int picture_num, boolean show_audio, int default_selected, boolean with_filter, String next_className, boolean only_attachment) {

        // Short form: video max time 10, audio max time 60, picture and video shown, and
        // only_streamingMedia true.
        goCamera(context, sign, picture_num, 10, 60, true, true, show_audio, default_selected, with_filter, next_className, only_attachment, true);
    }


    public static void goWXCamera(final Context context, final String sign, String evenBusAction, int video_max_time) {

        // Opens the CameraWX screen sliding up from the bottom. If that class is absent, the
        // module named by sign opens with the same bundle. evenBusAction is stored under the
        // camera broadcast action key.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putInt(CameraConfig.camera_video_max_time, video_max_time);
        bundle.putString(CameraConfig.camera_broadcast_action, evenBusAction);
        try {
            Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(getActivityName("CameraWX"));
            if (clazz == null) {
                Go2Util.startModule(context, sign, bundle);
            } else {
                Intent intent = new Intent(context, clazz);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("sign", sign);
                intent.putExtra("extra", bundle);
                if (!(context instanceof Activity))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
            }
        } catch (Exception e) {
            Util.log("goWXCamera Error", "" + e.getMessage());
        }
    }

    public static void showToast(Context context, String error) {
        CustomToast.showToast(context, error, 0, 0);

    }

    public static void goLiveInteractive(Context context, String sign, Map<String, String> params, Bundle bundle, String outLink) {
        // The screen name comes from the module's attrs/CompLiveInteractive/compUIStyleUniqueid,
        // defaulting to CompLiveInteractiveStyle1. The joined link is the default link, and a
        // non-empty outLink overrides it in goTo.
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/CompLiveInteractive/compUIStyleUniqueid", "CompLiveInteractiveStyle1");
        String join = join(sign, compUIStyleUniqueid, params);
        goTo(context, join, outLink, "", bundle);
    }

}
