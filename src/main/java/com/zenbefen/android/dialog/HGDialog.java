/*
 * Gathers settings for message and input dialogs through a fluent Builder and turns them into
 * MessageDialog or InputDialog calls, with two static shortcuts for CustomDialog. The Builder
 * fills the one HGDialog created in its constructor and build returns that same object. Both show
 * methods share title, message, cancelable and customView, while defaultInputText,
 * defaultInputHint, maxLength, inputType and the input callback are read only by showInputDialog.
 */
package com.zenbefen.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.dialog.listener.InputDialogOkButtonClickListener;
import com.zenbefen.android.dialog.listener.OnCustomDialogBindListener;
import com.zenbefen.android.dialog.util.InputInfo;
import com.zenbefen.android.dialog.v2.CustomDialog;
import com.zenbefen.android.dialog.v2.InputDialog;
import com.zenbefen.android.dialog.v2.MessageDialog;

public class HGDialog {
    private Context c;
    private String title;//标题
    private String message;//内容

    private String buttonPositive;//确定按钮
    private DialogInterface.OnClickListener positiveListener;
    private String buttonNegative;//取消按钮
    private DialogInterface.OnClickListener negativeListener;
    /**
     * Defaults to false unless setCancelable is called.
     */
    private boolean cancelable;

    private String defaultInputText = "";                   //默认输入提示下的文本
    private String defaultInputHint = "";                   //输入框提示
    private InputDialogOkButtonClickListener inputDialogOkButtonClickListener;
    /**
     * Zero, the default, or any negative value means InputInfo keeps its own limit; see
     * showInputDialog.
     */
    private int maxLength;
    private int inputType;

    private View customView;//自定义View

    public static class Builder {
        private HGDialog hgDialog;

        public Builder(Context c) {
            hgDialog = new HGDialog();
            hgDialog.c = c;
        }

        public Builder setTitle(String title) {
            hgDialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            hgDialog.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            hgDialog.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View view) {
            hgDialog.customView = view;
            return this;
        }

        public Builder addPositiveBtn(String buttonPositive, DialogInterface.OnClickListener positiveListener) {
            hgDialog.buttonPositive = buttonPositive;
            hgDialog.positiveListener = positiveListener;
            return this;
        }

        /**
         * The listener argument is stored as negativeListener and added together with the negative
         * caption.
         */
        public Builder addNegativeBtn(String buttonNegative, DialogInterface.OnClickListener positiveListener) {
            hgDialog.buttonNegative = buttonNegative;
            hgDialog.negativeListener = positiveListener;
            return this;
        }

        /**
         * Writes the same buttonPositive field as addPositiveBtn, so whichever of the two is
         * called last sets the caption.
         */
        public Builder setInputPositiveBtn(String buttonPositive, InputDialogOkButtonClickListener inputDialogOkButtonClickListener) {
            hgDialog.buttonPositive = buttonPositive;
            hgDialog.inputDialogOkButtonClickListener = inputDialogOkButtonClickListener;
            return this;
        }

        /**
         * Sets only the input callback, leaving any button caption as it was.
         */
        public Builder setInputDialogOkBtn(InputDialogOkButtonClickListener inputDialogOkButtonClickListener) {
            hgDialog.inputDialogOkButtonClickListener = inputDialogOkButtonClickListener;
            return this;
        }

        public Builder setDefaultInputText(String defaultInputText) {
            hgDialog.defaultInputText = defaultInputText;
            return this;
        }

        public Builder setDefaultInputHint(String defaultInputHint) {
            hgDialog.defaultInputHint = defaultInputHint;
            return this;
        }

        public Builder setInputType(int inputType) {
            hgDialog.inputType = inputType;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            hgDialog.maxLength = maxLength;
            return this;
        }

        public HGDialog build() {
            return hgDialog;
        }
    }

    public void showMessageDialog() {
        MessageDialog dialog = MessageDialog.build(c, title, message, cancelable);
        // Buttons are added only for non-empty captions, positive before negative, so with neither
        // caption set no buttons are added here.
        if (!TextUtils.isEmpty(buttonPositive)) {
            dialog.addButton(buttonPositive, positiveListener);
        }
        if (!TextUtils.isEmpty(buttonNegative)) {
            dialog.addButton(buttonNegative, negativeListener);
        }
        dialog.showDialog();
        // The custom view is passed only after showDialog has run.
        if (customView != null) {
            dialog.setCustomView(customView);
        }
    }

    public void showInputDialog() {

        InputInfo inputInfo = new InputInfo();
        // Only positive values override InputInfo; with both fields left at 0, a fresh InputInfo
        // is passed unchanged.
        if (maxLength > 0) {
            inputInfo.setMAX_LENGTH(maxLength);
        }
        if (inputType > 0) {
            inputInfo.setInputType(inputType);
        }
        // InputDialog.show is called first, and the dialog it returns is then configured with
        // cancel, hint, text and input info in turn.
        InputDialog dialog = InputDialog.show(c, title, message, inputDialogOkButtonClickListener)
                .setCanCancel(cancelable)
                .setDefaultInputHint(defaultInputHint)
                .setDefaultInputText(defaultInputText)
                .setInputInfo(inputInfo);
        if (customView != null) {
            dialog.setCustomView(customView);
        }
    }

    /**
     * Takes a layout id, builds the dialog and then shows it explicitly; the View overload below
     * uses CustomDialog.show directly.
     */
    public static void showCustomDialog(Context c, int layoutResID, OnCustomDialogBindListener onCustomDialogBindListener) {
        CustomDialog.build(c, layoutResID, onCustomDialogBindListener)
                .showDialog();
    }

    public static void showCustomDialog(Context c, View view, OnCustomDialogBindListener onCustomDialogBindListener) {
        CustomDialog.show(c, view, onCustomDialogBindListener);
    }
}
