/*
 * Constructing this layout at once shows a non-cancelable dialog that asks the user to turn on
 * push messages, while the layout itself only holds an empty View. The close icon and the back key
 * dismiss the dialog. The open button dismisses it and navigates to the settings screen of the
 * module whose ename is "my".
 */
package com.zenbefen.android.factory.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

/**
 * 推送消息提示
 *
 */
public class MxuPushTooltipLayout extends LinearLayout {

    private AlertDialog builder;
    private ImageView iv_cancle;
    private TextView tv_open;
    private Context context;

    public MxuPushTooltipLayout(Context context) {
        super(context);
        init(context);
    }

    public MxuPushTooltipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MxuPushTooltipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = new View(context);
        // MyAlertDialog adds swipe-up closing after three seconds.
        builder = new MyAlertDialog(context);
        builder.show();
        // The content is replaced only after show, because AlertDialog installs its own content
        // when first shown and would overwrite a view set earlier. The findViewById calls below
        // depend on this layout.
        builder.getWindow().setContentView(R.layout.mxu_push_layout);
        builder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.mxu_push_bg));
        // Touches outside no longer close it, but the back key still does through the key listener
        // in setListeners.
        builder.setCancelable(false);
        tv_open = (TextView) builder.findViewById(R.id.tv_open);
        iv_cancle = (ImageView) builder.findViewById(R.id.iv_cancle);
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeAllViews(); // <<<<<< 保证view没有父节点
        }
        setListeners();
        addView(view);
    }

    private void setListeners() {
        iv_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });
        tv_open.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                builder.dismiss();

                // Assumes every module id in mAppList has an entry in mAppMap. A module named "my"
                // leads to its native_ui name plus "Setting", so "X" becomes "XSetting". The loop
                // does not stop at the first match, so each match navigates.
                for (ModuleBean bean : ConfigureUtils.mAppList) {
                    if (ConfigureUtils.mAppMap.get(bean.getModule_id()).getEname().equals("my")) {
                        Go2Util.goTo(context, Go2Util.join("my", ConfigureUtils.mAppMap.get(bean.getModule_id()).getNative_ui().concat("Setting"), null), "", "", null);
                    }

                }
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    builder.dismiss();
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs.
                return false;
            }
        });
    }

}
