/*
 * A Dialog whose whole content is the inflated progress_layout, holding a message text and a
 * percentage text. Each constructor sets show_text before calling initView, because initView reads
 * it to show or hide the message.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MyProgressDialog extends Dialog {
    private View view;
    private TextView message;
    private TextView progress;
    /**
     * Stays true for the two shorter constructors, which keeps the message visible.
     */
    private boolean show_text = true;

    public MyProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public MyProgressDialog(Context context, int theme, boolean show_text) {
        super(context, theme);
        this.show_text = show_text;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, then set as the dialog's content view.
        view = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        message = view.findViewById(R.id.message);
        message.setVisibility(show_text ? View.VISIBLE : View.GONE);
        progress = view.findViewById(R.id.progress);
        setContentView(view);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setProgress(int progressVal) {
        // Makes the progress text visible on every update; for example, 42 is shown as "42 %".
        progress.setVisibility(View.VISIBLE);
        progress.setText(progressVal + " %");
    }
}
