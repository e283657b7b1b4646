/*
 * Shows a bottom dialog for choosing one of four font-size levels, 0 to 3, with a seek bar and a
 * radio group that mirror each other. The constructor inflates and sizes the views, then builds
 * the dialog; show records the level, opens the dialog and applies it. Releasing the seek bar or
 * checking a radio button maps to a level and calls setFontSize. setFontSize moves both controls
 * to that level, tells the listener and stores the level in the database and in shared preferences
 * under "myFontUrl".
 */
package com.zenbefen.android.factory.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

public class X5FontPopWindowStyle2 {

    private Context mContext;
    private Dialog dialog;
    private View childView;
    private SeekBar seek_bar;
    private RadioGroup font_text_layout;
    private RadioButton font_label_0;
    private RadioButton font_label_1;
    private RadioButton font_label_2;
    private RadioButton font_label_3;
    private LinearLayout.LayoutParams seekLp, textLp;

    /**
     * 当前字号
     */
    private int fontSize;

    /**
     * X5Webview字体改变监听
     */
    private INewsDetailCallBack listener;
    private int width;


    public X5FontPopWindowStyle2(Context context, INewsDetailCallBack listener) {
        this.mContext = context;
        this.listener = listener;
        initChildView();
        initPop();
    }

    private void initChildView() {
        childView = LayoutInflater.from(mContext).inflate(R.layout.font_view_style2, null);
        font_text_layout = (RadioGroup) childView.findViewById(R.id.font_text_layout);
        font_label_0 = (RadioButton) childView.findViewById(R.id.font_label_0);
        font_label_1 = (RadioButton) childView.findViewById(R.id.font_label_1);
        font_label_2 = (RadioButton) childView.findViewById(R.id.font_label_2);
        font_label_3 = (RadioButton) childView.findViewById(R.id.font_label_3);
        seek_bar = (SeekBar) childView.findViewById(R.id.seek_bar);
        seekLp = (LinearLayout.LayoutParams) seek_bar.getLayoutParams();
        textLp = (LinearLayout.LayoutParams) font_text_layout.getLayoutParams();
        // The seek bar spans the screen width less two toDip(33) margins, and the text row is 4/3
        // of that width. Example: with WIDTH 1080 and toDip(33) giving 99, the bar is 882 wide and
        // the row 1176.
        seekLp.width = Variable.WIDTH - Util.toDip(33) * 2;
        textLp.width = seekLp.width * 4 / 3;
        // Each of the first three labels gets a third of the bar width less toDip(34); the fourth
        // label keeps its layout width.
        width = (Variable.WIDTH - Util.toDip(33) * 2 - Util.toDip(34)) / 3;
        font_label_0.getLayoutParams().width = width;
        font_label_1.getLayoutParams().width = width;
        font_label_2.getLayoutParams().width = width;
        seek_bar.setLayoutParams(seekLp);
        font_text_layout.setLayoutParams(textLp);
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Snaps the released position to the nearest of the stops 0, 33, 66 and 100 that
                // setFontSize uses, since the cut points 17, 51 and 83 lie near the midpoints.
                // Example: releasing at 60 gives level 2, and the bar then jumps to 66.
                if (progress < 17) {
                    fontSize = 0;
                } else if (progress < 51) {
                    fontSize = 1;
                } else if (progress < 83) {
                    fontSize = 2;
                } else {
                    fontSize = 3;
                }
                setFontSize(fontSize);
            }
        });
        font_text_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the first three, including the fourth label, maps to level 3.
                if (checkedId == R.id.font_label_0) {
                    fontSize = 0;
                } else if (checkedId == R.id.font_label_1) {
                    fontSize = 1;
                } else if (checkedId == R.id.font_label_2) {
                    fontSize = 2;
                } else {
                    fontSize = 3;
                }
                setFontSize(fontSize);
            }
        });
    }

    private void initPop() {
        // The dialog closes on back or on a touch outside it. It sits at the bottom, toDip(20)
        // narrower than the screen and raised toDip(10) from the bottom edge.
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(childView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = Variable.WIDTH - Util.toDip(20);
        lp.y = Util.toDip(10);
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.AnimBottom);
    }

    public void setFontSize(int fontSize) {
        // Levels other than 0, 2 and 3 show as level 1 in the controls, but the listener and the
        // stores still receive the value passed in. Checking a button that was not checked fires
        // the group listener, which calls this method again with that button's level. The nested
        // call checks the same button, so it fires nothing further, and setProgress never triggers
        // onStopTrackingTouch.
        switch (fontSize) {
            case 0:
                seek_bar.setProgress(0);
                font_label_0.setChecked(true);
                break;
            case 2:
                seek_bar.setProgress(66);
                font_label_2.setChecked(true);
                break;
            case 3:
                seek_bar.setProgress(100);
                font_label_3.setChecked(true);
                break;
            default:
                seek_bar.setProgress(33);
                font_label_1.setChecked(true);
                break;
        }
        if (listener != null) {
            listener.setFontSize(fontSize);
        }
        Util.save(Util.getFinalDb(), DBDetailBean.class, fontSize + "", "myFontUrl");
        SharedPreferenceService.getInstance(mContext).put("myFontUrl", fontSize);
    }

    public void show(int fontSize) {
        // Stored before the dialog opens so the field matches the level applied below.
        this.fontSize = fontSize;
        // Views and dialog are rebuilt only when no dialog exists, because the constructor has
        // already built one.
        if (dialog == null) {
            initChildView();
            initPop();
        }
        dialog.show();
        setFontSize(fontSize);
    }
}
