/*
 * Share layout style 2, shown as a window 90 percent of the display wide, or full screen for
 * full-screen video. The share list becomes a vertical four-column grid. Icon size is derived from
 * that width.
 */
package com.zenbefen.android.factory;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 分享样式2
 */
public class CompShareStyle2Activity extends CompShareBaseActivity {

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Passes the grid to the share view, which lays the items out four per row from top to
        // bottom.
        mShareView.changeRecyclerOrientation(linearLayoutManager);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style2_layout;
    }

    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_icon_sina);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_icon_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_icon_email);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_icon_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_icon_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_icon_wechat);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_icon_wechatmoments);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
    }

    /**
     * Divides 90 percent of the width into four columns, then subtracts 30 dip. With
     * ShareVariable.WIDTH at 1080 and toDip(30) giving 90, 1080 × 0.9 / 4 = 243, and 243 − 90 =
     * 153.
     */
    @Override
    protected void initIconSize() {
        iconWidth = (int) (ShareVariable.WIDTH * 0.9 / 4 - ShareCommonUtil.toDip(30));
    }

    @Override
    protected void initWindow() {

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // When isFullVideo is "1", the window gets the slide-in animation and the full-screen
        // flag, and the root layout is widened to Variable.HEIGHT. Otherwise it gets the scale
        // animation and a width of 90 percent of the display, set before setAttributes so that it
        // takes effect.
        if (TextUtils.equals("1", isFullVideo)) { //全屏时
            p.windowAnimations = R.style.AnimRight;
            getWindow().setAttributes(p);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mShareRootLayout.getLayoutParams().width = Variable.HEIGHT;
        } else {
            p.windowAnimations = R.style.AnimScale;
            p.width = (int) (d.getWidth() * 0.9);
            getWindow().setAttributes(p);
        }
    }
}
