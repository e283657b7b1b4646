/*
 * Renders one comment with an avatar, nickname, like icon and count, content, publish time, a
 * nested list of replies and a report action. initView binds the views and sets up the replies
 * list as a vertical, non-nested-scrolling RecyclerView. setData then fills everything for one
 * CommentBean, using those views. The like state comes from SupportUtil records and is also
 * written back to the bean through setPraise. The report link opens a route built from sign with
 * the comment id in a Bundle.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.XMSubCommentListAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.ExpandedRecyclerView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentStyle5 extends CommentBaseView {

    private CircleImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvCommentContent;
    private TextView tvPublishTime;
    private TextView tvReplyComment;
    private TextView tvReportComment;
    private ExpandedRecyclerView rvSubComment;
    private XMSubCommentListAdapter subCommentAdapter;
    /**
     * These fields hide the same-named base fields, so the code in this class reads these grey and
     * orange values.
     */
    protected int zanNumColor = 0xFF333333;
    protected int zanNumPressColor = 0xFFFF7E0E;

    public CommentStyle5(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_14_comment_item,null);
        addView(view);
    }

    @Override
    public void initView() {
        super.initView();
        ivAvatar =  findViewById(R.id.iv_avatar);
        tvNickName =  findViewById(R.id.tv_nickname);
        commentZanLl =  findViewById(R.id.comment_zan_ll);
        commentZanImg =  findViewById(R.id.comment_zan_img);
        commentZanNum =  findViewById(R.id.comment_zan_num);
        tvCommentContent =  findViewById(R.id.tv_comment_content);
        tvPublishTime =  findViewById(R.id.tv_publish_time);
        tvReplyComment =  findViewById(R.id.tv_reply_comment);
        tvReportComment =  findViewById(R.id.tv_report_comment);
        rvSubComment =  findViewById(R.id.rv_sub_comment);
        // Nested scrolling is turned off so the replies list does not scroll on its own inside its
        // parent.
        LinearLayoutManager layoutManagers = new LinearLayoutManager(mContext);
        layoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubComment.setLayoutManager(layoutManagers);
        rvSubComment.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(final CommentBean bean, int hotSize, int totalSize, int position, boolean isSupportHot) {
        super.setData(bean, hotSize, totalSize, position, isSupportHot);
        ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(),ivAvatar,R.drawable.user_default_icon);
        Util.setText(tvNickName,bean.getNickName());
        //获取点赞信息
        ArrayList<SupportBean> supportList;
        // The anonymous id is used when no user token exists, and the logged-in id otherwise.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {//未登录状态下的点赞逻辑
            supportList = SupportUtil.getUnLoginSupportDate(fdb, sign,
                    bean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
        } else {
            supportList = SupportUtil.getSupportDate(fdb, sign, bean.getId(),
                    Variable.SETTING_USER_ID);
        }
        // A non-empty list means this user already liked the comment. The row is disabled but
        // stays clickable, and the flag is stored on the bean.
        if (supportList != null && supportList.size() > 0) {
            // 点赞过
            commentZanLl.setEnabled(false);
            commentZanLl.setClickable(true);
            bean.setPraise(true);
            ThemeUtil.setImageResource(mContext, commentZanImg, zan_pressed);
            commentZanNum.setTextColor(zanNumPressColor);
        } else {
            // 没点赞过
            commentZanLl.setEnabled(true);
            commentZanLl.setClickable(true);
            bean.setPraise(false);
            ThemeUtil.setImageResource(mContext, commentZanImg, zan_common);
            commentZanNum.setTextColor(zanNumColor);
        }
        // When logged out with a local like record, the shown count is useful plus one, so "12"
        // shows as "13" and an empty value shows "1". In every other case it shows useful, or "0"
        // when useful is empty.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !ListUtils.isEmpty(supportList)) {
            Util.setText(commentZanNum,TextUtils.isEmpty(bean.getUseful())?"1":"" + (ConvertUtils.toInt(bean.getUseful())+1));
        }else {
            Util.setText(commentZanNum,TextUtils.isEmpty(bean.getUseful())?"0":bean.getUseful());
        }
        Util.setText(tvCommentContent,bean.getContent());
        String publishTime = bean.getPubTime();
        // With an empty publish time, tvPublishTime is left unchanged. Otherwise seconds are
        // scaled to milliseconds and formatted as yyyy-MM-dd HH:mm.
        if (!TextUtils.isEmpty(publishTime)) {
            String refreshTime = Util.isEmpty(bean.getPubTime()) ? "" : DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPubTime() + "000"), "yyyy-MM-dd HH:mm");
            Util.setText(tvPublishTime,refreshTime);
        }
        List<CommentBean> replyBeans = bean.getReplies();
        if (!ListUtils.isEmpty(replyBeans)){
            Util.setVisibility(rvSubComment,View.VISIBLE);
            // Each bind creates a new adapter from the replies, the parent comment id and its
            // total.
            subCommentAdapter = new XMSubCommentListAdapter(mContext,replyBeans, bean.getId(),bean.getTotal());
            rvSubComment.setAdapter(subCommentAdapter);
        }else {
            Util.setVisibility(rvSubComment,View.GONE);
        }
        // Reporting passes this comment's id in a Bundle to the CompReportStyle1 route joined with
        // sign.
        tvReportComment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle localBundle = new Bundle();
                localBundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", localBundle);
            }
        });
    }

    /**
     * 子类可重写
     */
    @Override
    protected int getZanNumPressColor(){
        // Returns the same orange that the zanNumPressColor field holds.
        return 0xFFFF7E0E;
    }
}
