/*
 * Base fragment for module screens that sets up shared tools in onCreate, reads module settings in
 * getModuleData, and adds optional shortcut and language-switch icons in initActionBar, routing
 * their taps through onMenuClick. initBaseViews must run before the show* methods, because those
 * methods switch between the loading overlay, the failure overlay and the caller's content view
 * that it looks up. loadData sends a request, stores valid replies with FinalDb under the URL, and
 * posts LOAD_DATA_SUCCESS or LOAD_DATA_FAILED to the caller's Handler. The shortcut popup is
 * toggled from the menu, and its icon turns 45 degrees while the popup is open.
 */
package com.zenbefen.android.factory.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBarFragment;
import com.zenbefen.android.factory.adapter.ShortCutAdapter;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.func.IShortCutListener;
import com.zenbefen.android.factory.views.func.IShortCutView;
import com.zenbefen.android.factory.views.func.ShortCutUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The OnTouchListener implementation returns false, so a subclass that registers this fragment as
 * a listener lets touches pass on.
 */
public class BaseSimpleFragment extends HogeActionBarFragment implements ModuleBackEvent, View.OnTouchListener {
    /**
     * Values for Message.what posted by loadData: success carries the response string as obj and
     * the URL in its data bundle.
     */
    public static final int LOAD_DATA_SUCCESS = 0;
    /**
     * Failure messages carry the error response as obj and have no URL bundle.
     */
    public static final int LOAD_DATA_FAILED = 1;

    /**
     * Read from attrs/navBarShortCut, default "0". "1" uses the list popup built in
     * createShortCut, and any other non-"0" value uses a view supplied by ShortCutUtil.
     */
    private String shortCutStyle;// 快捷方式的样式 0不显示 1modual

    protected FinalDb fdb;
    protected SharedPreferenceService mSharedPreferenceService = null;

    /**
     * Status bar height in pixels, used by getActionBarHeight when there is no action bar.
     */
    protected int barHeight;// 状态栏的高度
    /**
     * 传递参数
     */
    protected int index = 0;
    /**
     * Raw "mxu_params" argument string, stored as it is.
     */
    protected String mxu_param;

    /**
     * 网络请求工具类
     */
    protected DataRequestUtil mDataRequestUtil;
    /**
     * The overlays below are looked up in initBaseViews and stay null if the inflated layout lacks
     * their ids.
     */
    protected LinearLayout mRequestLayout;
    protected LinearLayout mLoadingFailureLayout;
    protected ImageView mRequestLoadingIv;
    protected View mContentView;
    protected TextView mFailureRetryText;
    protected NetworkInfo networkInfo;

    /**
     * Menu ids given to the action bar and handled in onMenuClick.
     */
    protected final int MENU_SHORTCUT = 2;//快捷方式
    protected final int MENU_SHARE = 3;
    protected final int MENU_COMMENTS = 4;
    protected final int MENU_SWITCH_LANGUAGE = 5;//切换语言

    /**
     * 左右滑动时是否响应
     */
    protected boolean mCanR2L = true;
    /**
     * left2Right calls goBack only while this is true.
     */
    protected boolean mCanL2R = true;

    protected IColumnScrollChangedListener columnScrollChangedListener;

