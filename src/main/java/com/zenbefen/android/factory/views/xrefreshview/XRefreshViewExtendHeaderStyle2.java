/*
 * Pull-down header with a GIF logo, a hint text and an ad image, used for refresh styles "1" and
 * "2". The state callbacks only switch the hint between the normal, ready and loading strings.
 * Move and finish events are passed unchanged to the RecyclerHeaderMoveListener when one is set,
 * and the header animates nothing of its own. Style "2" lays out the header content vertically.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLImageLoader;

public class XRefreshViewExtendHeaderStyle2 extends LinearLayout implements IHeaderCallBack {
    private Context context;

    private ImageView mADImageView;
    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private LinearLayout mHeaderContent;
    private TextView mHintTextView;

    private RecyclerHeaderMoveListener headerMoveListener;

    public XRefreshViewExtendHeaderStyle2(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshViewExtendHeaderStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflating with a null root drops the XML root's layout attributes; addView then gives
        // the container default LinearLayout params.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer);
        // Keeps the container at the bottom and centred horizontally whenever the header is taller
        // than its content.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mHeaderContent = (LinearLayout) findViewById(R.id.xlistview_header_content);
        mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        initADImage();
        HGLImageLoader.loadingGifImg(context, R.drawable.list_refresh_logo, mArrowImageView);

        // Only style "2" changes the orientation and adds 2 dip of top padding to the hint; style
        // "1" keeps the layout as inflated.
        if(TextUtils.equals("2", Variable.HGRefreshStyle)){
        	mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        	mHintTextView.setPadding(0, Util.toDip(2), 0, 0);
        }
    }

    private void initADImage() {
        // Unlike the animated header, the ad area is shown and sized to 30% of the screen width
        // whenever the flag is on, even with an empty URL; the image itself loads only when a URL
        // is present.
        if (Variable.HAS_REFRESH_AD) { // 是否有header广告
            Util.setVisibility(mADImageView, View.VISIBLE);

            LinearLayout.LayoutParams adimgpar = (LinearLayout.LayoutParams) mADImageView.getLayoutParams();
            adimgpar.height = (int) (Variable.WIDTH * 0.3);
            mADImageView.setLayoutParams(adimgpar);

            if (!TextUtils.isEmpty(Variable.PULL_DOWN_AD)) { // 广告图片
                ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, (int) (Variable.WIDTH * 0.3));
            }
        }
    }


    @Override
    public void onStateNormal() {
        mHintTextView.setText(R.string.xlistview_header_hint_normal);
    }

    @Override
    public void onStateReady() {
        mHintTextView.setText(R.string.xlistview_header_hint_ready);
    }

    @Override
    public void onStateRefreshing() {
        mHintTextView.setText(R.string.xlistview_header_hint_loading);
    }

    /**
     * Only forwards the event; nothing in this header changes on finish, and without a listener
     * the call does nothing.
     */
    @Override
    public void onStateFinish(boolean success) {
        if (headerMoveListener != null) {
            headerMoveListener.onStateFinish();
        }
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove(headerMovePercent, offsetY, deltaY);
        }
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        //ignore
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Measured height of the whole header, including the ad area when shown; 0 before the
        // first measure.
        return getMeasuredHeight();
    }

    @Override
    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }
}
