/*
 * Feeds a list view of live chat messages: beans are kept in chatLists, added at the end by
 * appendData or at the front (in their given order) by appendNewData, and each row is bound in
 * getView through a cached ViewHolder. A row is styled by whether its sender id equals the
 * logged-in user's id. Its body shows text with an optional quoted reply, or a gift line,
 * depending on the message type. Like state comes from a FinalDb lookup keyed by sign, message id
 * and user id, run in a posted Runnable. Like and reply taps go to listeners set by the owner,
 * while the report button opens a report page with the message details in a Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.db.FinalDb;

public class Spot4ChatDetailAdapter extends DataListAdapter {
    private Context mContext;
    /**
     * Passed to SpotPraiseDataUtil.getSupportDate to find whether the current user has already
     * liked a message.
     */
    private FinalDb fdb;
    /**
     * Avatar load size in pixels, about 7.4% of Variable.WIDTH.
     */
    private int imageWidth;
    /**
     * Used both as a key for the like lookup and to build the route of the report page.
     */
    private String sign;


    /**
     * Backing list for the rows; a getView position is an index into it.
     */
    private ArrayList<Spot4LiveMessageBean> chatLists;
    /**
     * Called from the like views in getView without a null check, so it must be set before the
     * user can tap a row.
     */
    protected SetOnDianZanClickListener msetOnDianZanClickListener;
    protected SetOnReplyClickListener msetOnReplyClickListener;

    public void setOnDianZanClickListener(SetOnDianZanClickListener setOnDianZanClickListener) {
        this.msetOnDianZanClickListener = setOnDianZanClickListener;
    }

    public void setOnReplyClickListener(SetOnReplyClickListener setOnReplyClickListener) {
        this.msetOnReplyClickListener = setOnReplyClickListener;
    }

    public Spot4ChatDetailAdapter(Context context, String sign, FinalDb fdb) {
        mContext = context;
        this.sign = sign;
        this.fdb = fdb;
        chatLists = new ArrayList<>();
        // Example: a Variable.WIDTH of 1080 gives 79.92, truncated to 79 px for both sides of each
        // avatar.
        imageWidth = (int) (Variable.WIDTH * 0.074);
    }

    @Override
    public void appendData(ArrayList data) {
        // The raw list is added unchecked, so every element must be a Spot4LiveMessageBean or
        // getView fails when it reads that row.
        chatLists.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void appendNewData(ArrayList data) {
        // Walking backwards while inserting at 0 keeps the batch's order: with chatLists [C] and
        // data [A, B], B goes in first giving [B, C], then A gives [A, B, C].
        for (int i = data.size() - 1; i >= 0; i--) {
            chatLists.add(0, (Spot4LiveMessageBean) data.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        chatLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chatLists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the item root's own layout params are not applied; the
            // holder is stored as the tag and reused when the row is recycled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot4_chat_message_item, null);
            holder.item_left_layout = (RelativeLayout) convertView.findViewById(R.id.item_left_layout);
            holder.item_left_header = (CircleImageView) convertView.findViewById(R.id.item_left_header);
            holder.item_right_header = (CircleImageView) convertView.findViewById(R.id.item_right_header);
            holder.item_left_content_layout = (RelativeLayout) convertView.findViewById(R.id.item_left_content_layout);
            holder.item_left_name = (TextView) convertView.findViewById(R.id.item_left_name);
            holder.item_left_time = (TextView) convertView.findViewById(R.id.item_left_time);
            holder.item_left_message = (TextView) convertView.findViewById(R.id.item_left_message);
            holder.item_left_zan_view = (LinearLayout) convertView.findViewById(R.id.item_left_zan_view);
            holder.item_left_zan_icon = (ImageView) convertView.findViewById(R.id.item_left_zan_icon);
            holder.item_left_zan = (TextView) convertView.findViewById(R.id.item_left_zan);
            holder.item_left_zan_tip = (TextView) convertView.findViewById(R.id.item_left_zan_tip);
            holder.item_left_reply = (TextView) convertView.findViewById(R.id.item_left_reply);
            holder.itemLeftReport = (TextView) convertView.findViewById(R.id.item_left_report);
            holder.reply_item_left_rl = (RelativeLayout) convertView.findViewById(R.id.reply_item_left_rl);
            holder.reply_item_left_name = (TextView) convertView.findViewById(R.id.reply_item_left_name);
            holder.reply_item_left_time = (TextView) convertView.findViewById(R.id.reply_item_left_time);
            holder.reply_item_left_message = (TextView) convertView.findViewById(R.id.reply_item_left_message);
            holder.item_content_rl = (RelativeLayout) convertView.findViewById(R.id.item_content_rl);
            holder.item_gift_rl = (LinearLayout) convertView.findViewById(R.id.item_gift_rl);
            holder.item_gift_name = (TextView) convertView.findViewById(R.id.item_gift_name);
            holder.item_gift_img = (ImageView) convertView.findViewById(R.id.item_gift_img);
            holder.item_gift_num = (TextView) convertView.findViewById(R.id.item_gift_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row views are recycled, so each branch below must set every colour and visibility it
        // touches, or a row would keep the previous message's styling. getUser_id must not be null
        // here.
        final Spot4LiveMessageBean bean = chatLists.get(position);
        if (bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
            //自己的消息
            ThemeUtil.setBackground(mContext, holder.item_left_content_layout, R.drawable.spot4_live_chat_red);
            holder.item_left_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.item_left_time.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.item_left_message.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.item_left_zan.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.item_left_reply.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.item_left_zan_tip.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else {
            //别人的消息
            ThemeUtil.setBackground(mContext, holder.item_left_content_layout, R.drawable.spot4_live_chat_white);
            // Other users' names take the configured "attrs/colorScheme" colour, falling back to
            // #4c8fcc.
            holder.item_left_name.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                    "attrs/colorScheme", "#4c8fcc"));
            holder.item_left_time.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            holder.item_left_message.setTextColor(ContextCompat.getColor(mContext, R.color.uvv_black));
            holder.item_left_zan.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            holder.item_left_reply.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            holder.item_left_zan_tip.setTextColor(ContextCompat.getColor(mContext, R.color.zan));
        }

        if (TextUtils.equals(bean.getUser_id(), Variable.SETTING_USER_ID)) {
            //自己的消息
            Util.setVisibility(holder.item_left_header, View.INVISIBLE);
            Util.setVisibility(holder.item_right_header, View.VISIBLE);
            // The user's own avatar comes from the stored setting, not from the bean.
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, holder.item_right_header, R.drawable.live_chat_avatar, imageWidth, imageWidth);
        } else {
            //别人的消息
            Util.setVisibility(holder.item_left_header, View.VISIBLE);
            Util.setVisibility(holder.item_right_header, View.INVISIBLE);
            // With no avatar, the default picture is shown.
            if (bean.getAvatar() != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getAvatar().getUrl(), holder.item_left_header, R.drawable.live_chat_avatar, imageWidth, imageWidth);
            } else {
                holder.item_left_header.setImageResource(R.drawable.live_chat_avatar);
            }
        }
        holder.item_left_name.setText(String.format(Util.getString(R.string.spot_live_send_gift_user), bean.getUser_name()));
        // create_time is in seconds and is scaled to milliseconds; for example "1500000000"
        // becomes 1500000000000 ms, shown as month-day hours:minutes.
        holder.item_left_time.setText(getTime(ConvertUtils.toLong(bean.getCreate_time()) * 1000));

        // Types "0" and "1" show text, types "3" shows a gift, and any other type hides both
        // areas. getType() must not be null.
        if (bean.getType().equals("0") || bean.getType().equals("1")) {
            Util.setVisibility(holder.item_content_rl, View.VISIBLE);
            Util.setVisibility(holder.item_gift_rl, View.GONE);
            if (!Util.isEmpty(bean.getContent())) {
                holder.item_left_message.setText(bean.getContent());
                Util.setVisibility(holder.item_left_message, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_left_message, View.GONE);
            }

            // The quoted reply block is shown only when the message names a reply user, and its
            // bubble shape depends on which side the row is on.
            if (!Util.isEmpty(bean.getReply_user_id())) {
                holder.reply_item_left_rl.setVisibility(View.VISIBLE);
                if (bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
                    holder.reply_item_left_rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.chat_round_background_right));
                } else {
                    holder.reply_item_left_rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.chat_round_background_left));
                }
                holder.reply_item_left_name.setText(String.format(Util.getString(R.string.spot_live_send_gift_user), bean.getReply_user_name()));
                holder.reply_item_left_time.setText(getTime(ConvertUtils.toLong(bean.getReply_create_time()) * 1000));
                holder.reply_item_left_message.setText(bean.getReply_content());
            } else {
                holder.reply_item_left_rl.setVisibility(View.GONE);
            }
            // A delay of 0 still defers the database lookup until after getView returns, running
            // it on the looper of the thread that built the Handler. The Runnable captures the
            // final bean and holder.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil
                            .getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
                    if (bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
                        // A null or empty result counts as not liked. The "2" icons are for the
                        // user's own red bubble and the "1" icons are for others.
                        if (praiseNum != null && praiseNum.size() > 0) {
                            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_press_icon2);
                        } else {
                            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_icon2);
                        }
                    } else {
                        if (praiseNum != null && praiseNum.size() > 0) {
                            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_press_icon1);
                        } else {
                            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_icon1);
                        }
                    }
                }
            }, 0L);
            // The like count is set at once; only the icon waits for the posted lookup.
            holder.item_left_zan.setText(bean.getZan());
        } else if (bean.getType().equals("3")) {
            Util.setVisibility(holder.item_content_rl, View.GONE);
            Util.setVisibility(holder.item_gift_rl, View.VISIBLE);
            holder.item_gift_name.setText(String.format(mContext.getResources().getString(R.string.spot_live_send_gift_name), bean.getGoods_title()));
            // For example, a goods_num of 5 shows "x5".
            holder.item_gift_num.setText("x" + bean.getGoods_num());
            // The gift image is loaded only when the bean carries goods image data.
            if (bean.getGoods_img() != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getGoods_img().getMedium_image(), holder.item_gift_img, R.drawable.spot_tx_icon_gift_default, Util.dip2px(20), Util.dip2px(20));
            }
        } else {
            Util.setVisibility(holder.item_content_rl, View.GONE);
            Util.setVisibility(holder.item_gift_rl, View.GONE);
        }

        // Both the like container and the count text pass the bean and this row's holder, so the
        // listener can update the row's views directly.
        holder.item_left_zan_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                msetOnDianZanClickListener.onDianZanClickListener(bean, holder);
            }
        });

        holder.item_left_zan.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                msetOnDianZanClickListener.onDianZanClickListener(bean, holder);
            }
        });
        holder.item_left_reply.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The reply listener gets only the message id and must be set before a tap, since
                // it is not null-checked.
                msetOnReplyClickListener.onReplyClickLsitener(bean.getId());
            }
        });
        holder.itemLeftReport.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The report page gets the message id, text, sender id and sender name under these
                // keys.
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("content", bean.getContent());
                bundle.putString("userid", bean.getUser_id());
                bundle.putString("username", bean.getUser_name());
                // The destination is built from sign and "SpotCreateReport".
                Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCreateReport", null), "", "", bundle);
            }
        });
        return convertView;
    }

    /**
     * Caches the views of one inflated row so findViewById runs only once per row. The fields are
     * public because the like callback receives the holder.
     */
    public static class ViewHolder {
        public RelativeLayout item_left_layout;
        public CircleImageView item_left_header;
        public CircleImageView item_right_header;
        public RelativeLayout item_left_content_layout;
        public TextView item_left_name;
        public TextView item_left_time;
        public TextView item_left_message;
        public TextView item_left_reply;
        public TextView itemLeftReport;
        public LinearLayout item_left_zan_view;
        public TextView item_left_zan;
        public ImageView item_left_zan_icon;
        public TextView item_left_zan_tip;
        public RelativeLayout reply_item_left_rl;
        public TextView reply_item_left_name;
        public TextView reply_item_left_time;
        public TextView reply_item_left_message;

        public RelativeLayout item_content_rl;
        public LinearLayout item_gift_rl;
        public TextView item_gift_name;
        public ImageView item_gift_img;
        public TextView item_gift_num;
    }

    /**
     * A time of 0 returns an empty string rather than the epoch date. Otherwise the milliseconds
     * are formatted as "MM-dd HH:mm".
     */
    private String getTime(long time) {
        if (time == 0)
            return "";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        Date date = new Date(time);
        return format.format(date);
    }


    /**
     * Gets the tapped message and its row holder, for example to change the like icon and count.
     */
    public interface SetOnDianZanClickListener {
        void onDianZanClickListener(Spot4LiveMessageBean clickBean, ViewHolder holder);
    }

    /**
     * Gets the id of the message being replied to.
     */
    public interface SetOnReplyClickListener{
        void onReplyClickLsitener(String commentId);
    }
}
