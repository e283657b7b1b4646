/*
 * Builds the first dialog style from layout activity_bdtts_dialog, where voice and start mode are
 * text views whose chosen state is shown by background, not by a checked state. onCreate fixes the
 * order: layout, full-screen window, view lookup with listeners, then restoring the saved choices.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

@TargetApi(16)
public class BDTTsDialogStyleOneActivity extends BDTTsDialogActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdtts_dialog);
        setFullScreen();
        initView();
        initViewState();
    }


    @Override
    public void initViewState() {
        super.initViewState();

        // Repaints the voice pair the same way onClick does, so the highlight matches
        // Speech_State. Any value other than "男" shows the female view as chosen.
        if (Speech_State.equals("男")) {
            male_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        } else {
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            male_speech_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        // endsWith still tells the two values apart, because "more_start" does not end with
        // "one_start". Any value other than "one_start" falls to the else branch and highlights
        // the multi-start view.
        if (Start_State.endsWith("one_start")) {
            one_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        } else {
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            one_start_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        }
    }

}
