/*
 * Routes a user-center link to its screen. goBuiltInLink first resolves the module sign into the
 * static usersign, then tests outLink against a chain of substring and equality checks and opens
 * the first match through Go2Util. Several targets (tasks, comments, points, invitation code,
 * follows, gifts, recharge, bind) need a session: when Variable.SETTING_USER_TOKEN is empty, the
 * method registers with LoginUtil, starts login and opens the page only on success. The chain
 * stops at the first match, so order decides links that hold several keywords. Anything unmatched
 * falls through to Go2Util.goTo as a content link.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * usercenter使用的go2
 *
 */
public class UserCenterGo2Util {
    private static final String TAG = "UserCenterGo2Util";

    /**
     * This field is static and shared across calls. When defaulOutLink is empty it keeps the sign
     * from the previous call, and the login callbacks read it only when login finishes, so a call
     * made in between changes which module they open.
     */
    private static String usersign;

    /**
     * go 内联链接
     *
     * @param c
     * @param defaulOutLink tab标识
     * @param outLink       启动参数
     * @param bundle        扩展
     */
    public static void goBuiltInLink(Context c, String defaulOutLink, String outLink, Bundle bundle) {
        // With a slash, the sign is the part before the first slash ("mine/xyz" gives "mine").
        // Without one, the bundle's "sign" entry wins, with "mine" as fallback, and with no bundle
        // the whole defaulOutLink is the sign.
        if (!TextUtils.isEmpty(defaulOutLink)) {
            if (defaulOutLink.contains("/")) {
                String[] str = defaulOutLink.split("/");
                usersign = str[0];
            } else {
                if (bundle != null) {
                    usersign = bundle.getString("sign");
                    if (TextUtils.isEmpty(usersign))
                        usersign = "mine";
                } else {
                    usersign = defaulOutLink;
                }
            }
        }
        // A defaulOutLink such as "/x" splits to an empty first part, so it also ends up as
        // "mine".
        if (TextUtils.isEmpty(usersign))
            usersign = "mine";

        // An empty outLink makes the tab link the target; for example, defaulOutLink
        // "mine/message" with a null outLink passes none of the earlier checks and opens the
        // message center.
        if (Util.isEmpty(outLink)) {
            outLink = defaulOutLink;
        }

        if (!Util.isEmpty(outLink)) {
            // Because branches use contains, order settles overlaps: a link containing both
            // "message" and "collect" opens the message center.
            if (outLink.contains("RightSlideList")) {//工具栏
                Go2Util.gotoRightSlideList(c);

            } else if (outLink.startsWith("qrScanList") || outLink.contains("my/Scan")) {//扫一扫,初始化页面
                // qrScanList is matched only as a prefix, while my/Scan may appear anywhere in the
                // link.
                LogUtil.i(TAG, "go scanning");
                Go2Util.gotoEWM(c);

            } else if (outLink.contains("duihuan")) {//积分商城
                // The mall URL comes from the creditsshopurl base setting and is passed both as
                // the goTo target and in the bundle under "url".
                String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "creditsshopurl");
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", url);
                bundle1.putSerializable("title", Util.getString(R.string.score_mall));
                Go2Util.goTo(c, "", url, "", bundle1);

            } else if (outLink.contains("yijian")) {//意见反馈
                // The feedback address is read from the "api" section of the sign's module data;
                // when it is empty, nothing opens.
                String feedback_mobile = ConfigureUtils.getMultiValue(ConfigureUtils.toMap(ConfigureUtils.getModuleData(usersign).get("api")), "feedback_mobile", "");
                if (!TextUtils.isEmpty(feedback_mobile)) {
                    Go2Util.goTo(c, "", feedback_mobile, null, null);
                }

            } else if (outLink.contains("message")) {//消息中心
                Go2Util.startDetailActivity(c, usersign, "UserMessage", null, null);

            } else if (defaulOutLink != null && defaulOutLink.contains("search") && !outLink.startsWith("http://")) {//搜索
                Go2Util.goTo(c, Go2Util.join(SolidifyData.search, "", null), SolidifyData.search + "#", "", null);

            } else if (outLink.contains("renwu")) {//任务
                // This pattern repeats below: register runs before goLogin, and unregister runs
                // only inside onLoginSuccess, so a login that never succeeds leaves the
                // registration in place.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c,
                                    usersign,
                                    "MyMission",
                                    null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c,
                            usersign,
                            "MyMission",
                            null, null);
                }

            } else if (outLink.contains("myComment")) {//我的评论
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c,
                                    usersign,
                                    "ModUserCenterDefaultMyComment",
                                    null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c,
                            usersign,
                            "ModUserCenterDefaultMyComment",
                            null, null);
                }

            } else if (outLink.contains("jifen")) {//积分，兑换
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c,
                                    usersign,
                                    "JiFenCenter",
                                    null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c,
                            usersign,
                            "JiFenCenter",
                            null, null);
                }

            } else if (outLink.contains("meitu")) {//广告
                // A non-empty cached "AD_IMG" preference opens TodayImg under the current sign;
                // otherwise a toast from the usercenter resources is shown.
                String cache_image = SharedPreferenceService.getInstance(c).get("AD_IMG", "");
                if (!TextUtils.isEmpty(cache_image)) {
                    Go2Util.goTo(c, Go2Util.join(usersign, "TodayImg", null), "", "", null);
                } else {
                    Go2Util.showToast(c, c.getResources().getString(com.zenbefen.android.factory.usercenter.R.string.no_ad));
                }
            } else if (outLink.contains("browseHistory")) {//浏览记录
                Go2Util.startDetailActivity(c, usersign, "BrowseHistory", null, null);

            } else if (TextUtils.equals("mycache", outLink)) {//离线缓存
                Go2Util.startDetailActivity(c, usersign, "HGVideoCache", null, null);

            } else if (outLink.contains("collect")) {//收藏
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterDefaultFavorite", null, null);

            } else if (outLink.contains("EnterApply")) {//入驻申请
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterEnterApply", null, null);

            } else if (outLink.contains("invitationCode")) {//邀请码
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "InvitePersonNew", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "InvitePersonNew", null, null);
                }


            } else if (outLink.contains(Constants.guanzhu)) {//关注
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "ModXingXiuFollowsAnchor", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "ModXingXiuFollowsAnchor", null, null);
                }

            } else if (outLink.contains(Constants.songli)) {//我的送礼
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "ModXingXiuSendGift", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "ModXingXiuSendGift", null, null);
                }

            } else if (outLink.contains(Constants.xxFecharge)) {//我要充值，星秀币
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(c, usersign, "ModUserCenterRechargeDialog", null, null);
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(c, usersign, "ModUserCenterRechargeDialog", null, null);
                }

            } else if (outLink.contains("bindHarves")) {//绑定达人
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(c).register(c);
                    LoginUtil.getInstance(c).goLogin(usersign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            // The authority list is read when the callback runs, not when the link
                            // was tapped: a non-empty list opens the validate page, an empty or
                            // null one the dialog.
                            if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0) {
                                Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestValidate", null, null);
                            } else {
                                Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestDialog", null, null);
                            }
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    });
                } else {
                    if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0) {
                        Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestValidate", null, null);
                    } else {
                        Go2Util.startDetailActivity(c, usersign, "ModUserCenterHarvestDialog", null, null);
                    }
                }
            } else if (TextUtils.equals("applyadmission", outLink)) {//用户中心菜单"我要投稿",申请加入
                // Only this target receives the caller's bundle; every other startDetailActivity
                // here passes null.
                Go2Util.startDetailActivity(c, usersign, "ModUserCenterApplyAdmission", null, bundle);
            } else {
                // 进入内容详情
                Go2Util.goTo(c, defaulOutLink, outLink, "", null);
            }
        }
    }
}
