/*
 * Renders a list row with up to three images side by side and either the classic bottom bar or a
 * new bottom layout with a source name and an image-count badge. init sets the base class's
 * display defaults, and initView finds the three image views. resetView computes each image's size
 * from the screen width and a configured ratio, storing it in width and height, which setData
 * later passes to the image loader. resetView must therefore run before setData for the images to
 * load at the right size. The optional more button opens a share screen, adding favourite state
 * for news, vod and tuji items.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ItemView5 extends BaseItemView {

    private int width, height;
    private boolean isFavor;
    /**
     * These detail paths are passed to getShareBundle for the matching module type.
     */
    private String hgOutlinkvod = "vod/VideoDetail";// 视频
    private String hgOutlinknews = "news/NewsDetail";// 新闻
    private String hgOutlinktuji = "tuji/PhotosDetail";// 图集

    public ItemView5(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_5, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        showTujiNum = 1;
        default_showTime = 1;
        commentNumDisplayMode = 1;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_line_color = "#cccccc";
        // showActionMoreIcon is true only when is_show_more is configured as 1; it defaults to
        // "0".
        showActionMore = getConfigNum(getConfigData("is_show_more", "0"));
    }

    public static ItemView5 getInstance(Context context) {
        return new ItemView5(context);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
        holder.pics_layout = (LinearLayout) convertView.findViewById(R.id.pics_layout);
    }

    @Override
    public boolean showRightMarkIcon() {
        return false;
    }

    @Override
    public boolean showActionMoreIcon() {
        return showActionMore == 1;
    }

    @Override
    public boolean isNewBottomLayout() {
        return showNewBottom;
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        List<String> imgs = itemBaseBean.getChild_datas();

        // With no images, all three slots collapse; with fewer than three, the missing slots go
        // INVISIBLE, so the remaining images keep their thirds of the row. Example: two images
        // leave pic_3 invisible.
        if (imgs == null || imgs.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        } else {
            String imgUrl_0 = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            // A non-zero indexPicRadian uses the rounded-corner loader with the placeholder.
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, imgUrl_0, holder.pic_1, width, height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, imgUrl_0, holder.pic_1, width, height);
            }

            if (imgs.size() > 1) {
                String imgUrl_1 = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl_1, holder.pic_2, width, height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl_1, holder.pic_2, width, height);
                }
            } else {
                holder.pic_2.setVisibility(View.INVISIBLE);
            }

            if (imgs.size() > 2) {
                String imgUrl_2 = imgs.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl_2, holder.pic_3, width, height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl_2, holder.pic_3, width, height);
                }
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
            }
        }

        // When the holder has a more button, it is shown and its click builds a share request.
        if (holder.action_more != null) {
            setViewVisibility(holder.action_more, View.VISIBLE);
            holder.action_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        final String moudleId = data.getModule_id();
                        if (moudleId != null && ("news".equals(moudleId) || "vod".equals(moudleId) || "tuji".equals(moudleId))) {
                            // For these three modules, the favourite lookup in fdb sets
                            // share_collect_state before the share screen opens.
                            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                                @Override
                                public void isFavorite() {
                                    if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                                        isFavor = true;
                                    } else {
                                        isFavor = false;
                                    }

                                    // At most one of these checks matches, since moudleId holds a
                                    // single value; otherwise the empty bundle is kept.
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
                                    // ===============shareBundle===============
                                    bundle.putString ("id", data.getId());
                                    bundle.putString ("module_id", data.getModule_id());
                                    bundle.putString ("come_from_list", "1");

                                    if (data != null) {
                                        bundle.putString("title", data.getTitle());
                                        bundle.putString("pic1", data.getImgUrl());
                                        // An empty comment count is sent as "0".
                                        bundle.putString("comment_count", TextUtils.isEmpty(data.getComment_num()) ? "0" : data.getComment_num());
                                        bundle.putString("share_collect_state", isFavor ? "1" : "0");
                                        Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
                                    }
                                }
                            });
                        } else {
                            // Other modules share with no detail path and no favourite state.
                            Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
                        }
                    }
                }
            });

        }

        // The new layout always shows all three slots and clears the missing ones, so a recycled
        // row shows no stale pictures. Example: one image leaves pic_2 and pic_3 empty but still
        // taking space.
        if (showNewBottom) {
            holder.pic_1.setVisibility(View.VISIBLE);
            holder.pic_2.setVisibility(View.VISIBLE);
            holder.pic_3.setVisibility(View.VISIBLE);
            if (imgs == null || imgs.size() < 1) {
                holder.pic_1.setImageDrawable(null);
            }
            if (imgs == null || imgs.size() < 2) {
                holder.pic_2.setImageDrawable(null);
            }
            if (imgs == null || imgs.size() < 3) {
                holder.pic_3.setImageDrawable(null);
            }

            // The title gets 14dp side padding and 9dp bottom padding, and the image row's own
            // padding is removed.
            holder.title_tv.setPadding(Util.toDip(14), 0, Util.toDip(14), Util.toDip(9));
            ((ViewGroup) holder.pic_1.getParent()).setPadding(0, 0, 0, 0);

            setViewVisibility(holder.list_item_bottom_layout, View.GONE);
            setViewVisibility(holder.list_item_new_bottom_layout, View.VISIBLE);

            setViewVisibility(holder.comment_tv, View.GONE);
            Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15), Util.toDip(12), 0);

            // A null subscribe name shows as empty text.
            holder.list_item_bottom_source.setText(data.getSubscribe_name() == null ? "" : data.getSubscribe_name());

            // The badge appears only beyond three images; five images show "5图".
            if (imgs != null && imgs.size() > 3) {
                holder.tuji_num.setPadding(Util.toDip(5), Util.toDip(3), Util.toDip(5), Util.toDip(3));
                Util.updateCompoundDrawables(R.drawable.list_image_num, holder.tuji_num, Util.toDip(12), Util.toDip(12), 0);
                holder.tuji_num.setVisibility(View.VISIBLE);
                holder.tuji_num.setText(imgs.size() + "图");
                holder.tuji_num.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(3), ColorUtil.getColor("#88000000")));
            } else {
                holder.tuji_num.setVisibility(View.GONE);
            }
        } else {
            // The classic layout shows the old bottom bar and hides the new one.
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(holder.list_item_new_bottom_layout, View.GONE);
        }
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // The new layout defaults the ratio to "1.78" and uses 3dp gaps; the classic layout uses
        // 4dp gaps.
        String imgWidthRadio = "";
        int margin = 4;
        if (showNewBottom) {
            imgWidthRadio = "1.78";
            margin = 3;
        }
        final float imageHeightAsWidthRatio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", imgWidthRadio));
        // Three images share the row after two gaps and the insets. Example: a 1080 px screen with
        // 4dp = 12 px and zero insets gives (1080 - 24) / 3 = 352.
        width = (Variable.WIDTH - Util.dip2px(margin * 2) - sideDistance * 2 - outSideDistance * 2) / 3;
        // The ratio divides the width, so it is width over height. If it converts to 0, 1.34 is
        // used instead: 352 / 1.34 = 262.
        if (imageHeightAsWidthRatio != 0) {
            height = (int) (width / imageHeightAsWidthRatio);
        } else {
            //未配置图片比例时使用默认比例
            height = (int) (width / 1.34);
        }

        // Layout params are not applied when either size is zero.
        if (width != 0 && height != 0) {
            LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(width, height);
            params_1.rightMargin = Util.dip2px(margin);
            holder.pic_1.setLayoutParams(params_1);

            LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(width, height);
            params_2.rightMargin = Util.dip2px(margin);
            holder.pic_2.setLayoutParams(params_2);

            // pic_3 has no right margin, so the two gaps subtracted from the width are exactly the
            // two margins.
            LinearLayout.LayoutParams params_3 = new LinearLayout.LayoutParams(width, height);
            holder.pic_3.setLayoutParams(params_3);
        }
    }

}
