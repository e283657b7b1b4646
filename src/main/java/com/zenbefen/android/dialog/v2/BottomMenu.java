/*
 * Builds a bottom-sheet menu in two steps. A build factory stores the activity, item list,
 * listener and cancel options, and setTitle and setCustomView add the optional parts. showDialog
 * then lays everything out as one white vertical column and hands it to showContent at the bottom
 * of the screen, full width. The custom view sits in one FrameLayout that is kept across shows, so
 * a view set before showDialog is placed when the column is built, and one set afterwards replaces
 * the box's child in place.
 */
package com.zenbefen.android.dialog.v2;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.dialog.listener.OnMenuItemClickListener;
import com.zenbefen.android.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Menu sliding up from the bottom: an optional title, one row per item, an optional custom view
 * and an optional cancel row. A row press closes the menu, then tells the listener the row's text
 * and position.
 */
public class BottomMenu extends BaseDialog {

    /**
     * Items in display order; a row's index in this list is the position reported to the listener.
     * The String[] factory wraps its array with Arrays.asList, so that list is fixed-size and
     * backed by the array.
     */
    private List<String> list;
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean isShowCancelButton;
    private String cancelButtonCaption;
    private String title;
    private FrameLayout customViewBox;

    public static BottomMenu build(FragmentActivity activity, List<String> list, OnMenuItemClickListener listener, boolean isShowCancelButton, String cancelButtonCaption) {
        BottomMenu bottomMenu = new BottomMenu();
        bottomMenu.context = activity;
        bottomMenu.list = list;
        bottomMenu.onMenuItemClickListener = listener;
        bottomMenu.isShowCancelButton = isShowCancelButton;
        bottomMenu.cancelButtonCaption = cancelButtonCaption;
        // Every menu made by either factory starts out cancellable.
        bottomMenu.isCanCancel = true;
        return bottomMenu;
    }

    public static BottomMenu build(FragmentActivity activity, String[] list, OnMenuItemClickListener listener, boolean isShowCancelButton, String cancelButtonCaption) {
        return build(activity, Arrays.asList(list), listener, isShowCancelButton, cancelButtonCaption);
    }

    public BottomMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Puts view under the items; works before and after showDialog.
     */
    public BottomMenu setCustomView(View view) {
        // Created lazily because context is only known after build, so this method must be called
        // on a built menu.
        if (customViewBox == null) {
            customViewBox = new FrameLayout(context);
        }
        customViewBox.removeAllViews();
        // A view can have only one parent, so it is first detached from any earlier container;
        // otherwise addView would throw IllegalStateException.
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
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = newText(title, 14, Color.GRAY);
            titleView.setPadding(0, dp(12), 0, dp(12));
            root.addView(titleView);
        }
        for (int i = 0; i < list.size(); i++) {
            // Copied into finals so each anonymous listener keeps its own row's text and index.
            // For the list ["Copy", "Delete"], tapping the second row reports ("Delete", 1).
            final int position = i;
            final String text = list.get(i);
            TextView row = newText(text, 16, TEXT_COLOR);
            row.setPadding(0, dp(14), 0, dp(14));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal is requested before the listener runs, so the listener is called
                    // with the menu already closing.
                    doDismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onClick(text, position);
                    }
                }
            });
            root.addView(row);
        }
        if (customViewBox == null) {
            customViewBox = new FrameLayout(context);
        }
        // On a second showDialog the same box is still attached to the previous column, so it is
        // removed before it joins the new one.
        if (customViewBox.getParent() instanceof ViewGroup) {
            ((ViewGroup) customViewBox.getParent()).removeView(customViewBox);
        }
        root.addView(customViewBox);
        // The cancel row only dismisses the menu and reports nothing to the listener.
        if (isShowCancelButton) {
            TextView cancel = newText(cancelButtonCaption, 16, TEXT_COLOR);
            cancel.setPadding(0, dp(14), 0, dp(14));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                }
            });
            root.addView(cancel);
        }
        // Gravity.BOTTOM with MATCH_PARENT width pins the column to the bottom edge and stretches
        // it across the screen.
        showContent(root, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
