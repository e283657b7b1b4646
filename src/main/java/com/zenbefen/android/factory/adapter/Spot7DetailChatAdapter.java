/*
 * Binds live chat messages into RecyclerView rows, storing them in the items list inherited from
 * the base recycle adapter. On each bind it looks up the row's views through the holder and builds
 * fresh layout params for the message bubble. The row goes on the right for the logged-in user's
 * own messages and on the left for everyone else. Type "0" shows text, type "3" shows a gift line,
 * and getCommentDate turns a seconds timestamp into a clock time, a relative day label or a
 * month-day date. Tapping a bubble hands the message id to the reply listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.db.FinalDb;

public class Spot7DetailChatAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private FinalDb fdb;
    private int imageWidth;
    private String sign;

    /**
     * Called on each bubble tap without a null check, so it must be set before rows can be tapped.
     */
    protected SetOnReplyClickListener msetOnReplyClickListener;

    public void setOnReplyClickListener(SetOnReplyClickListener setOnReplyClickListener) {
        this.msetOnReplyClickListener = setOnReplyClickListener;
    }

    public Spot7DetailChatAdapter(Context context, String sign, FinalDb fdb) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
        // Avatar size in pixels; a Variable.WIDTH of 1080 gives 79.
        imageWidth = (int) (Variable.WIDTH * 0.074);
    }

    /**
     * Inserts the batch at the front while keeping its order: items [C] plus data [A, B] becomes
     * [A, B, C]. Each element must be a Spot4LiveMessageBean.
     */
    public void appendNewData(ArrayList data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            items.add(0, (Spot4LiveMessageBean) data.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean onBind) {
        // Inflating against the parent with attachToRoot false keeps the item root's layout params
        // without adding the view twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot7_detail_chat_message_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean enableClick) {
        // The base class binding runs first, then this method fills in the message content.
        super.onBindViewHolder(holder, position, enableClick);

        CircleImageView item_left_header = (CircleImageView) holder.retrieveView(R.id.spot7_chat_item_left_header);
        CircleImageView item_right_header = (CircleImageView) holder.retrieveView(R.id.spot7_chat_item_right_header);
        LinearLayout item_left_info = (LinearLayout) holder.retrieveView(R.id.spot7_chat_item_left_info);
        TextView item_left_name = (TextView) holder.retrieveView(R.id.spot7_chat_item_left_name);
        TextView item_left_time = (TextView) holder.retrieveView(R.id.spot7_chat_item_left_time);
        LinearLayout item_right_info = (LinearLayout) holder.retrieveView(R.id.spot7_chat_item_right_info);
        TextView item_right_time = (TextView) holder.retrieveView(R.id.spot7_chat_item_right_time);
        TextView item_right_name = (TextView) holder.retrieveView(R.id.spot7_chat_item_right_name);

        RelativeLayout item_content_layout = (RelativeLayout) holder.retrieveView(R.id.spot7_chat_item_content_rl);
        TextView item_tv_message = (TextView) holder.retrieveView(R.id.spot7_chat_item_message);
        LinearLayout item_gift_rl = (LinearLayout) holder.retrieveView(R.id.spot7_chat_item_gift_rl);
        TextView item_gift_name = (TextView) holder.retrieveView(R.id.spot7_chat_item_gift_name);
        ImageView item_gift_img = (ImageView) holder.retrieveView(R.id.spot7_chat_item_gift_img);
        TextView item_gift_num = (TextView) holder.retrieveView(R.id.spot7_chat_item_gift_num);

        // A new params object on each bind matters because RelativeLayout rules add up. Reusing
        // the old params on a recycled row could leave both ALIGN_PARENT_LEFT and
        // ALIGN_PARENT_RIGHT set.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, R.id.spot7_chat_item_user_info);
        contentParams.setMargins(0, Util.dip2px(6), 0, 0);

        final Spot4LiveMessageBean bean = (Spot4LiveMessageBean) items.get(position);
        // getUser_id must not be null. Own messages are right-aligned with the right avatar and
        // info, and others use the left ones.
        if (bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
            //自己的消息
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            item_content_layout.setBackgroundResource(R.drawable.spot7_chat_item_right_bg);
            Util.setVisibility(item_left_header, View.GONE);
            Util.setVisibility(item_right_header, View.VISIBLE);
            Util.setVisibility(item_left_info, View.GONE);
            Util.setVisibility(item_right_info, View.VISIBLE);

            if (!Util.isEmpty(bean.getReply_user_id())) {
                // A reply puts both the sender's name and the replied-to user's name into a
                // two-argument format string.
                item_right_name.setText(String.format(Util.getString(R.string.spot7_detail_chat_reply), bean.getUser_name(), bean.getReply_user_name()));
            } else item_right_name.setText(bean.getUser_name());
            // The time label comes from getCommentDate, so its form depends on how old the message
            // is.
            item_right_time.setText(getCommentDate(mContext, bean.getCreate_time()));
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, item_right_header, R.drawable.live_chat_avatar, imageWidth, imageWidth);
        } else {
            //别人的消息
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            item_content_layout.setBackgroundResource(R.drawable.spot7_chat_item_left_bg);
            Util.setVisibility(item_left_header, View.VISIBLE);
            Util.setVisibility(item_right_header, View.GONE);
            Util.setVisibility(item_left_info, View.VISIBLE);
            Util.setVisibility(item_right_info, View.GONE);

            if (!Util.isEmpty(bean.getReply_user_id())) {
                item_left_name.setText(String.format(Util.getString(R.string.spot7_detail_chat_reply), bean.getUser_name(), bean.getReply_user_name()));
            } else item_left_name.setText(bean.getUser_name());
            item_left_time.setText(getCommentDate(mContext, bean.getCreate_time()));

            if (bean.getAvatar() != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getAvatar().getUrl(), item_left_header, R.drawable.live_chat_avatar, imageWidth, imageWidth);
            } else {
                item_left_header.setImageResource(R.drawable.live_chat_avatar);
            }
        }
        // The bubble position is applied only after the side-specific rule has been added.
        item_content_layout.setLayoutParams(contentParams);

        // Only type "0" shows text here. Type "1" and others hide the message and gift views.
        if (bean.getType().equals("0")) {
            Util.setVisibility(item_tv_message, View.VISIBLE);
            Util.setVisibility(item_gift_rl, View.GONE);
            if (!Util.isEmpty(bean.getContent())) {
                item_tv_message.setText(bean.getContent());
                Util.setVisibility(item_tv_message, View.VISIBLE);
            } else {
                Util.setVisibility(item_tv_message, View.GONE);
            }
        } else if (bean.getType().equals("3")) {
            Util.setVisibility(item_tv_message, View.GONE);
            Util.setVisibility(item_gift_rl, View.VISIBLE);
            item_gift_name.setText(String.format(mContext.getResources().getString(R.string.spot_live_send_gift_name), bean.getGoods_title()));
            item_gift_num.setText("x" + bean.getGoods_num());
            if (bean.getGoods_img() != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getGoods_img().getMedium_image(), item_gift_img, R.drawable.spot_tx_icon_gift_default, Util.dip2px(20), Util.dip2px(20));
            }
        } else {
            Util.setVisibility(item_tv_message, View.GONE);
            Util.setVisibility(item_gift_rl, View.GONE);
        }

        // Tapping a bubble passes the message id to the reply listener.
        item_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msetOnReplyClickListener.onReplyClickLsitener(bean.getId());
            }
        });
    }

    /**
     * 回复评论时间
     */
    public static String getCommentDate(Context context, String str) {
        String result = "";
        if (Util.isEmpty(str)) {
            return result;
        } else {
            StringBuffer buffer = new StringBuffer();
            try {
                // str is in seconds. A value that is not a number throws NumberFormatException,
                // which the catch below turns into an empty result.
                long getServerTime = Long.parseLong(str) * 1000;

                // The first three divisions are integer divisions; only the last is float.
                // Example: an age of 30 hours is 108000000 ms, then 4500000, then 75000, then
                // 1250, then 1.25, which rounds up to 2 and gives the second label.
                long getDeffnum = (long) Math.ceil((System.currentTimeMillis() - getServerTime) / 24 / 60 / 60 / 1000f);
                // Anything older than 3 days gives 4 or more and is shown as a month-day date.
                if (getDeffnum >= 4) {
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                    buffer.append(format.format(new Date(getServerTime)));
                } else if (getDeffnum == 3) {
                    buffer.append(context.getResources().getString(R.string.spot7_detail_chat_time1));
                } else if (getDeffnum == 2) {
                    buffer.append(context.getResources().getString(R.string.spot7_detail_chat_time2));
                } else {
                    // An age of up to one day gives 1, a zero age gives 0, and a future timestamp
                    // gives 0 or less. All of these are shown as hours:minutes.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    buffer.append(format.format(new Date(getServerTime)));
                }
            } catch (Exception e) {
                buffer.append("");
            }
            result = buffer.toString();
        }
        return result;
    }

    public interface SetOnReplyClickListener {
        void onReplyClickLsitener(String commentId);
    }
}
