/*
 * Binds live-chat messages into a RecyclerView, one text row per message showing the sender label
 * followed by the message content. Messages whose user id equals the host id from LivePerson get
 * one name color, and everyone else gets another. The content after the name is colored white
 * through a second span. The adapter keeps the message list reference passed in, so changes to
 * that list, including clearData, are shared with the caller.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.tencentlive7.helper.LivePerson;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

public class Spot7ShowHostLiveChatAdapter extends RecyclerView.Adapter<Spot7ShowHostLiveChatAdapter.ChatRVViewHolder> {
    private List<Spot4LiveMessageBean> messageBeans;
    private Context mContext;
    protected LivePerson mLivePerson;

    public Spot7ShowHostLiveChatAdapter(Context context, LivePerson livePerson, List<Spot4LiveMessageBean> messageBeans) {
        this.messageBeans = messageBeans;
        this.mContext = context;
        this.mLivePerson = livePerson;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Empties the very list given to the constructor, so the caller's list is cleared too, then
     * redraws all rows.
     */
    public void clearData() {
        messageBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public Spot7ShowHostLiveChatAdapter.ChatRVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spot7_live_item_rv_comment_normal, null);
        return new Spot7ShowHostLiveChatAdapter.ChatRVViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Spot7ShowHostLiveChatAdapter.ChatRVViewHolder holder, int position) {
        Spot4LiveMessageBean messageBean = messageBeans.get(position);
        // A message with an empty user name is shown under the localized visitor label instead.
        String name = ResourceUtils.getString(R.string.chat_visitor);
        if (!TextUtils.isEmpty(messageBean.getUser_name())) {
            name = messageBean.getUser_name();
        }
        String txt = mContext.getString(R.string.xx_live_chat, name) + messageBean.getContent();
        holder.tv_userName.setText(txt);
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_userName.getText().toString());
        ForegroundColorSpan blackSpan;
        // An empty user id skips the comparison, so those messages always take the non-host color.
        if (!Util.isEmpty(messageBean.getUser_id()) && mLivePerson.getHostId().equals(messageBean.getUser_id())) {
            blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_f6a623));
        } else {
            blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
        }
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        // The name color covers the first name.length()+1 characters and white covers the rest,
        // for example name "Tom" colors characters 0–3 and leaves 4 onward white.
        int nameLength = name.length() + 1;

        builder.setSpan(blackSpan, 0, nameLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(greenSpan, nameLength, holder.tv_userName.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_userName.setText(builder);
    }

    @Override
    public int getItemCount() {
        // A null message list reports zero rows.
        return messageBeans == null ? 0 : messageBeans.size();
    }


    class ChatRVViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_parent;
        public TextView tv_userName;

        public ChatRVViewHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
        }
    }


}
