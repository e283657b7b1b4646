/*
 * Shows the text passed to setText in full. On layout, if that text wraps past three lines, it is
 * replaced with the start of the text, an ellipsis and a coloured expand hint sized to end on the
 * third line. The original text is kept in mOrigText. Internal swaps go through setInnerText,
 * whose settingText flag stops the setText override from overwriting it. A tap on the collapsed
 * view restores the full text and sets expanded, which keeps onLayout from collapsing it again
 * until the next external setText.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

/**
 * 超过 3 行时收起，末尾显示“展开”提示，点击后显示全部
 */
public class Harvest5ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;
    private static final String ELLIPSIS = "\u2026";

    /**
     * Colour of the hint span; a new value is used the next time onLayout builds a collapsed text.
     */
    private int mToExpandHintColor = 0xFF3F8FE0;
    private CharSequence mOrigText;
    private boolean expanded;
    private boolean settingText;

    public Harvest5ExpandableTextView(Context context) {
        this(context, null);
    }

    public Harvest5ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap acts; once expanded, taps do nothing until setText is called
                // again.
                if (!expanded && mOrigText != null) {
                    expanded = true;
                    setInnerText(mOrigText);
                }
            }
        });
    }

    public void setmToExpandHintColor(int color) {
        mToExpandHintColor = color;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingText) {
            mOrigText = text;
            expanded = false;
        }
        super.setText(text, type);
    }

    private void setInnerText(CharSequence text) {
        settingText = true;
        setText(text);
        settingText = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        // The identity check against mOrigText means only the uncollapsed original is shortened,
        // so showing the collapsed text does not trigger another collapse in a loop.
        if (expanded || mOrigText == null || layout == null || layout.getLineCount() <= COLLAPSED_LINES
                || getText() != mOrigText) {
            return;
        }
        String hint = getResources().getString(R.string.harvest5_to_expand_hint);
        // Leaves room inside the third line for the hint, the ellipsis and a space. If line three
        // ends at 120 and the hint is 4 chars, end is 114 and the result is 114 + 2 + 4 = 120
        // chars.
        int end = layout.getLineEnd(COLLAPSED_LINES - 1) - hint.length() - ELLIPSIS.length() - 1;
        // If the hint cannot fit within three lines, the text stays in full.
        if (end <= 0) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(mOrigText.subSequence(0, end));
        builder.append(ELLIPSIS).append(' ');
        int start = builder.length();
        builder.append(hint);
        builder.setSpan(new ForegroundColorSpan(mToExpandHintColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final CharSequence collapsed = builder;
        // The text is swapped in a posted task, after this layout pass has finished.
        post(new Runnable() {
            @Override
            public void run() {
                setInnerText(collapsed);
            }
        });
    }
}
