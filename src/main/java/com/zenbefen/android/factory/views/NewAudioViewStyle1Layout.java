/*
 * Uses the base audio layout and icons unchanged and only adds a way to set the root height after
 * construction.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.util.SharedPreferenceService;

public class NewAudioViewStyle1Layout extends NewAudioViewLayout {


    public NewAudioViewStyle1Layout(Context context) {
        super(context);
    }

    public NewAudioViewStyle1Layout(Context context,SharedPreferenceService mSharedPreferenceService, String detail_id) {
       super(context,mSharedPreferenceService,detail_id);

    }

    public NewAudioViewStyle1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResId() {
        return R.layout.view_new_audio;
    }

    @Override
    public void setParams(int hei) {
        // Leaves the height alone when the root has no layout params; the height is written into
        // the existing params without a requestLayout() call.
        if (audioNewLayout.getLayoutParams() != null) {
            audioNewLayout.getLayoutParams().height = hei;
        }
    }

}