    //shortcut
    protected PopupWindow popupWindow;
    /**
     * Filled by the ShortCutUtil callback. It stays null until that callback runs, which
     * onMenuClick checks before showing the popup.
     */
    protected ArrayList<ModuleBean> shortMouleList;
    protected ImageView shortcut;
    /**
     * Created once on first use for shortcut styles other than "0" and "1", then only shown or
     * hidden.
     */
    private IShortCutView shortCutView;
    /**
     * Read from attrs/language_switch. Only "1" adds the switch icon.
     */
    private String showLanguageSwitch;
    private ImageView switchLanguageIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero width means screen metrics have not been computed yet, so they are initialised
        // here once.
        if (Variable.WIDTH == 0) {
            ScreenUtil.initScreenProperties(mContext);
        }
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // Cancelled again in onDestroy through destoryRequest.
        mDataRequestUtil = DataRequestUtil.getInstance(getActivity());
        barHeight = ScreenUtil.getStatusBarHeight(mActivity);//状态栏高度。
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化基本View 比如 全局的加载背景 和加载失败背景
     *
     * @param view
     */
    public void initBaseViews(View view) {
        // A null view leaves every overlay field unset. Any exception, such as a missing loading
        // image view passed to startRequestLoadingAnimation, is printed, and the remaining lookups
        // are skipped.
        if (view != null) {
            try {
                mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
                mRequestLoadingIv = (ImageView) view.findViewById(R.id.request_loading_iv);
                startRequestLoadingAnimation(mRequestLoadingIv);
                mLoadingFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
                initFailureLayout(mLoadingFailureLayout);

                // Global background colour from config, default white, applied to both overlays so
                // they cover the content in the same colour.
                int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
                if (mRequestLayout != null)
                    mRequestLayout.setBackgroundColor(bg);

                if (mLoadingFailureLayout != null) {
                    mLoadingFailureLayout.setBackgroundColor(bg);
                    initFailureLayout(mLoadingFailureLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ResourceType")
    private void startRequestLoadingAnimation(ImageView imageView) {
        // The APNG drawable animates the loading image on its own, with no separate start call
        // here.
        Drawable drawable = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Finds the retry text in the failure layout and makes the loading overlay consume every
     * touch, so taps do not reach views beneath it while loading.
     */
    private void initFailureLayout(View failureLayout) {
        if (failureLayout != null) {
            mFailureRetryText = (TextView) failureLayout.findViewById(R.id.failure_retry_text);
            if (mRequestLayout != null) {
                mRequestLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returning true consumes the event.
                        return true;
                    }
                });
            }
        }
    }

    public void setColumnScrollChangedListener(IColumnScrollChangedListener columnScrollChangedListener) {
        this.columnScrollChangedListener = columnScrollChangedListener;
    }

    @SuppressLint("NewApi")
    public void setDynamicBundle(Bundle bundle) {
        if (bundle.getString("index") != null) {
            index = Integer.valueOf(bundle.getString("index"));
        }
        dynamicChangeTab();
        dynamicChangeTabWithBundle(bundle);
    }

    protected void dynamicChangeTab() {

    }

    protected void dynamicChangeTabWithBundle(Bundle bundle) {

    }

    @Override
    protected void getModuleData() {
        super.getModuleData();

        if (getArguments() != null) {
            mxu_param = getArguments().getString("mxu_params");
            try {
                // A missing "index" defaults to "0". A non-numeric value is swallowed and index
                // keeps its earlier value.
                index = Integer.valueOf(getArguments().getString("index", "0"));
            } catch (Exception e) {
            }

            String shareSetTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetTitle", "");
            String shareSetBrief = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetBrief", "");
            String shareSetLink = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetLink", "");

            // Module data is handed to JsonUtil only when at least one share key is set. If the
            // title, brief and link are all empty, null is passed instead.
            JsonUtil.setModuleData(TextUtils.isEmpty(shareSetTitle) && TextUtils.isEmpty(shareSetBrief) && TextUtils.isEmpty(shareSetLink)
                    ? null : module_data);

            shortCutStyle = ConfigureUtils.getMultiValue(module_data, "attrs/navBarShortCut", "0");
            showLanguageSwitch = ConfigureUtils.getMultiValue(module_data, "attrs/language_switch", "0");
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        //首页推荐，快捷方式
        if (!TextUtils.equals("0", shortCutStyle)) {
            // Prefetches the shortcut list so the first tap can show it at once. If the callback
            // has not arrived by then, onMenuClick fetches it again.
            ShortCutUtil.getShortCutData(mContext, new IShortCutListener() {
                @Override
                public void next(Object object) {
                    shortMouleList = (ArrayList<ModuleBean>) object;
                }
            });
            shortcut = new ImageView(mContext);
            RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(Util.toDip(38.0F), Util.toDip(38.0F));
            shortcut.setLayoutParams(lay);
            ThemeUtil.setImageResource(mContext, shortcut, R.drawable.nav_icon_shortcut);
            // Menu id 1 is removed before the shortcut is added under MENU_SHORTCUT (2).
            actionBar.removeMenu(1);
            actionBar.addMenu(MENU_SHORTCUT, shortcut);
        }
        if (TextUtils.equals("1", showLanguageSwitch)) {
            //切换语言
            switchLanguageIv = new ImageView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(30.0F), SizeUtils.dp2px(30.0F));
            params.leftMargin = SizeUtils.dp2px(10.0F);
            switchLanguageIv.setLayoutParams(params);
            String language = AppLanguageUtils.getAppLanguage(mContext);
            // Only the app language "Korean" shows the Korean icon. Every other value, including
            // an empty one, shows the Chinese icon.
            if (TextUtils.equals("Korean", language)) {
                ThemeUtil.setImageResource(mContext, switchLanguageIv, R.drawable.switch_korean_icon);
            } else {
                ThemeUtil.setImageResource(mContext, switchLanguageIv, R.drawable.switch_chinese_icon);
            }
            actionBar.addLeftView(MENU_SWITCH_LANGUAGE, switchLanguageIv);
        }

        // The logo click target comes from the global config, not the module. An empty value
        // leaves the logo without a click handler.
        String logoAction = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_action", "");
        if (!TextUtils.isEmpty(logoAction) && actionBar != null) {
            actionBar.setOnLogoViewClickLisener(new HogeActionBar.LogoViewOnClickListener() {
                @Override
                public void onLogoViewClick(View view) {
                    // logoAction is captured by the listener as an effectively final local.
                    Go2Util.goTo(mContext, logoAction, "", "", null);
                }
            });
        }
    }

    /**
     * Without an action bar the height is estimated as 45 converted by Util.toDip, plus the status
     * bar height.
     */
    protected int getActionBarHeight() {
        if (actionBar == null) {
            return Util.toDip(45.0F) + barHeight;
        } else {
            return actionBar.getActionBarHeight();
        }
    }

    @Override
    public void onMenuClick(int mid, View view) {
        // The superclass handles the click first. The cases below add only the shortcut and
        // language actions.
        super.onMenuClick(mid, view);
        switch (mid) {
            case MENU_SHORTCUT:
                // The list has not arrived yet, so it is fetched and the popup is shown from
                // inside the callback.
                if (shortMouleList == null) {
                    ShortCutUtil.getShortCutData(mContext, new IShortCutListener() {
                        @Override
                        public void next(Object object) {
                            shortMouleList = (ArrayList<ModuleBean>) object;
                            showShortCutPop();
                        }
                    });
                } else {
                    showShortCutPop();
                }
                break;
            case MENU_SWITCH_LANGUAGE:
                // The switch icon is passed to the dialog along with the context.
                DialogUtil.showSwitchingLanguageDialog(mContext, switchLanguageIv);
                break;
            default:
                break;
        }

    }

    private void showShortCutPop() {
        // Both a null list and an empty one end in a toast instead of a popup.
        if (shortMouleList == null || shortMouleList.size() == 0) {
            showToast("没有相关数据", 101);
            return;
        }
        // For style "1", a tap closes an open popup or builds a new one, since dismissPopWindow
        // resets popupWindow to null.
        if (TextUtils.equals("1", shortCutStyle)) {
            if (popupWindow != null) {
                dismissPopWindow();
            } else {
                createShortCut();
            }
        } else {
            if (shortCutView == null) {
                shortCutView = ShortCutUtil.getShortCutView(mContext, shortCutStyle);
                // The list is set only when the view is first created. Later taps reuse that view
                // with the list it received.
                shortCutView.setShortMouleList(shortMouleList);
                shortCutView.showPopwindow(shortcut);
            } else {
                if (shortCutView.isShowing()) {
                    shortCutView.dismissPopWindow();
                } else {
                    shortCutView.showPopwindow(shortcut);
                }
            }
        }
    }

    /**
     * 显示toast
     */
    public void showToast(String message) {
        CustomToast.showToast(mContext, message, Toast.LENGTH_SHORT, 0);
    }

    /**
     * 显示toast
     */
    public void showToast(String message, int mid) {
        // mid is passed straight to CustomToast. Elsewhere in this class it is always 101.
        CustomToast.showToast(mContext, message, Toast.LENGTH_SHORT, mid);
    }

    /**
     * 显示toast
     */
    public void showToast(String message, int duration, int mid) {
        CustomToast.showToast(mContext, message, duration, mid);
    }

    /**
     * 显示toast
     */
    public void showToast(int resId, int mid) {
        CustomToast.showToast(mContext, resId, Toast.LENGTH_SHORT, mid);
    }

    /**
     * 显示toast
     */
    public void showToast(int resId, int duration, int mid) {
        CustomToast.showToast(mContext, resId, duration, mid);
    }

    /**
     * 加载成功后 显示contentView
     *
     * @param isNeedFadeAnim
     * @param contentView
     */
    protected void showContentView(boolean isNeedFadeAnim, View contentView) {
        // Each view changes only when its current visibility differs, so fade animations play only
        // on a real change. A null overlay or content view is skipped.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (contentView != null && contentView.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示正在加载的进度框
     *
     * @param isNeedFadeAnim
     * @param contentView
     */
    protected void showProgressView(boolean isNeedFadeAnim, View contentView) {

        // Unlike the other two show methods, there are no null checks here, so initBaseViews must
        // have found both overlays.
        if (mRequestLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载失败后 显示加载失败布局
     *
     * @param isNeedFadeAnim
     * @param contentView
     */
    protected void showLoadingFailureContainer(boolean isNeedFadeAnim, View contentView) {

        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }

        // contentView must be non-null here. Only the overlays are null-checked.
        if (contentView.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(contentView, View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancels requests that DataRequestUtil tracks for this context.
     */
    protected void destoryRequest() {
        if (mDataRequestUtil != null)
            mDataRequestUtil.cancel(mContext);
    }

    @Override
    public void onDestroy() {
        // A NullPointerException from the superclass teardown is caught so the request cancel
        // below still runs.
        try {
            super.onDestroy();
        } catch (NullPointerException e) {
            e.getStackTrace();
        }

        destoryRequest();

        System.gc();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Empty hook. Subclasses override it to react to right-to-left swipes.
     */
    public void right2Left() {

    }

    public void left2Right() {
        if (mCanL2R) {
            goBack();
        }
    }

    /**
     * 子类重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        // A null action is handled by every instance. Otherwise only fragments whose runtime class
        // name equals the action handle it, so a subclass is matched by its own name.
        if (loginEvent.getAction() == null || getClass().getName().equals(loginEvent.getAction())) {
            LoginUtil.getInstance(mContext).onEventMainThread(loginEvent, this);
        }
    }

    /**
     * When offline a toast is shown, but the request is still sent. Results reach mHandler as
     * messages, and a positive delayMillis posts them later instead of at once.
     */
    public void loadData(final String url, final Handler mHandler, final long delayMillis) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 101);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails validation is neither cached nor reported, so the handler
                // gets no message for it.
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    // The raw response is stored with the URL as the key.
                    Util.save(fdb, DBListBean.class, response, url);

                    Message msg = mHandler.obtainMessage(LOAD_DATA_SUCCESS, response);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    msg.setData(bundle);
                    if (delayMillis > 0) {
                        mHandler.sendMessageDelayed(msg, delayMillis);
                    } else {
                        msg.sendToTarget();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                {
                    // The loading overlay is hidden before the failure is reported, whatever the
                    // handler does next.
                    if (mRequestLayout != null) {
                        mRequestLayout.setVisibility(View.GONE);
                    }
                    // The error toast shows only while connected, because the offline case already
                    // showed the no-connection toast.
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 101);
                    }
                    Message msg = mHandler.obtainMessage(LOAD_DATA_FAILED, response);
                    if (delayMillis > 0) {
                        mHandler.sendMessageDelayed(msg, delayMillis);
                    } else {
                        msg.sendToTarget();
                    }
                }

            }
        });
    }

    /**
     * Builds a full-screen list popup under the action bar. The shortcut icon turns from 0 to 45
     * degrees on open and back on dismiss.
     */
    public void createShortCut() {
        if (shortMouleList == null || shortMouleList.size() == 0) {
            showToast("没有相关数据", 101);
            return;
        }

        // shortcut is created in initActionBar, so this needs the shortcut style to have been
        // non-"0" there.
        shortcut.startAnimation(getRotateAnim(0F, 45F));

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.shortcut_grid_layout, null, false);
        ListView listView = (ListView) contentView.findViewById(R.id.list_layout);
        ShortCutAdapter adapter = new ShortCutAdapter(mContext, shortMouleList, new ShortCutAdapter.OnShortCutClickListener() {
            @Override
            public void onShortCutClick(View view) {
                // Any shortcut click also closes the popup.
                dismissPopWindow();
            }
        });
        listView.setAdapter(adapter);

        // The final true makes the popup focusable, so it receives key events such as Back.
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shortcut.startAnimation(getRotateAnim(45F, 0F));
            }
        });
        popupWindow.showAsDropDown(actionBar);

