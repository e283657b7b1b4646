/*
 * Renders one comment row on a white background with a date, a 35-unit round avatar, a like button
 * with its count, and an optional link to the commented item. The constructor inflates the layout.
 * initView then looks up this style's views. setData fills them for one CommentBean, and
 * setListener makes the link open the item. The like state comes from support records that
 * SupportUtil looks up with either the anonymous or the logged-in user id. The icons that
 * setItemIcons assigns are the ones setData shows for each like state.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentStyle4 extends CommentBaseView {

    public CommentStyle4(Context context) {
        super(context);
        // The inflated layout becomes this view's child, so the later findViewById calls look
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_style4, null);
        addView(view);
    }

    @Override
    public void initView() {
        super.initView();
        //覆盖背景色
        setBackgroundColor(Color.WHITE);
        // These lookups fill inherited fields that setData and setListener read, so setData
        // dereferences them only after initView has run.
        comment_item1_main_rl = (RelativeLayout) findViewById(R.id.comment_item1_main_rl);
        commentAvatar = (CircleImageView) findViewById(R.id.comment_avatar);
        comment_item_reply = (TextView) findViewById(R.id.comment_item_reply);
        comment_item_link = (LinearLayout) findViewById(R.id.comment_item_link);
        comment_item_link_text = (TextView) findViewById(R.id.comment_item_link_text);
    }

    @Override
    public void setData(CommentBean bean, int hotSize, int totalSize, int position, boolean isSupportHot) {
        super.setData(bean, hotSize, totalSize, position, isSupportHot);
        /********************** 评论时间 ****************************/
        String refreshTime = Util.isEmpty(bean.getPubTime()) ? "" : DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPubTime() + "000"), "yyyy/MM/dd");
        Util.setText(commentItemTime, refreshTime);
        /***********************************
         * <p/>
         * 设置宽高以及头像
         *************************************/
        commentAvatar.getLayoutParams().width = Util.toDip(35);
        // The avatar is forced to the same 35-unit square that is passed to the image loader
        // below.
        commentAvatar.getLayoutParams().height = Util.toDip(35);
        if (isNight) {
            comment_item1_main_rl.setBackgroundResource(R.color.night_bg_color);
        }
        if (!Util.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), commentAvatar, R.drawable.comment_user_default, Util.toDip(35), Util.toDip(35));
        } else {
            ThemeUtil.setImageResource(mContext, commentAvatar, R.drawable.comment_user_default);
        }
        if (!showZan) {
            Util.setVisibility(commentZanLl, View.GONE);
        } else {
            Util.setVisibility(commentZanLl, View.VISIBLE);
            Util.setVisibility(commentZanImg, View.VISIBLE);
            Util.setVisibility(commentZanNum, View.VISIBLE);
            ArrayList<SupportBean> supportList;
            // Without a user token, likes are read under the anonymous id. Otherwise they are read
            // under the logged-in id.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                //未登录状态下的点赞逻辑
                supportList = SupportUtil.getUnLoginSupportDate(fdb, sign,
                        bean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
            } else {
                supportList = SupportUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
            }
            if (commentZanNum != null) {
                // Any stored support record means this user already liked the comment, so the
                // pressed icon and colour are shown and the row is disabled but still clickable. A
                // null or empty list shows the normal state.
                if (supportList != null && supportList.size() > 0) {
                    commentZanLl.setEnabled(false);
                    commentZanLl.setClickable(true);
                    ThemeUtil.setImageResource(mContext, commentZanImg, zan_pressed);
                    commentZanNum.setTextColor(zanNumPressColor);
                } else {
                    commentZanLl.setEnabled(true);
                    commentZanLl.setClickable(true);
                    ThemeUtil.setImageResource(mContext, commentZanImg, zan_common);
                    commentZanNum.setTextColor(zanNumColor);
                }
                // The count comes straight from useful, and an empty value shows "0".
                commentZanNum.setText(Util.isEmpty(bean.getUseful()) ? "0" : bean.getUseful());
            }
        }

        // When the link is shown, its text is the comment_artical_style4 string followed by the
        // bean's title.
        if (isShowLink) {
            Util.setVisibility(comment_item_link, View.VISIBLE);
            Util.setText(comment_item_link_text, Util.getString(R.string.comment_artical_style4) + bean.getTitle());
        } else {
            Util.setVisibility(comment_item_link, View.GONE);
        }

    }

    @Override
    public void setListener(CommentBean bean) {
        super.setListener(bean);
        // The listener is attached only if the link view exists and isShowLink is set when
        // setListener is called.
        if (comment_item_link != null && isShowLink) {
            comment_item_link.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        // A non-empty client URL wins. Otherwise a route is built from
                        // mod_uniqueid with an id parameter.
                        if (!TextUtils.isEmpty(bean.getClient_url())) {
                            Go2Util.goTo(mContext, bean.getClient_url(), "", "", null);
                        } else {
                            Map<String, String> linkParams = new HashMap<>();
                            // The vod, news and tuji modules take their id from cmid, and every
                            // other module uses contentID.
                            if (TextUtils.equals("vod", bean.getMod_uniqueid()) || TextUtils.equals("news", bean.getMod_uniqueid()) || TextUtils.equals("tuji", bean.getMod_uniqueid())) {
                                linkParams.put("id", bean.getCmid());
                                Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", linkParams), "", "", null);
                            } else {
                                linkParams.put("id", bean.getContentID());
                                Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", linkParams), "", "", null);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setSize() {
        super.setSize();
        // headSize is 10.67% of Variable.WIDTH, so a WIDTH of 1080 gives 115 after truncation.
        headSize = (int) (Variable.WIDTH * 0.1067);
    }

    @Override
    public void setItemIcons() {
        super.setItemIcons();
        zan_common = R.drawable.comment_base_like_style4;
        zan_pressed = R.drawable.comment_base_like_active_style4;
    }

}
