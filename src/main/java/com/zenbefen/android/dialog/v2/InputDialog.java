/*
 * Builds and shows a centred input dialog in one call to show. The factory stores the title,
 * message and listener, and showDialog creates a column holding the optional title, the optional
 * message, a single-line EditText, an empty custom-view box and a cancel/OK row. The EditText and
 * the box exist only once showDialog has built them, so the setters that touch them do nothing if
 * called earlier or if canShow refused the show. Cancel always dismisses; OK passes the current
 * text to the listener and leaves closing to it.
 */
package com.zenbefen.android.dialog.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.R;
import com.zenbefen.android.dialog.listener.InputDialogOkButtonClickListener;
import com.zenbefen.android.dialog.util.InputInfo;
import com.zenbefen.android.dialog.util.ModalBaseDialog;

/**
 * Input dialog: title, message, one input field, cancel and OK. OK hands the dialog and the text
 * to the listener, which closes the dialog when it is done with it.
 */
public class InputDialog extends ModalBaseDialog {

    private String title;
    private String message;
    private InputDialogOkButtonClickListener onOkButtonClickListener;
    private EditText editText;
    private FrameLayout customViewBox;

    /**
     * Builds and shows the dialog; the setters below change it while it shows.
     */
    public static InputDialog show(Context context, String title, String message, InputDialogOkButtonClickListener listener) {
        InputDialog inputDialog = new InputDialog();
        inputDialog.context = context;
        inputDialog.title = title;
        inputDialog.message = message;
        inputDialog.onOkButtonClickListener = listener;
        inputDialog.showDialog();
        return inputDialog;
    }

    /**
     * Stores the flag for later shows and, when the dialog already exists, applies it at once with
     * setCancelable.
     */
    public InputDialog setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
        if (dialog != null) {
            dialog.setCancelable(canCancel);
        }
        return this;
    }

    public InputDialog setDefaultInputHint(String hint) {
        // Ignored until showDialog has created the field.
        if (editText != null) {
            editText.setHint(hint);
        }
        return this;
    }

    public InputDialog setDefaultInputText(String text) {
        // A null text is skipped. The cursor is moved to the end, so for "abc" the selection lands
        // at index 3.
        if (editText != null && text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        return this;
    }

    /**
     * Applies the length limit and input type; 0 leaves either as it is.
     */
    public InputDialog setInputInfo(InputInfo inputInfo) {
        if (editText != null && inputInfo != null) {
            // setFilters replaces the whole filter array, so any earlier filters on the field are
            // dropped. A limit of 10 keeps at most 10 characters.
            if (inputInfo.getMAX_LENGTH() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
            }
            // Values of 0 or below leave the field's current type as it is.
            if (inputInfo.getInputType() > 0) {
                editText.setInputType(inputInfo.getInputType());
            }
        }
        return this;
    }

    public InputDialog setCustomView(View view) {
        // Does nothing before showDialog runs, because the box is only created there.
        if (customViewBox != null) {
            customViewBox.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customViewBox.addView(view);
        }
        return this;
    }

    @Override
    public void showDialog() {
        if (!canShow()) {
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(roundBackground(Color.WHITE));
        root.setPadding(dp(15), dp(15), dp(15), 0);
        if (!TextUtils.isEmpty(title)) {
            root.addView(newText(title, 17, Color.BLACK));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = newText(message, 15, TEXT_COLOR);
            messageView.setPadding(0, dp(10), 0, dp(10));
            root.addView(messageView);
        }
        // The field and the box are rebuilt on every show and stored in fields, so the setters act
        // on the most recently shown layout.
        editText = new EditText(context);
        editText.setSingleLine(true);
        root.addView(editText);
        customViewBox = new FrameLayout(context);
        root.addView(customViewBox);

        LinearLayout buttonBox = new LinearLayout(context);
        // Both captions come from string resources, so they follow the app's locale.
        TextView cancel = newText(context.getString(R.string.dialog_cancel), 16, Color.GRAY);
        TextView ok = newText(context.getString(R.string.dialog_ok), 16, BUTTON_COLOR);
        cancel.setPadding(0, dp(13), 0, dp(13));
        ok.setPadding(0, dp(13), 0, dp(13));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the ModalBaseDialog dialog field, not this InputDialog,
                // and must dismiss it itself. Without a listener, OK behaves like cancel.
                if (onOkButtonClickListener != null) {
                    onOkButtonClickListener.onClick(dialog, editText.getText().toString());
                } else {
                    doDismiss();
                }
            }
        });
        // Zero width with weight 1 on both buttons splits the row evenly between them.
        buttonBox.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonBox.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttonBox);

        showContent(root, Gravity.CENTER, dialogWidth());
    }
}
