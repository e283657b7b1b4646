/*
 * Shows a share panel anchored to the bottom of the window, with buttons enabled from the platform
 * list that ShareUtils.getSharePlats returns, and passes the page's title, text, link and image to
 * the chosen IShare. onCreate reads the "extra" bundle through getModuleData and sizes the window;
 * it builds the views, the tag-to-IShare map and the click listeners only when that bundle exists.
 * onClick looks up the IShare by the clicked view's tag and builds a fresh share bundle. For
 * WeiXin and WeiXinMoments it first turns the image into PNG bytes, then calls
 * ShareUtils.startShare and records a statistic. The last chosen IShare stays in share so that
 * onNewIntent can hand a SinaWeibo result back to it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.AnimManager;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompShareXXActivity extends Activity implements View.OnClickListener {

    /**
     * These are the tag values set on the platform buttons, and each one is also the key into
     * sharePlatsMap.
     */
    public final static String WEIXIN_SESSION = "weixin_session";
    public final static String WEIXIN_TIMELINE = "weixin_timeline";
    public final static String QZONE = "qzone";
    public final static String QQ = "qq";
    public final static String WEIBO = "weibo";
    private Context mContext;
    private Bundle bundle;
    private RelativeLayout root_main;
    private View xx_core_live_share_weixin_session, xx_core_live_share_weixin_timeline;
    private View xx_core_live_share_qzone, xx_core_live_share_qq, xx_core_live_share_weibo;
    /**
     * initViews fills this with one IShare per platform found, keyed by the tag constants; a
     * repeated platform name replaces the earlier instance.
     */
    private Map<String, IShare> sharePlatsMap = new HashMap<>();
    /**
     * Holds the last IShare picked in onClick, kept after the call so onNewIntent can route a
     * SinaWeibo result to it.
     */
    private IShare share;
    private Activity mActivity;
    private String sign;
    private WbShareHandler shareHandler;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * onCreate overwrites these empty defaults with Bundle.getString, which gives null for any key
     * the intent did not supply.
     */
    protected String content = "", content_url = "", img_url = "", title = "";

    private ArrayList<IShare> sharePlatsList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_comp_xx);
        mContext = this;
        getModuleData();
        // Without the extra bundle no views are looked up or wired, so showAnim in onResume
        // depends on its own null check for this case.
        if (bundle == null) {
            return;
        }
        // The window takes the sizes held in Variable, sits at the bottom of the screen and uses
        // the bounce style as its window animation.
        WindowManager.LayoutParams window_params = getWindow().getAttributes();
        window_params.windowAnimations = R.style.AnimBottomBounce;
        window_params.width = Variable.WIDTH;
        window_params.height = Variable.HEIGHT;
        window_params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(window_params);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title = bundle.getString("title");
        content = bundle.getString("text");
        content_url = bundle.getString("url");
        img_url = bundle.getString("imageUrl");
        statisticsShareBean = (CloudStatisticsShareBean) bundle.get("CloudStatisticsbean");
        initViews();
        initData();
        initListener();
    }

    protected void getModuleData() {
        Bundle b = getIntent().getBundleExtra("extra");
        // A null result fails the instanceof test, so a missing "extra" leaves bundle null and
        // onCreate stops early.
        if (!(b instanceof Bundle)) {
            return;
        }
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        mActivity = this;
    }

    private void initViews() {
        root_main = (RelativeLayout) findViewById(R.id.root_main);
        xx_core_live_share_weixin_session = findViewById(R.id.xx_core_live_share_weixin_session);
        xx_core_live_share_weixin_timeline = findViewById(R.id.xx_core_live_share_weixin_timeline);
        xx_core_live_share_qzone = findViewById(R.id.xx_core_live_share_qzone);
        xx_core_live_share_qq = findViewById(R.id.xx_core_live_share_qq);
        xx_core_live_share_weibo = findViewById(R.id.xx_core_live_share_weibo);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) root_main.getLayoutParams();
        // The panel is raised by the navigation bar height so the bar does not cover its buttons.
        layoutParams.bottomMargin = Util.getNavigationBarHeight(mContext);
        root_main.setLayoutParams(layoutParams);
        sharePlatsList = ShareUtils.getSharePlats((Activity) mContext);
        // Only buttons whose platform name is in the list are made visible, tagged and mapped; a
        // button with no match gets no tag, so onClick ignores it.
        for (int i = 0; i < sharePlatsList.size(); i++) {
            if (sharePlatsList.get(i).getName().equals(getString(R.string.wxchat_plat))) {
                xx_core_live_share_weixin_session.setVisibility(View.VISIBLE);
                xx_core_live_share_weixin_session.setTag(WEIXIN_SESSION);
                sharePlatsMap.put(WEIXIN_SESSION, new WeiXin(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.wxmonent_plat))) {
                xx_core_live_share_weixin_timeline.setVisibility(View.VISIBLE);
                xx_core_live_share_weixin_timeline.setTag(WEIXIN_TIMELINE);
                sharePlatsMap.put(WEIXIN_TIMELINE, new WeiXinMoments(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.q_zone_plat))) {
                xx_core_live_share_qzone.setVisibility(View.VISIBLE);
                xx_core_live_share_qzone.setTag(QZONE);
                sharePlatsMap.put(QZONE, new QQZone(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.qq_plat))) {
                xx_core_live_share_qq.setVisibility(View.VISIBLE);
                xx_core_live_share_qq.setTag(QQ);
                sharePlatsMap.put(QQ, new QQ(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.sina_plat))) {
                xx_core_live_share_weibo.setVisibility(View.VISIBLE);
                xx_core_live_share_weibo.setTag(WEIBO);
                sharePlatsMap.put(WEIBO, new SinaWeibo(this));
            }
        }
    }

    private void initData() {

    }

    private void initListener() {
        root_main.setOnClickListener(this);
        xx_core_live_share_weixin_session.setOnClickListener(this);
        xx_core_live_share_weixin_timeline.setOnClickListener(this);
        xx_core_live_share_qzone.setOnClickListener(this);
        xx_core_live_share_qq.setOnClickListener(this);
        xx_core_live_share_weibo.setOnClickListener(this);
    }

    private void showAnim() {
        if (xx_core_live_share_weixin_session == null) {
            return;
        }
        // Only the last argument differs between buttons: it steps through 300, 350, 400 and 450,
        // and the last two buttons both use 450.
        xx_core_live_share_weixin_session.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 300));
        xx_core_live_share_weixin_timeline.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 350));
        xx_core_live_share_qzone.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 400));
        xx_core_live_share_qq.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 450));
        xx_core_live_share_weibo.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 450));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAnim();
    }

    @Override
    public void onClick(View view) {
        // Tapping the root layout outside the buttons closes the panel.
        if (view.getId() == root_main.getId()) {
            finish();
        } else if (view.getTag() != null) {
            share = sharePlatsMap.get(view.getTag());
            // This local bundle is final so the image callback can add to it, and it hides the
            // bundle field that came from the intent.
            final Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("content_url", content_url);
            bundle.putString("pic_url", img_url);
            bundle.putString("share_from", "");
            bundle.putBoolean("only_image", false);
            // Only the two WeiXin types get the picture as bytes, and only when an image URL
            // exists; in that case the share starts inside the callback, after loading ends.
            if ((share instanceof WeiXin || share instanceof WeiXinMoments) && !TextUtils.isEmpty(img_url)) {
                ShareUtils.displayImg(mActivity, img_url, new ShareUtils.IDisplayImgListener() {
                    @Override
                    public void displayListener(Bitmap loadedImage) {
                        // If loading gives no bitmap, the share still goes ahead without the
                        // "bitmap" entry.
                        if (loadedImage != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 does not change the
                            // bytes.
                            loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bitmapByte = baos.toByteArray();
                            bundle.putByteArray("bitmap", bitmapByte);
                        }
                        ShareUtils.startShare(CompShareXXActivity.this, sign, share, bundle, null);
                        clickShareUploadStatitic();
                    }
                });
            } else {
                ShareUtils.startShare(CompShareXXActivity.this, sign, share, bundle, null);
                clickShareUploadStatitic();
            }
        }
    }

    /**
     * Records the click only when the intent supplied a CloudStatisticsShareBean, using its title,
     * pre-action and id plus two fixed labels.
     */
    protected void clickShareUploadStatitic() {
        if (statisticsShareBean != null) {
            ThirdStatisticsUtil.onNormalAction(mContext,
                    statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(),
                    statisticsShareBean.getId(), "直播", "分享");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the default transition, so closing plays no activity animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo SDK returns its result as a new intent, which is passed on only when the
        // current share is the SinaWeibo instance; that instance then acts as the result callback.
        shareHandler = SinaWeibo.getShareHandler();
        if (shareHandler != null && share != null && share instanceof SinaWeibo) {
            shareHandler.doResultIntent(intent, (SinaWeibo) share);
        }
    }
}
