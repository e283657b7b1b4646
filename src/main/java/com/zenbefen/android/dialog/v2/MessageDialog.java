/*
 * Builds a centred message dialog in two steps. build stores the title, message and cancel flag,
 * and addButton appends captions with their listeners. showDialog then lays out the title, the
 * message, the custom-view box and a row of equal-width buttons. Captions and listeners sit in two
 * parallel lists that addButton fills together, so entry i of one always belongs to entry i of the
 * other. The custom-view box is one FrameLayout kept across shows, so a custom view can be set
 * before or after the dialog appears.
 */
package com.zenbefen.android.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.dialog.util.ModalBaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Message dialog: title, message, an optional custom view and its buttons side by side in the
 * order they were added. A button press closes the dialog and then tells its listener with the
 * button's index.
 */
public class MessageDialog extends ModalBaseDialog {

    private String title;
    private String message;
    /**
     * Parallel to listeners. Both lists are only ever appended to, so a button's index never
     * changes once it is added.
     */
    private List<String> buttons = new ArrayList<String>();
    private List<DialogInterface.OnClickListener> listeners = new ArrayList<DialogInterface.OnClickListener>();
    private FrameLayout customViewBox;

    public static MessageDialog build(Context context, String title, String message, boolean isCanCancel) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.context = context;
        messageDialog.title = title;
        messageDialog.message = message;
        messageDialog.isCanCancel = isCanCancel;
        return messageDialog;
    }

    public MessageDialog addButton(String caption, DialogInterface.OnClickListener listener) {
        buttons.add(caption);
        // A null listener is allowed; that button simply dismisses the dialog.
        listeners.add(listener);
        return this;
    }

    /**
     * Puts view between the message and the buttons; works before and after showDialog.
     */
    public MessageDialog setCustomView(View view) {
        if (customViewBox == null) {
            customViewBox = new FrameLayout(context);
        }
        customViewBox.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customViewBox.addView(view);
        return this;
    }

    @Override
    public void showDialog() {
        if (!canShow()) {
            return;
        }
        // Created here when setCustomView was never called, so the column always contains the box,
        // left empty if unused.
        if (customViewBox == null) {
            customViewBox = new FrameLayout(context);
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
        // Detaches the box from the column of an earlier show so it can join the new one.
        if (customViewBox.getParent() instanceof ViewGroup) {
            ((ViewGroup) customViewBox.getParent()).removeView(customViewBox);
        }
        root.addView(customViewBox);
        LinearLayout buttonBox = new LinearLayout(context);
        for (int i = 0; i < buttons.size(); i++) {
            // Each button keeps its own index. With buttons added as "Cancel" then "OK", tapping
            // OK calls its listener with which = 1.
            final int which = i;
            TextView button = newText(buttons.get(i), 16, BUTTON_COLOR);
            button.setPadding(0, dp(13), 0, dp(13));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and the listener still
                    // receives the dialog field.
                    doDismiss();
                    if (listeners.get(which) != null) {
                        listeners.get(which).onClick(dialog, which);
                    }
                }
            });
            // Weight 1 on zero width gives every button an equal share of the row; with no buttons
            // the row stays empty.
            buttonBox.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttonBox);

        showContent(root, Gravity.CENTER, dialogWidth());
    }
}
