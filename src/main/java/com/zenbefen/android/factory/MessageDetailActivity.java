/*
 * Shows one message passed in the launch bundle under MSGBEAN: its title, formatted time and
 * detail text.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseSimpleActivity {

    private TextView mTitle;
    private TextView mTime;
    private TextView mContent;
    private UserMessageBean msgBean;
    public static String MSGBEAN = "MSGBEAN";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.message_detail_layout);
        // bundle is not declared here; without the extra, msgBean is null and setDate leaves the
        // views empty.
        msgBean = (UserMessageBean) bundle.getSerializable(MSGBEAN);
        initView();
        setDate();
    }

    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("消息详情");
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.message_detail_title);
        mTime = (TextView) findViewById(R.id.message_detail_time);
        mContent = (TextView) findViewById(R.id.message_detail_content);
    }

    private void setDate() {
        if (msgBean != null) {
            // Concatenating with "" shows a null field as the text "null" rather than passing null
            // to setText.
            mTitle.setText(msgBean.getTitle() + "");
            String msgTime = msgBean.getTime();
            String formatTime = "";
            try {
                // The time is read as seconds and multiplied by 1000 for Date; a value that fails
                // to parse is shown as it came.
                formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(msgTime) * 1000L));
            } catch (Exception e) {
                formatTime = msgTime;
            }
            mTime.setText(formatTime + "");
            mContent.setText(msgBean.getDetail() + "");
        }
    }
}
