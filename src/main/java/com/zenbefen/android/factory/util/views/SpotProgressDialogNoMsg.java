/*
 * A dialog whose whole content is an inflated progress layout. The message view is hidden during
 * construction, and the percentage view is made visible by setProgress. setProgress is the only
 * method that changes visibility, so setMessage updates text in a view that stays hidden.
 */
package com.zenbefen.android.factory.util.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.Util;

public class SpotProgressDialogNoMsg extends Dialog {

    private View view;
    private TextView message;
    private TextView progress;

    public SpotProgressDialogNoMsg(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public SpotProgressDialogNoMsg(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors call this right after super, so the view fields are set before any setter
     * can run and touch them.
     */
    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        message = (TextView) view.findViewById(R.id.message);
        Util.setVisibility(message, View.GONE);
        progress = (TextView) view.findViewById(R.id.progress);
        setContentView(view);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setProgress(int progress) {
        Util.setVisibility(this.progress, View.VISIBLE);
        // Writes the number followed by a space and a percent sign, so 45 becomes "45 %". No range
        // check is made, so values outside 0 to 100 are shown as given.
        this.progress.setText(progress + " %");
    }
}
