package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModUserCenterStyle3MineAdapter;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modusercenterstyle3.R;
import com.zenbefen.android.factory.receiver.TimeTickReceiver;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.scrollview.CustomScrollView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心 wx 皮肤3
 */
public class ModUserCenterStyle3Fragment extends ModUserCenterBaseFragement implements CustomScrollView.OnScrollListener {
    public static final String NEW_COMMENT_CHECKED = "NEW_COMMENT_CHECKED";
    public static final String NEW_COMMENT_NUM = "NEW_COMMENT_NUM";

    private TimeTickReceiver mTimeTickReceiver;

    private CustomScrollView user_center_scroll;
    private NoScrollGridView user_center_grid;

    private CircleImageView user_center_head_img;
    private RelativeLayout user_center_head_layout;
    private ImageView user_center_head_verify_img;
    private TextView user_center_name_tv;
    private TextView user_center_jifen_tv;
    private LinearLayout user_level_layout;
    private TextView user_center_level_tv;
    private TextView user_center_check_tv;

    private LinearLayout setting_version_support_layout;
    private TextView setting_support_name;
    private TextView setting_version_name;

    private View user_center_bottomview;
    private View user_center_topbar;
    private String jifen_center_type;
    private String technical_support;


    private ModUserCenterStyle3MineAdapter mMineAdapter;

    private int actionBarAlpha = 0;

    private int commentNum = 0;

    private int isSign;

    private ImageView msgLab;

    private UserSettingUtil settingUtil;

    public static String userJiFen = "0";

    public static List<Activity> activityList = new ArrayList<>();

    private int maxScrollDistance = Util.toDip(190);
    private int grid_colunm = 3;

