/*
 * Puts a floating button at the bottom right of a given view's host layout. When tapped, it either
 * opens the single entry in ConfigureUtils.mAppFloatList or fans out a menu of all entries.
 * showTopEditView resolves the host and adds the button once; the button calls the listener, whose
 * default version calls toggleMenu, which builds the FloatingActionMenu and its dark mask on first
 * use. The button, menu and mask are cached in fields, so removeTopEditView must run before a new
 * placement or a rebuilt menu can take effect.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.library.DefaultAnimationHandler2;
import com.library.FloatingActionMenu;
import com.library.MenuAnimationHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级浮动入口视图管理类
 */
public class TopEditLayoutManager {

    /**
     * Called on each button tap. The no-arg constructor sets it to mDefaultListener, which is
     * already assigned because field initializers run before the constructor body.
     */
    private TopEditFunctionListenenr mListener;
    private FloatingActionMenu centerBottomMenu;
    private Context mContext;
    private ImageButton imageButton;
    private View topEditView, topEditMaskView, menuOpenFrame;
    private ViewGroup parentLayout;
    private View contentView;

    /**
     * 切换编辑按钮点击事件监听
     */
    public interface TopEditFunctionListenenr {
        public void onEditMainClick();
    }

    public TopEditLayoutManager() {
        mListener = mDefaultListener;
    }

    public TopEditLayoutManager(TopEditFunctionListenenr listener) {
        mListener = listener;
    }

    /**
     * 获取需要添加一级浮动入口的布局的上下文和父布局
     */
    private void getContentLayoutParams() {
        // The host is, in order of preference, the view's own parent, the Activity's content
        // frame, or the content frame reached from the view's root.
        mContext = contentView.getContext();
        if (contentView.getParent() != null) {
            parentLayout = (ViewGroup) contentView.getParent();
        } else if (mContext instanceof Activity) {
            parentLayout = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
        } else {
            parentLayout = (ViewGroup) contentView.getRootView().findViewById(android.R.id.content);
        }
    }

