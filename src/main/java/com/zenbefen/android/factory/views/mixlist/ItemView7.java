/*
 * A mixed-list row whose optional "more" button opens the share screen. For news, vod and tuji
 * items the click first looks up the local favorite state, then builds a share bundle with a
 * module-specific detail path, the item's id, title, cover, comment count and favorite flag. Items
 * from other modules get a plain share bundle. The button's visibility comes from the is_show_more
 * config value, read once at construction, and the cover is sized at a 1.9:1 ratio.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 单独判断分享
 */
public class ItemView7 extends BaseItemView {
    /**
     * These are the detail paths passed to getShareBundle for vod, news and tuji items in turn.
     */
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";
    /**
     * isFavor is rewritten on each favorite lookup just before the share bundle is built.
     */
    private boolean isFavor;

    public ItemView7(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_7, null, false);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        placeIndexpic = R.drawable.default_logo_loading_400;
        // is_show_more defaults to "0", and only a value of 1 shows the "more" button.
        showActionMore = getConfigNum(getConfigData("is_show_more", "0"));

    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        holder.action_more = (ImageView) convertView.findViewById(R.id.action_more);

        if (1 == showActionMore) {
            setViewVisibility(holder.action_more, View.VISIBLE);
        } else {
            setViewVisibility(holder.action_more, View.GONE);
        }

    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);

        // The title is limited to one line only when a tag view exists, the item has a non-empty
        // tag and a title view exists.
        if (holder.item_tag_tv != null) {
            if (!Util.isEmpty(data.getTag()) && holder.title_tv != null) {
                holder.title_tv.setMaxLines(1);
            }
        }
        // The listener is set again on each bind and captures this bind's data, so recycled rows
        // share the latest item.
        holder.action_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data != null){
                    final String moudleId = data.getModule_id();

                    // Only news, vod and tuji items get the favorite-aware share bundle. Every
                    // other module, including a null module id, takes the plain share path below.
                    if(moudleId != null && ("news".equals(moudleId) || "vod".equals(moudleId) || "tuji".equals(moudleId))){
                        FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                            @Override
                            public void isFavorite() {

                                if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                                    isFavor = true;
                                } else {
                                    isFavor = false;
                                }

                                // The empty bundle is a fallback. Because moudleId is one of the
                                // three accepted values, exactly one of the branches below
                                // replaces it.
                                Bundle bundle = new Bundle();

                                if("news".equals(moudleId)){
                                    bundle = getShareBundle(data, hgOutlinknews, true);
                                }

                                if("vod".equals(moudleId)){
                                    bundle = getShareBundle(data, hgOutlinkvod, true);
                                }

                                if("tuji".equals(moudleId)){
                                    bundle = getShareBundle(data, hgOutlinktuji, true);
                                }
                                // These values are added on top of whatever getShareBundle
                                // returned.
                                bundle.putString("id", data.getId());
                                bundle.putString("module_id", data.getModule_id());
                                bundle.putString("come_from_list","1");

                                if(data != null){
                                    bundle.putString("title",data.getTitle());
                                    bundle.putString("pic1",data.getImgUrl());
                                    // An empty comment count is sent as "0", and the favorite
                                    // state as "1" or "0".
                                    bundle.putString("comment_count",TextUtils.isEmpty(data.getComment_num())?"0":data.getComment_num());
                                    bundle.putString("share_collect_state",isFavor ? "1" : "0");
                                    // The share sign comes from the module's "ename" config value,
                                    // or an empty string if that value is absent.
                                    Go2Util.goShareActivity(context,
                                            ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
                                }
                            }
                        });

                    }else {
                        Go2Util.goShareActivity(context,
                                ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(
                                        data, "", false), null);
                    }
                }
            }
        });

    }

    public static ItemView7 getInstance(Context context) {
        return new ItemView7(context);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();

        // The width is the screen width minus twice the combined outer and inner side spacing, and
        // the height is that width divided by 1.9, truncated. For example, a width of 1000 gives a
        // height of 526.
        index_pic_width = Variable.WIDTH
                - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }

}
