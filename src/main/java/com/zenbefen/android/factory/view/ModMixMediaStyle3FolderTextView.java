package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Brief text folded to a few lines with an ellipsis; a tap unfolds it and a second tap folds it
 * again.
 */
public class ModMixMediaStyle3FolderTextView extends TextView {

    private static final int FOLD_LINES = 3;

    private boolean folded = true;

    public ModMixMediaStyle3FolderTextView(Context context) {
        this(context, null);
    }

    public ModMixMediaStyle3FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLD_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                folded = !folded;
                setMaxLines(folded ? FOLD_LINES : Integer.MAX_VALUE);
            }
        });
    }
}
