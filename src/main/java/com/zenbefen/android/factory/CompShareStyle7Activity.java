/*
 * Bottom share sheet that can also show a font size selector and a screen brightness slider.
 * initView binds the inherited share views itself, applies night colours, selects the incoming
 * font level and shows the extra rows only when showOtherMenu is "3". setViewListener recomputes
 * sizes, feeds the share grid and function row, and wires dismissal. It also wires the slider,
 * which writes the system brightness setting, and the radio group, which posts "news_font_size"
 * events for sign. initWindow sets the window width and a bottom animation.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

public class CompShareStyle7Activity extends CompShareBaseActivity {

    private LinearLayout font_size_layout;
    private LinearLayout light_layout;
    private SeekBar light_seekbar;
    private RadioGroup font_text_layout;
    private RadioButton font_label_0;
    private RadioButton font_label_1;
    private RadioButton font_label_2;
    private RadioButton font_label_3;

    private TextView font_size_tv;
    private TextView light_tv;
    private View line_view;

    /**
     * This field serves two uses. initIconSize stores the label text size 14 here for setIconSize,
     * and the font radio listener later stores the chosen level 0 to 3.
     */
    private int fontSize;

    @Override
    protected void initView() {
        // super.initView is not called, so every view the rest of this class uses is looked up
        // here.
        setContentView(getResLayoutId());

        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mShareView = (CompShareView) findViewById(R.id.share_view);
        mShareFuncView = (CompShareFuncView) findViewById(R.id.func_view);
        mCancleTv = (TextView) findViewById(R.id.share_cancel_tv);
        mShareRootLayout = (RelativeLayout) findViewById(R.id.share_root_layout);

        light_seekbar = (SeekBar) findViewById(R.id.light_seekbar);
        font_size_layout = (LinearLayout) findViewById(R.id.font_size_layout);
        light_layout = (LinearLayout) findViewById(R.id.light_layout);
        light_tv = (TextView) findViewById(R.id.light_tv);
        font_text_layout = (RadioGroup) findViewById(R.id.font_text_layout);
        font_size_tv = (TextView) findViewById(R.id.font_size_tv);
        font_label_0 = (RadioButton) findViewById(R.id.font_label_0);
        font_label_1 = (RadioButton) findViewById(R.id.font_label_1);
        font_label_2 = (RadioButton) findViewById(R.id.font_label_2);
        font_label_3 = (RadioButton) findViewById(R.id.font_label_3);
        line_view = findViewById(R.id.line_view);

        // Night colours are applied before the font level is selected.
        if (isNightMode){
            setNightMode();
        }

        // A missing "share_font_size" reads as 0 and selects the first label. The chosen level is
        // also posted as an event straight away.
        setFontSize(bundle.getInt("share_font_size"));
        // 255 matches the top of the system SCREEN_BRIGHTNESS range, so progress maps one to one
        // onto the setting.
        light_seekbar.setMax(255);
        light_seekbar.setProgress(getSystemBrightness());

        // Only "3" shows the font and brightness rows. Any other value, including null, hides them
        // and removes the 19 dip bottom gap under the share grid.
        if (!TextUtils.equals("3",showOtherMenu)) {
            Util.setVisibility(font_size_layout,View.GONE);
            Util.setVisibility(light_layout,View.GONE);
            Util.setVisibility(line_view,View.GONE);
            mShareView.setPadding(0,0,0,0);
        } else {
            Util.setVisibility(font_size_layout,View.VISIBLE);
            Util.setVisibility(light_layout,View.VISIBLE);
            Util.setVisibility(line_view,View.VISIBLE);
            mShareView.setPadding(0,0,0,ShareCommonUtil.toDip(19));
        }
    }


    @Override
    protected int getResLayoutId() {
        return R.layout.share_style7_layout;
    }

    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initIconSize() {
        // In full-video mode the screen height is used instead of the width. Four items fit per
        // row after a 20 dip margin; for example, a height of 1920 gives (1920 - 60) / 4 = 465 if
        // toDip(20) returned 60.
        if (ConvertUtils.toBoolean(isFullVideo)) {
            itemWidth = (Variable.HEIGHT - ShareCommonUtil.toDip(20)) / 4;
        } else {
            itemWidth = (Variable.WIDTH - ShareCommonUtil.toDip(20)) / 4;
        }
        itemTopPadding = ShareCommonUtil.toDip(20);
        iconWidth = ShareCommonUtil.toDip(30);
        // This sets the class's own fontSize field, which setViewListener later passes to
        // setIconSize.
        fontSize = 14;
        fontTextColor = ColorUtil.getColor("#666666");
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.AnimBottom;
        // The window width follows the same full-video choice as the item width, so the four-item
        // rows span the sheet.
        if (ConvertUtils.toBoolean(isFullVideo)) {
            lp.width = ShareVariable.HEIGHT;
        } else {
            lp.width = ShareVariable.WIDTH;
        }
        getWindow().setAttributes(lp);
    }


    @Override
    protected void setViewListener() {
        // Does not call super. Sizes are recomputed here because the grid and the function row
        // below take them directly.
        initIconSize();
        mShareView.setData(this, iconResMap, bundle, false);
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
            @Override
            public void next(IShare _iShare) {
                iShare = _iShare;
            }
        });
        if (mShareFuncView != null) {
            if (mFuncPlats != null && mFuncPlats.size() != 0) {
                // This aliases the activity's bundle, so the night-mode flag and sign put here are
                // written into it too. A new Bundle is used only when the field is null.
                Bundle funcBundle = bundle;
                if (funcBundle == null) {
                    funcBundle = new Bundle();
                }
                funcBundle.putBoolean("news_change_nightmode", isNightMode);
                funcBundle.putString("sign", sign);
                mShareFuncView.setData(iconResMap, funcBundle, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            } else {
                // With no function platforms, the function row is hidden rather than shown empty.
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            }
        }
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping outside the panel dismisses the sheet.
        mShareRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (mShareLayout != null) {
            // An empty listener makes the panel consume taps, so they do not reach the root layout
            // and dismiss the sheet.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        mShareView.setAnimationToRecycleview(mActivity);
        light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so every change, including programmatic ones, is written
                // straight to the system setting.
                setSystemBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        font_text_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown ids fall back to level 3.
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

    /**
     * Keeps the radio state and the posted level in step. It is used both for the initial value
     * and for user picks.
     */
    private void setFontSize(int size) {
        setCheckLayout(size);
        EventUtil.getInstance().post(sign, "news_font_size", size);
    }

    /**
     * Levels 0, 2 and 3 select their own label; 1 and any other value, such as 7, select the
     * second label.
     */
    private void setCheckLayout(int size) {
        switch (size) {
            case 0:
                font_label_0.setChecked(true);
                break;
            case 2:
                font_label_2.setChecked(true);
                break;
            case 3:
                font_label_3.setChecked(true);
                break;
            default:
                font_label_1.setChecked(true);
                break;
        }
    }

    /**
     * 获取当前屏幕亮度
     */
    private int getSystemBrightness() {
        // Returns 0 when the brightness setting cannot be found.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置屏幕亮度
     */
    private void setSystemBrightness(int progress) {
        // Below API 23 nothing is written. From API 23 on, each call without write permission
        // opens the system screen for granting it to this package, so dragging the slider can
        // launch that screen repeatedly. With permission, the value from 0 to 255 is stored.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(mActivity)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            } else {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                        progress);
            }
        }

    }

    @Override
    @SuppressLint("ResourceType")
    protected void setNightMode() {
        // Recolours the panel, the labels, the slider and the divider, and sets fontTextColor to
        // the night colour as well.
        mShareLayout.setBackgroundResource(R.drawable.share_style7_bg_night);
        font_size_tv.setTextColor(ColorUtil.getColor("#676767"));
        font_label_0.setTextColor(getResources().getColorStateList(R.drawable.share_style7_font_radio_night));
        font_label_1.setTextColor(getResources().getColorStateList(R.drawable.share_style7_font_radio_night));
        font_label_2.setTextColor(getResources().getColorStateList(R.drawable.share_style7_font_radio_night));
        font_label_3.setTextColor(getResources().getColorStateList(R.drawable.share_style7_font_radio_night));

        light_tv.setTextColor(ColorUtil.getColor("#676767"));
        light_seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.share_style7_seekbar_horizontal_night));

        line_view.setBackgroundColor(ColorUtil.getColor("#363636"));
        fontTextColor = ColorUtil.getColor("#676767");
    }
}
