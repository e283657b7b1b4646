/*
 * Builds the app's alerts in code on plain Dialog objects, apart from one overload that uses the
 * system AlertDialog. The shorter public overloads fill in defaults and pass on to a few full
 * versions; confirm and input dialogs share newContent for icon and title and showConfirm for the
 * cancel and OK row and the window settings. Each entry point returns null without showing
 * anything when the context is null or a finishing Activity, and otherwise returns the dialog
 * already shown so the caller can close it.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

/**
 * The app's alerts: a bottom action sheet (pick one of several items, the last row cancels), a
 * confirm dialog with OK and cancel, an input dialog and a dialog hosting any view.
 */
public class MMAlert {

    /**
     * whichButton is the index of the picked item; the cancel row reports items.length.
     */
    public interface OnAlertSelectId {
        /**
         * For an item row it is called after the sheet is dismissed; for the cancel row it is
         * called before the sheet is cancelled.
         */
        void onClick(int whichButton);
    }

    /**
     * Buttons of the confirm and input dialogs. onClickPreListener runs before an input dialog
     * shows (to fill the field in); the EditText is null for a confirm dialog.
     */
    public static abstract class OnDialogClick {
        /**
         * Gets the field's text for an input dialog and null for a confirm dialog; runs after the
         * dialog is dismissed.
         */
        public abstract void onOkListener(String content);

        /**
         * Runs once while the input dialog is built, after the field is added and before it shows,
         * so text set here is there when it opens.
         */
        public void onClickPreListener(EditText et) {
        }

        /**
         * Runs after dismissal when the cancel button is pressed; back or an outside touch closes
         * the dialog without calling it.
         */
        public void onCancelListener(EditText et) {
        }
    }

    // ---- action sheet ----

    public static Dialog showAlert(Context context, String title, String[] items, String exit, OnAlertSelectId alertDo) {
        // No cancel listener and the light colours.
        return showAlert(context, title, items, exit, alertDo, null, false);
    }

    public static Dialog showAlert(Context context, String title, String[] items, String exit, OnAlertSelectId alertDo, DialogInterface.OnCancelListener cancelListener) {
        return showAlert(context, title, items, exit, alertDo, cancelListener, false);
    }

