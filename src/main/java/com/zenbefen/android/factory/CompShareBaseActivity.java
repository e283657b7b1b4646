/*
 * Shows a share sheet: it reads a Bundle passed under the "extra" intent key, turns it into flags
 * and statistics data, and inflates either the normal or the full-video layout. It then hands the
 * platform list and icon map to CompShareView and, when function buttons exist, to
 * CompShareFuncView. onCreate fixes the order: the bundle is read before the layout is chosen,
 * because initView, initWindow and setViewListener depend on isFullVideo and isNightMode set by
 * initParams. The platform the user picks is kept in iShare through a callback. Results that come
 * back later through onNewIntent, onActivityResult or event-bus messages are routed to that
 * platform and then reported with statisticsDataMap.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.Report;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ReflectUtil;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses shape the sheet through the protected hooks getResLayoutId, initFuncPlats and
 * getSharePlats, and the mFuncListener field. The base initFuncPlats does nothing, so the function
 * row stays hidden unless a subclass fills mFuncPlats.
 */
public class CompShareBaseActivity extends Activity {
    /**
     * Stays "" when the bundle is missing or has no "module" key.
     */
    private String module = "";
    protected Activity mActivity;
    protected Bundle bundle;
    protected String sign;
    protected String id_2;
    protected String share_column_num;
    protected String isFromPhoto;
    /**
     * These string flags count as on only when they equal "1"; any other value, including "",
     * means off.
     */
    protected String showOtherMenu = "";
    protected String isFullVideo = "";
    protected String collectState = "";
    protected boolean isNightMode;
    //comp
    protected CompShareView mShareView;
    protected CompShareFuncView mShareFuncView;
    protected RelativeLayout mShareRootLayout;
    protected LinearLayout mShareLayout;
    protected TextView mCancleTv;
    protected IShare iShare;
    /**
     * Keyed by SharePlatform constants and passed to both share views, so entries must be in place
     * before setViewListener runs.
     */
    protected HashMap<String, Integer> iconResMap = new HashMap<>();//平台对应图标的资源
    /**
     * Pixel sizes handed to the views. In this class only initIconSize and the full-video branch
     * of setViewListener assign them; any left unset are passed as 0.
     */
    protected int itemPadding;
    protected int itemWidth;
    protected int iconWidth;
    protected int itemTopPadding;
    //Font
    protected int fontSize;
    protected int fontTextColor;
    //Func
    protected String newReportLink;
    /**
     * When this is null or empty, the function view is hidden.
     */
    protected ArrayList<IShare> mFuncPlats;
    protected String showCopyLink;
    protected CompShareFuncView.IShareFuncCallBack mFuncListener;
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareCommonUtil.initScreenSize();
        // Needed for onEventMainThread to receive share results; finish unregisters.
        EventUtil.getInstance().register(this);
        // Order matters: getModuleData sets bundle and mActivity, which initParams reads, and
        // initParams sets the flags that initView and initWindow use.
        getConfigureData();
        getModuleData();
        initIconResMap();
        initParams();
        initView();
        initWindow();
        // In full-video mode the function buttons are skipped, so mFuncPlats stays null and the
        // function view is hidden.
        if (!"1".equals(isFullVideo)) {
            initFuncPlats();
        }
        setViewListener();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before any resources are resolved, so strings and layouts load in the
        // app's chosen language.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    protected void getConfigureData() {
        // Falls back to "4" when the configuration has no value for this key.
        share_column_num = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_column_num", "4");
    }

    protected void getModuleData() {
        // getBundleExtra yields null when the extra is missing; instanceof is false for null. In
        // that case bundle, sign, id_2 and mActivity all stay null.
        Object object = getIntent().getBundleExtra("extra");
        if (object instanceof Bundle) {
            bundle = getIntent().getBundleExtra("extra");
            sign = bundle != null ? bundle.getString("sign") : "";
            id_2 = bundle != null ? bundle.getString("id") : "";
            mActivity = CompShareBaseActivity.this;
        }
    }

    protected void initWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full-video mode: the sheet slides in from the right, goes fullscreen, and the root width
        // takes the HEIGHT value. This only happens when the layout has a root view.
        if (TextUtils.equals("1", isFullVideo)) {
            if (mShareRootLayout != null) {
                lp.windowAnimations = R.style.AnimRight;
                getWindow().setAttributes(lp);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewGroup.LayoutParams layoutParams = mShareRootLayout.getLayoutParams();
                layoutParams.width = Variable.HEIGHT;
            }
        } else {
            // Normal mode: the sheet slides in from the bottom and the window takes the full WIDTH
            // value.
            lp.windowAnimations = R.style.AnimBottom;
            lp.width = Variable.WIDTH;
            getWindow().setAttributes(lp);
        }
    }

    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.sharestyle5_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.sharestyle5_qq_friend);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.sharestyle5_wechat_friend);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.sharestyle5_wechat_circle);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_DELETE, R.drawable.share_favor_delete);
        iconResMap.put(SharePlatform.SHARE_REPORT, R.drawable.share_favor_jubao);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_collect);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
    }

    /**
     * Override point for a custom layout; full-video mode ignores it and always uses
     * share_common_full_layout.
     */
    protected int getResLayoutId() {
        return R.layout.share_common_layout;
    }

    protected void initView() {
        if ("1".equals(isFullVideo)) {
            setContentView(R.layout.share_common_full_layout);
        } else {
            setContentView(getResLayoutId());
        }
        // Later code null-checks each of these views except mShareView, so every layout must
        // contain share_view.
        mShareLayout = findViewById(R.id.share_layout);
        mShareView = findViewById(R.id.share_view);
        mShareFuncView = findViewById(R.id.func_view);
        mCancleTv = findViewById(R.id.share_cancel_tv);
        mShareRootLayout = findViewById(R.id.share_root_layout);
        if ("1".equals(isFullVideo)) {
            // Matches the root width that initWindow sets in full-video mode.
            ViewGroup.LayoutParams params = mShareView.getLayoutParams();
            params.width = Variable.HEIGHT;
        }
        if (isNightMode) {
            setNightMode();
        }
    }

    protected void setNightMode() {
        if (mShareLayout != null) {
            // ARGB colours: a nearly opaque dark grey panel and a grey cancel label.
            mShareLayout.setBackgroundColor(0xf2333333);
        }
        if (mCancleTv != null) {
            mCancleTv.setTextColor(0xff666666);
            mCancleTv.setBackgroundResource(R.drawable.share_to_plats_canclebtn_selector_night);
        }
    }

    /**
     * Left empty so subclasses can fill mFuncPlats; onCreate calls it before setViewListener,
     * which decides the function view's visibility.
     */
    protected void initFuncPlats() {
    }

    /**
     * 初始化所有功能按钮
     */
    private void initAllFuncPlats() {
        mFuncPlats = new ArrayList<>();
        mFuncPlats.add(new Delete(mActivity));
        mFuncPlats.add(new Report(mActivity));
        NightMode nightMode = new NightMode(mActivity);
        // Night mode and collection buttons swap label, and for collection the icon, to show the
        // current state. For example, collectState "1" turns the collect button into
        // cancel-collection.
        if (isNightMode) {
            nightMode.setPlatName(getString(R.string.share_style_night));
            iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
        }
        mFuncPlats.add(nightMode);
        ShareCollection collection = new ShareCollection(mActivity, id_2);
        if ("1".equals(collectState)) {
            collection.setPlatName(getString(R.string.share_function_cancel_collection));
            iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
        }
        mFuncPlats.add(collection);
        mFuncPlats.add(new Font(mActivity));
        mFuncPlats.add(new CopyLink(mActivity));
        mFuncPlats.add(new PicShare(mActivity));
    }

    protected void initIconSize() {
        itemPadding = ShareCommonUtil.toDip(20);
        // One quarter of the width minus toDip(40). For example, with WIDTH 1080 and toDip(40)
        // returning 120, iconWidth = 270 - 120 = 150.
        iconWidth = ShareVariable.WIDTH / 4 - ShareCommonUtil.toDip(40);
        itemTopPadding = ShareCommonUtil.toDip(15);
    }

    protected ArrayList<IShare> getSharePlats() {
        // Override point. By default the platform list comes from ShareUtils for mActivity.
        return ShareUtils.getSharePlats(mActivity);
    }

    protected void setViewListener() {
        if ("1".equals(isFullVideo)) {
            // Full-video mode skips initIconSize, so itemPadding and itemTopPadding stay 0.
            iconWidth = ShareCommonUtil.toDip(40);
        } else {
            initIconSize();
        }
        mShareView.setData(CompShareBaseActivity.this, iconResMap, getSharePlats(), bundle, "1".equals(isFullVideo));
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        // Stores the chosen platform; every result handler below acts only when this has been set.
        mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
            @Override
            public void next(IShare _iShare) {
                iShare = _iShare;
            }

        });

        if (mShareFuncView != null) {
            if (mFuncPlats == null || mFuncPlats.size() == 0) {
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            } else {
                // When bundle exists, funcBundle is that same object, so the two puts below also
                // change the bundle mShareView already received.
                Bundle funcBundle = bundle;
                if(funcBundle == null){
                    funcBundle = new Bundle();
                }
                funcBundle.putBoolean("news_change_nightmode",isNightMode);
                funcBundle.putString("sign",sign);
                mShareFuncView.setData(iconResMap, funcBundle, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            }
        }

        if (mCancleTv != null) {
            // Tapping cancel or the area outside the panel closes the sheet.
            mCancleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (mShareRootLayout != null) {
            mShareRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (mShareLayout != null) {
            // An empty listener consumes taps on the panel itself, so they do not fall through to
            // the root layout and close the sheet.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    protected void initParams() {
        // All keys have defaults except from_full_photo and show_copylink, which are null when
        // absent.
        if (bundle != null) {
            module = bundle.getString("module", module);
            isNightMode = bundle.getBoolean("is_night_mode");
            showOtherMenu = bundle.getString("show_other_menu", "");
            newReportLink = bundle.getString("newReportLink", "");
            isFullVideo = bundle.getString("from_full_video", "");
            collectState = bundle.getString("share_collect_state", "");
            isFromPhoto = bundle.getString("from_full_photo");
            showCopyLink = bundle.getString("show_copylink");

            // Builds the share statistics payload from the bean, then merges the extras over it;
            // putAll overwrites on duplicate keys. The field is cleared first, so no earlier data
            // remains. Without a bean, the map stays empty.
            CloudStatisticsShareBean bean = (CloudStatisticsShareBean) bundle.getSerializable("CloudStatisticsbean");
            if (bean != null) {
                HashMap<String, Object> dataMap = NewsReportDataUtil.getContentDataParams(mActivity, bean, String.valueOf(StatsEventType.share));
                if (dataMap != null) {
                    HashMap<String, Object> extraMap = (HashMap<String, Object>) bundle.getSerializable("Statitics_data_extras");
                    if (extraMap != null) {
                        dataMap.putAll(extraMap);
                    }
                    statisticsDataMap.clear();
                    statisticsDataMap.putAll(dataMap);
                }
            }
        }
    }

    /**
     * Initialised at construction, so the map exists before onCreate calls initParams, even though
     * it is declared below it.
     */
    private HashMap<String, Object> statisticsDataMap = new HashMap<>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results from SinaWeibo come back as a new intent to this activity. The static handler
        // feeds them to the chosen platform. The statistics report is sent even when no handler is
        // available.
        if (iShare != null && iShare instanceof SinaWeibo) {
            shareHandler = SinaWeibo.getShareHandler();
            if (shareHandler != null) {
                shareHandler.doResultIntent(intent, (SinaWeibo) iShare);
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // Runs on the main thread. The two success events notify the platform's listener and send
        // both reports. The failure event only notifies the listener. Events that arrive before a
        // platform is chosen are ignored.
        if (EventUtil.isEvent(event, "weixin", "weixin_share_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareSuccess();
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("share",
                        (System.currentTimeMillis() / 1000) + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME,
                        "", id_2, "", "", "",""));
            }
        } else if (EventUtil.isEvent(event, "dingtalk", "dingtalk_share_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareSuccess();
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("share",
                        (System.currentTimeMillis() / 1000) + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME,
                        "", id_2, "", "", "",""));
            }
        } else if (EventUtil.isEvent(event, "weixin", "weixin_share_fail_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareFail();
            }
        }
    }

    @Override
    public void finish() {
        // Turns off the exit animation, then posts "share_action_page_finished" under sign so the
        // opener can react. It then unregisters from the event bus.
        super.finish();
        overridePendingTransition(0, 0);
        EventUtil.getInstance().post(sign, "share_action_page_finished", "finish");
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch below forwards the result to the matching platform type and then sends both
        // statistics reports.
        if (iShare != null && iShare instanceof QQ) {
            ((QQ) iShare).onActivityResultAction(requestCode, resultCode, data);
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
            HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("share",
                    (System.currentTimeMillis() / 1000) + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME,
                    "", id_2, "", "", "",""));
        }

        if (iShare != null && iShare instanceof SinaWeibo) {
            shareHandler = SinaWeibo.getShareHandler();
            if (shareHandler != null) {
                if (iShare != null && iShare instanceof SinaWeibo) {
                    shareHandler.doResultIntent(data, (SinaWeibo) iShare);
                }
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
            HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("share",
                    (System.currentTimeMillis() / 1000) + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME,
                    "", id_2, "", "", "",""));
        }

        if (iShare != null && iShare instanceof FaceBook) {
            try {
                // FaceBookUtil is looked up by class name through reflection. Any failure, such as
                // a missing class or method, is only logged, and the reports are then skipped.
                Object object = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.FaceBookUtil",
                        "getInstance", new Class<?>[]{Activity.class}, new Object[]{mActivity});
                // The lookup uses the boxed Integer types, so it matches only a method declared
                // with Integer parameters, not int.
                Method method = object.getClass().getDeclaredMethod("faceBookCallBackData",
                        new Class<?>[]{Integer.class, Integer.class, Intent.class});
                method.invoke(object, requestCode, resultCode, data);
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams("share",
                        (System.currentTimeMillis() / 1000) + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME,
                        "", id_2, "", "", "",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
