/*
 * Share layout style 4, which adds function items (collection, night mode, font, copy link, new
 * report) and a font-size panel. initFuncPlats builds the list and installs a callback whose
 * fontNext shows or hides the panel, so tapping the font item toggles the panel instead of
 * sending. setViewListener fills the panel with the sign and the stored font size.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.ArrayList;

/**
 * 分享样式4
 */
public class CompShareStyle4Activity extends CompShareBaseActivity {

    /**
     * The panel that the font item toggles; it is null when the layout has no font_view.
     */
    private CompShareFontView mFontView;

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style4_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        mFontView = (CompShareFontView) findViewById(R.id.font_view);
    }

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
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_collect);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.mxu_menu_function_copy);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.mxu_menu_function_new_report);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        mFuncPlats = new ArrayList<>();
        // An empty or null showOtherMenu leaves the list empty and sets no listener, so no
        // function items appear.
        if (!TextUtils.isEmpty(showOtherMenu)) {
            ShareCollection collection = new ShareCollection(mActivity, id_2);
            // If the article is already collected, relabel the item and swap in the
            // cancel-collection icon.
            if ("1".equals(collectState)) {
                collection.setPlatName(getString(R.string.share_function_cancel_collection));
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
            }
            mFuncPlats.add(collection);

            // Code "1" hides night mode and font; any other non-empty value shows both.
            if (!TextUtils.equals("1", showOtherMenu)) {
                NightMode nightMode = new NightMode(mActivity);
                // In night mode the item is labelled with the day string.
                if (isNightMode) {
                    nightMode.setPlatName(getString(R.string.share_style_day));
                    iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
                }
                mFuncPlats.add(nightMode);
                mFuncPlats.add(new Font(mActivity));
            }
            // Copy link appears only when showCopyLink is "1"; new report appears for any
            // non-empty link and is appended last.
            if (TextUtils.equals("1", showCopyLink)) {
                CopyLink copyLink = new CopyLink(mActivity);
                mFuncPlats.add(copyLink);
            }
            if (!TextUtils.isEmpty(newReportLink)) {
                NewReport newReport = new NewReport(mActivity);
                mFuncPlats.add(newReport);
            }
            // Only fontNext does anything: each tap flips the panel between VISIBLE and GONE.
            mFuncListener = new CompShareFuncView.IShareFuncCallBack() {

                @Override
                public void fontNext(IShare iShare) {
                    if (mFontView.getVisibility() == View.VISIBLE) {
                        ShareCommonUtil.setVisibility(mFontView, View.GONE);
                    } else {
                        ShareCommonUtil.setVisibility(mFontView, View.VISIBLE);
                    }
                }

                @Override
                public void nightModeNext(boolean isNightMode) {

                }

                @Override
                public void collectNext(boolean isCollect) {

                }
            };
        }
    }

    /**
     * Bundle.getInt returns 0 when "share_font_size" is absent, so the panel then receives 0.
     */
    @Override
    protected void setViewListener() {
        super.setViewListener();
        if (mFontView != null) {
            mFontView.setData(sign, bundle.getInt("share_font_size"));
        }
    }
}
