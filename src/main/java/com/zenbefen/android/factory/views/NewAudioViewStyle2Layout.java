/*
 * Swaps in the style 2 layout and icon pair, lets callers set the root height, and leaves every
 * background hook empty so the layout's own background stays in place.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.util.SharedPreferenceService;

public class NewAudioViewStyle2Layout extends NewAudioViewLayout {


    public NewAudioViewStyle2Layout(Context context) {
        super(context);
    }

    public NewAudioViewStyle2Layout(Context context,SharedPreferenceService mSharedPreferenceService, String detail_id) {
        super(context,mSharedPreferenceService,detail_id);

    }

    public NewAudioViewStyle2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResId() {
        // Runs from the base constructor through init(), before assignViews() sets the first icon,
        // so the style 2 icons are used for every later icon swap as well.
        audio_on = R.drawable.audio_style2_on;
        audio_off = R.drawable.audio_style2_off;
        return R.layout.view_new_style2_audio;
    }

    @Override
    public void setParams(int hei) {
        if (audioNewLayout.getLayoutParams() != null) {
            // Skipped when the root has no layout params yet.
            audioNewLayout.getLayoutParams().height = hei;
        }
    }

    @Override
    public void resetBg() {
        //空实现背景图
    }

    @Override
    public void setBg() {
        //空实现背景图
    }

    @Override
    protected void setBackground() {
        //空实现背景图
    }
}
