package com.zenbefen.android.dialog.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small popup beside an anchor view, holding a text bubble or a custom view. Where it shows takes
 * the values of HGPop's SHOW_ constants.
 */
public class Pop {

    public static final int SHOW_UP = 0;
    public static final int SHOW_LEFT = 1;
    public static final int SHOW_RIGHT = 2;
    public static final int SHOW_DOWN = 3;

    /**
     * colorType 0 is a dark bubble with white text; any other value a light one with dark text.
     */
    public static final int COLOR_TYPE_NORMAL = 0;

    private Context context;
    private View anchorView;
    private int showWhere;
    private View contentView;

    public static Pop build(Context context, View anchorView, String text, int showWhere, int colorType) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(padding / 2f);
        if (colorType == COLOR_TYPE_NORMAL) {
            background.setColor(Color.parseColor("#CC000000"));
            textView.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#333333"));
        }
        textView.setBackground(background);
        return build(context, anchorView, showWhere, textView);
    }

    public static Pop build(Context context, View anchorView, int showWhere, View customView) {
        Pop pop = new Pop();
        pop.context = context;
        pop.anchorView = anchorView;
        pop.showWhere = showWhere;
        pop.contentView = customView;
        return pop;
    }

    /**
     * Shows the popup on the chosen side of the anchor, centred along it; a touch outside closes
     * it.
     */
    public void showPop() {
        if (anchorView == null || contentView == null) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        int x;
        int y;
        switch (showWhere) {
            case SHOW_LEFT:
                x = -popWidth;
                y = -(anchorHeight + popHeight) / 2;
                break;
            case SHOW_RIGHT:
                x = anchorWidth;
                y = -(anchorHeight + popHeight) / 2;
                break;
            case SHOW_DOWN:
                x = (anchorWidth - popWidth) / 2;
                y = 0;
                break;
            default:
                x = (anchorWidth - popWidth) / 2;
                y = -(anchorHeight + popHeight);
                break;
        }
        // showAsDropDown places the popup under the anchor's bottom-left corner, plus the offsets.
        popupWindow.showAsDropDown(anchorView, x, y);
    }
}
