/*
 * Holds the login-type keys and three static lists of open activities for the login, mobile-login
 * and account-binding flows, with methods that finish those screens. Screens are added to the
 * lists elsewhere; the clear methods walk a list and finish its non-null activities, and clearAll
 * chains the three whole-list clears.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.LoginBaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleActivity;

import java.util.ArrayList;

public class LoginConstant {
    public static final String _BUSINISS = "businessVerify";
    public static final String _SHOUJI = "shouji";
    public static final String _SINA = "sina";
    public static final String _EMAIL = "email";
    public static final String _QQ = "qq";
    public static final String _WEIXIN = "weixin";
    public static final String _TENCENT = "tencent";
    /**
     * Same value as _WEIXIN, so either name matches a WeChat login.
     */
    public static final String _WECHAT = "weixin";
    public static final String LAST_LOGIN_NAME = "last_login_name";
    public static final String LOGIN_PASSWORD = "login_password";
    public static final String LOGIN_TOKEN = "login_token";

    /**
     * These static lists hold references to their activities until a clear method removes them.
     */
    public static ArrayList<BaseSimpleActivity> login_activities = new ArrayList<>();
    public static ArrayList<BaseSimpleActivity> mobile_activities = new ArrayList<>();
    public static ArrayList<BaseSimpleActivity> binding_activities = new ArrayList<>();

    public static void clearLoginActivities () {
        for (BaseSimpleActivity activity: login_activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        login_activities.clear();
    }

    /**
     * Finishes every login-flow screen except LoginBaseActivity instances, which stay in the list,
     * as do null entries.
     */
    public static void clearRetrievePasswordActivities () {
        for (int i = 0; i < login_activities.size(); i ++) {
            BaseSimpleActivity activity = login_activities.get(i);
            if (activity != null && !(activity instanceof LoginBaseActivity)) {
                activity.finish();
                login_activities.remove(activity);
                // Removing shifts the next item into slot i, so the index steps back to avoid
                // skipping it: with [login, B, C], B goes at i=1 and C, now at 1, is checked next.
                i --;
            }
        }
    }

    public static void clearMobileLoginActivities () {
        for (BaseSimpleActivity activity: mobile_activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        mobile_activities.clear();
    }

    public static void clearBindActivities () {
        for (BaseSimpleActivity activity : binding_activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        binding_activities.clear();
    }

    /**
     * clearRetrievePasswordActivities is not in this chain; clearLoginActivities already finishes
     * every login screen.
     */
    public static void clearAll () {
        clearLoginActivities();
        clearMobileLoginActivities();
        clearBindActivities();
    }
}
