/*
 * Lists personal messages through a DataListAdapter, showing each MessageBean's display time,
 * title and content. Tapping a row opens the message's outlink through Go2Util. If the link is
 * empty or starts with "message", the tap does nothing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;

import java.util.Map;

public class PersonalMessageAdapter extends DataListAdapter {
    private Context context;
    private Map<String, String> module_data;
    private LayoutInflater mInflater;

    public PersonalMessageAdapter(Context context, Map<String, String> moudle_data) {
        this.module_data = moudle_data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is nothing to recycle; on either path, the view
        // lookups below go through ViewHolder.getView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.personal_message_item, null);
        }
        final MessageBean bean = (MessageBean) items.get(position);
        TextView message_date = (TextView) ViewHolder.getView(convertView, R.id.message_date);
        TextView message_title = (TextView) ViewHolder.getView(convertView, R.id.message_title);
        TextView message_content = (TextView) ViewHolder.getView(convertView, R.id.message_content);
        message_date.setText(bean.getCreate_time_show());
        message_title.setText(bean.getTitle());
        message_content.setText(bean.getContent());
        // A new listener is set on every call so it captures the bean for the current position,
        // not the one the recycled row showed before.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!Util.isEmpty(bean.getOutlink()) && !bean.getOutlink().startsWith("message")) {
                    Go2Util.goTo(context, "", bean.getOutlink(), "", null);
                }
            }
        });
        return convertView;
    }
}
