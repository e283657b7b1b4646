/*
 * Builds one comment row from the comment_item_style1 layout with a circular avatar and an
 * optional delete button. setData lets the base class fill the shared fields first, then sets the
 * avatar, delete visibility, like state and the divider and padding by position. setListener wires
 * the delete button to deleteComment, which calls the comment_del endpoint and, on ErrorCode "0",
 * posts a "fresh_comment_list" event under sign so the list can reload. The like state found in
 * local support records is also written back to the bean with setPraise.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONArray;

public class CommentStyle1 extends CommentBaseView {
    /**
     * Background color for the row; -1 selects white. Color.WHITE is 0xFFFFFFFF, which is also -1,
     * so passing white explicitly gives the same result.
     */
    private int bg = -1;

    public CommentStyle1(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_style1, null);
        addView(view);
    }

    /**
     * Lets the caller choose the row background, applied in initView.
     */
    public CommentStyle1(Context context, int bg) {
        super(context);
        this.bg = bg;
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_style1, null);
        addView(view);
    }

    @Override
    public void initView() {
        super.initView();
        if (bg == -1) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundColor(bg);
        }
        comment_item1_main_rl = (RelativeLayout) findViewById(R.id.comment_item1_main_rl);
        commentAvatar = (CircleImageView) findViewById(R.id.comment_avatar);

    }


    public void setData(final CommentBean comment, int hotSize, int totalSize, int position, boolean isSupportHot) {
        // Base fills the shared fields first; the code below overrides parts of that result.
        super.setData(comment, hotSize, totalSize, position, isSupportHot);

        commentAvatar.getLayoutParams().width = headSize;
        commentAvatar.getLayoutParams().height = headSize;

        // In night mode the main container takes the night background; in day mode nothing is set
        // here, so a recycled row keeps its earlier background.
        if (isNight) {
            comment_item1_main_rl.setBackgroundResource(R.color.night_bg_color);
        }
        if (!Util.isEmpty(comment.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, comment.getAvatar(), commentAvatar, R.drawable.comment_user_default, headSize, headSize);
        } else {
            ThemeUtil.setImageResource(mContext, commentAvatar, R.drawable.comment_user_default);
        }

        // Delete is offered only for the current user's own comments and only when showDelete is
        // on.
        if (TextUtils.equals(comment.getMemberId(), Variable.SETTING_USER_ID) && showDelete) {
            Util.setVisibility(commentDetele, View.VISIBLE);
        } else {
            Util.setVisibility(commentDetele, View.GONE);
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
                    // The liked flag is stored on the bean as well as shown, so other code holding
                    // this bean can read it.
                    comment.setPraise(true);
                    ThemeUtil.setImageResource(mContext, commentZanImg, zan_pressed);
                    commentZanNum.setTextColor(zanNumPressColor);
                } else {
                    commentZanLl.setEnabled(true);
                    commentZanLl.setClickable(true);
                    comment.setPraise(false);
                    ThemeUtil.setImageResource(mContext, commentZanImg, zan_common);
                    commentZanNum.setTextColor(zanNumColor);
                }
                // An empty like count shows "0".
                commentZanNum.setText(Util.isEmpty(comment.getUseful()) ? "0" : comment.getUseful());
            }
        }

        LinearLayout.LayoutParams bottom_line_params = (LinearLayout.LayoutParams) commentBottomLine.getLayoutParams();
        // The divider runs flush at the end of the hot section and at the list end, and is inset
        // 10 on both sides elsewhere; e.g. hotSize 3, totalSize 8 gives flush lines at positions 2
        // and 7.
        if (position == hotSize - 1 || position == totalSize - 1) {
            bottom_line_params.setMargins(0, 0, 0, 0);
        } else {
            bottom_line_params.setMargins(Util.toDip(10), 0, Util.toDip(10), 0);
        }
        // Setting the params back makes the new margins take effect.
        commentBottomLine.setLayoutParams(bottom_line_params);

        // The first row gets a smaller top padding (2 instead of 10); every row gets the same side
        // and bottom padding.
        if (position == 0) {
            comment_item1_main_rl.setPadding(Util.toDip(10), Util.toDip(2), Util.toDip(10), Util.toDip(12));
        } else {
            comment_item1_main_rl.setPadding(Util.toDip(10), Util.toDip(10), Util.toDip(10), Util.toDip(12));
        }
    }


    @Override
    public void setListener(final CommentBean comment) {
        super.setListener(comment);
        // OnClickEffectiveListener wraps the click; the bean captured here is the one deleted.
        commentDetele.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                deleteComment(comment);
            }
        });
    }

    private void deleteComment(CommentBean comment) {
        final String url;
        // platformType "plus" selects the comment_plus route; both routes append the comment id
        // and table name.
        if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_del") + "&id=" + comment.getId() + "&tablename=" + comment.getTablename();
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_del") + "&id=" + comment.getId() + "&tablename=" + comment.getTablename();
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // An empty response is ignored with no toast.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Expects a JSON array and reads ErrorCode from its first object; a parse
                        // failure is caught and only printed, with no toast.
                        String Errorcode = JsonUtil.parseJsonBykey(new JSONArray(result).getJSONObject(0), "ErrorCode");
                        if (TextUtils.equals("0", Errorcode)) {
                            CustomToast.showToast(mContext, "删除成功");
                            // The event is posted under sign so listeners for this comment list
                            // can refresh after a delete.
                            EventUtil.getInstance().post(sign, "fresh_comment_list", "");
                        } else {
                            CustomToast.showToast(mContext, "删除失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    public void setSize() {
        super.setSize();
        // Avatar side is 10.67% of the screen width, truncated: WIDTH 1080 gives 115.236, so 115.
        headSize = (int) (Variable.WIDTH * 0.1067);
    }

}
