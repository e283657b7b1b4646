/*
 * Builds one comment row from the comment_item_style0 layout and fills it without calling the base
 * setData, so it sets the name, time, reply text, floor, avatar, like state, divider and title
 * itself. The constructor inflates and adds the layout, and initView then looks up the container
 * and rounded avatar inside it. setSize and setItemIcons supply the headSize and the like-icon
 * drawables that setData reads. Like state comes from SupportUtil records keyed by fdb, sign, the
 * comment id and the current or anonymous user id.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class CommentStyle0 extends CommentBaseView {

    public CommentStyle0(Context context) {
        super(context);
        // Inflated with a null parent and then added, so the layout's root params are not applied
        // from this view at inflate time.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_style0, null);
        addView(view);
    }

    @Override
    public void initView() {
        super.initView();
        // findViewById searches only children already added, so these ids resolve only after the
        // constructor's addView.
        comment0Rl = (RelativeLayout) findViewById(R.id.comment0_rl);
        comment0Header = (RoundedImageView) findViewById(R.id.comment0_header);
    }

    @Override
    public void setData(CommentBean comment, int hotSize, int totalSize, int position, boolean isSupportHot) {
        // Falls back to the user name when the nickname is empty.
        if (!Util.isEmpty(comment.getNickName())) {
            Util.setText(commentItemName, comment.getNickName());
        } else {
            Util.setText(commentItemName, comment.getUserName());
        }
        String tempTime;
        // An empty pubTime shows a blank time.
        if (!Util.isEmpty(comment.getPubTime())) {
            // Appending "000" to the seconds string turns it into milliseconds, e.g. "120" becomes
            // 120000; a non-numeric pubTime makes Long.parseLong throw NumberFormatException out
            // of setData.
            tempTime = DataConvertUtil.getRefrshTime(Long.parseLong(comment.getPubTime() + "000"), "yyyy-MM-dd HH:mm");
        } else {
            tempTime = "";
        }
        Util.setText(commentItemTime, tempTime);

        // Reply layout is used only when both the original content and the original author are
        // present; otherwise the plain content is shown and the quote block is hidden.
        if (!Util.isEmpty(comment.getOri_content())
                && !Util.isEmpty(comment.getOri_username())) {
            // The reply label and author are colored differently from the reply text, and a
            // missing content becomes an empty string after the colon.
            String text = "<html><font color='#333333'>回复</font><font color='#697d9f'>" + comment.getOri_username() + "</font>"
                    + "<font color='#333333'>" + ":" + (TextUtils.isEmpty(comment.getContent()) ? "" : comment.getContent()) + "</font></html>";

            commentItemContent.setText(Html.fromHtml(text));

            // The quoted block shows the original author and the original text.
            String preContent = "<html><font color='#697d9f'>" + comment.getOri_username() + "</font>"
                    + "<font color='#7b7c7f'>:" + comment.getOri_content() + "</font></html>";
            commentItemPreContent.setText(Html.fromHtml(preContent));
            Util.setVisibility(commentItemPreLl, View.VISIBLE);
            Util.setVisibility(commentItemPreArrow, View.VISIBLE);

        } else {
            Util.setText(commentItemContent, Util.isEmpty(comment.getContent()) ? "" : comment.getContent());
            Util.setVisibility(commentItemPreLl, View.GONE);
            Util.setVisibility(commentItemPreArrow, View.GONE);
        }

        // The floor view may be absent from this layout, hence the null check; the number gets the
        // floor suffix.
        if (comment_item_floor != null) {
            comment_item_floor.setText(comment.getFloor() + "楼");
        }

        if (comment0Header != null) {
            // Params are changed in place to headSize, set in setSize.
            comment0Header.getLayoutParams().width = headSize;
            comment0Header.getLayoutParams().height = headSize;

            // With no avatar URL the style-4 default header drawable is shown directly; with one,
            // the same drawable is passed to the loader.
            if (!Util.isEmpty(comment.getAvatar())) {
                ImageLoaderUtil.loadingImg(mContext, comment.getAvatar(), comment0Header, R.drawable.comment_item_style4_default_header, headSize, headSize);
            } else {
                ThemeUtil.setImageResource(mContext, comment0Header, R.drawable.comment_item_style4_default_header);
            }
        }
        // Overrides the VISIBLE set in the reply branch, so the arrow ends up hidden whenever
        // original content exists.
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
            // No token means not logged in, so support records are looked up under the anonymous
            // user id instead of the user id.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                SupportBean = SupportUtil.getUnLoginSupportDate(fdb, sign, comment.getId(), Variable.ANONYMITY_SETTING_USER_ID);
            } else {
                SupportBean = SupportUtil.getSupportDate(fdb, sign, comment.getId(), Variable.SETTING_USER_ID);
            }
            if (commentZanNum != null) {
                // An existing record means this user already liked the comment: the row is
                // disabled but left clickable, and shows the pressed icon and color.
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
                // An empty like count shows "0".
                Util.setText(commentZanNum, Util.isEmpty(comment.getUseful()) ? "0" : comment.getUseful());
            }
        }

        // Divider rules: a single item and the last item hide it (INVISIBLE keeps its space),
        // earlier items show it; e.g. totalSize 3 shows it at 0 and 1 and hides it at 2. A
        // position outside 0..totalSize-1 leaves it as it was.
        if (totalSize == 1) {
            commentBottomLine.setVisibility(View.INVISIBLE);
        } else {
            if (position == 0) {
                commentBottomLine.setVisibility(View.VISIBLE);
            }
            if (position > 0 && position < totalSize - 1) {
                commentBottomLine.setVisibility(View.VISIBLE);
            }
            if (position == totalSize - 1) {
                commentBottomLine.setVisibility(View.INVISIBLE);
            }

        }
        Util.setVisibility(commentItemLayout, View.VISIBLE);
        // The title view is hidden when hot comments are not supported; otherwise its visibility
        // is left unchanged here.
        if (!isSupportHot) {
            Util.setVisibility(commentTitleView, View.GONE);
        }
    }


    @Override
    public void setSize() {
        super.setSize();
        // Avatar side is 30 dp, converted to pixels.
        headSize = Util.dip2px(30);
    }

    @Override
    public void setItemIcons() {
        super.setItemIcons();
        // These drawable ids are what setData uses for the liked and unliked icon.
        zan_pressed = R.drawable.comment_base_like_active_style0;
        zan_common = R.drawable.comment_base_like_style0;
    }
}
