/*
 * Configures a share sheet with two rows: share platforms, and function items such as collection,
 * night mode, font, brightness, report and ID card. Its overrides are hooks of
 * CompShareBaseActivity. initParams reads the show* flags and currentPosition from bundle, and
 * initFuncPlats builds mFuncPlats and the function callback from those flags, so the flags must be
 * read first; until then every flag holds its Java default of false. setViewListener then binds
 * getSharePlats, iconResMap and the sizes from initIconSize into the two rows. It also wires a
 * font panel that the font item toggles, and closes on cancel or on a tap outside the sheet.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.Brightness;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.IDCard;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

public class CompShareStyle8Activity extends CompShareBaseActivity {
    /**
     * Visibility switches read from the launch bundle in initParams. Copy link, share menu and
     * function menu default to on when their keys are absent; the rest default to off.
     */
    private boolean showCopyLink, showCollection, showNightMode, showFont, showBrightness, showNewReport,
            showShareMenu, showFuncMenu, showIdCard;
    /**
     * Panel shown and hidden by the font item's callback; it receives sign and the saved font size
     * at the end of setViewListener.
     */
    private CompShareFontView mFontView;
    /**
     * Passed through to ShareCollection; Bundle.getInt yields 0 when the key is absent.
     */
    private int currentPosition;

    @Override
    protected void initView() {
        // Looks up every view that setViewListener later touches, and restyles for night mode only
        // once those views exist.
        setContentView(getResLayoutId());
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mShareView = (CompShareView) findViewById(R.id.share_view);
        mShareFuncView = (CompShareFuncView) findViewById(R.id.func_view);
        mCancleTv = (TextView) findViewById(R.id.share_cancel_tv);
        mShareRootLayout = (RelativeLayout) findViewById(R.id.share_root_layout);
        mFontView = (CompShareFontView) findViewById(R.id.font_view);
        if (isNightMode)
            setNightMode();
    }

    @Override
    protected void initParams() {
        super.initParams();
        showCopyLink = bundle.getBoolean("showCopyLink", true);
        showCollection = bundle.getBoolean("showCollection", false);
        showNightMode = bundle.getBoolean("showNightMode", false);
        showFont = bundle.getBoolean("showFont", false);
        showBrightness = bundle.getBoolean("showBrightness", false);
        showNewReport = bundle.getBoolean("showNewReport", false);
        showShareMenu = bundle.getBoolean("showShareMenu", true);
        showFuncMenu = bundle.getBoolean("showFuncMenu", true);
        showIdCard = bundle.getBoolean("showIdCard", false);
        // No default is given, so a missing key gives 0.
        currentPosition = bundle.getInt("currentPosition");
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style8_layout;
    }

    /**
     * Maps each platform key to this style's drawables. initFuncPlats may later replace the
     * collection and night-mode entries.
     */
    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);

        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_8_font);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_8_collect);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_8_copy);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_8_report);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // Rebuilt on each call, so the list holds only items whose flags are set. With
        // showFuncMenu false it stays empty, and setViewListener then hides the function row.
        mFuncPlats = new ArrayList<>();
        if (showFuncMenu) {
            if (showCollection) {
                ShareCollection collection = new ShareCollection(mActivity, id_2, currentPosition, collectState);
                // collectState "1" marks the item as already collected, so the label becomes
                // "cancel collection" and the icon the filled variant. Any other value, including
                // null, keeps the defaults.
                if ("1".equals(collectState)) {
                    collection.setPlatName(getString(R.string.share_function_cancel_collection));
                    iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_8_collected);
                }
                mFuncPlats.add(collection);
            }
            if (showNightMode) {
                NightMode nightMode = new NightMode(mActivity);
                // In night mode the item is relabelled to offer the switch back to day.
                if (isNightMode) {
                    nightMode.setPlatName(getString(R.string.share_style_day));
                    iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
                }
                mFuncPlats.add(nightMode);
            }
            // Written into the shared bundle whenever the function menu is on, even when showFont
            // is false, so the value travels with bundle into setViewListener.
            bundle.putString("FontStyle", "2");
            if (showFont) {
                mFuncPlats.add(new Font(mActivity));
            }
            if (showBrightness) {
                Brightness brightness = new com.zenbefen.android.factory.utils.func.Brightness(mActivity);
                mFuncPlats.add(brightness);
            }
            // Needs both the flag and a non-empty newReportLink; a null or empty link drops the
            // item.
            if (showNewReport && !TextUtils.isEmpty(newReportLink)) {
                NewReport newReport = new NewReport(mActivity);
                mFuncPlats.add(newReport);
            }
            if (showIdCard) {
                IDCard idCard = new IDCard(mActivity);
                mFuncPlats.add(idCard);
            }
            // Only fontNext acts: it flips mFontView between VISIBLE and GONE, so repeated taps
            // open and close the panel. The night-mode and collection callbacks do nothing here.
            mFuncListener = new CompShareFuncView.IShareFuncCallBack() {
                @Override
                public void nightModeNext(boolean isNight) {
                }

                @Override
                public void collectNext(boolean isCollect) {
                }

                @Override
                public void fontNext(IShare iShare) {
                    if (mFontView.getVisibility() == View.VISIBLE) {
                        ShareCommonUtil.setVisibility(mFontView, View.GONE);
                    } else {
                        ShareCommonUtil.setVisibility(mFontView, View.VISIBLE);
                    }
                }
            };
        }
    }

    /**
     * Builds a fresh list on each call: the ShareUtils platforms, plus copy link when the share
     * menu is on. It then removes the picture-share item when the global isClosePicShare switch is
     * on, unless this module's config (looked up by sign) turns isOpenPicShare on. With the global
     * switch on and sign empty, picture share is dropped.
     */
    @Override
    protected ArrayList<IShare> getSharePlats() {
        ArrayList<IShare> mSharePlats = new ArrayList<>();
        if (showShareMenu) {
            mSharePlats.addAll(ShareUtils.getSharePlats(mActivity));
            if (showCopyLink) {
                CopyLink copyLink = new CopyLink(mActivity);
                mSharePlats.add(copyLink);
            }
        }
        if (mSharePlats != null && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isClosePicShare", "0")) &&
                (TextUtils.isEmpty(sign) || !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/isOpenPicShare", "0")))) {
            int position = -1;
            // Only the first PicShare is removed; the loop stops there.
            for (int i = 0; i < mSharePlats.size(); i++) {
                if (mSharePlats.get(i) instanceof PicShare) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                mSharePlats.remove(position);
            }
            return mSharePlats;
        } else {
            return mSharePlats;
        }
    }

    /**
     * Fits five items in a row after a 20 margin on each side. Full-screen video measures the row
     * along Variable.HEIGHT instead of WIDTH. For example, with a row length of 1080 and the 40
     * margin converting to 120, itemWidth is (1080 - 120) / 5 = 192.
     */
    @Override
    protected void initIconSize() {
        if (ConvertUtils.toBoolean(isFullVideo)) {
            itemWidth = (Variable.HEIGHT - ShareCommonUtil.toDip(20 * 2)) / 5;
        } else {
            itemWidth = (Variable.WIDTH - ShareCommonUtil.toDip(20 * 2)) / 5;
        }
        itemTopPadding = ShareCommonUtil.toDip(12);
        iconWidth = ShareCommonUtil.toDip(30);
        fontSize = 14;
        fontTextColor = ColorUtil.getColor("#666666");
    }

    /**
     * Sets the entry animation style and the window width. It uses the same WIDTH or HEIGHT choice
     * as initIconSize, so the row sizes match the window.
     */
    @Override
    protected void initWindow() {
        // 初始化窗体
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.AnimBottom;
        if (ConvertUtils.toBoolean(isFullVideo)) {
            lp.width = ShareVariable.HEIGHT;
        } else {
            lp.width = ShareVariable.WIDTH;
        }
        getWindow().setAttributes(lp);

    }

    @Override
    protected void setViewListener() {
        // Sizes are computed first because both rows below are configured with them.
        initIconSize();
        if (mShareView != null) {
            if (getSharePlats() == null || getSharePlats().size() == 0) {
                ShareCommonUtil.setVisibility(mShareView, View.GONE);
            } else {
                ShareCommonUtil.setVisibility(mShareView, View.VISIBLE);
                mShareView.setData(this, iconResMap, getSharePlats(), bundle, "1".equals(isFullVideo));
                mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
                // Stores the tapped platform in the inherited iShare field.
                mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {

                    @Override
                    public void next(IShare _iShare) {
                        iShare = _iShare;
                    }
                });

            }
        }

        if (mShareFuncView != null) {
            if (mFuncPlats == null || mFuncPlats.size() == 0) {
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            } else {
                // funcBundle is the same object as bundle, so the keys put below are also visible
                // through bundle. A new Bundle is created only when bundle is null.
                Bundle funcBundle = bundle;
                if (funcBundle == null) {
                    funcBundle = new Bundle();
                }
                funcBundle.putBoolean("news_change_nightmode", isNightMode);//夜间模式
                funcBundle.putString("sign", sign);
                funcBundle.putString("share_brightness", bundle.getString("share_brightness"));
                mShareFuncView.setData(iconResMap, funcBundle, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            }
        }

        // Both the cancel text and the root layout around the sheet close the activity.
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mShareRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (mShareLayout != null) {
            // The empty listener consumes taps on the sheet itself, so they do not fall through to
            // the root layout's close handler.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // Applies the sizes again to both rows once their data is set.
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);

        mShareView.setAnimationToRecycleview(mActivity);
        mShareFuncView.setAnimationToRecycleview(mActivity);
        if (mFontView != null) {
            // getInt yields 0 if share_font_size is absent.
            mFontView.setData(sign, bundle.getInt("share_font_size"));
        }
    }
}
