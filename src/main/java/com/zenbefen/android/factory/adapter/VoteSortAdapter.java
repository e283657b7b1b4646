/*
 * Lays out vote categories in a grid where each list row holds showNumRow cells (one, two or
 * three) and opens a category's vote list when a cell is tapped. The constructor computes a cell
 * size from the screen width and vote_rate into one shared LinearLayout.LayoutParams. getView
 * applies that object to the cells of type 0 rows, and setLayout1 changes the same object in
 * place. getView maps each row to its items by index, and each setLayout method fills its cells
 * and stores the item as the cell's tag. The click listeners read that tag to build the route from
 * sign. Type 0 shows one of five bundled icons per item, cycling by index; other types load each
 * item's image from its url.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VoteSortBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.votestyle1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoteSortAdapter extends DataListAdapter {

    private Context mContext;
    /**
     * Cells per row; any value other than 1 or 2 is laid out as three cells. It must not be zero,
     * because the constructor and getCount divide by it.
     */
    private int showNumRow;

    private ArrayList<VoteSortBean> list = new ArrayList<VoteSortBean>();

    /**
     * One params object shared by every cell in every row, so changing it affects every view it
     * has been set on.
     */
    private LinearLayout.LayoutParams params;
    private int width;
    private int height;
    /**
     * 0 selects the vote_sort_item layout with fixed icons; any other value selects
     * vote_sort2_item with images loaded from urls.
     */
    private int type;
    private String sign;
    private int indexs[] = new int[]{R.drawable.vote_column_icon_0, R.drawable.vote_column_icon_1,
            R.drawable.vote_column_icon_2, R.drawable.vote_column_icon_3,
            R.drawable.vote_column_icon_4};

    @Override
    public void appendData(ArrayList data) {
        this.list.addAll(data);
        this.notifyDataSetChanged();
    }

    public VoteSortAdapter(Context mContext, String sign, int showNumRow,
                           float vote_rate, int type) {
        super();
        this.showNumRow = showNumRow;
        this.mContext = mContext;
        this.sign = sign;
        this.type = type;

        // A single column takes the full screen width, with a height of that width divided by
        // vote_rate.
        if (showNumRow == 1) {
            width = Variable.WIDTH;
            height = (int) (width / vote_rate);
            params = new LinearLayout.LayoutParams(
                    width, height);
        } else {
            // Each cell holds back 20 dp, plus 20 dp for the row, before the rest is split. With
            // WIDTH 1080, DESITY 3 and three columns, (1080 - 80 * 3) / 3 = 280 px, and a
            // vote_rate of 1 gives a height of 280 + 15 = 295.
            width = (int) (Variable.WIDTH - (showNumRow * 20 + 20) * Variable.DESITY)
                    / showNumRow;
            height = (int) (width / vote_rate) + (int) (Variable.DESITY * 5);
            params = new LinearLayout.LayoutParams(
                    width, height);
            params.topMargin = (int) (Variable.DESITY * 5);
        }
        // 10 dp on each side matches the 20 dp per cell held back above.
        params.leftMargin = (int) (Variable.DESITY * 10);
        params.rightMargin = (int) (Variable.DESITY * 10);
        params.gravity = Gravity.CENTER;

    }

    @Override
    public void clearData() {
        this.list.clear();
    }

    @Override
    public int getCount() {
        int num;
        // Rows are the item count divided by showNumRow, rounded up. For example, 7 items in rows
        // of 3 give 2 full rows plus 1 partial row, so 3.
        if (list.size() % showNumRow == 0) {
            num = list.size() / showNumRow;
        } else {
            num = list.size() / showNumRow + 1;
        }
        return num;
    }

    public int getListSize() {
        return list == null ? 0 : list.size();
    }

    /**
     * Does the same as appendData, but with a typed list.
     */
    public void addMoreData(ArrayList<VoteSortBean> data) {
        this.list.addAll(data);
        this.notifyDataSetChanged();

    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is chosen only when a view is inflated. Recycled views still match,
            // because type is fixed in the constructor.
            if (type == 0) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.vote_sort_item, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.vote_sort2_item, null);
            }
            holder = new ViewHolder();
            holder.mLayout1 = (RelativeLayout) convertView.findViewById(R.id.vote_sort_layout_1);
            holder.mLayout2 = (RelativeLayout) convertView.findViewById(R.id.vote_sort_layout_2);
            holder.mLayout3 = (RelativeLayout) convertView.findViewById(R.id.vote_sort_layout_3);

            holder.mImg1 = (ImageView) convertView.findViewById(R.id.vote_sort_img_1);
            holder.mImg2 = (ImageView) convertView.findViewById(R.id.vote_sort_img_2);
            holder.mImg3 = (ImageView) convertView.findViewById(R.id.vote_sort_img_3);

            holder.mText1 = (TextView) convertView.findViewById(R.id.vote_sort_text_1);
            holder.mText2 = (TextView) convertView.findViewById(R.id.vote_sort_text_2);
            holder.mText3 = (TextView) convertView.findViewById(R.id.vote_sort_text_3);
            convertView.setTag(holder);
            // Only type 0 cells take the computed size; other types keep the layout params from
            // their XML.
            if (type == 0) {
                holder.mLayout1.setLayoutParams(params);
                holder.mLayout2.setLayoutParams(params);
                holder.mLayout3.setLayoutParams(params);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setBackgroundColor(Color.WHITE);
        // Cells that the column count does not use are set to GONE, so the remaining cells take
        // the row. The default branch covers every showNumRow other than 1 and 2.
        switch (showNumRow) {
            case 1:
                holder.mLayout2.setVisibility(View.GONE);
                holder.mLayout3.setVisibility(View.GONE);
                setLayout1(position, holder);
                break;
            case 2:
                holder.mLayout3.setVisibility(View.GONE);
                setLayout2(position, holder);
                break;
            default:
                setLayout3(position, holder);
        }

        // Each listener reads the item from the cell's tag, which the setLayout methods set, and
        // opens the ModVoteStyle1List route with the item's id and title as parameters.
        holder.mLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VoteSortBean bean = (VoteSortBean) v.getTag();
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("id", bean.getId());
                paramMap.put("title", bean.getText());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1List",
                        paramMap), "", "", null);
            }
        });

        holder.mLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VoteSortBean bean = (VoteSortBean) v.getTag();
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("id", bean.getId());
                paramMap.put("title", bean.getText());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1List",
                        paramMap), "", "", null);
            }
        });

        holder.mLayout3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VoteSortBean bean = (VoteSortBean) v.getTag();
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("id", bean.getId());
                paramMap.put("title", bean.getText());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1List",
                        paramMap), "", "", null);

            }
        });

        return convertView;
    }

    /**
     * Single-column rows map row to item one to one. The shared params get zero side margins and a
     * width of the screen width less two toDip(14) gaps before being applied, so every cell using
     * that object takes the new size.
     */
    private void setLayout1(int position, ViewHolder holder) {
        VoteSortBean bean = list.get(position);
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.width = Variable.WIDTH - Util.toDip(14) * 2;

        holder.mText1.setText(bean.getText());
        holder.mLayout1.setTag(bean);
        holder.mImg1.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.mLayout1.setLayoutParams(params);

        setImageResource(holder.mImg1, position, bean.getIndexpic());

    }

    private void setLayout2(int position, ViewHolder holder) {
        // Row p holds items 2p and 2p+1. With 5 items, row 2 asks for items 4 and 5; the lookup of
        // 5 throws IndexOutOfBoundsException, which is caught and leaves bean2 null.
        int position1 = position * 2;
        int position2 = position * 2 + 1;
        VoteSortBean bean = null, bean2 = null;
        try {
            bean = list.get(position1);
        } catch (Exception e) {

        }

        try {
            bean2 = list.get(position2);
        } catch (Exception e) {

        }

        if (bean != null) {
            holder.mText1.setText(bean.getText());
            holder.mLayout1.setTag(bean);
            setImageResource(holder.mImg1, position1, bean.getIndexpic());
        }

        if (bean2 != null) {
            holder.mLayout2.setVisibility(View.VISIBLE);
            setImageResource(holder.mImg2, position2, bean2.getIndexpic());
            holder.mText2.setText(bean2.getText());
            holder.mLayout2.setTag(bean2);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so a lone first cell keeps
            // the width of cells in full rows. The VISIBLE call above undoes this when the view is
            // reused for a full row.
            holder.mLayout2.setVisibility(View.INVISIBLE);
        }

    }

    private void setLayout3(int position, ViewHolder holder) {
        VoteSortBean bean1 = null, bean2 = null, bean3 = null;
        try {
            // Row p holds items 3p to 3p+2. With 7 items, row 2 finds only item 6, and the other
            // two lookups are caught and left null.
            bean1 = list.get(position * 3);
        } catch (Exception e) {

        }
        try {
            bean2 = list.get(position * 3 + 1);
        } catch (Exception e) {

        }
        try {
            bean3 = list.get(position * 3 + 2);
        } catch (Exception e) {

        }

        // For any row below getCount, 3p lies inside the list, so the first cell always has an
        // item and is never hidden.
        if (bean1 != null) {
            holder.mText1.setText(bean1.getText());
            holder.mLayout1.setTag(bean1);
            setImageResource(holder.mImg1, position * 3, bean1.getIndexpic());
        }

        if (bean2 != null) {
            holder.mLayout2.setVisibility(View.VISIBLE);
            holder.mText2.setText(bean2.getText());
            holder.mLayout2.setTag(bean2);
            setImageResource(holder.mImg2, position * 3 + 1, bean2.getIndexpic());
        } else {
            holder.mLayout2.setVisibility(View.INVISIBLE);
        }

        if (bean3 != null) {
            holder.mLayout3.setVisibility(View.VISIBLE);
            holder.mText3.setText(bean3.getText());
            holder.mLayout3.setTag(bean3);
            setImageResource(holder.mImg3, position * 3 + 2, bean3.getIndexpic());
        } else {
            holder.mLayout3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The position given is the item index, not the row. For type 0 the icon is indexs[position %
     * 5], so item 7 gets vote_column_icon_2; an OutOfMemoryError is caught, and the view keeps
     * whatever image it had. Other types load url as a square of width minus toDip(12), with the
     * loading_50 placeholder.
     */
    private void setImageResource(ImageView image, int position, String url) {
        if (type == 0) {
            try {
                ThemeUtil.setImageResource(mContext, image, indexs[position % indexs.length]);
            } catch (OutOfMemoryError e) {
            }
        } else {
            ImageLoaderUtil.loadingImg(mContext, url, image, ImageLoaderUtil.loading_50,
                    width - Util.toDip(12), width - Util.toDip(12));
        }
    }

    /**
     * Holds a row's three cells and their image and text views, kept in the convertView tag.
     */
    class ViewHolder {

        ImageView mImg1, mImg2, mImg3;
        RelativeLayout mLayout1, mLayout2, mLayout3;
        TextView mText1, mText2, mText3;
    }
}
