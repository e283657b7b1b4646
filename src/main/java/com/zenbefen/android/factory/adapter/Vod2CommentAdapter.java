/*
 * Fills a ListView with comment rows, each showing an avatar, a display name, a formatted publish
 * time and the comment text. getView reuses a recycled row through the ViewHolder stored in its
 * tag. It then overwrites every field from the CommentBean at that position, so no value from a
 * previous row survives.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;

public class Vod2CommentAdapter extends DataListAdapter {

    private Context mContext;

    public Vod2CommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a newly inflated row looks up its child views; on reuse, the holder in the tag
        // skips that work.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vod2_comment_item, null);
            holder.comment_avatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar);
            holder.comment_item_name = (TextView) convertView.findViewById(R.id.comment_item_name);
            holder.comment_item_time = (TextView) convertView.findViewById(R.id.comment_item_time);
            holder.comment_item_content = (TextView) convertView.findViewById(R.id.comment_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentBean bean = (CommentBean) items.get(position);
        // With no avatar URL the default drawable is set directly. A loaded image uses the same
        // drawable as its placeholder and is requested at Util.toDip(31) in each dimension.
        if (!Util.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), holder.comment_avatar, R.drawable.info_user_avatar_right, Util.toDip(31), Util.toDip(31));
        } else {
            ThemeUtil.setImageResource(holder.comment_avatar, R.drawable.info_user_avatar_right);
        }
        // Falls back to the user name when the nickname is empty.
        if (!Util.isEmpty(bean.getNickName())) {
            holder.comment_item_name.setText(bean.getNickName());
        } else {
            holder.comment_item_name.setText(bean.getUserName());
        }
        // pubTime is treated as seconds, and appending three zeros turns it into milliseconds,
        // e.g. "1500000000" becomes 1500000000000 before formatting. An empty value shows nothing,
        // while a non-numeric one makes Long.parseLong throw.
        holder.comment_item_time.setText(Util.isEmpty(bean.getPubTime()) ? "" : DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPubTime() + "000"), "yyyy-MM-dd HH:mm"));
        holder.comment_item_content.setText(Util.isEmpty(bean.getContent()) ? "" : bean.getContent());
        return convertView;
    }

    class ViewHolder {
        private CircleImageView comment_avatar;
        private TextView comment_item_name;
        private TextView comment_item_time;
        private TextView comment_item_content;
    }
}
