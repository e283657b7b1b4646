/*
 * A mixed-list row that inflates its layout plus a divider, gives its thumbnail a fixed 87x69 dip
 * size and adds a listen mark and a more button on top of BaseItemView's rendering. setData runs
 * after the base binding. It wires the more button to the share screen and picks the listening or
 * idle listen-mark icon by comparing the item id with mNowNewsId. For news, vod and tuji items, a
 * more click first checks favorite state through FavoriteUtil and then builds a share bundle with
 * a detail route and the collect state. Clicks on the listen mark go to one static listener shared
 * by all instances, so setOnItemViewListener must be called before such a click.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView40 extends BaseItemView {

    /**
     * Favorite state of the item whose more button was last tapped; it is written inside the
     * FavoriteUtil callback and read a few lines later for share_collect_state.
     */
    private boolean isFavor;
    /**
     * Detail routes passed to getShareBundle in the more-button flow, one for each of the vod,
     * news and tuji modules.
     */
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    public ItemView40(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // The content view is added first and the divider second, and the divider takes its color
        // from Variable.DividerColor.
        View view = LayoutInflater.from(context).inflate(R.layout.view_40, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        default_line_color = Variable.DividerColor;

        //传入是否显示 更多
        showActionMore = getConfigNum(getConfigData("is_show_more", "0"));
    }

    public void initView(ListViewHolder holder, View v, FinalDb fdb) {
        super.initView(holder, v, fdb);
    }

    /***
     * 左下角图片显示
     * @return
     */
    @Override
    public boolean showLeftMarkIcon() {
        return showLogoImage == 1;
    }

    /***
     * 左下角评论数显示规则
     * @return
     */
    @Override
    public boolean showLeftCommentNum() {
        // Both switches must hold: showComment is 1 and the source label is configured on the left
        // ("1").
        return showComment == 1 && "1".equals(sourceLabelIsLeft);
    }

    @Override
    public boolean showActionMoreIcon() {
        return showActionMore == 1;
    }

    @Override
    public boolean showMixListenerMark() {
        return true;
    }

    public void setType(ListViewHolder holder) {
        super.setType(holder);
        // Holders whose layout has no left_mark_icon skip the mark logic entirely.
        if (holder.left_mark_icon == null) {
            return;
        }
        String bundle_id = itemBaseBean.getModule_id();
        //1.如果显示图片开关是1，即显示图片
        if (showLogoImage == 1) {
            //1.1.如果是special
            if (bundle_id != null && bundle_id.startsWith("special") && "1".equals(sourceLabelIsLeft)) {
                setViewVisibility(holder.left_mark_icon, View.VISIBLE);
                ThemeUtil.setImageResource(context, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                setViewVisibility(holder.time_tv, View.GONE);
            } else {
                setViewVisibility(holder.left_mark_icon, View.GONE);
            }
        } else {
            setViewVisibility(holder.left_mark_icon, View.GONE);
        }

    }

    public void setData(final ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        //更多
        if (holder.action_more != null) {
            // Whenever the holder has a more button, it is shown and its click handler is replaced
            // on each bind, so the handler always captures the current data.
            setViewVisibility(holder.action_more, View.VISIBLE);
            holder.action_more.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (data != null) {
                        final String moudleId = data.getModule_id();
                        // Only the news, vod and tuji modules go through the favorite check and a
                        // detail route; every other module shares with an empty route and no
                        // collect state.
                        if (moudleId != null && ("news".equals(moudleId) || "vod".equals(moudleId) || "tuji".equals(moudleId))) {
                            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                                @Override
                                public void isFavorite() {

                                    // The favorite lookup uses the local FinalDb with the item id
                                    // and module id.
                                    if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                                        isFavor = true;
                                    } else {
                                        isFavor = false;
                                    }
                                    // The bundle starts empty and is replaced by getShareBundle.
                                    // Because moudleId is one of the three modules here, exactly
                                    // one branch matches.
                                    Bundle bundle = new Bundle();
                                    //1.详细路由
                                    if ("news".equals(moudleId)) {
                                        bundle = getShareBundle(data, hgOutlinknews, true);
                                    }
                                    if ("vod".equals(moudleId)) {
                                        bundle = getShareBundle(data, hgOutlinkvod, true);

                                    }
                                    if ("tuji".equals(moudleId)) {
                                        bundle = getShareBundle(data, hgOutlinktuji, true);
                                    }
                                    // The id, module id and a come_from_list flag of "1" are added
                                    // on top of whatever getShareBundle returned.
                                    bundle.putString("id", data.getId());
                                    bundle.putString("module_id", data.getModule_id());
                                    bundle.putString("come_from_list", "1");
                                    if (data != null) {
                                        bundle.putString("title", data.getTitle());
                                        bundle.putString("pic1", data.getImgUrl());
                                        // An empty comment count is sent as "0". The collect state
                                        // is sent as "1" or "0" from isFavor.
                                        bundle.putString("comment_count", TextUtils.isEmpty(data.getComment_num()) ? "0" : data.getComment_num());
                                        bundle.putString("share_collect_state", isFavor ? "1" : "0");
                                        // The share screen is opened under the module's ename from
                                        // module_data, with an empty string if it is missing.
                                        Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
                                    }
                                }
                            });
                        } else {
                            Bundle bundle = getShareBundle(data, "", false);
                            Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
                        }
                    }
                }
            });
        }
        setViewVisibility(holder.mix_item_listen_mark, View.VISIBLE);
        // The id must be non-null here. The row whose id matches the currently playing item gets
        // the "listening" icon, and all other rows get the idle icon.
        if (data.getId().equals(mNowNewsId)) {
            ThemeUtil.setImageResource(context, holder.mix_item_listen_mark, R.drawable.mix_item_lisenting_news);
        } else {
            ThemeUtil.setImageResource(context, holder.mix_item_listen_mark, R.drawable.mix_item_listen_news);
        }

    }

    public static ItemView40 getInstance(Context context) {
        return new ItemView40(context);
    }

    /**
     * Static state shared by all rows; it is cleared whenever a row's listen mark starts a
     * different item.
     */
    public static String NEWS_POSITION = "";
    /**
     * Static, so the most recent setOnItemViewListener call serves every ItemView40 instance.
     */
    private static onItemViewNewsListener mOnItemViewListener;

    public static void setOnItemViewListener(onItemViewNewsListener onReadNewsListener) {
        mOnItemViewListener = onReadNewsListener;
    }

    @Override
    public void setImageSize() {
        // These sizes are applied to index_layout in resetView.
        index_pic_width = Util.toDip(87);
        index_pic_height = Util.toDip(69);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView view_item_text_image_right) {
        super.resetView(holder, view_item_text_image_right);
        if (holder.index_layout != null) {
            // The cast requires index_layout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams imgIndex = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
            imgIndex.width = index_pic_width;
            imgIndex.height = index_pic_height;
            holder.index_layout.setLayoutParams(imgIndex);
        }
    }

    public void setOnMoreClickListener(final ListViewHolder holder, final ItemBaseBean itemBaseBean) {
        super.setOnMoreClickListener(holder, itemBaseBean);
        holder.mix_item_listen_mark.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Tapping the mark of the item that is already current does nothing. Otherwise
                // NEWS_POSITION is reset and the shared listener is told to read this item.
                if (!itemBaseBean.getId().equals(mNowNewsId)) {
                    NEWS_POSITION = "";
                    mOnItemViewListener.onReadNewsClickListener(itemBaseBean);
                }
            }
        });
    }

    public TextView createBottomTextView(LinearLayout.LayoutParams lp, int gravity, int textColor, int textSize, boolean isMarquee,
        int maxEms) {
        // The maxEms argument is ignored, so bottom text views of this row are always created with
        // 7.
        return super.createBottomTextView(lp, gravity, textColor, textSize, isMarquee, 7);
    }
}
