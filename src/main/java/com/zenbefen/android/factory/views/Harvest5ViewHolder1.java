/*
 * Binds a Harvest5ItemBean into a card with one large 16:9 image, shown only when the item has an
 * image URL. The constructor fixes imgWidth and imgHeight, and resetView writes them into the
 * image layout's params. setData runs the base binding and then shows or hides that layout.
 * setVideoListener chooses what a tap on the image does: "vod" items that have a video URL hand
 * the click to the supplied listener, and all other items open the detail through goDetail.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class Harvest5ViewHolder1 extends Harvest5BaseHolder {
    public Harvest5ViewHolder1(Context context, ViewGroup parent) {
        super(context, R.layout.harvest5_item_view1, parent);

        // The image spans the screen width minus 30dp, and its height is 9/16 of that, with
        // integer division truncating. For example, a WIDTH of 1080 with dp2px(30) = 90 gives 990
        // × 9 / 16 = 556.
        imgWidth=Variable.WIDTH-SizeUtils.dp2px(30);
        imgHeight=imgWidth*9/16;
    }

    @Override
    public void setData(Harvest5ItemBean itemBaseBean) {
        super.setData(itemBaseBean);

        // A blank image URL hides the whole image area, not just the picture.
        if(Util.isEmpty(itemBaseBean.getImgUrl())){
            setVisibiity(R.id.harvest5_index_layout,false);
        }else{
            setVisibiity(R.id.harvest5_index_layout,true);
        }
    }

    @Override
    public void resetView() {
        super.resetView();
        // The null check lets a layout without harvest5_index_layout skip the sizing step.
        if(retrieveView(R.id.harvest5_index_layout)!=null){
            // This changes the fields of the view's existing LayoutParams object in place rather
            // than assigning new params.
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().width=imgWidth;
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().height=imgHeight;
        }
    }

    @Override
    public void setVideoListener(OnClickEffectiveListener childOnclickListener, int position_in_listview) {
        // Both conditions must hold: a non-empty video URL and a module id of exactly "vod".
        // TextUtils.equals tolerates a null module id.
        if(!TextUtils.isEmpty(itemBaseBean.getVideo()) && TextUtils.equals("vod", itemBaseBean.getModule_id())){
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.setUrl(itemBaseBean.getVideo());
            listVideoBean.setPosition(position_in_listview);
            // The video is treated as vertical only when videoInfoType is exactly "svideo".
            listVideoBean.setIsVertical(TextUtils.equals("svideo",itemBaseBean.getVideoInfoType()));
            listVideoBean.setTitle(itemBaseBean.getTitle());
            listVideoBean.setId(itemBaseBean.getId());
            listVideoBean.setContent_url(itemBaseBean.getContent_url());
            listVideoBean.setModule_id(itemBaseBean.getModule_id());
            listVideoBean.setImg_url(itemBaseBean.getImgUrl());
            // onClickEffective receives only the clicked View, so the item's video data and list
            // position travel to the supplied listener on the view's tag.
            retrieveView(R.id.harvest5_index_iv).setTag(listVideoBean);
            retrieveView(R.id.harvest5_index_iv).setOnClickListener(childOnclickListener);

        }else{
            // Each call sets a new listener, which replaces any listener left from an earlier call
            // on this view.
            retrieveView(R.id.harvest5_index_iv).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail();
                }
            });
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

}
