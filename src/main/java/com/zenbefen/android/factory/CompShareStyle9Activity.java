/*
 * Configures a share sheet whose share row holds exactly the platforms from ShareUtils. Its
 * function row holds copy link, collection, font, voice setting and report items with fixed
 * Chinese labels. initParams reads the flags, all off by default including copy link;
 * initFuncPlats turns them into mFuncPlats in a fixed order; and setViewListener binds both rows
 * and closes on cancel or a tap on the root. Item width splits the screen evenly by the platform
 * count, and the window is finally stretched to fill the screen.
 */
package com.zenbefen.android.factory;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.func.VoiceSetting;
import com.zenbefen.android.factory.utils.func.XMReport;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class CompShareStyle9Activity extends CompShareBaseActivity {
    /**
     * Function-row switches. They stay false when bundle is null, which leaves the function row
     * empty and hidden.
     */
    private boolean showCopyLink = false;
    private boolean showCollection = false;
    private boolean showFontSetting = false;
    private boolean showVoiceSetting = false;
    private boolean showReport = false;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style9_layout;
    }

    /**
     * Style 9 icons for each platform key. initFuncPlats overwrites the collection entry to match
     * collectState.
     */
    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_style_9_sina);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_style9_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_style9_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_style9_friend);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);

        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_style9_font);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_style9_link);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_style9_report);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);
        iconResMap.put(SharePlatform.SHARE_VOICE, R.drawable.share_style9_voice);

    }

    @Override
    protected void initParams() {
        super.initParams();
        if (bundle != null) {
            showCopyLink = bundle.getBoolean("showCopyLink", false);
            showCollection = bundle.getBoolean("showCollection", false);
            // Font and report are driven by the shared bundle keys showFont and showNewReport.
            showFontSetting = bundle.getBoolean("showFont", false);
            showVoiceSetting = bundle.getBoolean("showVoiceSetting", false);
            showReport = bundle.getBoolean("showNewReport", false);
        }
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // Items are added in a fixed order: copy link, collection, font, voice, report. No
        // function callback is assigned in this method.
        mFuncPlats = new ArrayList<>();

        if (showCopyLink) {
            CopyLink copyLink = new CopyLink(mActivity);
            copyLink.setPlatName("复制链接");
            mFuncPlats.add(copyLink);
        }

        if (showCollection) {
            // Label and icon are set for both states: "1" gives the cancel label and the filled
            // icon, and any other value, including null, gives the plain collect label and icon.
            ShareCollection collection = new ShareCollection(mActivity, id_2);
            if ("1".equals(collectState)) {
                collection.setPlatName("取消收藏");
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collected);
            } else {
                collection.setPlatName("收藏");
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
            }
            mFuncPlats.add(collection);
        }

        if (showFontSetting) {
            Font font = new Font(mActivity);
            font.setPlatName("字体设置");
            mFuncPlats.add(font);
        }

        if (showVoiceSetting) {
            VoiceSetting voiceSetting = new VoiceSetting(mActivity);
            voiceSetting.setPlatName("语音设置");
            mFuncPlats.add(voiceSetting);
        }

        if (showReport) {
            XMReport report = new XMReport(mActivity);
            report.setPlatName("举报");
            mFuncPlats.add(report);
        }
    }

    /**
     * Returns a fresh list of the ShareUtils platforms with no copy link and no picture-share
     * filtering.
     */
    @Override
    protected ArrayList<IShare> getSharePlats() {
        ArrayList<IShare> mSharePlats = new ArrayList<>();
        mSharePlats.addAll(ShareUtils.getSharePlats(mActivity));
        return mSharePlats;
    }

    @Override
    protected void initIconSize() {
        // Splits the width evenly among the share platforms, and falls back to 4 when the list is
        // empty so the division never uses zero. For example, 5 platforms at width 1080 give
        // itemWidth 216, and iconWidth is ShareVariable.WIDTH / 5 minus the converted 30 margin.
        int count = 4;
        ArrayList<IShare> sharePlats = ShareUtils.getSharePlats(mActivity);
        if (!ListUtils.isEmpty(sharePlats)) {
            count = sharePlats.size();
        }
        itemWidth = Variable.WIDTH / count;
        itemPadding = ShareCommonUtil.toDip(15);
        iconWidth = ShareVariable.WIDTH / count - ShareCommonUtil.toDip(30);
        itemTopPadding = ShareCommonUtil.toDip(20);
        fontSize = 12;
        fontTextColor = ColorUtil.getColor("#353847");
    }

    @Override
    protected void setViewListener() {
        // Sizes come first because both rows below use them.
        initIconSize();
        if (mShareView != null) {
            if (getSharePlats() == null || getSharePlats().size() == 0) {
                ShareCommonUtil.setVisibility(mShareView, View.GONE);
            } else {
                ShareCommonUtil.setVisibility(mShareView, View.VISIBLE);
                mShareView.setData(this, iconResMap, getSharePlats(), bundle, "1".equals(isFullVideo));
                mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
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
                // The bundle is passed as is; no night-mode, sign or brightness keys are added.
                mShareFuncView.setData(iconResMap, bundle, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            }
        }
        // The cancel text and the root layout both finish the activity.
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

        // Applies the sizes again to both rows once their data is set.
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        // MATCH_PARENT for both sizes, so the window fills the screen. This overrides any
        // width set earlier in window setup.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
