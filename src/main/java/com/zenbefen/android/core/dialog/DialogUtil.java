/*
 * Shows and tracks the app's dialogs through static methods: SweetAlert progress and alert
 * dialogs, bottom list sheets, edit dialogs, a delete confirmation and caller-supplied views. Two
 * static fields hold the current SweetAlert dialog and the current AlertDialog. Nearly every show
 * method first calls dismissProgress, so opening one tracked dialog closes whatever either field
 * held. dismissProgress and dismissWithoutAnimation are the shared close paths used by button
 * handlers, and isShowing and getDialog read the AlertDialog field. The edit dialogs and
 * showSystemDialog keep their dialog in a local variable, so these close and query methods never
 * see them.
 */
package com.zenbefen.android.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenbefen.android.core.dialog.bean.DialogItemBean;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {
    /**
     * The SweetAlert dialog currently shown by the progress and alert methods, or null after
     * either dismiss method has run.
     */
    private static SweetAlertDialog mDialog;
    /**
     * The AlertDialog currently tracked from the list, sheet, delete and custom-view methods.
     * isShowing and getDialog read only this field.
     */
    private static AlertDialog mCusDialog;
    /**
     * A no-argument Handler binds to the Looper of the thread that loads this class, so that
     * thread must have one. The delayed keyboard runnables below run on it.
     */
    private static Handler handler = new Handler();
    /**
     * Set by both progress methods and cleared by both dismiss methods. setProgress is its only
     * reader.
     */
    private static boolean isProgress = false;

    /**
     * Replaces any tracked dialog with a spinner dialog. An empty or null hint falls back to a
     * fixed loading text, and cancel controls whether back can close the dialog.
     */
    public static void showProgress(Context context, String hint, boolean cancel) {
        // Returns without showing anything if the context's activity is already gone, so a dialog
        // is never attached to a dead window.
        if (DialogHelper.isActivityDestory(context)) {
            return;
        }
        // Closes both tracked dialogs first, so two spinners never stack and the previous instance
        // is not leaked.
        dismissProgress();
        String text = TextUtils.isEmpty(hint)?"加载中...":hint;
        isProgress = true;
        mDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mDialog.setTitleText(text);
        mDialog.setCancelable(cancel);
        mDialog.show();
    }

    /**
     * Shows a spinner that the back button cannot close; only its cancel button ends it. The
     * caller's cancel callback runs after the dialog is closed.
     */
    public static void showProgressWithCancle(Context context, String hint, final OnDialogCancleListener cancleClick) {
        if (DialogHelper.isActivityDestory(context)) {
            return;
        }
        dismissProgress();
        String text = TextUtils.isEmpty(hint)?"加载中...":hint;
        isProgress = true;
        mDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mDialog.setTitleText(text);
        mDialog.setCancelText("取消");
        mDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // With a null listener, pressing the cancel button does nothing, and the dialog
                // cannot be cancelled in any other way.
                if (cancleClick != null) {
                    // The dialog is closed before cancel() runs, so the callback can safely open a
                    // new dialog through this class without it being closed straight away.
                    dismissProgress();
                    cancleClick.cancel();
                }
            }
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void setProgress(int total) {
        if (isProgress) {
        }
    }

    /**
     * Changes the text of whichever SweetAlert dialog is current, whether it is a spinner or an
     * alert. When none is tracked, the call is ignored.
     */
    public static void setTitle(String title) {
        if (mDialog != null) {
            mDialog.setTitleText(title);
        }
    }

    /**
     * Convenience overload that makes the dialog cancelable and passes no dismiss listener. The
     * type is the SweetAlertDialog alert type given to its constructor.
     */
    public static void showCustomDialog(Context context, String title, String message, String confirmText
            , final OnDialogClickListener confirmListener, boolean isShowCancleButton, String cancleButtonText, final OnDialogClickListener cancleClick, int type) {

        showCustomDialog(context, true, title, message, confirmText, confirmListener, isShowCancleButton, cancleButtonText, cancleClick, type);
    }

    public static void showCustomDialog(Context context, boolean cancleable, String title, String message, String confirmText
            , final OnDialogClickListener confirmListener, boolean isShowCancleButton, String cancleButtonText, final OnDialogClickListener cancleClick, int type) {

        showCustomDialog(context, cancleable, title, message, confirmText, confirmListener, isShowCancleButton, cancleButtonText, cancleClick, null, type);
    }

    /**
     * Builds and shows a SweetAlert alert. An empty title, confirm text or cancel text falls back
     * to the app_tip, app_ok or app_cancel string resource. The cancel button is added only when
     * isShowCancleButton is true.
     */
    public static void showCustomDialog(Context context, boolean cancleable, String title, String message, String confirmText
            , final OnDialogClickListener confirmListener, boolean isShowCancleButton, String cancleButtonText, final OnDialogClickListener cancleClick, final DialogInterface.OnDismissListener onDismissListener, int type) {
        // An Application context has no activity window to attach a dialog to, so the method
        // returns silently.
        if (context instanceof Application) {
            return;
        }
        if (DialogHelper.isActivityDestory(context)) {
            return;
        }
        dismissProgress();

        if (DialogHelper.isActivityDestory(context)) {
            return;
        }
        // The type argument chooses the SweetAlert style. The message is passed as-is, so a null
        // message is left to the library to handle.
        mDialog = new SweetAlertDialog(context, type).setTitleText(TextUtils.isEmpty(title) ? DialogHelper.getString(context, R.string.app_tip) : title)
                .setContentText(message);
        mDialog.setCancelable(cancleable);
        mDialog.setConfirmText(TextUtils.isEmpty(confirmText) ? DialogHelper.getString(context, R.string.app_ok) : confirmText)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Clears both tracked fields before the callback runs. The callback still
                        // gets the live dialog, because it is the instance the library passes in,
                        // not the field.
                        dismissWithoutAnimation();
                        if (confirmListener != null) {
                            confirmListener.onClick(sweetAlertDialog);
                        }
                    }
                });

        // If isShowCancleButton is false, cancleButtonText and cancleClick are ignored.
        if (isShowCancleButton) {
            mDialog.showCancelButton(isShowCancleButton)
                    .setCancelText(TextUtils.isEmpty(cancleButtonText) ? DialogHelper.getString(context, R.string.app_cancel) : cancleButtonText)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismissWithoutAnimation();
                            if (cancleClick != null) {
                                cancleClick.onClick(sweetAlertDialog);
                            }
                        }
                    });

        }
        // The caller's listener is wrapped only when it is supplied, so with a null argument the
        // library's own dismiss handling is left in place.
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDismissListener.onDismiss(dialog);
                }
            });
        }
        mDialog.show();
    }

    /**
     * Reports only the AlertDialog field. A showing spinner or SweetAlert alert makes this return
     * false.
     */
    public static boolean isShowing() {
        return (mCusDialog != null && mCusDialog.isShowing());
    }

    /**
     * Closes both tracked dialogs with cancel() and nulls the fields, so calling it again, or when
     * nothing is shown, does nothing. Every show method except the edit and system dialogs calls
     * it first.
     */
    public static void dismissProgress() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        if (mCusDialog != null) {
            mCusDialog.cancel();
            mCusDialog = null;
        }
        isProgress = false;
    }

    /**
     * Same clearing as dismissProgress, but it calls dismiss() instead of cancel(). It is used
     * from the SweetAlert confirm and cancel buttons before the caller's listener runs.
     */
    public static void dismissWithoutAnimation() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mCusDialog != null) {
            mCusDialog.dismiss();
            mCusDialog = null;
        }
        isProgress = false;
    }

    /**
     * Shows a platform AlertDialog list of plain strings. The caller's listener receives the
     * chosen index. A touch outside the dialog or the back button closes it, and an empty title
     * leaves the title area off.
     */
    public static void showListDialog(final Context mContext, String title, String[] mItems, DialogInterface.OnClickListener mOnClickListener) {
        if (DialogHelper.isActivityDestory(mContext)) {
            return;
        }
        dismissProgress();
        Builder builder = new Builder(mContext);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(mItems, mOnClickListener);
        builder.setCancelable(true);
        mCusDialog = builder.create();
        mCusDialog.setCanceledOnTouchOutside(true);
        mCusDialog.show();
    }

    /**
     * Bottom sheet of string rows with a cancel row. A colour argument of 0 keeps the layout's own
     * colour, so a fully transparent colour cannot be requested. The listener receives the tapped
     * row's position in list.
     */
    public static void showMoreDialog(final Context mContext, final String[] list, String title, int title_text_color, int cancel_text_color, int content_color, final DialogOnClickListener listener) {
        if (DialogHelper.isActivityDestory(mContext)) {
            return;
        }
        dismissProgress();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_with_cancle_layout, null);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        if (cancel_text_color != 0) {
            cancle.setTextColor(cancel_text_color);
        }
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        View dialog_title_line = view.findViewById(R.id.dialog_title_line);
        // Title text and its divider line are shown or hidden together, so an empty title leaves
        // no stray line above the rows.
        if (!TextUtils.isEmpty(title)) {
            dialog_title.setText(title);
            DialogHelper.setVisibility(dialog_title_line, View.VISIBLE);
            DialogHelper.setVisibility(dialog_title, View.VISIBLE);
            if (title_text_color != 0) {
                dialog_title.setTextColor(title_text_color);
            }
        } else {
            DialogHelper.setVisibility(dialog_title_line, View.GONE);
            DialogHelper.setVisibility(dialog_title, View.GONE);
        }
        ListView listView = (ListView) view.findViewById(R.id.dialog_more_list);
        // The adapter reads the caller's array directly, so later changes to that array show up
        // the next time rows are bound.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are inflated only when there is no view to recycle. The text and colour
                    // are set again on each bind, because a recycled view may still hold another
                    // row's values.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_with_cancle_item, null);
                }
                String title = list[position];
                TextView textView = (TextView) convertView.findViewById(R.id.dialog_more_list_tv);
                if (content_color != 0) {
                    textView.setTextColor(content_color);
                }
                textView.setText(title);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Closes the sheet before the listener runs, so the listener can open another
                // dialog through this class without it being closed at once.
                dismissProgress();
                if (listener != null) {
                    listener.onDialogClick(position);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissProgress();
            }
        });
        Builder builder = new Builder(mContext, R.style.MyDialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        mCusDialog = builder.create();
        mCusDialog.setCanceledOnTouchOutside(true);

        // The window is 95% of the screen width. For example, a 1080 px wide screen gives
        // (int)(1080 * 0.95) = 1026 px. The height is set to the full display height, and the
        // sheet is anchored to the bottom with the AnimBottom animation.
        int minWidth = (int) (DialogHelper.getScreenWidth(mContext) * 0.95);
        Window mWindow = mCusDialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        layoutparams.width = minWidth;
        layoutparams.height = metrics.heightPixels;
        mWindow.setAttributes(layoutparams);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        mCusDialog.show();

    }

    /**
     * Passes 0 as the row colour, so rows keep the layout's colour.
     */
    public static void showMoreDialog(final Context mContext, final String[] list, String title, int title_text_color, int cancel_text_color, final DialogOnClickListener listener) {
        showMoreDialog(mContext, list, title, title_text_color, cancel_text_color, 0, listener);
    }

    /**
     * Passes an empty title and 0 for both colours, so the title and divider are hidden and the
     * layout colours are kept.
     */
    public static void showMoreDialog(final Context mContext, final String[] list, final DialogOnClickListener listener) {
        showMoreDialog(mContext, list, "", 0, 0, listener);
    }

    /**
     * Bottom sheet driven by beans. Hidden beans are dropped, and the listener receives the tapped
     * bean's getType() value, not its row position.
     */
    public static void showMoreDialog(final Context mContext, final List<DialogItemBean> list, final DialogOnClickListener listener) {
        if (DialogHelper.isActivityDestory(mContext)) {
            return;
        }
        // Works on a copy, so the caller's list is never changed. For example, [A, B(hidden), C]
        // becomes [A, C], and row 1 then maps to C.
        final List<DialogItemBean> columns = new ArrayList<>();
        columns.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            DialogItemBean bean = list.get(i);
            if (bean.isHide()) {
                // List.remove(Object) removes the first element that equals the bean, so the
                // result depends on DialogItemBean's equals.
                columns.remove(bean);
            }
        }
        dismissProgress();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_with_cancle_layout, null);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        ListView listView = (ListView) view.findViewById(R.id.dialog_more_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return columns.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_with_cancle_item, null);
                }
                final DialogItemBean bean = columns.get(position);
                TextView textView = (TextView) convertView.findViewById(R.id.dialog_more_list_tv);
                textView.setText(bean.getTitle());
                // The click listener is set on each bind, because a recycled row view would
                // otherwise still report the bean it showed before.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissProgress();
                        if (listener != null) {
                            listener.onDialogClick(bean.getType());
                        }
                    }
                });
                return convertView;
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissProgress();
            }
        });
        Builder builder = new Builder(mContext, R.style.MyDialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        mCusDialog = builder.create();
        mCusDialog.setCanceledOnTouchOutside(true);

        // The window is 90% of the screen width. For example, a 1080 px screen gives 972 px. The
        // height is set to the full display height, anchored at the bottom.
        int minWidth = (int) (DialogHelper.getScreenWidth(mContext) * 0.9);
        Window mWindow = mCusDialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        layoutparams.width = minWidth;
        layoutparams.height = metrics.heightPixels;
        mWindow.setAttributes(layoutparams);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        mCusDialog.show();
    }

    public static void showCustomEditDialog(final Context mContext, String tip, String title, String hint, final String content, final OnEditDialogClickListener onEditDialogClickListener) {
        showCustomEditDialog(mContext, tip, title, hint, content, 0, onEditDialogClickListener);
    }

    /**
     * Centered dialog holding an EditText with an optional tip, title and clear icon. The dialog
     * lives only in a local variable, so dismissProgress and isShowing never see it. The context
     * must be an Activity, because the dismiss handler casts it.
     */
    public static void showCustomEditDialog(final Context mContext, String tip, String title, String hint, final String content, final int rightClearIcon, final OnEditDialogClickListener onEditDialogClickListener) {
        if (DialogHelper.isActivityDestory(mContext)) {
            return;
        }
        dismissProgress();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_layout, null);
        final TextView tipTv = (TextView) view.findViewById(R.id.dialog_tip);
        final TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
        final EditText contentEdit = (EditText) view.findViewById(R.id.dialog_content_edit);
        final TextView cancelTv = (TextView) view.findViewById(R.id.dialog_cancel);
        final TextView confirmTv = (TextView) view.findViewById(R.id.dialog_confirm);
        final ImageView rightClear = (ImageView) view.findViewById(R.id.dialog_content_clear);
        // A value of 0 means no clear icon. Any other value is used as a drawable resource id.
        if (rightClearIcon == 0) {
            rightClear.setVisibility(View.GONE);
        } else {
            // If setting the image or the listeners throws, for example because the resource id is
            // invalid, the icon is hidden and the dialog still opens.
            try {
                rightClear.setImageResource(rightClearIcon);
                rightClear.setVisibility(View.VISIBLE);
                rightClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text also fires the watcher below, which would hide the
                        // icon anyway. The explicit GONE just makes the change right away.
                        contentEdit.setText("");
                        rightClear.setVisibility(View.GONE);
                    }
                });
                // The watcher is added before the initial text is set further down. So that
                // setText call decides the first visibility: non-empty content shows the icon, and
                // empty content hides it.
                contentEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (contentEdit.getText().toString().length() > 0) {
                            rightClear.setVisibility(View.VISIBLE);
                        } else {
                            rightClear.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                rightClear.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(tip)) {
            tipTv.setText(tip);
            tipTv.setVisibility(View.VISIBLE);
        } else {
            tipTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // Null or empty hint and content become empty strings, so the field never shows the text
        // "null".
        contentEdit.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        contentEdit.setText(TextUtils.isEmpty(content) ? "" : content);
        Builder builder = new Builder(mContext, R.style.MyDialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog editDialog = builder.create();
        editDialog.setCanceledOnTouchOutside(true);

        // The window is 90% of the screen width with the full display height, but centered, not
        // bottom-anchored.
        int minWidth = (int) (DialogHelper.getScreenWidth(mContext) * 0.9);
        Window mWindow = editDialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        layoutparams.width = minWidth;
        layoutparams.height = metrics.heightPixels;
        mWindow.setAttributes(layoutparams);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        editDialog.show();

        // Listeners are set after show(). That still works, because clicks are delivered later on
        // the same thread.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        // Closes the dialog first, then reads the text and passes it to the listener. The text
        // comes from the view, which remains readable after dismissal.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
                String name = contentEdit.getText().toString();
                if (onEditDialogClickListener != null) {
                    onEditDialogClickListener.onClick(name);
                }
            }
        });

        // Waits 400 ms so the dialog window exists before the keyboard is requested. The cursor is
        // then moved to the end of any prefilled text, and failures there are ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showSoftInput(mContext, contentEdit);
                try {
                    Editable etext = contentEdit.getText();
                    Selection.setSelection(etext, etext.length());
                } catch (Exception e) {
                }
            }
        }, 400);
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 300 ms after dismissal, the keyboard is hidden if it is still showing. The cast
                // means a non-Activity context throws ClassCastException here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DialogHelper.isSoftShowing((Activity) mContext)) {
                            InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                        }
                    }
                }, 300);

            }
        });
    }

    /**
     * Platform AlertDialog wrapping a plain EditText. Prefilled content puts the cursor at its
     * end. The positive button passes the entered text to the listener, and the negative button
     * only closes the dialog. This dialog is not tracked in either field.
     */
    public static void showSystemEditDialog(final Context mContext, String hint, String title, final String content, final OnSystemEditDialogClickListener onSystemEditDialogClickListener) {
        final EditText et = new EditText(mContext);
        et.setHint(hint);
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
            et.setSelection(content.length());
        } else {
            et.setText("");
        }
        Builder builder = new Builder(mContext);
        builder.setTitle(title).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = et.getText().toString();
                if (onSystemEditDialogClickListener != null) {
                    onSystemEditDialogClickListener.onClick(name);
                }
            }
        }).setNegativeButton("取消", null);

        // builder.show() creates and shows the dialog in one step. Its return value is kept, so
        // the outside-touch and dismiss settings can be applied afterwards.
        final AlertDialog sysdialog = builder.show();
        sysdialog.setCanceledOnTouchOutside(true);

        // Same 400 ms delay as the custom edit dialog, so the keyboard is requested only after the
        // window is up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showSoftInput(mContext, et);
            }
        }, 400);

        sysdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the keyboard 300 ms after dismissal if it is still showing. The
                        // context must be an Activity for this cast.
                        if (DialogHelper.isSoftShowing((Activity) mContext)) {
                            InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                        }
                    }
                }, 300);
            }
        });
    }

    /**
     * Builds a styled Dialog around the given view and returns it without showing it. The caller
     * owns it and must call show(). It is not stored in either field.
     */
    public static Dialog showSystemDialog(Context mContext, View view, boolean isCanleable, int width, int hight) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setCancelable(isCanleable);
        dialog.setContentView(view);
        Window mWindow = dialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // A width of 0 means the full display width, and a hight of 0 means WRAP_CONTENT. Any
        // other value is used as a pixel size.
        layoutparams.width = width == 0 ? metrics.widthPixels : width;
        layoutparams.height = hight == 0 ? LayoutParams.WRAP_CONTENT : hight;
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        return dialog;
    }

    /**
     * Overload that passes gravity 1, which the switch below maps to CENTER.
     */
    public static AlertDialog showCustomDialog(Context mContext, View view, boolean isCanleable, int width, int hight) {
        return showCustomDialog(mContext, view, isCanleable, width, hight, 1);
    }

    /**
     * Builds an AlertDialog around the caller's view and stores it as the tracked dialog, but does
     * not show it; the caller must call show() on the returned dialog. It returns null for a null
     * view or a destroyed activity. It does not call dismissProgress, so a dialog already tracked
     * is replaced in the field without being closed.
     */
    public static AlertDialog showCustomDialog(Context mContext, View view, boolean isCanleable, int width, int hight, int gravity) {
        if(view==null||DialogHelper.isActivityDestory(mContext)) return null;
        Builder builder = new Builder(mContext, R.style.MyDialogStyle);
        builder.setView(view);
        builder.setCancelable(isCanleable);
        mCusDialog = builder.create();
        // The same flag controls the back button and outside touches, so a non-cancelable dialog
        // ignores both.
        mCusDialog.setCanceledOnTouchOutside(isCanleable);
        Window mWindow = mCusDialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
        // The default size applies only when both sizes are 0: 90% of the screen width and the
        // full display height. If only one is 0, both values are used as given. For example, width
        // 0 with hight 500 sets width 0 and height 500.
        if (width == 0 && hight == 0) {
            int minWidth = (int) (DialogHelper.getScreenWidth(mContext) * 0.9);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            layoutparams.width = minWidth;
            layoutparams.height = metrics.heightPixels;

        } else {
            layoutparams.width = width;
            layoutparams.height = hight;
        }
        mWindow.setAttributes(layoutparams);
        // The gravity codes are 0 for top, 1 for center and 2 for bottom. Any other value falls
        // back to center.
        switch (gravity) {
            case 0:
                mWindow.setGravity(Gravity.TOP);
                break;
            case 1:
                mWindow.setGravity(Gravity.CENTER);
                break;
            case 2:
                mWindow.setGravity(Gravity.BOTTOM);
                break;
            default:
                mWindow.setGravity(Gravity.CENTER);
                break;
        }

        mWindow.setWindowAnimations(R.style.AnimBottom);
        return mCusDialog;
    }

    /**
     * Overload that colours the last visible row with the delete colour.
     */
    public static void showMoreDialogWithMainColor(final Context mContext, final List<DialogItemBean> list, final DialogOnClickListener listener) {
        showMoreDialogWithMainColor(mContext,list,true,listener);
    }

    /**
     * Same bean sheet as showMoreDialog, but the cancel text and rows use the app's main colour.
     * When lastChangeColor is true, the final visible row uses the delete colour.
     */
    public static void showMoreDialogWithMainColor(final Context mContext, final List<DialogItemBean> list,final boolean lastChangeColor, final DialogOnClickListener listener) {
        if (DialogHelper.isActivityDestory(mContext)) {
            return;
        }
        // Filters hidden beans into a copy in the same way as showMoreDialog, so row positions and
        // the last-row check count only visible items.
        final List<DialogItemBean> columns = new ArrayList<>();
        columns.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            DialogItemBean bean = list.get(i);
            if (bean.isHide()) {
                columns.remove(bean);
            }
        }
        dismissProgress();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_with_cancle_layout, null);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        cancle.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        ListView listView = (ListView) view.findViewById(R.id.dialog_more_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return columns.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_with_cancle_item, null);
                }
                final DialogItemBean bean = columns.get(position);
                TextView textView = (TextView) convertView.findViewById(R.id.dialog_more_list_tv);
                textView.setText(bean.getTitle());
                // The check uses the filtered size. For example, with three visible rows, only
                // position 2 gets the delete colour. Each bind sets the colour explicitly, because
                // a recycled view could still have the delete colour from an earlier row.
                if (position == columns.size() - 1&&lastChangeColor) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.app_text_delete));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                }
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissProgress();
                        if (listener != null) {
                            listener.onDialogClick(bean.getType());
                        }
                    }
                });
                return convertView;
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissProgress();
            }
        });
        Builder builder = new Builder(mContext, R.style.MyDialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        mCusDialog = builder.create();
        mCusDialog.setCanceledOnTouchOutside(true);

        // The window is 90% of the screen width with the full display height, anchored at the
        // bottom like the other sheets.
        int minWidth = (int) (DialogHelper.getScreenWidth(mContext) * 0.9);
        Window mWindow = mCusDialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        layoutparams.width = minWidth;
        layoutparams.height = metrics.heightPixels;
        mWindow.setAttributes(layoutparams);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        mCusDialog.show();
    }


    /**
     * Centered confirmation dialog from the delete layout. An empty content keeps the layout's own
     * text. Cancel just closes the dialog, and confirm closes it and then calls the listener.
     */
    public static void showDeleteDialog(final Context mContext, String content, final OnDialogClickListener confirmListener) {
        if (DialogHelper.isActivityDestory(mContext)) {
            return;
        }
        dismissProgress();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_layout, null);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        TextView cancelTv = (TextView) view.findViewById(R.id.dialog_delete_cancel);
        TextView confirmTv = (TextView) view.findViewById(R.id.dialog_delete_confirm);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissProgress();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared dialogs are cleared here before the listener runs, so the dialog is
                // captured first and passed to the listener.
                AlertDialog dialog = mCusDialog;
                dismissProgress();
                if (confirmListener != null) {
                    confirmListener.onClick(dialog);
                }
            }
        });

        Builder builder = new Builder(mContext, R.style.MyDialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        mCusDialog = builder.create();
        mCusDialog.setCanceledOnTouchOutside(true);

        // Sized like the other 90% dialogs, but with center gravity instead of bottom.
        int minWidth = (int) (DialogHelper.getScreenWidth(mContext) * 0.9);
        Window mWindow = mCusDialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = mWindow.getAttributes();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        layoutparams.width = minWidth;
        layoutparams.height = metrics.heightPixels;
        mWindow.setAttributes(layoutparams);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        mCusDialog.show();
    }

    /**
     * Returns the tracked AlertDialog. It is null once either dismiss method has run or before any
     * list, sheet or custom-view dialog is created.
     */
    public static AlertDialog getDialog() {
        return mCusDialog;
    }

    /**
     * For the string-array sheets the int is the tapped row position. For the bean sheets it is
     * the bean's getType() value.
     */
    public interface DialogOnClickListener {
        void onDialogClick(int type);
    }

    /**
     * Receives the dialog whose button was pressed. In the SweetAlert alerts this is the library
     * instance; in the delete dialog it is the AlertDialog captured before clearing.
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Receives the EditText contents when confirm is pressed. The text may be empty but is never
     * null.
     */
    public interface OnEditDialogClickListener {
        void onClick(String text);
    }

    /**
     * Receives the platform edit dialog's text when its positive button is pressed.
     */
    public interface OnSystemEditDialogClickListener {
        void onClick(String text);
    }

    /**
     * Called from the cancel button of the cancelable spinner, after the spinner has been closed.
     */
    public interface OnDialogCancleListener {
        void cancel();
    }


}
