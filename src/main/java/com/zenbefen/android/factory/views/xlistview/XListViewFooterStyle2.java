/*
 * Footer that is a fixed 50 dp bar holding either a clickable prompt or an animated loading image.
 * setState picks which of the two is visible. setBottomMargin shifts the loading content up inside
 * the bar, within a bounded range.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SizeUtils;

/**
 * 常用XRefreshView底部View
 */
public class XListViewFooterStyle2 extends LinearLayout implements IXListViewFooter {

	private Context mContext = null;
	private View mContentView;
	private TextView mClickTv;
	private ImageView mFooterGifView;
	private boolean isShow;
	/**
	 * Field initializers run before the constructor body, so this value is already set when
	 * initView uses it.
	 */
	private int footerHeight = SizeUtils.dp2px(50);

	public XListViewFooterStyle2(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooterStyle2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void setState(int state) {
		// Only STATE_LOADING shows the loading content; every other value, STATE_NORMAL included,
		// shows the prompt.
		if (state == IXListViewFooter.STATE_LOADING) {
			Util.setVisibility(mClickTv, View.GONE);
			Util.setVisibility(mContentView, View.VISIBLE);

		} else {

			Util.setVisibility(mContentView, View.GONE);
			Util.setVisibility(mClickTv, View.VISIBLE);
		}
	}

	@Override
	public void showState(boolean isShow) {
		this.isShow = isShow;
	}

	@Override
	public int getBottomMargin() {

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 设置bottomMargin的高度
	 * 
	 */
	@Override
	public void setBottomMargin(int height) {
		// Out-of-range values are ignored, not clamped. The margin must lie between 0 and half the
		// space left beside the image: with footerHeight 150 px and a 60 px image the limit is 45,
		// so 50 leaves the margin unchanged. Before layout the image height is 0, so the limit is
		// footerHeight / 2.
		if (height < 0 || height > (footerHeight - mFooterGifView.getHeight()) / 2)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.xrefreshview_footer_style2, null);
		addView(view);
		// The view is inflated with a null parent, so the root's own size is dropped; this gives
		// it full width and a height of footerHeight.
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
		mContentView = view.findViewById(R.id.xrefresh_footer_content);
		mClickTv = (TextView) view.findViewById(R.id.xrefreshview_footer_click);
		mFooterGifView = (ImageView) view.findViewById(R.id.xrefreshview_footer_gif);
		HGLImageLoader.loadingGifImg(mContext, R.drawable.pullload_footer, mFooterGifView);
	}

}
