/*
 * Bottom dialog for picking one of four font sizes, indexed 0 to 3, through a seek bar, four radio
 * labels and minus and plus buttons. Each control updates the shared fontSize index and goes
 * through setFontSize. setFontSize syncs the other controls, notifies the callback and saves the
 * index to the database and to shared preferences. The cancel button dismisses and drops the
 * dialog, and show rebuilds the views and the dialog once it has been dropped.
 */
package com.zenbefen.android.factory.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * X5 Web加载 字体大小设置
 */

public class X5FontPopWindow {

    private Context mContext;

    private View childView;

    private RadioGroup font_text_layout;
    private RadioButton font_label_0;//S
    private RadioButton font_label_1;// M
    private RadioButton font_label_2;//L
    private RadioButton font_label_3;//XL
    private ImageView font_down;// 减小字体
    private SeekBar seek_bar;//字体大小seek bar
    private ImageView font_up;// 放大字体
    private TextView font_cancle;

    private Dialog dialog;
    private RelativeLayout.LayoutParams seekLp;
    private LinearLayout.LayoutParams textLp;
    private INewsDetailCallBack listener;

    // 当前字体大小
    private int fontSize;

    public X5FontPopWindow(Context context, INewsDetailCallBack listener) {
        this.mContext = context;
        this.listener = listener;
        initChildView();
        initPop();
    }

    private void initChildView() {
        childView = LayoutInflater.from(mContext).inflate(R.layout.font_view, null);
        font_text_layout = childView.findViewById(R.id.font_text_layout);
        font_label_0 = childView.findViewById(R.id.font_label_0);
        font_label_1 = childView.findViewById(R.id.font_label_1);
        font_label_2 = childView.findViewById(R.id.font_label_2);
        font_label_3 = childView.findViewById(R.id.font_label_3);
        font_down = childView.findViewById(R.id.font_down);
        seek_bar = childView.findViewById(R.id.seek_bar);
        font_up = childView.findViewById(R.id.font_up);
        font_cancle = childView.findViewById(R.id.font_cancle);

        seekLp = (RelativeLayout.LayoutParams) seek_bar.getLayoutParams();
        textLp = (LinearLayout.LayoutParams) font_text_layout.getLayoutParams();
        // The seek bar is 70% of the screen width and the label row 4/3 of that; a width of 1080
        // gives 756 and 1008.
        seekLp.width = (int) (Variable.WIDTH * 0.7);
        textLp.width = (int) (Variable.WIDTH * 0.7 * 4 / 3);
        seek_bar.setLayoutParams(seekLp);
        font_text_layout.setLayoutParams(textLp);

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//滑动改变字体大小
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress below 17 maps to 0, 17–50 to 1, 51–82 to 2 and 83 or more to 3.
                // setFontSize then snaps the bar to 0, 33, 66 or 100, so progress 60 gives index 2
                // and moves the bar to 66.
                int progress = seekBar.getProgress();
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

        // When setFontSize checks a label, this listener also fires and calls setFontSize again
        // with the same index. That nested call finds the label already checked, so no further
        // event follows. Any id other than the first three labels maps to 3.
        font_text_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        font_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus and plus buttons keep the index within 0 to 3.
                if (fontSize != 0) {
                    fontSize--;
                    setFontSize(fontSize);
                }
            }
        });

        font_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontSize != 3) {
                    fontSize++;
                    setFontSize(fontSize);
                }
            }
        });

        font_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is nulled, so the next show builds new views and a new dialog.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    private void initPop() {
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(childView);
        // The dialog is not cancelable, so the back key and outside taps leave it open; only the
        // cancel button closes it.
        dialog.setCancelable(false);

        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = Variable.WIDTH;
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.AnimBottom);
    }

    public void setFontSize(int index) {
        // An out-of-range index shows the medium position, but the raw index is still passed to
        // the callback and saved.
        switch (index) {
            case 0:
                seek_bar.setProgress(0);
                font_label_0.setChecked(true);
                break;
            case 1:
                seek_bar.setProgress(33);
                font_label_1.setChecked(true);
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

        if(listener!=null){
            listener.setFontSize(index);
        }

        // The same index is stored under "myFontUrl" in two places: as a string in the database
        // and as an int in shared preferences.
        Util.save(Util.getFinalDb(), DBDetailBean.class, index+"", "myFontUrl");
        SharedPreferenceService.getInstance(mContext).put("myFontUrl", index);
    }

    /**
     * fontSize is set first so that the minus and plus buttons start from the size shown.
     * setFontSize then notifies and saves even when the size is unchanged.
     */
    public void show(int fontSize) {
        this.fontSize = fontSize;
        if (dialog == null) {
            initChildView();
            initPop();
        }
        dialog.show();
        setFontSize(fontSize);
    }
}
