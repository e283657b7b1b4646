/*
 * Share layout style 1: it supplies its layout id, maps each SharePlatform key to the drawable
 * shown for it, and chooses the function items listed beside the share platforms. The choice
 * depends on showOtherMenu, Variable.shareShowCollect, collectState and newReportLink. When no
 * menu code matches, the centre divider is hidden.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

/**
 * 分享样式1
 */
public class CompShareStyle1Activity extends CompShareBaseActivity {
    private View mShareLine;

    @Override
    protected void initView() {
        super.initView();
        // The divider that initFuncPlats hides when showOtherMenu matches none of the known codes.
        mShareLine = findViewById(R.id.share_center_line);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style1_layout;
    }

    /**
     * A key with no entry here gets no icon from this map, and SHARE_COLLECTION may later be
     * swapped for the cancel icon.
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
        iconResMap.put(SharePlatform.SHARE_LINE, R.drawable.sharestyle1_line_circle);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_collect);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.mxu_menu_function_new_report);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // Replaces whatever list super.initFuncPlats built, so only the items added below are
        // shown.
        mFuncPlats = new ArrayList<>();
        // Menu codes: "0" gives collection (if enabled) and font, "1" gives collection only, and
        // "2" gives font only. Any other value, null included, shows neither and hides the
        // divider.
        if (TextUtils.equals("0", showOtherMenu)) {//全部显示
            if (TextUtils.equals(Variable.shareShowCollect, "1")) {
                ShareCollection collection = new ShareCollection(mActivity, id_2);
                // If the article is already collected, the item is relabelled and its icon entry
                // is overwritten, so the cancel-collection drawable is looked up instead.
                if (TextUtils.equals(collectState, "1")) {
                    collection.setPlatName(getString(R.string.share_function_cancel_collection));
                    iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
                }
                mFuncPlats.add(collection);
            }
            mFuncPlats.add(new Font(mActivity));
        } else if (TextUtils.equals("1", showOtherMenu)) {//不显示夜间模式
            if (TextUtils.equals(Variable.shareShowCollect, "1")) {
                ShareCollection collection = new ShareCollection(mActivity, id_2);
                if (TextUtils.equals(collectState, "1")) {
                    collection.setPlatName(getString(R.string.share_function_cancel_collection));
                    iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
                }
                mFuncPlats.add(collection);
            }

        } else if (TextUtils.equals("2", showOtherMenu)) {//不显示收藏
            mFuncPlats.add(new Font(mActivity));
        } else {
            ShareCommonUtil.setVisibility(mShareLine, View.GONE);
        }

        // The new-report item is appended for any non-empty link, whatever the menu code, so it
        // always comes last in the list.
        if (!TextUtils.isEmpty(newReportLink)) {
            NewReport newReport = new NewReport(mActivity);
            mFuncPlats.add(newReport);
        }
    }
}
