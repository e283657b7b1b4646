/*
 * Share layout style 3: its own layout, the common share icons for the ten share platforms, and
 * the share list shown as a vertical grid of four columns.
 */
package com.zenbefen.android.factory;

import android.support.v7.widget.GridLayoutManager;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;

/**
 * 分享样式3
 */
public class CompShareStyle3Activity extends CompShareBaseActivity {

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Items run four per row from top to bottom; no function items or icon size are overridden
        // here.
        mShareView.changeRecyclerOrientation(linearLayoutManager);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style3_layout;
    }

    /**
     * Only share platforms are mapped, so font, collection and other function keys get no icon
     * from this map.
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
    }
}
