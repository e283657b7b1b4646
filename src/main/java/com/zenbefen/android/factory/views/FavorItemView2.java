/*
 * Supplies a favorites row whose picture spans the screen width less 24 dp at a 1.85
 * width-to-height ratio. It also writes a picture count, which comes from the item's extra data
 * for cloud collections and from the item itself otherwise.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

/**
 * 收藏 type=2 图片在上边
 */
public class FavorItemView2 extends FavorBaseItemView {

    public static FavorItemView2 getInstance(Context mContext) {
        return new FavorItemView2(mContext);
    }

    public FavorItemView2(Context context) {
        super(context);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_favor_list_item2, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - SizeUtils.dp2px(24);
        // Example: with WIDTH 1080 and dp2px(24) giving 72, width is 1008 and height is (int)(1008
        // / 1.85) = 544.
        index_pic_height = (int) (index_pic_width / 1.85);
    }

    @Override
    public void setData(RVBaseViewHolder holder, FavorBean favorBean) {
        super.setData(holder, favorBean);

        // For cloud collections a null extra means the count text is not written at all.
        if (isCloudCollection) {
            if (favorBean.getExtra() != null) {
                holder.setTextView(R.id.user_center_favor_pic_num_tv, favorBean.getExtra().getTuji_Count());
            }
        } else {
            holder.setTextView(R.id.user_center_favor_pic_num_tv, favorBean.getTuji_Count());
        }
    }
}
