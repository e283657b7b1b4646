/*
 * Lists a user's missions, each row showing a type mark, the rule name and an optional credit
 * reward, and opens a mission detail screen when a row is tapped. getView binds the item at the
 * position from items and installs a click listener. That listener packs the mission's id, rule
 * name, type name and type code into a Bundle for Go2Util. The module sign and the completed flag
 * are fixed at construction, and the flag only changes the title colour.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyMisssionBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;

public class MyMissionAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private boolean is_complate;

    public MyMissionAdapter(Context context, String module_sign, boolean isFinish) {
        mContext = context;
        sign = module_sign;
        is_complate = isFinish;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.mymission_item, null);
            holder.mymission_mark = convertView
                            .findViewById(R.id.mymission_mark);
            holder.mymission_title = convertView
                            .findViewById(R.id.mymission_title);
            holder.mymission_jifen = convertView
                            .findViewById(R.id.mymission_jifen);
            holder.mymission_jifen_text = convertView.findViewById(R.id.mymission_jifen_text);

            convertView.setTag(holder);
            // The title colour depends only on the adapter-wide flag, so setting it once when the
            // row is inflated holds for every later reuse.
            if (is_complate) {
                holder.mymission_title.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
            } else {
                holder.mymission_title.setTextColor(0xFF333333);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyMisssionBean bean = (MyMisssionBean) items.get(position);
        if (bean != null) {
            holder.mymission_mark.setText(bean.getType_name());
            holder.mymission_title.setText(bean.getRules_name());
            if (bean.getCredit_detail() != null) {
                holder.mymission_jifen.setVisibility(View.VISIBLE);
                holder.mymission_jifen_text.setVisibility(View.VISIBLE);
                // Both texts get a "+" prefix: a credit number of 5 shows as "+5".
                holder.mymission_jifen.setText("+" + bean.getCredit_detail().getCredit_num());
                holder.mymission_jifen_text.setText("+" + bean.getCredit_detail().getCredit_name());
            } else {
                // INVISIBLE keeps the space the reward texts take, unlike GONE.
                holder.mymission_jifen.setVisibility(View.INVISIBLE);
                holder.mymission_jifen_text.setVisibility(View.INVISIBLE);
            }
            // Visibility is reset first because a recycled row may have had its mark hidden for an
            // earlier item.
            holder.mymission_mark.setVisibility(View.VISIBLE);
            // Type code "4" gets a 0xFFEF4E56 background and "1" a 0xFF459DB8 one; any other code,
            // including null, hides the mark.
            if ("4".equals(bean.getIs_type())) {
                holder.mymission_mark.setBackgroundColor(0xFFEF4E56);
            } else if ("1".equals(bean.getIs_type())) {
                holder.mymission_mark.setBackgroundColor(0xFF459DB8);
            } else {
                holder.mymission_mark.setVisibility(View.GONE);
            }
        }


        // The listener is replaced on every bind, so a recycled row opens the mission it now
        // shows, which the listener captures as bean.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("title", bean.getRules_name());
                bundle.putString("type", bean.getType_name());
                bundle.putString("is_type", bean.getIs_type());
                Go2Util.startDetailActivity(mContext, sign, "MyMissionDetail", null, bundle);
            }
        });

        return convertView;

    }

    /**
     * Caches the four views of a row in its tag so recycled rows skip the view lookups.
     */
    class ViewHolder {
        TextView mymission_mark;
        TextView mymission_title;
        TextView mymission_jifen;
        TextView mymission_jifen_text;
    }


}
