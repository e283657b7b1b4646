/*
 * Same as the style 2 variant but with the style 3 layout and icon pair: a settable root height
 * and no theme or grey background changes.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.util.SharedPreferenceService;

public class NewAudioViewStyle3Layout extends NewAudioViewLayout {


    public NewAudioViewStyle3Layout(Context context) {
        super(context);
    }

    public NewAudioViewStyle3Layout(Context context,SharedPreferenceService mSharedPreferenceService, String detail_id) {
        super(context,mSharedPreferenceService,detail_id);

    }

    public NewAudioViewStyle3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResId() {
        // Assigned here because getResId() runs inside the base constructor ahead of
        // assignViews(), which shows the first icon.
        audio_on = R.drawable.audio_style3_on;
        audio_off = R.drawable.audio_style3_off;
        return R.layout.view_new_style3_audio;
    }

    @Override
    public void setParams(int hei) {
        if (audioNewLayout.getLayoutParams() != null) {
            // Written into the existing params only, without a requestLayout() call.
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
