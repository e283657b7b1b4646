/*
 * Shows related photo-set entries in a RecyclerView, each item being an image sized from the
 * screen width plus a title, and opens the chosen entry when tapped. onCreateViewHolder inflates
 * the item layout, and onBindViewHolder hands the PhotosBean at that position to the holder's
 * setData. setData sizes and loads the image, sets the title and installs a click listener. The
 * click builds a parameter map from the bean and routes it through Go2Util.join and Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelateTujiAdapter extends RecyclerView.Adapter<RelateTujiAdapter.TujiRelateViewHolder> {
    private Context mContext;
    private List<PhotosBean> relateListData;

    public RelateTujiAdapter(Context mContext, List<PhotosBean> relateListData) {
        this.mContext = mContext;
        this.relateListData = relateListData;
    }

    @Override
    public TujiRelateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_pager_relate_list_item, parent, false);
        return new TujiRelateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TujiRelateViewHolder holder, int position) {
        holder.setData(relateListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never reached for it.
        return relateListData == null ? 0 : relateListData.size();
    }

    class TujiRelateViewHolder extends RecyclerView.ViewHolder {
        public TujiRelateViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(final PhotosBean bean) {
            // Width is half of the screen width less 25 dip, and height keeps a 29:22 ratio with
            // integer division. If Variable.WIDTH is 1080 and Util.toDip(25) returns 75, width is
            // (1080-75)/2 = 502 and height is 502*22/29 = 380.
            int width = (Variable.WIDTH - Util.toDip(25)) / 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width * 22 / 29);
            // Views are looked up on every bind because the holder caches none of them.
            ImageView img = (ImageView) itemView.findViewById(R.id.photo_pager_relate_list_pic);
            img.setLayoutParams(lp);
            // A missing relate image passes an empty URL to the loader; the same width and height
            // as the layout params are given for loading.
            ImageLoaderUtil.loadingImg(mContext, bean.getRelateImg() != null ? bean.getRelateImg().url : "", img, ImageLoaderUtil.loading_400,
                    width, width * 22 / 29);
            TextView titleTv = (TextView) itemView.findViewById(R.id.photo_pager_relate_list_pic_text);
            titleTv.setText(bean.getTitle());
            // A new listener is set on each bind, so a recycled item opens the bean currently
            // bound to it.
            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", bean.getId());
                    map.put("content_fromid", bean.getContent_fromid());
                    // The four routing extras are added only when the bean has a non-empty from
                    // value; otherwise only id and content_fromid are passed.
                    if (!TextUtils.isEmpty(bean.getFrom())) {
                        map.put("from", bean.getFrom());
                        map.put("channelTag", bean.getChannelTag());
                        map.put("third_sec_id", bean.getThird_sec_id());
                        map.put("third_id", bean.getThird_id());
                    }
                    // The module id and the map are joined into one target by Go2Util.join before
                    // Go2Util.goTo navigates with the adapter's context.
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), null, null, null);
                }
            });
        }
    }

}
