/*
 * Style-3 variant of the news detail screen. It supplies the layout and the newspage.html template
 * to NewsDetailBaseActivity, binds its own views, and adds a "more" icon to the action bar that
 * opens sharing. The favorite icon switches between active and inactive drawables, and it plays a
 * scale animation only when becoming active with animation requested. Each time detail data is
 * shown, a watch_news credit action is recorded.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modnewsdetailstyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle3;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

/**
 * 新闻详情
 */

@SuppressLint("NewApi")
public class NewsDetailStyle3Activity extends NewsDetailBaseActivity {

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style3;
    }

    @Override
    protected String getTemplate() {
        return "newspage.html";

    }

    /**
     * The same id is used to add the menu icon and to match the click in onMenuClick.
     */
    private final int MENU_6 = 6;

    @Override
    protected void setFooterLayout() {
        ImageView mShareImg = new ImageView(mContext);
        // Padding is 0 on the left and 10 on the top, right and bottom, all passed through
        // Util.toDip; the icon is sized 37 by 25 the same way.
        mShareImg.setPadding(0, Util.toDip(10.0F), Util.toDip(10.0F), Util.toDip(10.0F));
        ThemeUtil.setImageResource(mContext, mShareImg, R.drawable.content_6_more_2x);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(37.0F), Util.toDip(25.0F));
        mShareImg.setLayoutParams(params);
        actionBar.addMenu(MENU_6, mShareImg, false);
    }


    @Override
    public void onMenuClick(int id, View v) {
        switch (id) {
            // ACTIONBAR_ICON is handled as the close action and finishes the activity.
            case HogeActionBar.ACTIONBAR_ICON:
                finish();
                break;
            case MENU_6:
                // Passes the base class's current article fields (bean, id_2, hgOutlink, isFavor)
                // to the share screen.
                mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
                break;
        }
    }

    @Override
    protected void handlerFavoriteAction(boolean isFavorite, boolean needAnim) {
        if (isFavorite) {
            // The click animation plays only when turning favorite on and the caller asks for it;
            // turning it off just swaps the image.
            if (needAnim) {
                detailBottomView.getFavor().startAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.anim_click_scale));
            }
            ThemeUtil.setImageResource(mContext, detailBottomView.getFavor(),
                    R.drawable.mix_footer_faver_active);
        } else {
            ThemeUtil.setImageResource(mContext, detailBottomView.getFavor(),
                    R.drawable.footer3_favor_btn_selected_bg);
        }
    }


    @Override
    protected void initView() {
        initBaseViews();
        mEmptySpace = findViewById(R.id.empty_space);
        news_wabao_img = (ImageView) findViewById(R.id.news_wabao_img);
        mWebView = (WebView) findViewById(R.id.webView);
        detailBottomView = (NewsDetailBottomStyle3) findViewById(R.id.detail_bottom_layout6);
        detailBottomView.isShow("0");
        try {
            // View.setOnScrollChangeListener exists only from API 23. Catching Error as well
            // covers devices where the method is missing, so setView still runs.
            mWebView.setOnScrollChangeListener(null);
        } catch (Exception | Error e) {
        }
        setView();

    }

    @Override
    protected void showDataToView(String str) {
        // The base class shows the data first, so the credit action is recorded only after that
        // call returns.
        super.showDataToView(str);
        // 积分规则：用户查看一条新闻且新闻详情显示出来后，即执行一次查看新闻任务
        CCMemberCreditUtil.creditOpration("watch_news", null);
    }
}
