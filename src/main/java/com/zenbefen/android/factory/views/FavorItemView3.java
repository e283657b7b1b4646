/*
 * Supplies a favorites row for video items, with the picture as wide as the screen and 0.56 of
 * that high. The empty setListener override stops the row from attaching any listener there.
 * setVideoListener instead puts a caller-supplied listener on the picture and tags the picture
 * with a ListVideoBean holding the stream URL, title and position, which the listener can read
 * back from the view's tag.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * 收藏 type=3 视频布局
 */
public class FavorItemView3 extends FavorBaseItemView {

    public static FavorItemView3 getInstance(Context mContext) {
        return new FavorItemView3(mContext);
    }

    public FavorItemView3(Context context) {
        super(context);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_favor_list_item3, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH;
        // Example: WIDTH 1080 gives a height of (int)604.8 = 604.
        index_pic_height = (int) (index_pic_width * 0.56);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setData(RVBaseViewHolder holder, FavorBean favorBean) {
        super.setData(holder, favorBean);
    }

    @Override
    public void setVideoListener(View.OnClickListener mListener, int postion) {
        ListVideoBean bean = new ListVideoBean();
        // With a null extra the bean is still tagged, only without a URL.
        if (item_bean.getExtra() != null) {
            bean.setUrl(item_bean.getExtra().getM3u8());
        }
        bean.setPosition(postion);
        bean.setTitle(item_bean.getTitle());
        holder.retrieveView(R.id.user_center_favor_index_pic_iv).setTag(bean);
        holder.retrieveView(R.id.user_center_favor_index_pic_iv).setOnClickListener(mListener);
    }
}