    /**
     * 展示悬浮窗
     *
     * @param isTabMenu 是否为主导航菜单
     */
    public void showTopEditView(View view, boolean isTabMenu) {
        // With no configured entries, any existing button is removed and nothing is shown, so a
        // list that has become empty hides the button on the next call.
        if (ConfigureUtils.mAppFloatList == null || ConfigureUtils.mAppFloatList.size() == 0) {
            if (topEditView != null) {
                removeTopEditView();
            }
            return;
        }
        // Everything below runs only while no button exists, so later calls with another view or
        // isTabMenu value change nothing until removeTopEditView clears topEditView.
        if (topEditView == null) {
            contentView = view;
            getContentLayoutParams();
            topEditView = LayoutInflater.from(mContext).inflate(R.layout
                    .top_edit_layout, null);
            imageButton = (ImageButton) topEditView.findViewById(R.id.top_edit_btn);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onEditMainClick();
                }
            });

            // The button is anchored bottom-right. A tab menu raises it above the bar: with the
            // default height 50 the margin is Util.toDip(50) + Util.toDip(22) instead of
            // Util.toDip(22).
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (isTabMenu) {
                int menuHeight = Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                        "attrs/menuHeight", 50));
                lp.bottomMargin = menuHeight + Util.toDip(22);
            } else {
                lp.bottomMargin = Util.toDip(22);
            }
            lp.rightMargin = Util.toDip(12);
            parentLayout.addView(topEditView, lp);
        }
    }

    /**
     * 获取半透明背景,点击关闭悬浮窗
     */
    private View getDarkMaskView() {
        // The mask is inflated once and reused for every opening; a tap anywhere on it closes the
        // menu with animation.
        if (topEditMaskView == null) {
            topEditMaskView = LayoutInflater.from(mContext).inflate(R.layout.top_edit_mask_layout,
                    null);
            menuOpenFrame = topEditMaskView.findViewById(R.id.top_edit_bg_frame);
            menuOpenFrame.setBackgroundColor(Color.parseColor("#70000000"));
            topEditMaskView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    closeWindow(true);
                }
            });
        }
        return topEditMaskView;

    }

    /**
     * 切换菜单
     */
    private void toggleMenu() {
        // The menu is built from the list as it is at the first toggle, so entries changed later
        // appear only after removeTopEditView drops it.
        if (centerBottomMenu == null) {
            MenuAnimationHandler2 animationHandler = new DefaultAnimationHandler2();
            List<FloatingActionMenu.Item> subActionItems = new ArrayList<>();
            int size = ConfigureUtils.mAppFloatList.size();
            for (int i = 0; i < size; i++) {
                final ModuleBean bean = ConfigureUtils.mAppFloatList.get(i);
                ImageView rlIcon = new ImageView(mContext);
                // The icon falls back to getIcon1 when getIcon is empty; both sizes pass 35
                // through Util.toDip.
                ImageLoaderUtil.loadingImg(mContext, TextUtils.isEmpty(bean.getIcon()) ? bean
                        .getIcon1() : bean.getIcon(), rlIcon, Util.toDip(35), Util.toDip(35));
                subActionItems.add(new FloatingActionMenu.Item(rlIcon, Util.toDip(35), Util
                        .toDip(35)));
                rlIcon.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        // Selecting an item navigates first, then closes the menu without
                        // animation.
                        Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);
                        closeWindow(false);
                    }
                });
            }

            // Up to three items share a fixed 180 to 270 arc. Each item beyond three adds 45
            // degrees to the end and lets the start rotate down by the same amount. For example,
            // five items give endAngle 360 and minStartAngle 90, with rotation enabled between 90
            // and 180.
            int startAngle, endAngle, minStartAngle = 180, maxStartAngle = 180;
            boolean resetEnable = false;
            if (subActionItems.size() < 4) {
                startAngle = 180;
                endAngle = 270;
                minStartAngle = 180;
                maxStartAngle = 180;
            } else {
                startAngle = 180;
                endAngle = 270 + (subActionItems.size() - 3) * 45;
                minStartAngle = 180 - (subActionItems.size() - 3) * 45;
                maxStartAngle = 180;
                resetEnable = true;
            }
            centerBottomMenu = new FloatingActionMenu(imageButton, startAngle, endAngle, Util
                    .toDip(80), subActionItems, animationHandler, true, null, false);
            if (resetEnable) {
                centerBottomMenu.setRotateEnable(minStartAngle, maxStartAngle);
            }
            centerBottomMenu.setMaskBgView(getDarkMaskView());
            centerBottomMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener
                    () {
                @Override
                public void onMenuOpened(FloatingActionMenu menu) {
                    // The button turns to 45 degrees on open and back to 0 on close; getRotateAnim
                    // fills after, so the button stays at the end angle.
                    imageButton.startAnimation(getRotateAnim(0.0F, 45.0F));
                }

                @Override
                public void onMenuClosed(FloatingActionMenu menu) {
                    imageButton.startAnimation(getRotateAnim(45.0F, 0.0F));
                }
            });
        }
        if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
            centerBottomMenu.close(true);
        } else if (centerBottomMenu != null) {
            centerBottomMenu.open(true);
        }
    }

    /**
     * 移除浮动编辑视图
     */
    public void removeTopEditView() {
        // The menu is closed first so it isn't left open once its anchor is gone. parentLayout
        // must already be set, which only showTopEditView does.
        closeWindow(false);
        int count = parentLayout.getChildCount();
        int viewIndex = -1;
        for (int index = 0; index < count; index++) {
            if (topEditView == parentLayout.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        // If the button isn't found among parentLayout's children, the fields are left as they
        // are.
        if (viewIndex != -1) {
            parentLayout.removeViewAt(viewIndex);
            topEditView = null;
            centerBottomMenu = null;
        }

    }

    /**
     * 悬浮窗菜单是否打开,直接关掉菜单
     */
    private void closeWindow(boolean isAnimated) {
        if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
            centerBottomMenu.close(isAnimated);
        }
    }

    /**
     * 按钮图标旋转
     *
     * @param from 起始角度
     * @param to   终点角度
     */
    protected RotateAnimation getRotateAnim(Float from, Float to) {
        // The rotation pivots on the view's own centre (0.5 of its width and height) and lasts 300
        // ms.
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        //保持动画结束后停留的位置
        animation.setFillAfter(true);
        //设置停留延时
        animation.setStartOffset(0);
        return animation;
    }

    TopEditFunctionListenenr mDefaultListener = new TopEditFunctionListenenr() {
        @Override
        public void onEditMainClick() {
            // One entry opens directly without a menu, two or more toggle the fan menu, and an
            // empty list does nothing.
            if (ConfigureUtils.mAppFloatList.size() == 1) {
                ModuleBean bean = ConfigureUtils.mAppFloatList.get(0);
                Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);
            } else if (ConfigureUtils.mAppFloatList.size() > 1) {
                toggleMenu();
            }
        }
    };

}
