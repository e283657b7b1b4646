/*
 * Style-3 video detail screen: it supplies the layout, binds that layout's views into the
 * inherited fields, names the HTML template for the web view and sets the bottom-bar favourite
 * icon to match the collect state.
 */
package com.zenbefen.android.factory;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modnewsdetailstyle3.R;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle3;

public class VideoDetailStyle3Activity extends VideoDetailBaseActivity {

	@Override
	protected int getResId() {
		return R.layout.news_detail_layout_style3;
	}

	@Override
	protected void initSingleView() {
		// Every field must be bound here, because the parent class reads them after this call.
		news_wabao_img = (ImageView) findViewById(R.id.news_wabao_img);
		mEmptySpace = findViewById(R.id.empty_space);
		mWebView = (WebView)findViewById(R.id.webView);
		video_back = (ImageView) findViewById(R.id.video_back);
		video_more = (ImageView) findViewById(R.id.video_more);
		video_play_img = (ImageView) findViewById(R.id.video_play_img);
		video_img = (ImageView) findViewById(R.id.video_img);
		video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		detailBottomView = (NewsDetailBottomStyle3) findViewById(R.id.detail_bottom_layout6);
		detailBottomView.isShow("0");
		video_download = (VideoDownloadIcon)findViewById(R.id.video_download);
		
	}

	@Override
	protected String getTemplate() {

		// Template file name the parent class loads into mWebView.
		return "newspage.html";
	}

	@Override
	protected void handlerFavoriteAction(boolean isCollect) {
		// Collected shows the active favourite drawable; otherwise the other favourite drawable is
		// shown.
		if (isCollect) {
			ThemeUtil.setImageResource(mContext,detailBottomView.getFavor(), R.drawable.mix_footer_faver_active);
		}else {
			ThemeUtil.setImageResource(mContext,detailBottomView.getFavor(), R.drawable.footer3_favor_btn_selected_bg);
		}
		
	}

}
