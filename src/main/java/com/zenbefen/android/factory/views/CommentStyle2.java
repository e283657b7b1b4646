/*
 * Builds one comment row from the comment_item_style2 layout, drawn as part of a rounded card that
 * spans consecutive rows. setData lets the base class fill the shared fields, then sets the
 * avatar, like state, and picks the card background and margins from the row's position, the
 * hot-section size and the total size. initView reads a configured like-count color that
 * setZanNumColor then uses in place of the base pressed color. setSize and setItemIcons supply the
 * avatar size and like icons.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class CommentStyle2 extends CommentBaseView {
    /**
     * Like-count color from configuration, held until setZanNumColor copies it into
     * zanNumPressColor.
     */
    private int mZanNumPressColor;

    public CommentStyle2(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_style2, null);
        addView(view);
    }

    @Override
    public void initView() {
        // Read before super.initView(), with "FF0000" passed as the fallback, so it is already set
        // when setZanNumColor copies it.
        mZanNumPressColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/zanNumPressColor", "FF0000");
        super.initView();
        comment2Rl = (RelativeLayout) findViewById(R.id.comment2_rl);
        comment2Header = (RoundedImageView) findViewById(R.id.comment2_header);
        // Replaces the quoted-reply block's background with a shape built by ViewBackGroundUtil
        // from a fixed color.
        commentItemPreLl.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(4, Color.parseColor("#fff2f1f6"), 0, Color.parseColor("#fff2f1f6")));

    }

    public void setSize() {
        super.setSize();
        // Avatar side is 10.67% of the screen width, truncated.
        headSize = (int) (Variable.WIDTH * 0.1067);
    }

    public void setZanNumColor() {
        super.setZanNumColor();
        // Overrides only the pressed color; the base keeps the other like colors.
        zanNumPressColor = mZanNumPressColor;
    }

    public void setData(CommentBean comment, int hotSize, int totalSize, int position, boolean isSupportHot) {
        super.setData(comment, hotSize, totalSize, position, isSupportHot);
        if (comment2Header != null) {
            comment2Header.getLayoutParams().width = headSize;
            comment2Header.getLayoutParams().height = headSize;

            if (!Util.isEmpty(comment.getAvatar())) {
                ImageLoaderUtil.loadingImg(mContext, comment.getAvatar(), comment2Header, R.drawable.comment_item_style2_default_header, headSize, headSize);
            } else {
                ThemeUtil.setImageResource(mContext, comment2Header, R.drawable.comment_item_style2_default_header);
            }

        }
        // Hides the reply arrow whenever original content exists, after the base has filled the
        // row.
        if (!Util.isEmpty(comment.getOri_content())) {
            Util.setVisibility(commentItemPreArrow, View.GONE);
        }
        if (!showZan) {
            Util.setVisibility(commentBottomLayout, View.GONE);
        } else {
            Util.setVisibility(commentBottomLayout, View.VISIBLE);
            Util.setVisibility(commentZanLl, View.VISIBLE);
            Util.setVisibility(commentZanImg, View.VISIBLE);
            Util.setVisibility(commentZanNum, View.VISIBLE);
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
                Util.setText(commentZanNum, Util.isEmpty(comment.getUseful()) ? "0" : comment.getUseful());
            }
        }
        // Margins are changed in place on the container's params below.
        RelativeLayout.LayoutParams parentPa = (RelativeLayout.LayoutParams) comment2Rl.getLayoutParams();
        // A single row is a full card: no divider, a bottom margin, and the whole rounded
        // background.
        if (totalSize == 1) {
            commentBottomLine.setVisibility(View.INVISIBLE);
            parentPa.setMargins(Util.toDip(10), 0, Util.toDip(10), Util.toDip(10));
            if (isNight) {
                comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg_night));
            } else {
                comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg));
            }
        } else {
            // Card segments by position: first gets the top piece, middle rows the common piece,
            // and the last hot row or last row gets the bottom piece with a bottom margin.
            if (position == 0) {
                commentBottomLine.setVisibility(View.VISIBLE);
                parentPa.setMargins(Util.toDip(10), 0, Util.toDip(10), 0);
                if (isNight) {
                    comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg_top_night));
                } else {
                    comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg_top));
                }
            }
            if (position > 0 && position < totalSize - 1) {
                commentBottomLine.setVisibility(View.VISIBLE);
                parentPa.setMargins(Util.toDip(10), 0, Util.toDip(10), 0);
                if (isNight) {
                    comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg_common_night));
                } else {
                    comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg_common));
                }
            }
            // Checked last, so it overrides the branches above; e.g. hotSize 3, totalSize 8,
            // position 2 first gets the common piece and then the bottom one. With hotSize 1,
            // position 0 gets the top piece and then the bottom one.
            if (position == hotSize - 1 || position == totalSize - 1) {
                commentBottomLine.setVisibility(View.INVISIBLE);
                parentPa.setMargins(Util.toDip(10), 0, Util.toDip(10), Util.toDip(10));
                if (isNight) {
                    comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg_bottom_night));
                } else {
                    comment2Rl.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.mxu_jichu_sytle2_bg_bottom));
                }
            }
        }
    }

    @Override
    public void setItemIcons() {
        super.setItemIcons();
        // These drawable ids are what setData uses for the liked and unliked icon.
        zan_pressed = R.drawable.comment_base_like_active_style2;
        zan_common = R.drawable.comment_base_like_style2;
    }
}
