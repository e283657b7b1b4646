/*
 * Lays out shortcut modules three per list row, animating each cell upward and opening a module
 * when its icon is tapped. getCount turns the flat list into rows. getView maps row p to items 3p,
 * 3p+1 and 3p+2 and hides missing cells on a short last row. goModule navigates through Go2Util
 * and then tells the listener given to the constructor about the tap.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

/**
 * 快捷键 快捷键适配器
 */
public class ShortCutAdapter extends BaseAdapter {

    private List<ModuleBean> list;
    private Context mContext;
    /**
     * A tension of 7 makes the upward move overshoot noticeably before settling.
     */
    private Interpolator sExpandInterpolator = new OvershootInterpolator(7f);
    private OnShortCutClickListener mOnShortCutClickListener;

    public ShortCutAdapter(Context context, List<ModuleBean> list,
                           OnShortCutClickListener listener) {
        this.mContext = context;
        this.list = list;
        mOnShortCutClickListener = listener;
    }

    @Override
    public int getCount() {
        // Rounds the row count up: 7 items give 2 + 1 = 3 rows, 6 give 2, and an empty list gives
        // 0.
        return list.size() % 3 == 0 ? list.size() / 3 : (list.size() / 3 + 1);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.shortcur_item, null);
            holder.layout_1 = (LinearLayout) view.findViewById(R.id.layout_1);
            holder.logo_img_1 = (ImageView) view.findViewById(R.id.logo_img_1);
            holder.title_tv_1 = (TextView) view.findViewById(R.id.title_tv_1);
            holder.layout_2 = (LinearLayout) view.findViewById(R.id.layout_2);
            holder.logo_img_2 = (ImageView) view.findViewById(R.id.logo_img_2);
            holder.title_tv_2 = (TextView) view.findViewById(R.id.title_tv_2);
            holder.layout_3 = (LinearLayout) view.findViewById(R.id.layout_3);
            holder.logo_img_3 = (ImageView) view.findViewById(R.id.logo_img_3);
            holder.title_tv_3 = (TextView) view.findViewById(R.id.title_tv_3);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Flat list indices of this row's three cells, also used to stagger the animations. Row 1
        // covers items 3, 4 and 5, with delays of 290, 370 and 450 ms, so cells rise in order down
        // the list.
        int indexOne = position * 3;
        int indexTwo = position * 3 + 1;
        int indexThree = position * 3 + 2;
        // View.animate and setTranslationY need API 14, so older devices show the cells without
        // motion.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            showAnim(holder.layout_1, indexOne * 80 + 50);
            showAnim(holder.layout_2, indexTwo * 80 + 50);
            showAnim(holder.layout_3, indexThree * 80 + 50);
        }

        // The first cell always has an item, because every counted row starts at a valid index.
        ModuleBean bean = list.get(position * 3);
        // The bean rides on the view's tag and the listener reads it at tap time, so a recycled
        // row opens the item it currently shows.
        holder.logo_img_1.setTag(bean);
        holder.title_tv_1.setText(bean.getName());
        ImageLoaderUtil.loadingImg(mContext, bean.getIcon(),
                holder.logo_img_1);
        holder.logo_img_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ModuleBean bean = (ModuleBean) view.getTag();
                goModule(bean, view);
            }
        });

        // A row is full unless it is the last row and the size is not a multiple of 3. With 7
        // items, rows 0 and 1 are full and row 2 holds only item 6.
        if (position != getCount() - 1 || list.size() % 3 == 0) {
            holder.layout_2.setVisibility(View.VISIBLE);
            bean = list.get(position * 3 + 1);
            holder.logo_img_2.setTag(bean);
            holder.title_tv_2.setText(bean.getName());
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), holder.logo_img_2);
            holder.logo_img_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModuleBean bean = (ModuleBean) view.getTag();
                    goModule(bean, view);
                }
            });
            holder.layout_3.setVisibility(View.VISIBLE);
            bean = list.get(position * 3 + 2);
            holder.logo_img_3.setTag(bean);
            holder.title_tv_3.setText(bean.getName());
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), holder.logo_img_3);
            holder.logo_img_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModuleBean bean = (ModuleBean) view.getTag();
                    goModule(bean, view);
                }
            });
        } else {
            // Visibility is set in both branches because a recycled row view may still show cells
            // from a full row.
            if (list.size() % 3 == 1) {
                Util.setVisibility(holder.layout_2, View.GONE);
                Util.setVisibility(holder.layout_3, View.GONE);
            } else if (list.size() % 3 == 2) {
                Util.setVisibility(holder.layout_2, View.VISIBLE);
                Util.setVisibility(holder.layout_3, View.GONE);
                bean = list.get(position * 3 + 1);
                holder.logo_img_2.setTag(bean);
                holder.title_tv_2.setText(bean.getName());
                ImageLoaderUtil.loadingImg(mContext, bean.getIcon(),
                        holder.logo_img_2);
                holder.logo_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ModuleBean bean = (ModuleBean) view.getTag();
                        goModule(bean, view);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Navigates with no extra parameters, an empty fallback link and no bundle, then calls the
     * listener, which must not be null.
     */
    private void goModule(ModuleBean bean, View view) {
        String out_link = bean.getOutlink();
        String module_id = bean.getModule_id();
        String go_link = Go2Util.join(module_id, "", null);
        Go2Util.goTo(mContext, go_link, out_link, "", null);
        mOnShortCutClickListener.onShortCutClick(view);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void showAnim(View view, int delayTime) {
        // Moves the view up 25 dp with an overshoot. The offset starts from zero each time, so
        // calling it again on a recycled view ends at the same place.
        view.setTranslationY(0f);
        // Slides up 25 dp over 500 ms after the staggered delay from getView.
        view.animate().translationY(-Util.toDip(25.0f))
                .setDuration(500)
                .setInterpolator(sExpandInterpolator)
                .setStartDelay(delayTime)
                .start();
    }

    /**
     * Holds the three cells of one row: icon, title and container for each.
     */
    class ViewHolder {
        ImageView logo_img_1, logo_img_2, logo_img_3;
        TextView title_tv_1, title_tv_2, title_tv_3;
        LinearLayout layout_1, layout_2, layout_3;
    }

    /**
     * Called after navigation with the tapped icon view.
     */
    public interface OnShortCutClickListener {
        void onShortCutClick(View view);
    }
}
