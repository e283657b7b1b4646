/*
 * Shows a dialog from a fixed layout that touches outside it do not close, lets a caller replace
 * its title and message, and reports taps on the close view to an optional callback. Both
 * constructors run init, which sets the layout before it looks up the views, and
 * initSignSuccessDialog fills the text and sets the listener after construction.
 */
package com.zenbefen.android.factory.sign;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.usercenter.R;

public class SignSuccessDialog extends Dialog implements View.OnClickListener {

    private SignSuccessDialogClickListener listener;
    private TextView close;
    private TextView tvTitle, tvMessage;

    public SignSuccessDialog(Context context) {
        super(context, 0);
        init();
    }

    public SignSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        initFirst();
        // The layout has to be set before initView, because without a content view findViewById
        // returns null and close.setOnClickListener would throw NullPointerException.
        if (setContentView() > 0) {
            super.setContentView(setContentView());
        }
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initListener();
        initOther();
    }

    private int setContentView() {
        return R.layout.usercenter0_sign_dialog_layout;
    }

    private void initOther() {

    }

    private void initListener() {

    }

    private void initData() {

    }

    private void initView() {
        //要写在这里 setcontentview后 要等init
        close = (TextView) findViewById(R.id.close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        close.setOnClickListener(this);
    }

    private void initFirst() {

    }


    @Override
    public void onClick(View view) {
        // Only the close view is registered, so every click lands here and dismisses the dialog;
        // the listener is told only if it has been set.
        if (view == close && listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public void initSignSuccessDialog(String title, String message, SignSuccessDialogClickListener listener) {
        // A null or empty title or message leaves the text the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        this.listener = listener;
    }

    public interface SignSuccessDialogClickListener {
        void onCancel();
    }

}
