package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.compbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert dialog built in code: a title, a message, an optional "no longer remind" check box and one
 * button per addButton call, laid out side by side. Built with a content view instead, it only
 * hosts that view and the showOf...View methods place the window.
 */
public class CustomDialog {

    private Context mContext;
    private Dialog dialog;
    private View contentView;

    private String title;
    private int titleSize;
    private String message;
    private int messageSize;
    private boolean cancelable = true;
    private boolean showCheckBox;
    private CheckBox chk_no_longer_reminding;

    private List<String> buttonTexts = new ArrayList<String>();
    private List<Integer> buttonSizes = new ArrayList<Integer>();
    private List<View.OnClickListener> buttonListeners = new ArrayList<View.OnClickListener>();

    public CustomDialog(Context context) {
        this.mContext = context;
    }

    public CustomDialog(Context context, View view) {
        this(context, view, R.style.CustomDialogStyle);
    }

    public CustomDialog(Context context, View view, int theme) {
        this.mContext = context;
        this.contentView = view;
        dialog = new Dialog(context, theme);
        dialog.setContentView(view);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * size is the title's text size in sp.
     */
    public CustomDialog setTitle(String title, int size) {
        this.title = title;
        this.titleSize = size;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * size is the message's text size in sp.
     */
    public CustomDialog setMessage(String message, int size) {
        this.message = message;
        this.messageSize = size;
        return this;
    }

    /**
     * Buttons appear in the order they are added; a click closes the dialog, then runs the
     * listener, which may be null.
     */
    public CustomDialog addButton(String text, View.OnClickListener listener) {
        return addButton(text, 16, listener);
    }

    /**
     * size is the button's text size in sp.
     */
    public CustomDialog addButton(String text, int size, View.OnClickListener listener) {
        buttonTexts.add(text);
        buttonSizes.add(size);
        buttonListeners.add(listener);
        return this;
    }

    /**
     * With false, neither back nor a touch outside closes the dialog, so a button must be pressed.
     */
    public CustomDialog setDialogCancleable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Adds the "no longer remind" check box under the message; read it back through
     * getChk_no_longer_reminding in a button's listener.
     */
    public CustomDialog setCheckBox() {
        this.showCheckBox = true;
        return this;
    }

    /**
     * Null until the dialog with a check box has been shown.
     */
    public CheckBox getChk_no_longer_reminding() {
        return chk_no_longer_reminding;
    }

    /**
     * Title, message and one button per entry of buttons; listeners[i] belongs to buttons[i].
     */
    public void show(String title, String message, String[] buttons, View.OnClickListener... listeners) {
        setTitle(title);
        setMessage(message);
        for (int i = 0; i < buttons.length; i++) {
            addButton(buttons[i], listeners != null && i < listeners.length ? listeners[i] : null);
        }
        show();
    }

    public void show() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        dialog = new Dialog(mContext, R.style.CustomDialogStyle);
        dialog.setContentView(createView());
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Four fifths of the screen width, centred.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dissmissDialog(dialog);
    }

    /**
     * Side panel (e.g. the player's settings or episode list); the caller sets the window size and
     * gravity beforehand.
     */
    public void showOfTypeTwoView() {
        showContent(-1, -1);
    }

    /**
     * Input panel along the bottom edge, full width.
     */
    public void showOfPopDialogView() {
        showContent(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Comment input along the bottom edge, full width.
     */
    public void showOfCommentPopDialogView() {
        showContent(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Picture advert in the middle of the screen.
     */
    public void showOfAdDialogView() {
        showContent(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Progress view in the middle of the screen; it cannot be cancelled by the user.
     */
    public void showOfProgressView() {
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        showContent(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void showContent(int gravity, int width) {
        if (dialog == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null && gravity != -1) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
            window.setGravity(gravity);
        }
        dialog.show();
    }

    private View createView() {
        int padding = dp(15);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.dialog_background);
        root.setPadding(padding, padding, padding, 0);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(mContext);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize > 0 ? titleSize : 17);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(mContext);
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize > 0 ? messageSize : 15);
            messageView.setPadding(0, padding / 2, 0, 0);
            root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (showCheckBox) {
            chk_no_longer_reminding = new CheckBox(mContext);
            chk_no_longer_reminding.setText(R.string.user_nomore_remind);
            root.addView(chk_no_longer_reminding);
        }

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        for (int i = 0; i < buttonTexts.size(); i++) {
            final View.OnClickListener listener = buttonListeners.get(i);
            TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(buttonTexts.get(i));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSizes.get(i));
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissmissDialog(dialog);
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null or already closed dialog is ignored.
     */
    public static void dissmissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener lCancel) {
        return MMProgress.showProgressDlg(context, title, message, indeterminate, cancelable, lCancel);
    }

    /**
     * Message-only dialog that closes itself after duration milliseconds; with cancelable the
     * user may also close it earlier by back or a touch outside.
     */
    public static void showToast(Context context, String message, int duration, boolean cancelable) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final CustomDialog customDialog = new CustomDialog(context).setMessage(message).setDialogCancleable(cancelable);
        customDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                customDialog.dismiss();
            }
        }, duration);
    }
}