    @Override
    void initViews(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.usercenter3_wx, null);
        assignViews(mContentView);
        initConfig();
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        int menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        user_center_bottomview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(menuHight)));
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        LoginConstant.clearLoginActivities();
        initView();
        setListeners();
        registerTimeTickReceiver();
        getMenuFrameRightWebContentDataFromDB();
        getMenuFrameRightWebContentDataFromNet();
    }

    private boolean isUseNewUpdateInfo = false;
    private boolean showBackButton;

    private void initConfig() {
        technical_support = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "technical_support", "");
        isUseNewUpdateInfo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "use_updateinfo_new", ""));
        showBackButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBackButton", "0"));
    }

    private void assignViews(View mContentView) {
        user_center_scroll = (CustomScrollView) mContentView.findViewById(R.id.user_center_scroll);
        user_center_grid = (NoScrollGridView) mContentView.findViewById(R.id.user_center_grid);
        user_center_bottomview = mContentView.findViewById(R.id.user_center_bottomview);
        user_center_topbar = mContentView.findViewById(R.id.user_center_topbar);

        user_center_head_img = (CircleImageView) mContentView.findViewById(R.id.user_center_head_img);
        user_center_head_layout = (RelativeLayout) mContentView.findViewById(R.id.user_center_head_layout);
        user_center_head_verify_img = (ImageView) mContentView.findViewById(R.id.user_center_head_verify_img);
        user_center_name_tv = (TextView) mContentView.findViewById(R.id.user_center_name_tv);
        user_level_layout = (LinearLayout) mContentView.findViewById(R.id.user_level_layout);
        user_center_level_tv = (TextView) mContentView.findViewById(R.id.user_center_level_tv);
        user_center_jifen_tv = (TextView) mContentView.findViewById(R.id.user_center_jifen_tv);
        user_center_check_tv = (TextView) mContentView.findViewById(R.id.user_center_check_tv);

        setting_version_support_layout = (LinearLayout) mContentView.findViewById(R.id.setting_version_support_layout);
        setting_support_name = (TextView) mContentView.findViewById(R.id.setting_support_name);
        setting_version_name = (TextView) mContentView.findViewById(R.id.setting_version_name);

        ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "");
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", ""))) {
            user_center_topbar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", ""));
        } else {
            user_center_topbar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", ""));
        }
        user_center_topbar.getBackground().setAlpha(actionBarAlpha);
        user_center_head_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || dataBean == null) {
                    Go2Util.goLoginActivity(mContext, sign);
                } else {
                    settingUtil.goUpdateInfoNew(dataBean, dataBean.getType());
                }
            }
        });
        user_center_name_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || dataBean == null) {
                    Go2Util.goLoginActivity(mContext, sign);
                } else {
                    settingUtil.goUpdateInfoNew(dataBean, dataBean.getType());
                }
            }
        });
        user_level_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                Go2Util.goTo(mContext, "", "jifen", "", bundle);
            }
        });
        user_center_check_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settingUtil.goCheckIn(isSign, user_center_check_tv,
                        new UserSettingUtil.CheckInActionListener() {

                            @Override
                            public void checkInAction() {
                                onResume();
                            }
                        });
            }
        });
        user_center_scroll.setOnScrollListener(this);
        user_center_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModuleBean bean = mMineAdapter.getItem(position);
                if (bean != null && (!TextUtils.equals(bean.getId(), "-1") || !TextUtils.equals(bean.getName(), "null"))) {
                    if (TextUtils.equals(bean.getModule_id(), Constants.tuijian)) {
                        if (Variable.HAS_INVITATIONCODE) {
                            settingUtil.goRecommendbyShare(module_data);
                        } else {
                            settingUtil.goRecommendbyShare();
                        }
                    } else if (TextUtils.equals(bean.getModule_id(), "userAndSettings")) {
                        goSetting();
                    } else {
                        String ermLink = "";
                        String ermModLink = "";
                        if (!TextUtils.isEmpty(bean.getOutlink()) && bean.getOutlink().startsWith("qrScanList")) {
                            ermLink = bean.getOutlink().replace("#", "");
                        } else if (bean.getModule_id().startsWith("qrScanList")) {
                            ermModLink = bean.getModule_id().replace("#", "");
                        }
                        if (TextUtils.isEmpty(ermLink) && TextUtils.isEmpty(ermModLink)) {
                            Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", null);
                        } else {
                            Go2Util.goTo(mContext, Go2Util.join(ermModLink, "", null), ermLink, "", null);
                        }

                    }
                    if (TextUtils.equals(bean.getModule_id(), "pinglun")) {
                        SharedPreferenceService.getInstance(mContext).put(NEW_COMMENT_CHECKED, true);
                        SharedPreferenceService.getInstance(mContext).put(NEW_COMMENT_NUM, commentNum);
                        mMineAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setBackgroundColor(0);
        actionBar.hideDivider();
        actionBar.removeTitleViews();

        ImageView imageView = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext, imageView, R.drawable.icon_wx_setting);
        if (!showBackButton) {
            if (!userSettingIconGravity) {
                imageView.setPadding(Util.dip2px(14), 0, Util.dip2px(8), 0);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(Util.dip2px(45), Util.dip2px(45)));
                actionBar.setBackView(imageView);
            } else {
                imageView.setPadding(Util.dip2px(8), 0, Util.dip2px(14), 0);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(Util.dip2px(45), Util.dip2px(45)));
                actionBar.addMenu(106, imageView, true);
            }
        } else {
            actionBar.setBackView(R.drawable.user_center_back_icon);
        }

        if (show_usercentermessage) {
            View messageBut = LayoutInflater.from(mContext).inflate(R.layout.usercenter3_mark_new_layout, null);
            msgLab = (ImageView) messageBut.findViewById(R.id.menu_right_new_lab);
            LinearLayout.LayoutParams messageButpar = new LinearLayout.LayoutParams(Util.toDip(50), Util.toDip(45));
            messageButpar.rightMargin = Util.toDip(10);
            messageBut.setLayoutParams(messageButpar);
            if (mSharedPreferenceService.get("MSGCHECKED", false)) {
                msgLab.setVisibility(View.VISIBLE);
            }
            actionBar.addMenu(105, messageBut, false);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON:
                if (!showBackButton) {
                    if (!userSettingIconGravity) {
                        goSetting();
                    } else {
                        super.onMenuClick(mid, v);
                    }

                } else {
                    goBack();
                }

                break;
            case 105:
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || dataBean == null) {
                    Go2Util.goLoginActivity(mContext, sign);
                } else {
                    msgLab.setVisibility(View.INVISIBLE);
                    mSharedPreferenceService.put("MSGCHECKED", false);
                    Go2Util.startDetailActivity(mContext, sign, "UserMessage", null, null);
                }

                break;
            case 106:
                goSetting();
                break;
        }

    }

    private final String UNREAD_COMMENT = "comment_unread";

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            String unreadApi = api_data.get(UNREAD_COMMENT);
            if (!TextUtils.isEmpty(unreadApi)) {
                loadUnreadCount(unreadApi);
            }
        }
    }

    private void loadUnreadCount(String api) {
        String url = ConfigureUtils.getUrl(api);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("num")) {
                            int num = obj.optInt("num", -1);
                            if (num > 0) {
                                mMineAdapter.setUnreadCount(num);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }


    /**
     * 去设置页
     */
    private void goSetting() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_MINEFORWX", true);
        Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle3Setting", null, bundle);
    }


    @Override
    protected void initView() {
        super.initView();

        mMineAdapter = new ModUserCenterStyle3MineAdapter(mContext, grid_colunm, module_data);
        user_center_grid.setFocusable(false);
        user_center_grid.setAdapter(mMineAdapter);

        settingUtil.getVersion(show_Version, setting_version_name);
        if (TextUtils.isEmpty(technical_support)) {
            Util.setVisibility(setting_support_name, 4);
        } else {
            settingUtil.getTechnicalSupport(setting_support_name);
        }
    }


    @SuppressLint("NewApi")
    private void initCheckText(boolean isShow) {
        if (isShow) {
            if (isAdded()) {
                Drawable drawable1 = getResources().getDrawable(
                        R.drawable.checkin_icon);
                drawable1.setBounds(0, 0, Util.dip2px(16), Util.dip2px(16));
                user_center_check_tv.setCompoundDrawables(drawable1, null, null, null);
            }
        } else {
            user_center_check_tv.setCompoundDrawables(null, null, null, null);
            user_center_check_tv.setAlpha(1.0f);
        }
    }


    // 获取消息数量
    private void getMessageNum() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/system_message_count", null);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (!TextUtils.isEmpty(t) && !t.contains("ErrorCode")) {
                    int msgnum = 0;
                    try {
                        msgnum = Integer.valueOf(JsonUtil.parseJsonBykey(new JSONArray(t).getJSONObject(0), "total"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int saveNum = mSharedPreferenceService.get("MSGNUM", 0);
                    if (msgnum == 0 || saveNum >= msgnum) {
                        msgLab.setVisibility(View.GONE);
                    } else {
                        mSharedPreferenceService.put("MSGNUM", msgnum);
                        mSharedPreferenceService.put("MSGCHECKED", true);
                        mSharedPreferenceService.put("READALL", true);
                        msgLab.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, null);
    }


    private void getMenuFrameRightWebContentDataFromDB() {
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", map);
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, menuUrl);
        if (bean != null && bean.getData() != null) {
            List<ModuleBean> list = JsonUtil.parseModule(bean.getData());
            if (list != null && list.size() > 0) {
                adapterMenuFrameRightWebContent(list);
            }
        }
    }

    private void getMenuFrameRightWebContentDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        final String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", map);
        mDataRequestUtil.request(menuUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String t) {
                if (mContext != null) {
                    List<ModuleBean> list = JsonUtil.parseModule(t);
                    if (list != null && list.size() > 0) {
                        Util.save(fdb, DBListBean.class, t, menuUrl);
                        adapterMenuFrameRightWebContent(list);
                    }
                }
            }
        }, null);
    }

    private void adapterMenuFrameRightWebContent(List<ModuleBean> list) {
        if (list != null && list.size() > 1) {
            // 用空白项补齐最后一行
            if (list.size() % grid_colunm != 0) {
                int extraNum = grid_colunm - (list.size() % grid_colunm);
                for (int i = 0; i < extraNum; i++) {
                    ModuleBean bean = new ModuleBean();
                    bean.setId("-1");
                    bean.setName("null");
                    list.add(bean);
                }
            }
            user_center_grid.setVisibility(View.VISIBLE);
            mMineAdapter.setCommentNum(commentNum);
            mMineAdapter.appentItem((ArrayList<ModuleBean>) list);
        }


    }

    @Override
    public void onScroll(int scrollY) {
        if (scrollY <= maxScrollDistance) {
            this.actionBarAlpha = (int) (255 * scrollY * 1.0 / maxScrollDistance);
            if (actionBarAlpha <= 5) {
                actionBarAlpha = 0;
            }
            this.user_center_topbar.getBackground().setAlpha(actionBarAlpha);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterTimeTickReceiver();
    }

    private void registerTimeTickReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        mTimeTickReceiver = new TimeTickReceiver(new TimeTickReceiver.TimeTickListener() {

            @Override
            public void isTimeTick() {
                ModUserCenterStyle3Fragment.this.onResume();
            }
        });
        mContext.registerReceiver(mTimeTickReceiver, filter);
    }

    private void unregisterTimeTickReceiver() {
        try {
            if (mTimeTickReceiver != null) {
                mContext.unregisterReceiver(mTimeTickReceiver);
                mTimeTickReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void setOnResume() {
        user_center_grid.clearFocus();
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            user_center_name_tv.setVisibility(View.VISIBLE);
            user_level_layout.setVisibility(View.VISIBLE);
            user_center_check_tv.setVisibility(show_checkin ? View.VISIBLE : View.GONE);
            if (show_usercentermessage) {
                getMessageNum();
            }
        } else {
            initCheckText(false);
            user_center_name_tv.setVisibility(View.GONE);
            user_level_layout.setVisibility(View.INVISIBLE);
            user_center_check_tv.setVisibility(View.VISIBLE);
            user_center_check_tv.setText(getString(R.string.user_center_gologin));
            ThemeUtil.setImageResource(mContext, user_center_head_img, R.drawable.user_icon_login_avatar_default);
            user_center_check_tv.setAlpha(1.0f);
            Util.setVisibility(user_center_head_verify_img, ImageView.GONE);
        }
        if (mMineAdapter != null) {
            mMineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    void setUserData(UserBean bean) {
        Variable.SETTING_USER_MOBILE = bean.getMobile();
        if (!TextUtils.isEmpty(bean.getNick_name())) {
            user_center_name_tv.setText(bean.getNick_name());
        }
        jifen_center_type = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/jifen_center_type", Util.getString(R.string.user_score2));

        if (!TextUtils.isEmpty(bean.getCredit1())) {
            userJiFen = bean.getCredit1();
            user_center_jifen_tv.setText(jifen_center_type + "：" + userJiFen);
        }
        user_center_level_tv.setText(Util.getString(R.string.user_level)
                + bean.getDigitalname() + " " + bean.getGraname());
        if (TextUtils.isEmpty(bean.getDigitalname())
                && TextUtils.isEmpty(bean.getGraname())) {
            user_center_level_tv.setVisibility(View.GONE);
        } else {
            user_center_level_tv.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(bean.getIsSign())) {
            try {
                isSign = Integer.valueOf(bean.getIsSign());
            } catch (Exception e) {
                isSign = 0;
            }

            if (isSign == 0) {
                user_center_check_tv.setText(Util
                        .getString(R.string.info_checkin));
                initCheckText(false);
            } else {
                user_center_check_tv
                        .setText(Util.getString(R.string.user_signed));
                initCheckText(true);
            }
        }
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), user_center_head_img, R.drawable.user_icon_login_avatar_default, Util.toDip(78), Util.toDip(78));
            user_center_head_layout.setBackground(ThemeUtil.getDrawable(R.drawable.usercenter3_white_bg));
        }

        commentNum = ConvertUtils.toInt(bean.getComment_num());
        if (mMineAdapter != null) {
            mMineAdapter.setCommentNum(commentNum);
            mMineAdapter.notifyDataSetChanged();
        }

        if (TextUtils.equals("2", bean.getIsVerify())) {
            Util.setVisibility(user_center_head_verify_img, View.VISIBLE);
        } else {
            Util.setVisibility(user_center_head_verify_img, View.GONE);
        }

    }

}
