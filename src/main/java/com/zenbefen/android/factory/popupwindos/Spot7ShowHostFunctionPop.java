/*
 * Floating control panel for a live-stream host with four toggles: beauty, camera switch, mirror
 * and mute. Each tap flips a local flag and recolours that toggle's text (yellow live_color_ffdd00
 * or white) and icon. It then reports the tap to an OnHostFunctionListener with a tag from 0 to 3.
 * The constructor runs a fixed order: configure the window, inflate the layout, bind the views,
 * then attach the click handlers. show only sets a fade-in on the inner layout and does not
 * display the window. setIsHorizontal forces the camera and mirror toggles into a matching state
 * without notifying the listener.
 */
package com.zenbefen.android.factory.popupwindos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class Spot7ShowHostFunctionPop extends PopupWindow implements View.OnClickListener {
    private LinearLayout ll_host_function, iv_beauty, iv_record, iv_live_switch_camera,iv_mirror;
    private TextView iv_beauty_text, ivReocordText, ivLiveSwitchCameraText,iv_mirror_text;
    private ImageView iv_beauty_img, ivReocordImg, ivLiveSwitchCameraImg,iv_mirror_img;
    private OnHostFunctionListener mOnHostFunctionListener;
    private View root_view;
    private Context mContext;
    private Animation mAnimation;
    /**
     * Beauty starts on, and initView paints it as on; the switch and mirror flags start true,
     * which matches their white "back"/"right" look.
     */
    private boolean isBeauty = true;
    private boolean isSwitch = true;
    private boolean isMirror = true;
    private boolean isMute = false;
    /**
     * Only stored; nothing in this class reads it after setIsHorizontal.
     */
    private boolean isHorizontal;//否是横屏

    public Spot7ShowHostFunctionPop(Context context) {
        super(context);
        mContext = context;
        // Must run before the content view is set, because it configures the window that will host
        // that view.
        initFirst();
        root_view = setContentView();
        setContentView(root_view);
        // initView needs root_view to be assigned already, and initListener needs the views that
        // initView binds.
        initView();
        initListener();
    }

    protected void initFirst() {
        // A non-null background drawable is set so that outside touches can dismiss the popup on
        // older Android releases, even though the bitmap itself is null.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected View setContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.spot7_inner_live_host_function, null);
    }

    protected void initView() {
        ll_host_function = (LinearLayout) root_view.findViewById(R.id.ll_host_function);
        iv_beauty = (LinearLayout) root_view.findViewById(R.id.iv_beauty);
        iv_mirror = (LinearLayout) root_view.findViewById(R.id.iv_mirror);
        iv_mirror_img = (ImageView) root_view.findViewById(R.id.iv_mirror_img);
        iv_mirror_text = (TextView) root_view.findViewById(R.id.iv_mirror_text);
        iv_beauty_img = (ImageView) root_view.findViewById(R.id.iv_beauty_img);
        iv_beauty_text = (TextView) root_view.findViewById(R.id.iv_beauty_text);
        iv_record = (LinearLayout) root_view.findViewById(R.id.iv_record);
        iv_live_switch_camera = (LinearLayout) root_view.findViewById(R.id.iv_live_switch_camera);
        ivReocordImg = (ImageView) root_view.findViewById(R.id.iv_reocord_img);
        ivReocordText = (TextView) root_view.findViewById(R.id.iv_reocord_text);
        ivLiveSwitchCameraImg = (ImageView) root_view.findViewById(R.id.iv_live_switch_camera_img);
        ivLiveSwitchCameraText = (TextView) root_view.findViewById(R.id.iv_live_switch_camera_text);

        // Puts the beauty toggle into its "on" look: yellow text and the _pre icon.
        isBeauty = true;
        iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
        ThemeUtil.setImageResource(iv_beauty_img, R.drawable.spot7_ic_living_beauty_pre);
    }

    protected void initListener() {
        iv_record.setOnClickListener(this);
        iv_beauty.setOnClickListener(this);
        iv_live_switch_camera.setOnClickListener(this);
        iv_mirror.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored completely: no flag flips and nothing is
        // repainted.
        if (mOnHostFunctionListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_beauty) {//美颜

            if (!isBeauty) {
                isBeauty = true;
                iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                ThemeUtil.setImageResource(iv_beauty_img, R.drawable.spot7_ic_living_beauty_pre);

            } else {
                isBeauty = false;
                iv_beauty_text.setTextColor(mContext.getResources().getColor(R.color.white));
                ThemeUtil.setImageResource(iv_beauty_img, R.drawable.spot7_ic_living_beauty);

            }
            mOnHostFunctionListener.OnFunction(v, 0);
        } else if (id == R.id.iv_live_switch_camera) {//切换摄像头

            // isSwitch true shows white text with the back icon; a tap to false shows yellow with
            // the front icon.
            if(!isSwitch) {
                isSwitch = true;
                ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.white));
                ThemeUtil.setImageResource(ivLiveSwitchCameraImg, R.drawable.spot7_icon_living_change_back);
            }else {
                isSwitch = false;
                ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                ThemeUtil.setImageResource(ivLiveSwitchCameraImg, R.drawable.spot7_icon_living_change_front);
            }
            // A camera tap sends two callbacks, tag 1 and then tag 2, because the mirror is
            // flipped together with the camera. Starting from the defaults, one tap leaves
            // isSwitch false and isMirror false.
            mOnHostFunctionListener.OnFunction(v, 1);

            // 切换摄像头时同时切换镜面
            if (!isMirror) {
                isMirror = true;
                iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.white));
                ThemeUtil.setImageResource(iv_mirror_img, R.drawable.spot7_icon_living_fliplens_right);

            } else {
                isMirror = false;
                iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                ThemeUtil.setImageResource(iv_mirror_img, R.drawable.spot7_icon_living_fliplens_left);

            }
            mOnHostFunctionListener.OnFunction(v, 2);
        } else if (id == R.id.iv_mirror) {//镜面

            // Same mirror toggle as in the camera branch: true is white with the right icon, false
            // is yellow with the left icon.
            if (!isMirror) {
                isMirror = true;
                iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.white));
                ThemeUtil.setImageResource(iv_mirror_img, R.drawable.spot7_icon_living_fliplens_right);

            } else {
                isMirror = false;
                iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                ThemeUtil.setImageResource(iv_mirror_img, R.drawable.spot7_icon_living_fliplens_left);

            }
            mOnHostFunctionListener.OnFunction(v, 2);
        } else if (id == R.id.iv_record) {//录音

            // isMute true means muted and shows yellow text with the _pre icon, the reverse colour
            // sense of the camera and mirror toggles.
            if (!isMute) {
                isMute = true;
                ivReocordText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
                ThemeUtil.setImageResource(ivReocordImg, R.drawable.spot7_ic_living_mute_pre);

            } else {
                isMute = false;
                ivReocordText.setTextColor(mContext.getResources().getColor(R.color.white));
                ThemeUtil.setImageResource(ivReocordImg, R.drawable.spot7_ic_living_mute);
                

            }
            mOnHostFunctionListener.OnFunction(v, 3);
        }

    }

    public void show() {
        // Only attaches a 200 ms fade from alpha 0 to 1 to the inner layout; the caller still has
        // to show the window itself.
        mAnimation = new AlphaAnimation(0f, 1f);//从完全透明到完全不透明
        mAnimation.setDuration(200);
        ll_host_function.setAnimation(mAnimation);
    }

    public void setOnHostFunctionListener(OnHostFunctionListener onHostFunctionListener) {
        this.mOnHostFunctionListener = onHostFunctionListener;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;

        // Portrait resets both camera and mirror to true (white, back/right icons) and landscape
        // sets both to false (yellow, front/left icons). The listener is not called.
        if(!isHorizontal){
            isSwitch = true;
            ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.white));
            ThemeUtil.setImageResource(ivLiveSwitchCameraImg, R.drawable.spot7_icon_living_change_back);
            
            isMirror = true;
            iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.white));
            ThemeUtil.setImageResource(iv_mirror_img, R.drawable.spot7_icon_living_fliplens_right);
            
        }else {
            isSwitch = false;
            ivLiveSwitchCameraText.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
            ThemeUtil.setImageResource(ivLiveSwitchCameraImg, R.drawable.spot7_icon_living_change_front);

            isMirror = false;
            iv_mirror_text.setTextColor(mContext.getResources().getColor(R.color.live_color_ffdd00));
            ThemeUtil.setImageResource(iv_mirror_img, R.drawable.spot7_icon_living_fliplens_left);
        }
    }

    public interface OnHostFunctionListener {
        /**
         * @param tag  0：美颜 1：切换摄像头 2：镜面 3：静音
         */
        void OnFunction(View view, int tag);
    }

}