    /**
     * Sheet along the bottom edge: an optional title, one row per item and a last cancel row
     * (exit, or the app's cancel text when exit is null). isNight draws it dark.
     */
    public static Dialog showAlert(Context context, String title, final String[] items, String exit, final OnAlertSelectId alertDo, DialogInterface.OnCancelListener cancelListener, boolean isNight) {
        // A null items array shows nothing; an empty one shows only the title and the cancel row.
        if (isFinishing(context) || items == null) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.CoreDialogMMTheme_DataSheet);
        // isNight picks the dark pair of text and background colours, otherwise the light pair.
        int textColor = isNight ? Color.parseColor("#DDDDDD") : Color.parseColor("#333333");
        int background = isNight ? Color.parseColor("#2B2B2B") : Color.WHITE;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(background);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = newRow(context, title, Color.GRAY, 14);
            root.addView(titleView);
        }
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each row's listener reports its own index.
            final int which = i;
            TextView row = newRow(context, items[i], textColor, 17);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss does not run the cancel listener, so item rows never reach
                    // cancelListener.
                    dialog.dismiss();
                    if (alertDo != null) {
                        alertDo.onClick(which);
                    }
                }
            });
            root.addView(row);
        }
        // Uses the item rows' colour and size, not the grey of the title.
        TextView cancel = newRow(context, TextUtils.isEmpty(exit) ? context.getString(R.string.app_cancel) : exit, textColor, 17);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDo != null) {
                    // Reported as items.length, one past the last item, e.g. 3 for three items;
                    // the cancel() after it also runs cancelListener.
                    alertDo.onClick(items.length);
                }
                dialog.cancel();
            }
        });
        root.addView(cancel);

        dialog.setContentView(root);
        // An outside touch cancels as well, which reaches cancelListener but not alertDo.
        dialog.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full-width window pinned to the bottom edge, with the sheet's own animation.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.MMAlertdialogAnim);
        }
        dialog.show();
        return dialog;
    }

    // ---- confirm dialogs ----

    /**
     * System alert with one OK button; lCancel runs when it is cancelled by back.
     */
    public static Dialog showAlert(Context context, String msg, String title, DialogInterface.OnClickListener lOk, DialogInterface.OnCancelListener lCancel) {
        if (isFinishing(context)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Only a positive button; closing through it calls lOk, not lCancel.
        builder.setPositiveButton(R.string.app_ok, lOk);
        // Back still cancels the dialog, which calls lCancel.
        builder.setOnCancelListener(lCancel);
        AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }

    public static Dialog showAlert(Context context, Bitmap icon, String msg, String title, String ok, String cancel, OnDialogClick click, boolean cancelable) {
        // Light colours.
        return showAlert(context, icon, msg, title, ok, cancel, click, cancelable, false);
    }

    /**
     * Confirm dialog: icon (may be null), title, message, then cancel and OK side by side. Null
     * texts take the app's OK and cancel texts. isNight draws it dark.
     */
    public static Dialog showAlert(Context context, Bitmap icon, String msg, String title, String ok, String cancel, final OnDialogClick click, boolean cancelable, boolean isNight) {
        if (isFinishing(context)) {
            return null;
        }
        // Icon and title first, then the message; showConfirm appends the button row below them.
        LinearLayout content = newContent(context, icon, title, isNight);
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setGravity(Gravity.CENTER);
            msgView.setTextColor(isNight ? Color.parseColor("#DDDDDD") : Color.parseColor("#333333"));
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            msgView.setPadding(0, dp(context, 10), 0, dp(context, 10));
            content.addView(msgView);
        }
        // No EditText, so onOkListener gets null; color 0 keeps the default button colours.
        return showConfirm(context, content, null, ok, cancel, click, 0, cancelable);
    }

    // ---- input dialogs ----

    public static Dialog showInputDialog(Context context, String title, int color, OnDialogClick click) {
        // No icon and input over several lines.
        return showInputDialog(context, null, title, color, false, click);
    }

    /**
     * singleLine keeps the input on one line (e.g. a nickname).
     */
    public static Dialog showInputDialog(Context context, String title, int color, boolean singleLine, OnDialogClick click) {
        return showInputDialog(context, null, title, color, singleLine, click);
    }

    public static Dialog showInputDialog(Context context, Bitmap icon, String title, int color, OnDialogClick click) {
        return showInputDialog(context, icon, title, color, false, click);
    }

    /**
     * color is the text colour of the two buttons; 0 keeps the default.
     */
    private static Dialog showInputDialog(Context context, Bitmap icon, String title, int color, boolean singleLine, OnDialogClick click) {
        if (isFinishing(context)) {
            return null;
        }
        // The input dialog is always drawn in the light colours.
        LinearLayout content = newContent(context, icon, title, false);
        EditText editText = new EditText(context);
        editText.setSingleLine(singleLine);
        content.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (click != null) {
            // Called before showConfirm builds the dialog, so the field can be pre-filled or set
            // up first.
            click.onClickPreListener(editText);
        }
        // Default OK and cancel texts, and always closable by back or an outside touch.
        return showConfirm(context, content, editText, null, null, click, color, true);
    }

    // ---- any view ----

    /**
     * Centred dialog hosting view, width by height in pixels (0 or a LayoutParams constant keeps
     * that size rule).
     */
    public static Dialog showAlert(Context context, View view, boolean cancelable, int width, int height) {
        if (isFinishing(context)) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 0 keeps the theme's value; any other value, including MATCH_PARENT or WRAP_CONTENT,
            // replaces it, so width 600 and height 0 give a 600 px wide window of the theme's
            // height.
            if (width != 0) {
                params.width = width;
            }
            if (height != 0) {
                params.height = height;
            }
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
        return dialog;
    }

    /**
     * The recording panel slides in from the bottom edge.
     */
    public static Dialog showAudioAlert(Activity activity, View view, boolean cancelable, int width, int height) {
        // The dialog is already shown when showAlert returns, so the bottom gravity and animation
        // are set on the visible window.
        Dialog dialog = showAlert(activity, view, cancelable, width, height);
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        }
        return dialog;
    }

    // ---- helpers ----

    private static Dialog showConfirm(Context context, LinearLayout content, final EditText editText, String ok, String cancel, final OnDialogClick click, int color, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel on the left, OK on the right; width 0 with weight 1 gives each half of the row.
        TextView cancelView = newRow(context, TextUtils.isEmpty(cancel) ? context.getString(R.string.app_cancel) : cancel, Color.GRAY, 16);
        TextView okView = newRow(context, TextUtils.isEmpty(ok) ? context.getString(R.string.app_ok) : ok, Color.parseColor("#007aff"), 16);
        // A non-zero color replaces both defaults with that one colour.
        if (color != 0) {
            cancelView.setTextColor(color);
            okView.setTextColor(color);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses first and then runs its callback.
                dialog.dismiss();
                if (click != null) {
                    click.onCancelListener(editText);
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (click != null) {
                    // Text is read at click time; a null editText marks a confirm dialog.
                    click.onOkListener(editText == null ? null : editText.getText().toString());
                }
            }
        });
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(content);
        // One flag covers both back and an outside touch; neither calls OnDialogClick.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // Integer arithmetic, multiply first: a 1080 px wide screen gives 864 px.
            WindowManager.LayoutParams params = window.getAttributes();
            // Four fifths of the screen width, centred.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
        return dialog;
    }

    private static LinearLayout newContent(Context context, Bitmap icon, String title, boolean isNight) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // For isNight the drawable background is replaced by a plain dark colour.
        content.setBackgroundResource(R.drawable.dialog_background);
        if (isNight) {
            content.setBackgroundColor(Color.parseColor("#2B2B2B"));
        }
        int padding = dp(context, 15);
        // No bottom padding, so the button row reaches the lower edge.
        content.setPadding(padding, padding, padding, 0);
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageBitmap(icon);
            content.addView(iconView);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(isNight ? Color.WHITE : Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            content.addView(titleView);
        }
        return content;
    }

    /**
     * Shared by sheet rows, the sheet title and the dialog buttons: centred text with 13 dp
     * padding on every side.
     */
    private static TextView newRow(Context context, String text, int color, int sizeSp) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int padding = dp(context, 13);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel: 15 dp at density 2.75 is 41.25, plus 0.5, truncated to 41.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static boolean isFinishing(Context context) {
        // A null context counts as finishing, so callers build and show nothing.
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
