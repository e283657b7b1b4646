/*
 * Builds one comment row from the comment_item_style3 layout on a white background with a circular
 * avatar. setData lets the base class fill the shared fields, then sets the avatar, the like
 * state, and where the bottom divider's left edge lines up, using position, hotSize and totalSize.
 * setSize supplies the avatar size.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class CommentStyle3 extends CommentBaseView {

    public CommentStyle3(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_style3, null);
        addView(view);
    }


    @Override
    public void initView() {
        super.initView();
        // The row background is always white in this style, whatever the theme.
        setBackgroundColor(Color.WHITE);
        commentAvatar = (CircleImageView) findViewById(R.id.comment_avatar);
        commentItemAddress = (TextView) findViewById(R.id.comment_item_address);
    }


    public void setData(CommentBean comment, int hotSize, int totalSize, int position, boolean isSupportHot) {
        super.setData(comment, hotSize, totalSize, position, isSupportHot);

        commentAvatar.getLayoutParams().width = headSize;
        commentAvatar.getLayoutParams().height = headSize;
        // With no avatar URL the default user drawable is shown; with one, it is the placeholder
        // while loading.
        if (!Util.isEmpty(comment.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, comment.getAvatar(), commentAvatar, R.drawable.comment_user_default, headSize, headSize);
        } else {
            ThemeUtil.setImageResource(mContext, commentAvatar, R.drawable.comment_user_default);
        }
        // Here only the like container's visibility is toggled; the bottom layout is left as the
        // base set it.
        if (!showZan) {
            Util.setVisibility(commentZanLl, View.GONE);
        } else {
            Util.setVisibility(commentZanLl, View.VISIBLE);
            ArrayList<SupportBean> SupportBean = null;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                SupportBean = SupportUtil.getUnLoginSupportDate(fdb, sign, comment.getId(), Variable.ANONYMITY_SETTING_USER_ID);
            } else {
                SupportBean = SupportUtil.getSupportDate(fdb, sign, comment.getId(), Variable.SETTING_USER_ID);
            }
            if (commentZanNum != null) {
                if (SupportBean != null && SupportBean.size() > 0) {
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
                commentZanNum.setText(Util.isEmpty(comment.getUseful()) ? "0" : comment.getUseful());
            }
        }
        RelativeLayout.LayoutParams lineparam = (RelativeLayout.LayoutParams) commentBottomLine.getLayoutParams();
        // removeRule exists only from API 17, so on older devices the previous ALIGN_LEFT rule is
        // not cleared first.
        if (Build.VERSION.SDK_INT >= 17) {
            lineparam.removeRule(RelativeLayout.ALIGN_LEFT);
        }
        // The divider starts at the avatar for the last row, the last hot row or a single row, and
        // at the name otherwise; e.g. hotSize 3, totalSize 8 aligns it with the avatar at
        // positions 2 and 7.
        if (totalSize == 1 || position == totalSize - 1 || position == hotSize - 1) {
            lineparam.addRule(RelativeLayout.ALIGN_LEFT, commentAvatar.getId());
        } else {
            lineparam.addRule(RelativeLayout.ALIGN_LEFT, commentItemName.getId());
        }

    }

    public void setSize() {
        super.setSize();
        // Avatar side is 10.67% of the screen width, truncated: WIDTH 720 gives 76.824, so 76.
        headSize = (int) (Variable.WIDTH * 0.1067);
    }

}
