/*
 * Shows a bottom-anchored popup with three choices and a cancel entry, and reports each tap to one
 * registered OnSelectedListener as position 0 to 3. The constructor runs fixed steps: window
 * settings, inflating the layout, attaching it, finding the four views, then wiring clicks, so
 * each step relies on the one before. showPopupWindow dims the host activity, installs a dismiss
 * listener that restores it, and handles the back key. A selection never closes the popup by
 * itself, so callers dismiss it through dismissPopupWindow.
 */
package com.zenbefen.android.factory.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.usercenter.R;

/**
 *  comp- EnterApplyType  申请入驻类型 pop
 */
public class EnterApplyTypePopupWindow extends PopupWindow implements View.OnClickListener{

    protected Context mContext;
    /**
     * Inflated layout; it must be set before initView looks up its children.
     */
    protected View root_view;

    private TextView enter_apply_type1;

    private TextView enter_apply_type2;
    private TextView enter_apply_type3;

    private TextView enter_apply_cancel;

    /**
     * Single receiver of taps; until setOnSelectedListener is called it is null and taps are
     * ignored.
     */
    private OnSelectedListener mOnSelectedListener;


    public EnterApplyTypePopupWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initFirst();
        // Calls the private no-argument overload that inflates the layout; the next line is
        // PopupWindow's own setContentView(View).
        root_view = setContentView();
        setContentView(root_view);
        initView();
        initData();
        initListener();
        initOther();
    }
    private void initFirst() {
        // Gives the window a background drawable that holds no bitmap, so nothing is painted
        // behind the layout.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopAnimBottom);
        setTouchable(true);
        // Focusable lets the popup take key input, which the back-key listener set in
        // showPopupWindow depends on.
        setFocusable(true);
        setOutsideTouchable(true); // true时 点击pop外部 会消失
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    //step 1
    private View setContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.usercenter0_enter_apply_type_pop_layout, null);
    }
    //step 2
    private void initView() {
        enter_apply_type1 = root_view.findViewById(R.id.enter_apply_type1);

        enter_apply_type2 = root_view.findViewById(R.id.enter_apply_type2);
        enter_apply_type3 = root_view.findViewById(R.id.enter_apply_type3);

        enter_apply_cancel = root_view.findViewById(R.id.enter_apply_cancel);

    }
    //step 3
    private void initData() {
    }
    //step 4
    private void initListener() {
        enter_apply_type1.setOnClickListener(this);
        enter_apply_type2.setOnClickListener(this);
        enter_apply_type3.setOnClickListener(this);
        enter_apply_cancel.setOnClickListener(this);

    }
    //step 5
    private void initOther() {
    }

    public void showPopupWindow(final Activity activity, View parent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Darkens the whole activity window to 70% opacity while the popup is up; the dismiss
        // listener below sets it back to 1.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        // Replaces any dismiss listener set earlier, so outside taps, the back key and
        // dismissPopupWindow all restore the activity's alpha.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        root_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isKeyBack = false;
                // Back dismisses the popup and consumes the event; other keys return false and
                // pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissPopupWindow();
                    isKeyBack = true;
                }
                return isKeyBack;
            }
        });
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupWindow() {
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view to a position: type1 to 0, type2 to 1, type3 to 2, cancel to 3; any
        // other id does nothing.
        if (v.getId() == R.id.enter_apply_type1) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.OnSelected(v, 0);
            }
        } else if (v.getId() == R.id.enter_apply_type2) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.OnSelected(v, 1);
            }
        } else if (v.getId() == R.id.enter_apply_type3) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.OnSelected(v, 2);
            }
        } else if (v.getId() == R.id.enter_apply_cancel) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.OnSelected(v, 3);
            }
        }

    }

    public void setOnSelectedListener(OnSelectedListener mOnSelectedListener) {
        this.mOnSelectedListener = mOnSelectedListener;
    }

    public interface OnSelectedListener {

        void OnSelected(View v, int position);
    }

}
