/*
 * Pull-down header that shows a GIF logo, a hint text that follows the refresh state, and an
 * optional ad image. initView sizes the content area to the height passed by the creator and loads
 * the logo. When the global refresh style is "2", it also turns the content layout vertical with
 * padding around the text. onStateChanged maps each state to one of three hint strings.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SizeUtils;

public class SmartRecyclerViewExtendHeaderStyle2 extends SmartRecyclerViewExtendBaseHeader{
    private ImageView smart_refresh_header_adimage_iv;
    private LinearLayout smart_refresh_header_content_layout;
    private TextView smart_refresh_header_hint_tv;
    /**
     * Stores the latest state; nothing else in this class reads it.
     */
    private RefreshState refreshState = RefreshState.None;
    /**
     * Overwritten by the constructor; the default is dp2px(100 / 2f), that is 50 dp.
     */
    private int refreshContentHeight = SizeUtils.dp2px(100 / 2f);
    private ImageView smart_refresh_header_arrow_iv;
    private Context mContext;

    public SmartRecyclerViewExtendHeaderStyle2(Context context, AttributeSet attrs, int defStyleAttr, int refreshContentHeight) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.refreshContentHeight = refreshContentHeight;
        initView();
    }

    public SmartRecyclerViewExtendHeaderStyle2(Context context, int refreshContentHeight) {
        this(context, null, refreshContentHeight);
    }

    public SmartRecyclerViewExtendHeaderStyle2(Context context, AttributeSet attrs, int refreshContentHeight) {
        this(context, attrs, 0, refreshContentHeight);
    }

    private void initView() {
        View refreshView = LayoutInflater.from(mContext).inflate(R.layout.smart_refresh_header_layout2, null);
        smart_refresh_header_adimage_iv = refreshView.findViewById(R.id.smart_refresh_header_adimage_iv);
        smart_refresh_header_content_layout = (LinearLayout) refreshView.findViewById(R.id.smart_refresh_header_content_layout);
        // The cast requires the content layout's parent in the inflated layout to be a
        // LinearLayout. The height set here is the one chosen by the creator, which SmartWebView
        // sets to 80 dp for styles 1 and 2.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) smart_refresh_header_content_layout.getLayoutParams();
        lp.height = refreshContentHeight;
        smart_refresh_header_content_layout.setLayoutParams(lp);
        smart_refresh_header_arrow_iv = (ImageView) refreshView.findViewById(R.id.smart_refresh_header_arrow_iv);
        smart_refresh_header_hint_tv = (TextView) refreshView.findViewById(R.id.smart_refresh_header_hint_tv);
        addView(refreshView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        HGLImageLoader.loadingGifImg(mContext,R.drawable.list_refresh_logo, smart_refresh_header_arrow_iv,ImageLoaderUtil.loading_50);
        // Style 1 keeps the orientation from the XML; style 2 stacks the content vertically, with
        // 2 dip above the hint text and 6 dip below it.
        if(TextUtils.equals("2", Variable.HGRefreshStyle)){
            smart_refresh_header_content_layout.setOrientation(LinearLayout.VERTICAL);
            smart_refresh_header_hint_tv.setPadding(0, Util.toDip(2),0,Util.toDip(6));
        }
        initAdImage();
    }

    private void initAdImage(){
        // Shown only when ads are enabled and the ad source is non-empty. Its height is 30% of the
        // screen width, e.g. 324 px at 1080 px, and the image is loaded at that size.
        if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
            Util.setVisibility(smart_refresh_header_adimage_iv,View.VISIBLE);
            int adHeight = (int) (Variable.WIDTH  * 0.3);
            ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, smart_refresh_header_adimage_iv, Variable.WIDTH, adHeight);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) smart_refresh_header_adimage_iv.getLayoutParams();
            lp.height = adHeight;
            smart_refresh_header_adimage_iv.setLayoutParams(lp);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        refreshState = newState;
        // None and PullDownToRefresh show the normal hint, ReleaseToRefresh shows the ready hint,
        // and Refreshing or RefreshReleased show the loading hint. Any other state, such as
        // RefreshFinish, leaves the last text in place.
        switch (refreshState) {
            case None:
            case PullDownToRefresh:
                smart_refresh_header_hint_tv.setText(R.string.xrefreshview_header_hint_normal);
                break;
            case Refreshing:
            case RefreshReleased:
                smart_refresh_header_hint_tv.setText(R.string.xrefreshview_header_hint_loading);
                break;
            case ReleaseToRefresh:
                smart_refresh_header_hint_tv.setText(R.string.xrefreshview_header_hint_ready);
                break;
        }
    }
}
