/*
 * A live-broadcast card with an image at a 1.78 width-to-height ratio, a live-state badge and a
 * title that starts with an inline status label image. init sets spacing and ratio defaults,
 * initView caches the badge view and shows the new bottom layout, and setData chooses the badge
 * and label drawables from live_status.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.CusImageSpan;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView42 extends BaseItemView {

    public ItemView42(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_42, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        defaultImgWidthRadio = 1.78f;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_sideDistance = 0;
        default_topDistance = 14;
    }

    @Override
    public boolean isNewBottomLayout() {
        return true;
    }

    public static ItemView42 getInstance(Context context) {
        return new ItemView42(context);
    }

    private ImageView list_live_state;

    @Override
    public void initView(ListViewHolder holder, View v, FinalDb fdb) {
        super.initView(holder, v, fdb);
        // Cached per instance; setData uses it on each bind.
        list_live_state = v.findViewById(R.id.list_live_state);
        Util.setVisibility(holder.list_item_new_bottom_layout, View.VISIBLE);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        // Example: width 1080 with zero distances gives 1080 / 1.78 = 606.7, truncated to 606.
        index_pic_height = (int) (index_pic_width / 1.78);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // The live icons are the default. live_status "1" switches to preview, "2" keeps live and
        // "3" switches to review. Any other value, or null, shows the live icons.
        Drawable drawable = context.getResources().getDrawable(R.drawable.list_icon_title_live_drawable);
        ThemeUtil.setImageResource(list_live_state, R.drawable.list_icon_state_live);
        if (TextUtils.equals("1", data.getLive_status())) {
            ThemeUtil.setImageResource(list_live_state, R.drawable.list_icon_state_preview);
            drawable = context.getResources().getDrawable(R.drawable.list_icon_title_preview_drawable);
        } else if (TextUtils.equals("2", data.getLive_status())) {
            ThemeUtil.setImageResource(list_live_state, R.drawable.list_icon_state_live);
            drawable = context.getResources().getDrawable(R.drawable.list_icon_title_live_drawable);
        } else if (TextUtils.equals("3", data.getLive_status())) {
            ThemeUtil.setImageResource(list_live_state, R.drawable.list_icon_state_review);
            drawable = context.getResources().getDrawable(R.drawable.list_icon_title_review_drawable);
        }
        //图片和文字的间隔
        SpannableString spanStr = new SpannableString("直播  " + data.getTitle());
        // The label drawable is bounded to 25x15 dip before it is wrapped in the span.
        drawable.setBounds(0, 0, Util.toDip(25), Util.toDip(15));
        CusImageSpan span = new CusImageSpan(drawable);
        spanStr.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.title_tv.setText(spanStr);
        // The comment count gets a 15x12 dip compound drawable, and the separate comment view is
        // hidden.
        Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15), Util.toDip(12), 0);
        setViewVisibility(holder.comment_tv, View.GONE);
        // A null subscribe_name is shown as an empty source.
        holder.list_item_bottom_source.setText(data.getSubscribe_name() == null ? "" : data.getSubscribe_name());
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        String bundle_id = itemBaseBean.getModule_id();
        // The play icon shows only for vod items.
        if (!TextUtils.isEmpty(bundle_id) && bundle_id.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }

    }
}
