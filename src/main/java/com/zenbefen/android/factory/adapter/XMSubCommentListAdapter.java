/*
 * Shows the replies under one parent comment in a RecyclerView and loads further pages of them on
 * demand. Each row renders the reply's nickname and content as one text with the nickname part
 * colored, and the last row shows a "more" link while the list size differs from the total count
 * passed in. Clicking that link requests the next page from the comment/childMoreData endpoint,
 * using the parent comment id and the current list size as offset. Returned replies are appended
 * to the shared list and the whole adapter is refreshed.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

/**
 * 事件主体评论的子级评论列表
 */
public class XMSubCommentListAdapter extends RecyclerView.Adapter<XMSubCommentListAdapter.SubCommentViewHolder> {

    private Context mContext;
    private List<CommentBean> commentBeanList;
    private String fatherCommentId;
    /**
     * Total reply count from the caller, compared with the list size to decide whether the last
     * row shows the "more" link; nothing in this class updates it after loading.
     */
    private int commentTotal;

    public XMSubCommentListAdapter(Context context, List<CommentBean> datas,String fatherCommentId,int commentTotal) {
        this.mContext = context;
        // The caller's list is stored by reference, so pages appended later also appear in the
        // caller's list.
        this.commentBeanList = datas;
        this.fatherCommentId = fatherCommentId;
        this.commentTotal = commentTotal;
    }

    @NonNull
    @Override
    public SubCommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout_* attributes on the XML root are not applied to
        // the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sub_comment_item,null);
        return new SubCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubCommentViewHolder subCommentViewHolder, int position) {
        CommentBean commentBean = commentBeanList.get(position);
        String subNickName = commentBean.getNickName();
        // The colored span always starts at index 0, and its length covers the nickname plus the
        // colon, or is 0 when the nickname is empty so nothing is colored. For nickname "Ann" and
        // content "hi" the text is "Ann:hi" and the first 4 characters are colored.
        int nicknameStartSize = 0;
        int  nickNameLength = 0;
        if(!TextUtils.isEmpty(subNickName)){
            subNickName = subNickName+":";
            nickNameLength = subNickName.length();
        }
        String subContent = commentBean.getContent();
        String subCommentContent = subNickName+subContent;
        SpannableString spannableString = SpannableStringUtil.addColor(mContext,subCommentContent,nicknameStartSize,nickNameLength,ColorUtil.getColor("#999999"));
        subCommentViewHolder.tvContent.setText(spannableString);

        //最后一项且未加载全部时显示“查看更多”
        if(position == (commentBeanList.size()-1) && commentBeanList.size() != commentTotal){
            Util.setVisibility(subCommentViewHolder.tvMore,View.VISIBLE);
        }else{
            Util.setVisibility(subCommentViewHolder.tvMore,View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the row's previous binding,
        // so a click always loads through the holder currently bound.
        subCommentViewHolder.tvMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //点击查看更多
                getMoreSubComment(subCommentViewHolder);
            }
        });

    }

    @Override
    public int getItemCount() {
        return commentBeanList.size();
    }

    class SubCommentViewHolder extends RecyclerView.ViewHolder{
        TextView tvContent;
        TextView tvMore;

        public SubCommentViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView)itemView.findViewById(R.id.tv_sub_comment_content);
            tvMore = (TextView)itemView.findViewById(R.id.tv_sub_comment_show_more);
        }
    }

    private void getMoreSubComment(final SubCommentViewHolder subCommentViewHolder){
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"comment/childMoreData");
        url += ("&id="+ fatherCommentId);
        // Offset is the number of replies already held, so the server is asked for replies after
        // them; an empty list starts from 0.
        int offset = 0;
        if(ListUtils.isEmpty(commentBeanList)){
            offset = 0;
        }else{
            offset = commentBeanList.size();
        }
        url += ("&offset="+offset);
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonStr) {
                // Only responses passing the validity check are used; an error response goes to
                // the empty error listener, leaving the list and link unchanged.
                if(ValidateHelper.isValidData(mContext,jsonStr,false)){
                    List<CommentBean> subCommentBeanList = JsonUtil.getMoreSubCommentBeanList(jsonStr);
                    // A non-empty page keeps the link visible on this holder and refreshes all
                    // rows, after which onBindViewHolder recomputes the link for the new last row;
                    // an empty page hides it.
                    if(!ListUtils.isEmpty(subCommentBeanList)){
                        subCommentViewHolder.tvMore.setVisibility(View.VISIBLE);
                        commentBeanList.addAll(subCommentBeanList);
                        notifyDataSetChanged();
                    }else{
                        subCommentViewHolder.tvMore.setVisibility(View.GONE);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }
}
