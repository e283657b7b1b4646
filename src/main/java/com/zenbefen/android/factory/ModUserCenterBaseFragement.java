/*
 * Base fragment for a user-center page: when its view is created it reads the module configuration
 * into visibility flags and layout values, registers with the login, event and minute-tick
 * sources, and then lets the subclass build its views. User data is loaded first from the local
 * database, by the current access token, and then from the network. Each result reaches the
 * subclass through setUserData. onResume drives that reload and is also called every minute by the
 * time-tick receiver. A "success" event for this module's sign reloads the user data as well. A
 * configurable menu list is filled first from a cached response and then from a fresh request, and
 * counts from the user's data are added to menu labels.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MineRemindBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.receiver.TimeTickReceiver;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserCenterGo2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply initViews, setUserData and setOnResume; the rest of the lifecycle is handled
 * here.
 */
abstract class ModUserCenterBaseFragement extends BaseSimpleFragment {
    protected View info_renwu_btn_line;
    protected LinearLayout info_renwu_btn;
    protected LinearLayout info_jifen_btn;
    protected UserBean dataBean;
    protected UserSettingUtil settingUtil;
    /**
     * Created in getContentView and released in onDestroy; it is set back to null after
     * unregistering, so a second unregister call does nothing.
     */
    private TimeTickReceiver mTimeTickReceiver;
    /*是否显示收藏*/
    protected boolean show_collect;
    /*是否显示签到*/
    protected boolean show_checkin;
    protected boolean show_recommendUser;  //是否显示推荐用户
    protected boolean show_usercentermessage;  //消息推送
    protected boolean show_pingfen;  //是否显示评分
    protected boolean show_myBaoLiao;  //是否显示我的爆料
    protected boolean show_myComment;  //是否显示我的评论
    protected boolean show_browseHistory;  //是否显示浏览历史
    protected boolean show_tuijian;  //是否显示我要推荐
    protected boolean show_tuisong;  //是否显示推送消息
    protected boolean show_yijian;  //是否显示意见反馈
    protected boolean show_jubao;  //是否显示举报
    protected boolean show_qrcode;  //是否显示二维码
    protected boolean show_invitationCode;
    protected boolean show_Version;
    protected boolean show_InviterUser;
    protected boolean show_videoCache;
    protected boolean show_renwu;
    protected boolean show_jifen;
    protected boolean show_donation; //是否显示捐赠金额
    protected boolean show_userProtocal; //是否显示用户协议
    protected boolean show_privacyPolicy; //是否显示隐私协议
    /**
     * Static, so it is shared by every instance; each getContentView overwrites it with the
     * current module's list, and isHasSolidify then answers for the most recently created
     * instance.
     */
    private static List<String> solidify;
    protected String shouldOpenEdit;
    protected String donationLink;//捐赠链接
    protected boolean goToInvitePersonNew;
    protected boolean showTopFunctionButton;/*是否显示头部功能按钮，默认显示*/
    protected boolean showCertificationLogo;/*是否显示功能认证图标，默认显示*/
    protected boolean isCloudServicesWeather;/*是否天气服务数据源是云服务（默认否）*/
    protected boolean showWeatherDataView;/*是否显示天气视图默认显示*/
    protected boolean userSettingIconGravity;/*设置用户设置文字图标居中（默认显示居中）*/
    protected String contributeText;

    /**
     * 我的页面菜单高度（底部菜单实际占用高度）
     */
    protected int menuHight = 0;

