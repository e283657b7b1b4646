/*
 * Common base for news-detail bottom bars: subclasses supply the view and the abstract style,
 * listener and comment-count hooks, while this class manages an optional danmu toggle. initView()
 * has to run first to find the toggle; setModuleData() then reads "attrs/daftBullet" from the
 * configuration and shows the toggle only when it is 1, and setListeners() sends toggle clicks to
 * the listener. The favorite, support, like and comment getters return null unless a subclass
 * overrides them.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * 底部按钮区域统一父类BaseView
 */

public abstract class NewsDetailBottomBaseView extends LinearLayout {

    protected MixBottomLayoutListener listener;

    public NewsDetailBottomBaseView(Context context) {
        super(context);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
    }
    /**
     * 说明 以下公共的view建议放到父类初始化
     */
    private RadioButton mDanmuImg;
    protected void initView(View view) {
        mDanmuImg = view.findViewById(R.id.danmu_toggle);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        initModuleData();
    }

    public ImageView getFavor() {
        return null;
    }

    public ImageView getSupportIv() {
        return null;
    }

    public TextView getSupportTv() {
        return null;
    }

    public ImageView getLike() {
        return null;
    }

    public TextView getCommentNumView() {
        return null;
    }

    public Map<String, String> module_data;

    public void isShow(String onOff) {
    }

    public void setStyle(boolean isLiveType) {
    }

    private int daftBullet;
    private void initModuleData() {
        // Read from the global configuration map with 0 as the default, so the toggle stays hidden
        // when the key is absent.
        daftBullet = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/daftBullet", 0);
        setView();
    }

    /**
     * Starts true, so an enabled toggle counts as on until the first click.
     */
    private boolean danmuChecked = true;
    /**
     * 设置是否显示发表弹幕
     */
    public void setView() {
        Util.setVisibility(mDanmuImg, daftBullet == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏发表弹幕
     */
    public void initPhotoView(){
        Util.setVisibility(mDanmuImg,View.GONE);
    }

    /**
     * 主题切换
     */
    public abstract void changeStyle(boolean isNightMode);

    public abstract void setCallBackListener(MixBottomLayoutListener listener);

    public void setListeners(){
        // Adds no click handling when initView() found no toggle or has not run yet.
        if (mDanmuImg != null){
            mDanmuImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field, not the button, holds the toggle state and is pushed into the
                    // button on each click, since a RadioButton click alone can only check it.
                    danmuChecked = !danmuChecked;
                    mDanmuImg.setChecked(danmuChecked);
                    if (listener != null){
                        listener.onDanmuAction(mDanmuImg.isChecked());
                    }
                }
            });
        }
    }

    public boolean getDaftBullet() {
        // True only when the config enables danmu and the toggle is on; e.g. daftBullet 1 after
        // one click gives false.
        return daftBullet == 1 && danmuChecked;
    }

    public abstract void setCommentNum(String commentNum);

}
