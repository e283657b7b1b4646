/*
 * Feeds a RecyclerView with ItemBaseBean rows, each an image with a title and, when the
 * constructor's showTime flag is set, a publish date. appendData adds rows and refreshes. Each
 * bind sizes the image and title from the screen width, fills the text, loads the image and sends
 * image taps to the registered OnItemClickListener with that row's bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MixListCss57Adapter extends RecyclerView.Adapter<RVBaseViewHolder>{

    private Context mContext;
    protected List<ItemBaseBean> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    /**
     * Image width in pixels. The constructor sets the wide default, and each bind recomputes it
     * from the current row count. imgHeight always keeps the 195:115 ratio.
     */
    protected int imgWidth;
    protected int imgHeight;
    private boolean showTime;

    public MixListCss57Adapter(Context context,boolean showTime) {
        this.mContext = context;
        this.showTime = showTime;
        imgWidth = (int) (Variable.WIDTH * 0.45);
        // Multiplying before dividing keeps integer precision: with Variable.WIDTH 1080 the width
        // is 486 and the height is 486*115/195 = 286.
        imgHeight = imgWidth * 115 / 195;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empties the list without notifying the view; the refresh comes with the next appendData.
     */
    public void clearData(){
        items.clear();
    }


    /**
     * A null list is ignored. Otherwise the rows are added after the existing ones and the whole
     * list is redrawn.
     */
    public void appendData(List<ItemBaseBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_57_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final ItemBaseBean bean = items.get(position);
		RoundedImageView iv = holder.retrieveView(R.id.item_iv);
        TextView item_title = holder.retrieveView(R.id.item_title);
        TextView item_time = holder.retrieveView(R.id.item_time);

        // More than two rows narrows each card to 40% of the screen width (1080 gives 432 by 254),
        // otherwise it is 45%. The fields are shared, so the size applies to every row bound
        // afterwards.
        if(items.size() > 2){
            imgWidth = (int) (Variable.WIDTH * 0.4);
            imgHeight = imgWidth * 115 / 195;
        }else{
            imgWidth = (int) (Variable.WIDTH * 0.45);
            imgHeight = imgWidth * 115 / 195;
        }

        item_title.getLayoutParams().width = imgWidth;
        iv.getLayoutParams().width = imgWidth;
        iv.getLayoutParams().height = imgHeight;


        Util.setText(item_title, bean.getTitle());
        if(showTime){
            Util.setVisibility(item_time, View.VISIBLE);
            // Parses the publish time with the full date-time pattern and reformats it to the date
            // part only.
            Util.setText(item_time, DataConvertUtil.timestampToString(DataConvertUtil.stringToTimestamp(bean.getPublish_time(),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd"));
        }else{
            Util.setVisibility(item_time, View.GONE);
        }
        // iv展示
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(),iv,imgWidth,imgHeight);
        // Only the image reacts to taps. The bean is captured at bind time, so the listener gets
        // this row's data.
        iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.setOnItemClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