    /**
     * Maps each label that got a count suffix in setTvData to its plain name; entries are added
     * there and not removed in this class.
     */
    protected Map<TextView, String> msg = new HashMap<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The receiver is released in onDestroy, so each created view is paired with one
        // unregister.
        registerTimeTickReceiver();
        // initConfigs reads this list through isHasSolidify, so this assignment has to come before
        // it.
        solidify = ConfigureUtils.readModuleSolidify(module_data);
        shouldOpenEdit = ConfigureUtils.getMultiValue(module_data, "attrs/shouldOpenEdit", "");
        // These module flags default to "1", so each stays on unless the module configures it
        // otherwise; isCloudServicesWeather below reads the global config_map with an empty
        // default instead.
        goToInvitePersonNew = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/goToInvitePersonNew", "1"));
        showCertificationLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showCertificationLogo", "1"));
        showTopFunctionButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTopFunctionButton", "1"));
        isCloudServicesWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isCloudServicesWeather", ""));
        showWeatherDataView = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeatherDataView", "1"));
        userSettingIconGravity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/userSettingIconGravity", "1"));
        contributeText = ConfigureUtils.getMultiValue(module_data, "attrs/contributeText", "");
        if (!ConfigureUtils.isMoreModule(sign)) {
            // Only non-"more" modules get a menu height: menuActualHeight is used if present,
            // otherwise menuHeight, otherwise 0.
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        // Both registrations are undone in onDestroy; the EventUtil one is what routes events to
        // onEventMainThread.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        // Flags are filled before initViews so the subclass can read them while building its
        // layout.
        initConfigs();
        initViews(inflater);
        // The guide dialog is checked only when no user token is set.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            checkDensity();
        }
        return mContentView;
    }

    /**
     * 检查分辨率
     */
    private void checkDensity() {
        // Aspect threshold is 16:9. A 1080x2160 screen gives 2.0 and takes the tall guide;
        // 1080x1920 gives about 1.7777778, which is not greater, so it takes the 1920 guide.
        if (Variable.HEIGHT * 1.0f / Variable.WIDTH > 1.7777778f) {
            GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_2160_usercenter");
        } else {
            GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_usercenter");
        }
    }

    /**
     * 初始化页面
     *
     * @param inflater
     */
    abstract void initViews(LayoutInflater inflater);

    /**
     * Each view is null-checked because a subclass layout may not contain it; the task button and
     * its divider line share show_renwu.
     */
    protected void initView() {
        if (info_renwu_btn != null) {
            info_renwu_btn.setVisibility(show_renwu ? View.VISIBLE : View.GONE);
        }
        if (info_renwu_btn_line != null) {
            info_renwu_btn_line.setVisibility(show_renwu ? View.VISIBLE : View.GONE);
        }
        if (info_jifen_btn != null) {
            info_jifen_btn.setVisibility(show_jifen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each flag is true only when its key is in the module's solidify list; the invitation-code
     * flag instead follows the global Variable.HAS_INVITATIONCODE.
     */
    private void initConfigs() {
        show_collect = isHasSolidify(SolidifyData.collect);   //是否显示收藏
        show_checkin = isHasSolidify(SolidifyData.checkin);   //是否显示签到
        show_recommendUser = isHasSolidify(SolidifyData.recommendUser);  //是否显示推荐用户
        show_usercentermessage = isHasSolidify(SolidifyData.usercentermessage);  //消息推送
        show_pingfen = isHasSolidify(SolidifyData.pingfen);  //是否显示评分
        show_myBaoLiao = isHasSolidify(SolidifyData.myBaoLiao);         //是否显示我的爆料
        show_myComment = isHasSolidify(SolidifyData.myComment);         //是否显示我的评论
        show_browseHistory = isHasSolidify(SolidifyData.browseHistory); //是否显示浏览历史
        show_tuijian = isHasSolidify(SolidifyData.tuijian); //是否显示我要推荐
        show_tuisong = isHasSolidify(SolidifyData.tuisong); //是否显示推送消息
        show_yijian = isHasSolidify(SolidifyData.yijian);   //是否显示意见反馈
        show_jubao = isHasSolidify(SolidifyData.jubao);     //是否显示举报
        show_qrcode = isHasSolidify(SolidifyData.qrcode);   //是否显示二维码
        show_invitationCode = Variable.HAS_INVITATIONCODE;
        show_Version = isHasSolidify(SolidifyData.Version);
        show_InviterUser = isHasSolidify(SolidifyData.inviterUser);
        show_videoCache = isHasSolidify(SolidifyData.videoCache); //是否显示视频缓存
        show_renwu = isHasSolidify(SolidifyData.renwu);
        show_jifen = isHasSolidify(SolidifyData.jifen);
        show_donation = isHasSolidify(SolidifyData.donation);
        show_userProtocal = isHasSolidify(SolidifyData.userProtocal);
        show_privacyPolicy = isHasSolidify(SolidifyData.privacyPolicy);

        donationLink = ConfigureUtils.getMultiValue(module_data, "attrs/myDonation_link", "");
    }

    /**
     * Both buttons go through Go2Util with this module's sign, and each uses a fixed target name:
     * "renwu" for the task button and "jifen" for the points button.
     */
    protected void setListeners() {
        if (info_renwu_btn != null) {
            info_renwu_btn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null),
                            "renwu", "", null);
                }
            });
        }
        if (info_jifen_btn != null) {
            info_jifen_btn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null),
                            "jifen", "", null);
                }
            });
        }
    }

    /**
     * 验证是否含有该项配置（是否显示某项具体功能）
     *
     * @param isHasParams
     * @return
     */
    protected boolean isHasSolidify(String isHasParams) {
        // Exact string match against the list from getContentView; that list must already be set
        // before this is called.
        return solidify.contains(isHasParams);
    }

    abstract void setUserData(UserBean dataBean);

    abstract void setOnResume();

    /**
     * Uses the first row whose access_token equals the current token. It then always calls
     * getUserInfo, so setUserData can run twice: once with cached data and once with fresh data.
     */
    private void getUserFromDB() {
        if (fdb == null) {
            fdb = Util.getFinalDb();
        }
        List<UserBean> list = fdb.findAllByWhere(UserBean.class, "access_token='" + Variable.SETTING_USER_TOKEN + "'");
        if (list != null && list.size() > 0) {
            UserBean dataBean = list.get(0);
            if (dataBean != null) {
                this.dataBean = dataBean;
                setUserData(dataBean);
            }
        }
        getUserInfo();
    }

    /**
     * A null bean or an error leaves dataBean and the shown data as they were, so cached values
     * stay on screen.
     */
    private void getUserInfo() {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                if (userBean != null) {
                    dataBean = userBean;
                    setUserData(userBean);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void onResume() {
        // While fdb is null nothing runs, not even super.onResume; exceptions are caught and
        // logged, so the minute-tick call cannot throw out of the receiver.
        try {
            if (fdb != null) {
                super.onResume();
                // Without a token, user data is not loaded, but setOnResume still runs.
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    getUserFromDB();
                }
                setOnResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    /**
     * The root view is hidden, not just left inactive, when the fragment is not the visible menu
     * item.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the three registrations made in getContentView.
        super.onDestroy();
        unregisterTimeTickReceiver();
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only a "success" event that matches this module's sign reloads the user data.
        if (EventUtil.isEvent(event, sign, "success")) {
            getUserFromDB();
        }
    }

    /**
     * 定时任务注册（分钟更新）
     */
    private void registerTimeTickReceiver() {
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code, which is why it is registered through registerReceiver instead of the manifest.
        filter.addAction(Intent.ACTION_TIME_TICK);
        mTimeTickReceiver = new TimeTickReceiver(new TimeTickReceiver.TimeTickListener() {
            @Override
            public void isTimeTick() {
                onResume();
            }
        });
        mContext.registerReceiver(mTimeTickReceiver, filter);
    }

    /**
     * 取消注册定时任务
     */
    private void unregisterTimeTickReceiver() {
        // The catch covers unregistering a receiver that the system no longer holds.
        try {
            if (mTimeTickReceiver != null) {
                mContext.unregisterReceiver(mTimeTickReceiver);
                mTimeTickReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取具体菜单栏数据
     *
     * @param info_web_layout    填充具体菜单栏图标文字布局
     * @param mine_bx_weblayout_item  具体菜单栏单个图标文字布局
     * @param itemHeight 配置高度
     */
    protected void getMenuFrameWebContentData(final LinearLayout info_web_layout,final int mine_bx_weblayout_item,final int itemHeight) {
        // The version code, version name and debug flag become part of the URL, and that URL is
        // also the cache key, so a different app version does not reuse another version's cached
        // menu.
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        final String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", map);
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, menuUrl);
        // The cached menu is drawn at once; the request below redraws it when the response
        // arrives.
        if (dbListBean != null && dbListBean.getData() != null) {
            adapterMenuFrameWebContent(info_web_layout, mine_bx_weblayout_item, dbListBean.getData(), itemHeight);
        }
        mDataRequestUtil.request(menuUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // The raw response is saved under the URL before rendering, so the next call can
                // draw it from cache.
                Util.save(fdb, DBListBean.class, t, menuUrl);
                adapterMenuFrameWebContent(info_web_layout,mine_bx_weblayout_item,t,itemHeight);
            }
        }, null);
    }

    /**
     * 上述接口数据适配
     * @param info_web_layout
     * @param layoutId
     * @param response
     * @param itemHight
     */
    public void adapterMenuFrameWebContent(final LinearLayout info_web_layout,final int layoutId, String response, int itemHight){
        // An empty response leaves the layout as it was; a response that parses to no items hides
        // it.
        if (!TextUtils.isEmpty(response)) {
            final List<ModuleBean> list = JsonUtil.parseModule(response);
            if (list != null && list.size() != 0) {
                // Each row is itemHight in dp plus 1 px. If dip2px(50) returns 100, every row is
                // 101 px, and three items make the container 303 px tall.
                LinearLayout.LayoutParams menuFrameRightWebItemParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Util.dip2px(itemHight) + 1);
                // Cleared first because this runs twice per load, once for the cache and once for
                // the network, and the rows would otherwise be added twice.
                info_web_layout.removeAllViews();
                info_web_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    View webContentItem = LayoutInflater.from(mContext).inflate(layoutId, null);
                    final ImageView img = webContentItem.findViewById(R.id.mine_web_item_iv);
                    final TextView tv = webContentItem.findViewById(R.id.mine_web_item_name);
                    final ModuleBean bean = list.get(i);
                    if (tv != null && bean != null) {
                        tv.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                    }
                    if(img!=null){
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getIcon(), img, R.drawable.icon_heart2x, 0, 0);
                    }
                    if(webContentItem!=null){
                        webContentItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("sign", sign);
                                // The click opens the item's module with its outlink and passes
                                // this fragment's sign in the bundle.
                                UserCenterGo2Util.goBuiltInLink(mContext,Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), bundle);
                            }
                        });
                    }
                    info_web_layout.addView(webContentItem, menuFrameRightWebItemParams);
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) info_web_layout.getLayoutParams();
                // The container height is set to rows times row height, so it matches the children
                // that were just added.
                params.height = (Util.dip2px(itemHight) + 1) * list.size();
                info_web_layout.setLayoutParams(params);
            } else {
                info_web_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * There are three cases: with user data, the count is added to the label; with no token, the
     * plain name is shown; with a token but no data yet, the data is fetched first and then one of
     * the first two cases applies.
     */
    private void setMyData(final TextView tv, final ModuleBean bean) {
        if (dataBean != null) {
            setTvData(tv, bean);
        } else if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (tv != null) {
                tv.setText(bean.getName());
            }
        } else {
            Util.getUserInfo(mContext, new LoadUserInfoListener() {
                @Override
                public void success(UserBean userBean) {
                    // The fetched result replaces dataBean even when it is null.
                    dataBean = userBean;
                    if (dataBean != null) {
                        setTvData(tv, bean);
                    } else {
                        if (tv != null) {
                            tv.setText(bean.getName());
                        }
                    }

                }

                @Override
                public void error() {
                    if (tv != null) {
                        tv.setText(bean.getName());
                    }
                }
            });
        }
    }

    /**
     * Each remind entry whose mark equals the module id sets the label; with a non-empty total it
     * becomes name plus the total in brackets, for example "Comments(3)", and the label is
     * recorded in msg. If several entries match, the last one wins. Any exception, such as a null
     * dataBean or list, falls back to the plain name.
     */
    protected void setTvData(TextView tv, ModuleBean bean) {
        try {
            List<MineRemindBean> myDataList = dataBean.getMyDate();
            boolean isMatch = false;
            for (MineRemindBean mineRemindBean : myDataList) {
                if (TextUtils.equals(mineRemindBean.getMark(), bean.getModule_id())) {
                    isMatch = true;
                    if (tv != null) {
                        if (!TextUtils.isEmpty(mineRemindBean.getTotal())) {
                            tv.setText(bean.getName() + "(" + mineRemindBean.getTotal() + ")");
                            msg.put(tv, bean.getName());
                        } else {
                            tv.setText(bean.getName());
                        }
                    }
                }
            }
            // No matching entry leaves the plain module name.
            if (!isMatch) {
                tv.setText(bean.getName());
            }
        } catch (Exception e) {
            if (tv != null) {
                tv.setText(bean.getName());
            }
        }
    }
}