        // The content view needs focus in touch mode for the key listener below to get Back
        // presses.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch anywhere on the content dismisses the popup. Returning false leaves the
                // event unconsumed.
                dismissPopWindow();
                return false;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsume = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissPopWindow();
                    isConsume = true;
                }
                return isConsume;
            }
        });
    }

    /**
     * Clears the field even when the popup was already hidden, so showShortCutPop builds a new one
     * on the next tap.
     */
    private void dismissPopWindow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    /**
     * Rotates about the view's centre for 300 ms. setFillAfter keeps the end angle, so the icon
     * stays at 45 degrees until the reverse animation runs.
     */
    protected RotateAnimation getRotateAnim(Float one, Float two) {
        RotateAnimation animation = new RotateAnimation(one, two, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        return animation;
    }

    /**
     * In tabbed layouts a module marked as a "more" module closes its activity. Every other case
     * casts the activity to HomeEvent, which throws if the activity does not implement it.
     */
    @Override
    public void goBack() {
        MainUI mainUI = ConfigureUtils.getMainUI();
        switch (mainUI) {
            case tabbed:
                if (ConfigureUtils.isMoreModule(sign)) {
                    getActivity().finish();
                } else {
                    ((HomeEvent) getActivity()).toHome();
                }
                break;
            default:
                ((HomeEvent) getActivity()).toHome();
                break;
        }
    }

    /**
     * Starting from the topmost ancestor fragment makes the result go to that fragment's
     * onActivityResult, not this nested one's. A fragment that is not nested starts the activity
     * itself.
     */
    public void startActivityForResultByChild(Intent intent, int requestCode) {
        if (getRootFragment() != null) {
            getRootFragment().startActivityForResult(intent, requestCode);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Walks getParentFragment up to the outermost fragment and returns null when this fragment has
     * no parent.
     */
    private Fragment getRootFragment() {
        Fragment fg = getParentFragment();
        if (fg != null) {
            while (fg.getParentFragment() != null) {
                fg = fg.getParentFragment();
            }
            return fg;
        }
        return null;
    }

}
