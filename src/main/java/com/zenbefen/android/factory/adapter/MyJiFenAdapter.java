/*
 * Shows a points history as a list of date groups, each row holding a date header and one inflated
 * card per entry in that group. New pages of groups arrive through appendData, which folds an
 * incoming group into the current last one when their datelines match, then refreshes the list.
 * The configured attrs/jinfenCenterListStyle value picks between two layout sets: "1" selects the
 * _xm row and card layouts, and anything else (default "0") selects the plain ones. getView and
 * bindView each read this setting on every call.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.MyJiFenItemBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class MyJiFenAdapter extends DataListAdapter {
    private Context mContext;


    public MyJiFenAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void appendData(ArrayList data) {
        if (data != null && data.size() > 0) {
            if (items != null && items.size() > 0) {
                MyJiFenBean endBean = (MyJiFenBean) items.get(items.size() - 1);
                for (int i = 0; i < data.size(); i++) {
                    MyJiFenBean addBean = (MyJiFenBean) data.get(i);
                    if (TextUtils.equals(endBean.getDateline(), addBean.getDateline())) {
                        endBean.getLists().addAll(addBean.getLists());
                    } else {
                        items.add(addBean);
                    }
                }
            } else {
                // When the list is empty, the incoming groups are taken as they are, without
                // merging among themselves.
                items.addAll(data);
            }
        }
        // The refresh runs even when nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; rows are read from items directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String jifenCenterListStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/jinfenCenterListStyle", "0");
        ViewHolder holder = null;
        // Holders are made only for new rows, so a recycled row keeps the layout of the style that
        // created it.
        if (convertView == null) {
            holder = new ViewHolder();
            if("1".equals(jifenCenterListStyle)){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.myjifen_checkout_listitem_xm, null);
                holder.mJiFenLayout = convertView.findViewById(R.id.myjifen_list_content);
                holder.mJiFenDate = convertView.findViewById(R.id.jifen_date);
                // The style-1 header gets a themed dot drawable at its left, with 6 dp of padding.
                Drawable drawableLeft = ThemeUtil.getDrawable(R.drawable.jifen_date_dot);
                holder.mJiFenDate.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                holder.mJiFenDate.setCompoundDrawablePadding(Util.dip2px(6));
                convertView.setTag(holder);
            }else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.myjifen_checkout_listitem, null);
                holder.mJiFenLayout = convertView.findViewById(R.id.myjifen_list_content);
                holder.mJiFenDate = convertView.findViewById(R.id.jifen_date);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyJiFenBean jBean = (MyJiFenBean) items.get(position);
        if (jBean != null) {
            holder.mJiFenDate.setText(DataConvertUtil.formatTime(jBean.getDateline(),"yyyy年MM月dd日","MM-dd"));
            // Cards are inflated afresh on every bind, so the old ones must be cleared from a
            // recycled row or they would stack up.
            holder.mJiFenLayout.removeAllViews();
            if (jBean.getLists() != null) {
                for (MyJiFenItemBean itembean : jBean.getLists()) {
                    bindView(holder, itembean);
                }
            }
        }
        return convertView;
    }


    /**
     * Inflates one card for an entry, appends it to the row's layout and fills it according to the
     * configured style. The CardHolder lives only for this call.
     */
    private void bindView(ViewHolder holder, MyJiFenItemBean jBean) {
        String jifenCenterListStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/jinfenCenterListStyle", "0");
        CardHolder vh = new CardHolder();
        if("1".equals(jifenCenterListStyle)){
            View view = LayoutInflater.from(mContext).inflate(R.layout.myjifeng_list_carditem_xm, null);
            vh.mJiFenDetailLL = view.findViewById(R.id.jifen_detail_layout);
            vh.mJiFenDetail = view.findViewById(R.id.jifen_detail_tv);
            vh.mJiFenDetailDateIv = view.findViewById(R.id.jifen_detail_date_tv);
            vh.mJiFenNo = view.findViewById(R.id.jifen_num_tv);
            holder.mJiFenLayout.addView(view);
            if (!TextUtils.isEmpty(jBean.getRemark())) {
                vh.mJiFenDetail.setText(jBean.getRemark());
                vh.mJiFenDetailLL.setVisibility(View.VISIBLE);
            } else {
                vh.mJiFenDetailLL.setVisibility(View.GONE);
            }
            // Style 1 shows the operation time in place of the title and icon that the other style
            // uses.
            Util.setText(vh.mJiFenDetailDateIv, jBean.getOperationTime());
            String credit1 = jBean.getCredit1();
            if (!TextUtils.isEmpty(credit1)) {
                // Any "-" in the credit string counts as a deduction: "-20" is drawn in #FF7E0E
                // and "15" in #222222. An empty credit shows "+0" in the non-deduction colour.
                if (credit1.contains("-")) {
                    vh.mJiFenNo.setTextColor(Color.parseColor("#FF7E0E"));
                } else {
                    vh.mJiFenNo.setTextColor(Color.parseColor("#222222"));
                }
                vh.mJiFenNo.setText(credit1);
            } else {
                vh.mJiFenNo.setText("+0");
                vh.mJiFenNo.setTextColor(Color.parseColor("#222222"));
            }
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.myjifeng_list_carditem, null);
            vh.mJiFenName = view.findViewById(R.id.jifen_name);
            vh.mJiFenDetailLL = view.findViewById(R.id.jifen_detail_layout);
            vh.mJiFenDetailIv = view.findViewById(R.id.jifen_detail_iv);
            vh.mJiFenDetail = view.findViewById(R.id.jifen_detail_tv);
            vh.mJiFenNo = view.findViewById(R.id.jifen_num_tv);
            holder.mJiFenLayout.addView(view);
            vh.mJiFenName.setText(jBean.getTitle());
            // The icon is loaded only when there is a remark and the entry has an icon, at 200 by
            // 200, with jifen_icon_sure as placeholder.
            if (!TextUtils.isEmpty(jBean.getRemark())) {
                vh.mJiFenDetail.setText(jBean.getRemark());
                if (jBean.getIcon() != null)
                    ImageLoaderUtil.loadingImg(mContext, jBean.getIcon().getUrl(), vh.mJiFenDetailIv, R.drawable.jifen_icon_sure,200,200);
                vh.mJiFenDetailLL.setVisibility(View.VISIBLE);
            } else {
                vh.mJiFenDetailLL.setVisibility(View.GONE);
            }
            String credit1 = jBean.getCredit1();
            if (!TextUtils.isEmpty(credit1)) {
                // Same rule as style 1 with different colours: "-20" shows in #dd5858, while "15"
                // or an empty credit (shown as "+0") shows in #3bc697.
                if (credit1.contains("-")) {
                    vh.mJiFenNo.setTextColor(Color.parseColor("#dd5858"));
                } else {
                    vh.mJiFenNo.setTextColor(Color.parseColor("#3bc697"));
                }
                vh.mJiFenNo.setText(credit1);
            } else {
                vh.mJiFenNo.setText("+0");
                vh.mJiFenNo.setTextColor(Color.parseColor("#3bc697"));
            }

        }

    }


    /**
     * Row views for one date group: the container that receives the cards, and the date header.
     */
    static class ViewHolder {
        /**
         * 列表item
         **/
        LinearLayout mJiFenLayout;
        TextView mJiFenDate;
    }

    /**
     * Card views for one entry; mJiFenName and mJiFenDetailIv are set only in the default style,
     * and mJiFenDetailDateIv only in style 1.
     */
    static class CardHolder {
        /**
         * cardItem
         **/
        TextView mJiFenName;
        TextView mJiFenDetail;
        ImageView mJiFenDetailIv;
        LinearLayout mJiFenDetailLL;
        TextView mJiFenNo;
        TextView mJiFenDetailDateIv;
    }


}
