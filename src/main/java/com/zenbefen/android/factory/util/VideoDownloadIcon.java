/*
 * A RelativeLayout that shows a progress wheel over a background image for a video download.
 * Callers push progress through setProgress, then call downloadSuccess to fill the wheel and swap
 * the image to the downloaded icon. The video URL is only stored here for the caller to read back.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.pnikosis.materialishprogress.ProgressWheel;

@SuppressLint("NewApi")
public class VideoDownloadIcon extends RelativeLayout {

	private ProgressWheel progressWheel;
	private ImageView progressBg;
	private Context context;
	private String videoUrl;
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setProgress(int progress) {
		progressWheel.setProgress(progress);
	}

	public VideoDownloadIcon(Context context, AttributeSet attrs, int defStyleArg) {
		super(context, attrs, defStyleArg);
		initView(context);
	}

	public VideoDownloadIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoDownloadIcon(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Every constructor ends here; the inflated layout is added as a child of this view.
	 */
	private void initView(Context context) {
		this.context=context;
		View view = LayoutInflater.from(context).inflate(R.layout.progress_wheel_video, null);
		progressWheel = (ProgressWheel) view.findViewById(R.id.progress_bar);
		progressBg = (ImageView) view.findViewById(R.id.progress_bar_img);

		addView(view);
	}

	/**
	 * Sets the wheel to full (100) and switches the background to the themed downloaded drawable.
	 */
	public void downloadSuccess() {
		progressWheel.setProgress(100f);
		ThemeUtil.setImageResource(context,progressBg, R.drawable.video_downloaded);
	}
}
