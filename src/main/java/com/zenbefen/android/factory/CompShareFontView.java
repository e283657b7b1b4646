/*
 * Shows a four-level font size picker that keeps a seek bar and a row of four radio labels in
 * step. It posts each chosen level, 0 to 3, as "news_font_size" on the event bus under the
 * caller's sign. setData must be called before use: it stores the sign and the starting level and
 * attaches every listener. Each control leads to setFontSize, which syncs both controls through
 * setCheckLayout and then posts the event.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.library.EventUtil;

public class CompShareFontView extends LinearLayout {
    private Context mContext;
    private RadioGroup font_text_layout;
    private RadioButton font_label_0,font_label_1,font_label_2,font_label_3;
    private ImageView font_down,font_up;
    private SeekBar seek_bar;
    private LinearLayout.LayoutParams textLp;
    private RelativeLayout.LayoutParams seekLp;
    private int fontSize;
    private String sign;

    public CompShareFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initFontView();
    }

    public CompShareFontView(Context context) {
        super(context);
        mContext = context;
        initFontView();
    }

    private void initFontView() {
        // Inflated without a parent and then added as a child. The layout parameter casts below
        // assume the seek bar sits in a RelativeLayout and the radio group in a LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_adjust_font, null);
        font_text_layout = view.findViewById(R.id.font_text_layout);
        font_label_0 = view.findViewById(R.id.font_label_0);
        font_label_1 = view.findViewById(R.id.font_label_1);
        font_label_2 = view.findViewById(R.id.font_label_2);
        font_label_3 = view.findViewById(R.id.font_label_3);

        font_down = view.findViewById(R.id.font_down);
        seek_bar = view.findViewById(R.id.seek_bar);
        font_up = view.findViewById(R.id.font_up);
        seekLp = (RelativeLayout.LayoutParams) seek_bar.getLayoutParams();
        textLp = (LayoutParams) font_text_layout.getLayoutParams();
        // The label row is 4/3 of the seek bar's width. For example, with WIDTH 1080 the bar is
        // 756 px and the labels 1008 px.
        seekLp.width = (int) (ShareVariable.WIDTH * 0.7);
        textLp.width = (int) (ShareVariable.WIDTH * 0.7 * 4.0 / 3.0);
        seek_bar.setLayoutParams(seekLp);
        font_text_layout.setLayoutParams(textLp);
        addView(view);
    }

    public void setData(String sign, int fontsize) {
        this.sign = sign;
        fontSize = fontsize;
        // Runs before the listeners are attached, so showing the starting level posts no event.
        setCheckLayout(fontSize);
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //按进度就近映射到四档字号（0~3）
                int value = seekBar.getProgress();
                // Snaps the released thumb to a level. For example, progress 40 is below 51, so
                // the level is 1, and setCheckLayout then moves the thumb back to 33.
                if (value < 17) {
                    fontSize = 0;
                } else if (value < 51) {
                    fontSize = 1;
                } else if (value < 83) {
                    fontSize = 2;
                } else {
                    fontSize = 3;
                }
                setFontSize(fontSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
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
                // The bounds checks keep the level within 0 to 3 when it starts there.
                if (fontSize != 0) {
                    setFontSize(--fontSize);
                }
            }
        });
        font_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontSize != 3) {
                    setFontSize(++fontSize);
                }
            }
        });
    }

    private void setFontSize(int fontsize) {
        setCheckLayout(fontsize);
        // Posted with the caller's sign as the event key.
        EventUtil.getInstance().post(sign, "news_font_size", fontsize);
    }

    private void setCheckLayout(int fontsize) {
        // Levels 0, 1, 2 and 3 map to progress 0, 33, 66 and 100. Any value other than 0, 2 or 3
        // displays as level 1.
        switch (fontsize) {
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
    }
}
