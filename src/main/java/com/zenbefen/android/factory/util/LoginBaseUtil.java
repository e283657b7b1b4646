/*
 * Handles account teardown and a few login helpers. loginOut stops uploads, wipes the stored user
 * and YouZan rows, resets counters in shared preferences and the session fields in Variable, and
 * signs out of the Sina or QQ SDK according to the stored user type. It then notifies listeners
 * and may reopen login through goLogin. The other static methods stand alone: setWindowSecure
 * toggles screen-capture blocking, sendStatisticsUserInfoToYichun reports the user profile to
 * statistics, and checkPswSecurity grades a password through checkPswLevel and paints a progress
 * bar and label to match.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;

import java.lang.reflect.Method;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

public class LoginBaseUtil {
    /**
     * Runs synchronously except the YouZan sign-out, which is posted to a handler; showToast
     * controls only the success toast, and a null listener is skipped.
     */
    public static void loginOut(final Context mContext, boolean showToast, LoginOutListener mLoginOutExtraActionListener) {
        SingleFileUploadService.stopUpload(mContext);
        FinalDb fdb = Util.getFinalDb();
        // A null where clause removes every stored UserBean row, so no account record survives the
        // logout.
        fdb.deleteByWhere(UserBean.class, null);

        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // Message counters go back to zero and the read and first-entry flags to true, so the next
        // session starts with no badge counts.
        mSharedPreferenceService.put("MSGNUM", 0);
        mSharedPreferenceService.put("MSGCHECKED", true);
        mSharedPreferenceService.put("ISFIRSTIN", true);
        mSharedPreferenceService.put("READALL", true);
        mSharedPreferenceService.put("usercenter11_my_comment_num", 0);
        mSharedPreferenceService.put("usercenter11_my_contribute_num", 0);
        mSharedPreferenceService.put("usercenter11_my_publish_num", 0);

        // 判断是否是设置 登陆登出状态的 用户类型
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TYPE) && LoginConstant._SINA.equals(Variable.SETTING_USER_TYPE)) {
            // Only a Sina session has its stored access token cleared here; other user types leave
            // that token untouched.
            AccessTokenKeeper.clear(mContext);
        }

        // TextUtils.equals accepts a null type, so an unset type simply skips the QQ logout; this
        // check and the Sina one must run before SETTING_USER_TYPE is blanked further down.
        if (TextUtils.equals(LoginConstant._QQ, Variable.SETTING_USER_TYPE)) {
            HGQQLogin.getInstance(mContext).logout(Variable.TENCENT_ZONE_APP_ID);
        }

        //退出有赞
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                // Reflection keeps the YouZan SDK optional: if the class or method is absent, the
                // exception is swallowed and logout continues.
                try {
                    Class<?> clazz = Class.forName("com.youzan.sdk.YouzanSDK");
                    Method method = clazz.getMethod("userLogout", Context.class);
                    method.invoke(null, mContext);
                } catch (Exception e) {
                }
            }
        });
        // The YouZan rows and token and cookie globals are cleared right away, without waiting for
        // the posted SDK call, which is queued rather than run inline.
        fdb.deleteByWhere(YouZanBean.class, null);
        Variable.YOUZAN_ACCESS_TOKEN = "";
        Variable.YOUZAN_COOKIE_KEY = "";
        Variable.YOUZAN_COOKIE_VALUE = "";

        // Empty strings, not null, mark the user as signed out in these session fields.
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_AUTH_ID = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_TYPE = "";
        Variable.IS_EXIST_PASSWORD = "";

        Variable.MOD_XX_USER_NAME = "";
        Variable.MOD_XX_USER_ID = "";
        Variable.MOD_XX_USER_AVATAR = "";
        Variable.MOD_XX_USER_MOBILE = "";
        Variable.MOD_XX_IM_TOKEN = "";
        // The MOD_XX numeric and boolean fields use 0 and false as their signed-out values.
        Variable.MOD_XX_USER_SEX = 0;
        Variable.MOD_XX_USER_RECEIVE = 0;
        Variable.MOD_XX_IS_LOGIN = false;
        Variable.MOD_XX_SECRET = "";
        Variable.MOD_XX_SALT = "";

        // Floating entries are cleared only when tabBarInteractiveModelStyle reads false (default
        // "0"); with that style on they stay, while the authority list below is always emptied.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))) {
            ConfigureUtils.mAppFloatList.clear();
        }
        ConfigureUtils.mauthorityList.clear();

        if (showToast) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_exit_success));
        }

        // Only the exact value "1" of startAppLoginFirst sends the user straight back to the login
        // screen after logout.
        String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
        Variable.user_name = "";
        Variable.pwd = "";
        SubscribeActionUtil.clear();
        // Subscription state is dropped first, then listeners for AUTHORITY_PRMS_FAIL are told the
        // permissions no longer apply.
        EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");
        if (TextUtils.equals("1", value)) {
            goLogin(mContext);
        }

        // The extra action runs after any login screen has been requested and before common
        // configuration is reloaded.
        if (mLoginOutExtraActionListener != null) {
            mLoginOutExtraActionListener.loginOutSuccess();
        }

        // Last step: common request configuration is rebuilt for the signed-out state.
        DataRequestUtil.getInstance(mContext).addCommonConfigers();
    }

    /**
     * Opens login under the "sign" key; on success a context implementing HomeEvent is sent home,
     * any other context stays where it is, and cancelling does nothing.
     */
    public static void goLogin(Context mContext) {
        LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
            @Override
            public void onLoginSuccess(Context mContext) {
                if (mContext instanceof HomeEvent) {
                    ((HomeEvent) mContext).toHome();
                }
            }

            @Override
            public void onLoginCancel(Context mContext) {
            }
        });
    }

    /**
     * Levels 1 to 3 as returned by checkPswLevel.
     */
    private static final int PSW_SECURITY_LEVEL_LOW = 0x01;
    private static final int PSW_SECURITY_LEVEL_MID = 0x02;
    private static final int PSW_SECURITY_LEVEL_HIGH = 0x03;

    /**
     * @desc 设置屏幕录制开关
     * @param:true:防止录屏；false：允许录屏
     */
    public static void setWindowSecure(Window window, boolean secure){
        // A null window is ignored; the flag bit is tested first so addFlags or clearFlags is
        // called only when the state actually changes.
        if (window != null) {
            if (secure) {
                if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }

    /**
     * 发送数据统计使用到的用户信息
     */
    public static void sendStatisticsUserInfoToYichun (UserBean userBean) {
        // Nothing is reported for a null bean.
        if (userBean != null) {
            String strLoginTime = "";
            String lastLoginTime = userBean.getLastLoginTime();
            if (!TextUtils.isEmpty(lastLoginTime)) {
                // lastLoginTime holds seconds, so it is multiplied by 1000 before formatting; for
                // example "90" becomes 90000 ms. An empty value leaves the time string empty.
                strLoginTime = DataConvertUtil.timestampToString(ConvertUtils.toLong(lastLoginTime) * 1000, "yyyy-MM-dd HH:mm:ss");
            }

            // The bean's IP fills two positions, the platform is fixed to "android", and unused
            // fields are passed as empty strings.
            HashMap<String, Object> map = NewsReportExtraUtil.getYiChunUserInfoParams(
                    userBean.getSite_id(),
                    userBean.getId(),
                    Util.getDeviceToken(ContextUtils.getApplicationContext()),
                    userBean.getSex(),
                    userBean.getBirthday(),
                    userBean.getIp(),
                    userBean.getIp(),
                    userBean.getMobile(),
                    "android",
                    "",
                    userBean.getAddress(),
                    strLoginTime,
                    "",
                    ""
            );

            // Extra data is set only for a non-empty map, yet the login report below is sent for
            // every non-null bean.
            if (map != null && map.size() > 0) {
                HGLNewsReport.setExtraDatas(map);
            }
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLoginParams());
        }

    }

    /**
     * 检查密码等级
     *
     * @param pswStr
     */
    public static void checkPswSecurity(Context mContext, String pswStr, ProgressBar levelPrg, TextView levelTxt) {
        // An empty password leaves the bar and label untouched.
        if (!TextUtils.isEmpty(pswStr)) {
            int level = checkPswLevel(pswStr);
            // Progress 30 and the low color stand if the level matches no case.
            int progress = 30;//1-100
            String levelTxtStr;
            int desColor = ContextCompat.getColor(mContext, R.color.login_psw_level_low);
            switch (level) {
                case PSW_SECURITY_LEVEL_LOW:
                    progress = 30;
                    desColor = ContextCompat.getColor(mContext, R.color.login_psw_level_low);
                    break;
                case PSW_SECURITY_LEVEL_MID:
                    progress = 60;
                    desColor = ContextCompat.getColor(mContext, R.color.login_psw_level_mid);
                    break;
                case PSW_SECURITY_LEVEL_HIGH:
                    progress = 90;
                    desColor = ContextCompat.getColor(mContext, R.color.login_psw_level_high);
                    break;
                default:
                    break;
            }
            // The drawable is rebuilt only when this bar does not already show the level's progress.
            if (levelPrg != null && levelPrg.getProgress() != progress) {
                //设置进度条
                GradientDrawable pgDrawableBg = new GradientDrawable();
                pgDrawableBg.setCornerRadius(15f);
                pgDrawableBg.setColor(ContextCompat.getColor(mContext, R.color.login_psw_progress_bg));
                GradientDrawable pgDrawableForeground = new GradientDrawable();
                pgDrawableForeground.setCornerRadius(15f);
                pgDrawableForeground.setColor(desColor);
                // The clip drawable reveals the colored foreground from the start edge in
                // proportion to progress; for example, 60 shows the left 60 percent in the mid
                // color.
                ClipDrawable cliDawable = new ClipDrawable(pgDrawableForeground, Gravity.START, ClipDrawable.HORIZONTAL);
                Drawable[] arrDrawable = {pgDrawableBg, cliDawable};
                LayerDrawable layerDrawable = new LayerDrawable(arrDrawable);
                // These ids let ProgressBar find its background and the layer it clips; without
                // the progress id the fill would not follow setProgress.
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.progress);
                levelPrg.setProgressDrawable(layerDrawable);
                // Typing "123456" then "123abc" moves the level from low (30) to mid (60), so the
                // drawable is rebuilt in the mid color; more letters keep 60 and skip the rebuild.
                levelPrg.setProgress(progress);
            }
            if (levelTxt != null) {
                // Labels mean strong, medium and weak; the default branch gives weak to anything
                // not high or mid.
                switch (level) {
                    case PSW_SECURITY_LEVEL_HIGH:
                        levelTxtStr = "强";
                        break;
                    case PSW_SECURITY_LEVEL_MID:
                        levelTxtStr = "中";
                        break;
                    default:
                        levelTxtStr = "弱";
                        break;
                }
                levelTxt.setText(levelTxtStr);
            }
        }
    }

    /**
     * 正则表达式校验密码强度，全为数字，字母，或特殊字符相同，为低级；数字，字母，特殊字符中间2项，为中级;数字字母特殊字符 都存在，为高级
     */
    public static int checkPswLevel(String pswStr) {
        // Each pattern must match the whole string. In order: all digits, all letters or all
        // non-word characters give low; no digit, only digits and symbols, or only word characters
        // give mid; the last pattern accepts any string, so whatever remains is high.
        String regexZ = "\\d*";
        String regexS = "[a-zA-Z]+";
        String regexT = "\\W+$";
        String regexZT = "\\D*";
        String regexST = "[\\d\\W]*";
        String regexZS = "\\w*";
        String regexZST = "[\\w\\W]*";
        int level = PSW_SECURITY_LEVEL_LOW;
        // Examples: "123456" is low; "abc123" fails the first four tests and matches \w* for mid;
        // "a1!" fails every earlier test and is high. Underscore is a word character, so "abc_" is
        // mid via \D*.
        if (pswStr.matches(regexZ) || pswStr.matches(regexS) || pswStr.matches(regexT)) {
            level = PSW_SECURITY_LEVEL_LOW;
        } else if (pswStr.matches(regexZT)) {
            level = PSW_SECURITY_LEVEL_MID;
        } else if (pswStr.matches(regexST)) {
            level = PSW_SECURITY_LEVEL_MID;
        } else if (pswStr.matches(regexZS)) {
            level = PSW_SECURITY_LEVEL_MID;
        } else if (pswStr.matches(regexZST)) {
            level = PSW_SECURITY_LEVEL_HIGH;
        }
        return level;
    }
}
