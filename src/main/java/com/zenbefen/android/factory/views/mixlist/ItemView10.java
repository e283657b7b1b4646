/*
 * Mixed-list item with a small fixed-size index picture, an optional special-topic mark and a
 * "more" action that opens the share activity through Go2Util. The constructor inflates view_10
 * plus a divider and reads the is_show_more setting. setImageSize sets the picture size, and
 * resetView copies that size onto index_layout. setType decides the left mark and setData wires
 * the more button and picks the bottom layout. For news, vod and tuji items, the more action first
 * looks up the favorite state so the share bundle can carry it, along with a per-module detail
 * path. Other modules share directly with an empty path.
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
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView10 extends BaseItemView {
    public ItemView10(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_10, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        default_line_color = Variable.DividerColor;
        // getConfigNum turns the is_show_more string into the int that showActionMoreIcon compares
        // with 1; the default "0" makes that method return false.
        showActionMore = getConfigNum(getConfigData("is_show_more","0"));
    }

    /**
     * Written inside the favorite callback and read right after to set share_collect_state; it is
     * kept on the view, so it holds the state of the last item checked.
     */
    private boolean isFavor;
    /**
     * Detail paths passed to getShareBundle for vod, news and tuji items respectively.
     */
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    public static ItemView10 getInstance(Context context) {
        return new ItemView10(context);
    }


    @Override
    public boolean isNewBottomLayout() {
        return showNewBottom;
    }

    @Override
    public boolean showLeftMarkIcon() {
        return showLogoImage == 1;
    }

    @Override
    public boolean showLeftCommentNum() {
        // The comment count shows on the left only when comments are enabled and the source label
        // is configured to the left with "1".
        return showComment == 1 && "1".equals(sourceLabelIsLeft);
    }

    @Override
    public boolean showActionMoreIcon() {
        return showActionMore == 1;
    }

    @Override
    public void setImageSize() {
        // Fixed 87x69 dp thumbnail; resetView writes these values into index_layout's parameters.
        index_pic_width = Util.toDip(87f);
        index_pic_height = Util.toDip(69f);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if (holder.index_layout != null) {
            // The cast requires index_layout's parent to be a RelativeLayout; otherwise a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
            layoutParams.width = index_pic_width;
            layoutParams.height = index_pic_height;
            holder.index_layout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setType(ListViewHolder holder) {
        super.setType(holder);
        if (holder.left_mark_icon != null) {
            String bundle_id = itemBaseBean.getModule_id();
            // The icon needs showLogoImage == 1, a module id starting with "special" and
            // sourceLabelIsLeft "1". For example, module id special_x with the label on the left
            // shows the icon and hides time_tv.
            if (showLogoImage == 1) {
                // An item with no module id gets no special icon.
                if (bundle_id != null && bundle_id.startsWith("special") && "1".equals(sourceLabelIsLeft)) {
                    setViewVisibility(holder.left_mark_icon, VISIBLE);
                    ThemeUtil.setImageResource(context, holder.left_mark_icon,
                            com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                    // time_tv is hidden only in this branch; the other branches leave its
                    // visibility untouched.
                    setViewVisibility(holder.time_tv, GONE);
                } else {
                    setViewVisibility(holder.left_mark_icon, GONE);
                }
            } else {
                setViewVisibility(holder.left_mark_icon, GONE);
            }
        }
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        if (holder.action_more != null) {
            // The more button is shown whenever the layout has it, and the listener captures the
            // final data bean for the click.
            setViewVisibility(holder.action_more, VISIBLE);
            holder.action_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        // Only the three modules that have a detail path go through the favorite
                        // check; a null module id falls through to plain sharing.
                        String moudleId = data.getModule_id();
                        if (moudleId != null && ("news".equals(moudleId) || "vod".equals(moudleId) || "tuji"
                                .equals(moudleId))) {
                            // The bundle is built inside the isFavorite callback, so sharing
                            // starts only when that callback runs.
                            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                                @Override
                                public void isFavorite() {
                                    // Looks up this item's id and module id in fdb to decide the
                                    // collect state.
                                    if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                                        isFavor = true;
                                    } else {
                                        isFavor = false;
                                    }

                                    // The empty Bundle is replaced by getShareBundle for whichever
                                    // module matched; exactly one does, because the outer check
                                    // only lets these three through.
                                    Bundle bundle = new Bundle();
                                    if ("news".equals(moudleId)) {
                                        bundle = getShareBundle(data, hgOutlinknews, true);
                                    }
                                    if ("vod".equals(moudleId)) {
                                        bundle = getShareBundle(data, hgOutlinkvod, true);
                                    }
                                    if ("tuji".equals(moudleId)) {
                                        bundle = getShareBundle(data, hgOutlinktuji, true);
                                    }
                                    // putString overwrites any keys with the same names that
                                    // getShareBundle already put in the bundle.
                                    bundle.putString("id", data.getId());
                                    bundle.putString("module_id", data.getModule_id());
                                    bundle.putString("come_from_list", "1");
                                    if (data != null) {
                                        bundle.putString("title", data.getTitle());
                                        bundle.putString("pic1", data.getImgUrl());
                                        // A missing or empty comment count is sent as "0";
                                        // share_collect_state is "1" when the item is favorited
                                        // and "0" otherwise.
                                        bundle.putString("comment_count", TextUtils.isEmpty(data.getComment_num()) ?
                                                "0" : data.getComment_num());
                                        bundle.putString("share_collect_state", isFavor ? "1" : "0");
                                        // The module's ename from module_data, defaulting to
                                        // empty, identifies the caller to goShareActivity.
                                        Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data,
                                                "ename", ""), bundle, null);
                                    }

                                }
                            });
                        } else {
                            // Other modules share with an empty path and a false flag, skipping
                            // the favorite lookup and the extra keys.
                            Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""),
                                    getShareBundle(data, "", false), null);
                        }
                    }
                }
            });
        }
        // The new bottom layout hides the brief, the old bottom and the comment text, and shows
        // the subscribe name; the title gets 14 dp of left padding and 4 dp of right padding.
        if (showNewBottom) {
            holder.title_tv.setPadding(Util.toDip(14f), 0, Util.toDip(4f), 0);
            setViewVisibility(holder.brief_tv, GONE);
            setViewVisibility(holder.list_item_bottom_layout, GONE);
            setViewVisibility(holder.list_item_new_bottom_layout, VISIBLE);
            setViewVisibility(holder.comment_tv, GONE);
            Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15f), Util.toDip(12f), 0);
            Util.setTextView(holder.list_item_bottom_source, data.getSubscribe_name());
        } else {
            // Both bottom layouts get a defined visibility in either branch, whatever this view
            // showed before.
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(holder.list_item_new_bottom_layout, View.GONE);
        }
    }

    @Override
    public TextView createBottomTextView(LinearLayout.LayoutParams layoutParams, int gravity, int defColor, int defSizeInSp, boolean isSingleline, int defMaxEms) {
        // The caller's defMaxEms is ignored; 7 is always passed to the base method instead.
        return super.createBottomTextView(layoutParams, gravity, defColor, defSizeInSp, isSingleline, 7);
    }


}
