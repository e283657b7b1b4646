/*
 * Builds the second dialog style from layout news_speech_set_layout, where voice and start mode
 * are radio groups styled in code as segmented bars. onCreate runs initView for the shared views,
 * finds the two extra groups and routes all three groups to one onCheckedChanged. It then restores
 * the saved state and draws backgrounds and text colours. Timer handling stays in the parent, and
 * this class adds the voice and start branches. Each segment's look comes from state lists, so
 * checking a button changes its colour without further code.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

@TargetApi(16)
public class BDTTsDialogStyleTwoActivity extends BDTTsDialogActivity {

    private RadioGroup speech_layout;  //性别选择的radiogroup
    private RadioButton male_tv;
    private RadioButton fmale_tv;

    private RadioGroup start_layout;  //播放方式选择的RadioGroup
    private RadioButton one_start;
    private RadioButton more_start;
    /**
     * The field initializers compute the radius once per instance, and the arrays below copy it.
     * GradientDrawable reads each array as x and y radius pairs for the top-left, top-right,
     * bottom-right and bottom-left corners.
     */
    private int corner = Util.dip2px(17);

    /**
     * leftCorner rounds only the two left corners and rightCorner only the two right ones, so a
     * row of segments looks like one pill with square joins.
     */
    private float[] leftCorner = {corner, corner, 0, 0, 0, 0, corner, corner};
    private float[] rightCorner = {0, 0, corner, corner, corner, corner, 0, 0};
    private float[] midCorner = {0, 0, 0, 0, 0, 0, 0, 0};
    private float[] allCorner = {corner, corner, corner, corner, corner, corner, corner, corner};
    private int defaultColor = Variable.MAIN_COLOR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_speech_set_layout);
        setFullScreen();
        initView();
        speech_layout = (RadioGroup) findViewById(R.id.speech_layout);
        male_tv = (RadioButton) findViewById(R.id.male_tv);
        fmale_tv = (RadioButton) findViewById(R.id.fmale_tv);

        start_layout = (RadioGroup) findViewById(R.id.start_layout);
        one_start = (RadioButton) findViewById(R.id.one_start);
        more_start = (RadioButton) findViewById(R.id.more_start);

        // Both groups share this activity as listener with time_rg, which initView already wired.
        // The listeners are set before initViewState, so restoring the state posts the matching
        // events.
        speech_layout.setOnCheckedChangeListener(this);
        start_layout.setOnCheckedChangeListener(this);
        initViewState();
        setWidgetofSolid();

    }


    /**
     * Does not call the parent version. It repeats the parent's seek bar and timer restore and
     * adds checking the voice and start buttons, which replaces the background highlighting used
     * by the first style.
     */
    @Override
    public void initViewState() {
        if (Speech_State.equals("男")) {
            male_tv.setChecked(true);
        } else {
            fmale_tv.setChecked(true);
        }
        if (Start_State.endsWith("one_start")) {
            one_start.setChecked(true);
        } else {
            more_start.setChecked(true);
        }
        speed_sb.setProgress(Source_State);
        if (Timer_State.equals("close")) {
            time_rb_close.setChecked(true);
        } else if (Timer_State.equals("15")) {
            time_rb_15.setChecked(true);
        } else if (Timer_State.equals("30")) {
            time_rb_30.setChecked(true);
        } else if (Timer_State.equals("60")) {
            time_rb_60.setChecked(true);
        } else if (Timer_State.equals("90")) {
            time_rb_90.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The parent handles the timer ids and ignores the rest, and the ids checked below differ
        // from those, so each change is handled by exactly one branch. For example, checking
        // fmale_tv sets "女" and posts "speech_female".
        super.onCheckedChanged(group, checkedId);
        if (checkedId == R.id.male_tv) {
            Speech_State = "男";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_man", null);
        } else if (checkedId == R.id.fmale_tv) {
            Speech_State = "女";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_female", null);
        } else if (checkedId == R.id.one_start) {
            Start_State = "one_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "one_start", null);

        } else if (checkedId == R.id.more_start) {
            Start_State = "more_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "more_start", null);
        } 
    }


    /**
     * The first button in each row gets position 1 and the last gets position 3, so their outer
     * ends are rounded. The three middle timer buttons get position 2 for square edges. Each group
     * gets an outlined, rounded background that frames its row.
     */
    private void setWidgetofSolid() {
        male_tv.setBackgroundDrawable(getModuleIconSelector(1));
        fmale_tv.setBackgroundDrawable(getModuleIconSelector(3));
        one_start.setBackgroundDrawable(getModuleIconSelector(1));
        more_start.setBackgroundDrawable(getModuleIconSelector(3));
        time_rb_close.setBackgroundDrawable(getModuleIconSelector(1));
        time_rb_15.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_30.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_60.setBackgroundDrawable(getModuleIconSelector(2));
        time_rb_90.setBackgroundDrawable(getModuleIconSelector(3));
        time_rg.setBackground(getModuleIconSelector());
        speech_layout.setBackground(getModuleIconSelector());
        start_layout.setBackground(getModuleIconSelector());

        // ColorStateList matches states in order, so checked buttons get white text over the
        // filled segment. The empty state set is placed last and gives every other button
        // defaultColor; listing it first would match every state.
        int[] colors = new int[]{0xFFFFFFFF, defaultColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList csl = new ColorStateList(states, colors);
        male_tv.setTextColor(csl);
        fmale_tv.setTextColor(csl);
        one_start.setTextColor(csl);
        more_start.setTextColor(csl);
        time_rb_close.setTextColor(csl);
        time_rb_15.setTextColor(csl);
        time_rb_30.setTextColor(csl);
        time_rb_60.setTextColor(csl);
        time_rb_90.setTextColor(csl);

    }

    /**
     * Builds two rectangles with the same corners for the given position, one transparent and one
     * filled with defaultColor. A position other than 1, 2 or 3 sets no radii and leaves the
     * corners square.
     */
    public StateListDrawable getModuleIconSelector(int positon) {
        GradientDrawable normalBG = new GradientDrawable();
        if (positon == 1) {
            normalBG.setCornerRadii(leftCorner);
        } else if (positon == 2) {
            normalBG.setCornerRadii(midCorner);
        } else if (positon == 3) {
            normalBG.setCornerRadii(rightCorner);
        }
        normalBG.setShape(GradientDrawable.RECTANGLE);
        normalBG.setColor(Color.TRANSPARENT);
        GradientDrawable clickableBG = new GradientDrawable();

        if (positon == 1) {
            clickableBG.setCornerRadii(leftCorner);
        } else if (positon == 2) {
            clickableBG.setCornerRadii(midCorner);
        } else if (positon == 3) {
            clickableBG.setCornerRadii(rightCorner);
        }
        clickableBG.setShape(GradientDrawable.RECTANGLE);
        clickableBG.setColor(defaultColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The catch-all empty state must come last, because StateListDrawable uses the first
        // matching entry. The checked and selected states both show the filled shape.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, clickableBG);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, clickableBG);
        stateListDrawable.addState(new int[]{}, normalBG);
        return stateListDrawable;
    }


    /**
     * Returns a transparent rectangle with every corner rounded and a defaultColor outline whose
     * width comes from Util.toDip(1). It is used behind whole groups, not single buttons.
     */
    public GradientDrawable getModuleIconSelector() {
        GradientDrawable normalBG = new GradientDrawable();
        normalBG.setCornerRadii(allCorner);
        normalBG.setShape(GradientDrawable.RECTANGLE);
        normalBG.setStroke(Util.toDip(1), defaultColor);
        normalBG.setColor(Color.TRANSPARENT);
        return normalBG;
    }

    /**
     * Replaces the parent's handler so that only the close view reacts to clicks, because voice
     * and start mode are driven by the radio groups here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_rb_tv) {
            finish();
        }
    }
}
