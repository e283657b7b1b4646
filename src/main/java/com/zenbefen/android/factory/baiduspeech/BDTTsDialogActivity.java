/*
 * Shows a settings dialog for speech playback, posts each user choice as an event through
 * EventUtil tagged with this class's simple name, and keeps the latest choice in static fields.
 * Subclasses set their own layout, then call setFullScreen, then initView to find views and attach
 * listeners, then initViewState to show the stored choices. Because the state is static, a later
 * instance of either subclass opens with the values the last one left. Voice, start mode and seek
 * bar each post under their own key, and the timer posts its value under the key "Timer".
 */
package com.zenbefen.android.factory.baiduspeech;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.library.EventUtil;

@TargetApi(16)
public class BDTTsDialogActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    protected TextView one_start_tv;
    protected TextView more_start_tv;
    protected TextView male_speech_tv;
    protected TextView female_speech_tv;
    protected TextView close_rb_tv;
    protected RadioButton time_rb_close;
    protected RadioButton time_rb_15;
    protected RadioButton time_rb_30;
    protected RadioButton time_rb_60;
    protected RadioButton time_rb_90;

    protected SeekBar speed_sb;
    protected RadioGroup time_rg;

    /**
     * Static so the choices outlive the activity and are shared by every subclass. Start_State
     * holds "one_start" or "more_start". Speech_State holds "男" or "女". Timer_State holds "close",
     * "15", "30", "60" or "90". Source_State holds the last seek bar progress and starts at 5.
     */
    protected static String Start_State = "one_start";
    protected static String Speech_State = "男";
    protected static String Timer_State = "close";
    protected static int Source_State = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The voice and start text views are null-checked, so a layout may leave them out. speed_sb,
     * time_rg and close_rb_tv are dereferenced directly, so every layout that calls this must
     * contain them.
     */
    public void initView() {
        male_speech_tv = (TextView) findViewById(R.id.male_speech_tv);
        if (male_speech_tv != null) {
            male_speech_tv.setOnClickListener(this);
        }

        female_speech_tv = (TextView) findViewById(R.id.female_speech_tv);
        if (female_speech_tv != null) {
            female_speech_tv.setOnClickListener(this);
        }
        speed_sb = (SeekBar) findViewById(R.id.speed_sb);
        speed_sb.setOnSeekBarChangeListener(this);

        one_start_tv = (TextView) findViewById(R.id.one_start_tv);
        if (one_start_tv != null) {
            one_start_tv.setOnClickListener(this);
        }

        more_start_tv = (TextView) findViewById(R.id.more_start_tv);
        if (more_start_tv != null) {
            more_start_tv.setOnClickListener(this);
        }
        time_rg = (RadioGroup) findViewById(R.id.time_rg);
        time_rg.setOnCheckedChangeListener(this);

        close_rb_tv = (TextView) findViewById(R.id.close_rb_tv);
        close_rb_tv.setOnClickListener(this);

        // The timer buttons are only looked up here, not given listeners, because their changes
        // reach onCheckedChanged through time_rg.
        time_rb_close = (RadioButton) findViewById(R.id.time_rb_close);
        time_rb_15 = (RadioButton) findViewById(R.id.time_rb_15);
        time_rb_30 = (RadioButton) findViewById(R.id.time_rb_30);
        time_rb_60 = (RadioButton) findViewById(R.id.time_rb_60);
        time_rb_90 = (RadioButton) findViewById(R.id.time_rb_90);

    }

    /**
     * Restores the seek bar and timer selection from the static state. initView has already
     * registered the listeners, so a setChecked call that changes the checked button fires
     * onCheckedChanged and posts a "Timer" event again. For example, Timer_State "30" checks
     * time_rb_30 and posts "30". A value matching none of the five cases leaves the group
     * untouched.
     */
    public void initViewState() {

        // setProgress reaches onProgressChanged only when the value differs from the current
        // progress, and in that case it posts a "source" event.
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
    public void onClick(View v) {
        // Each pair is shown as exclusive by giving the chosen view the selector background and
        // painting the other one white. The static field is updated before the event is posted.
        if (v.getId() == R.id.male_speech_tv) {
            male_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            Speech_State = "男";

            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_man", null);
        } else if (v.getId() == R.id.female_speech_tv) {
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            male_speech_tv.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            Speech_State = "女";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_female", null);
        } else if (v.getId() == R.id.one_start_tv) {
            one_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext,R.color.white));
            Start_State = "one_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "one_start", null);

        } else if (v.getId() == R.id.more_start_tv) {
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            one_start_tv.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            Start_State = "more_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "more_start", null);
        } else if (v.getId() == R.id.close_rb_tv) {
            // Closing only finishes the activity, because every choice was already stored and
            // posted when it was made.
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unlike voice and start mode, which use separate keys and pass null, the timer posts
        // under the shared key "Timer" and passes its value as the third argument.
        if (checkedId == R.id.time_rb_close) {
            Timer_State = "close";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "close");
        } else if (checkedId == R.id.time_rb_15) {
            Timer_State = "15";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "15");
        } else if (checkedId == R.id.time_rb_30) {
            Timer_State = "30";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "30");
        } else if (checkedId == R.id.time_rb_60) {
            Timer_State = "60";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "60");
        } else if (checkedId == R.id.time_rb_90) {
            Timer_State = "90";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "90");
        }
    }

    /**
     * Posts on every change, from the user or from setProgress, because fromUser is not checked.
     * Source_State is updated after the post.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "source", progress);
        Source_State = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Copies the default display's pixel width and height into the window's layout params and
     * applies them again, so the dialog window is sized to the whole display.
     */
    protected void setFullScreen() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        getWindow().setAttributes(p);
    }

}
