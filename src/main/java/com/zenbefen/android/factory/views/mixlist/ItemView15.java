/*
 * Builds a list row from the view_15 layout plus two divider views, with white title text, no side
 * or top spacing and a picture half as tall as it is wide. BaseItemView drives the row.
 * setImageSize sizes the picture. resetView adds a dark, semi-transparent rounded background when
 * a picture radius is set. setData shows the play icon only for video items. Read-state coloring
 * is off here: isReaded always returns false and the text-color listener hook is empty.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView15 extends BaseItemView {

    private ImageView mIvPlay;

    public ItemView15(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // With a null parent, the layout root's own layout params are not applied. The play icon
        // is looked up in this inflated tree before the tree is added as the first child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_15, null);
        mIvPlay = (ImageView) view.findViewById(R.id.play_img);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
        default_title_color = "#ffffff";
        default_sideDistance = 0;
        default_topDistance = 0;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public static ItemView15 getInstance(Context context) {
        return new ItemView15(context);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The picture spans the screen width minus the outer and inner side spacing on both sides.
        // For example, WIDTH 1080 with spacings 10 and 0 gives 1060 wide and, by integer division,
        // 530 high.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = index_pic_width / 2;
    }

    @Override
    public void changeTextColorOfListener(TextView view, int type) {
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @RequiresApi(api = 16)
    @Override
    public void resetView(ListViewHolder listViewHolder, BaseItemView itemView) {
        super.resetView(listViewHolder, itemView);
        // This runs only when a corner radius is configured. The ARGB value 0xb0000000 is black
        // with alpha 176 of 255.
        if (indexPicRadian != 0) {
            listViewHolder.content_layout.setBackground(ShapeUtil.getRoundDrawable(0xb0000000, 0, indexPicRadian, 0, indexPicRadian));
        }
    }

    @Override
    public void setData(ListViewHolder viewHolder, ItemBaseBean itemBaseBean) {
        super.setData(viewHolder, itemBaseBean);
        // findViewById returns null when the layout has no play_img view, so the icon is skipped
        // in that case.
        if (mIvPlay != null) {
            // The icon shows for items from the vod module or items whose is_have_content_video is
            // "1". TextUtils.equals also accepts null values.
            boolean isVideoFree = TextUtils.equals("vod", itemBaseBean.getModule_id()) || TextUtils.equals(itemBaseBean.getIs_have_content_video(), "1");
            mIvPlay.setVisibility(isVideoFree ? View.VISIBLE : View.GONE);
        }
    }
}
