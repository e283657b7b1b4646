/*
 * Feeds a ListView of payment methods from a list of OrderPayBean. Each row shows an image
 * drawable named after the method's unique id. When that image cannot be set, the row shows the
 * method's title as text instead.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

public class PayMethodItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Drawable names are this prefix plus the bean's uniqueid; for example, an id of wallet looks
     * up user_img_minegold_wallet.
     */
    private static final String IMG_PREFIX = "user_img_minegold_";
    private List<OrderPayBean> mPayMethodList;

    /**
     * The list must not be null, since getCount reads its size directly.
     */
    public PayMethodItemAdapter(Context mContext, List<OrderPayBean> payMethodList) {
        this.mContext = mContext;
        this.mPayMethodList = payMethodList;
    }

    public void updateData(List<OrderPayBean> payMethodList) {
        this.mPayMethodList = payMethodList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPayMethodList.size();
    }

    /**
     * Returns the position boxed as an Integer rather than the bean; callers that need the bean
     * must index their own list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // New rows are inflated and their holder is stored as the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_dialog_paymethod_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgName = IMG_PREFIX + mPayMethodList.get(i).getUniqueid();
        // Both visibilities are set on every call because a recycled row may come from the other
        // branch. If resolving or setting the drawable throws, the image is hidden and the title
        // is shown instead.
        try {
            Util.setVisibility(holder.tv_type_name, View.GONE);
            Util.setVisibility(holder.iv_type, View.VISIBLE);
            holder.iv_type.setImageResource(ReflectResourceUtil.getDrawableId(mContext, imgName));
        } catch (Exception e) {
            Util.setVisibility(holder.tv_type_name, View.VISIBLE);
            Util.setVisibility(holder.iv_type, View.GONE);
            holder.tv_type_name.setText(mPayMethodList.get(i).getTitle());
        }
        return convertView;
    }


    /**
     * Holds the row's child views so that findViewById runs once per inflated row.
     */
    class ViewHolder {
        public View rootView;
        public ImageView iv_type;
        public TextView tv_type_name;
        public ImageView iv_choose_icon;
        public RelativeLayout rl_type;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_type = (ImageView) rootView.findViewById(R.id.iv_type);
            this.tv_type_name = (TextView) rootView.findViewById(R.id.tv_type_name);
            this.iv_choose_icon = (ImageView) rootView.findViewById(R.id.iv_choose_icon);
            this.rl_type = (RelativeLayout) rootView.findViewById(R.id.rl_type);

        }
    }
}
