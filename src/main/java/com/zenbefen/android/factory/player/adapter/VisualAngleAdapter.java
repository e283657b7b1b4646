/*
 * Lists the alternative viewing angles of a video, one row per PlayBean in the inherited items
 * list, showing each bean's angle label and cleaned title. The row at the inherited selected index
 * gets a visible dot and a thin bordered background. Tapping a row hands its bean to the player,
 * stores that row as the selection and thickens the row's border at once. The accent colour is
 * read once at construction and shared by every row.
 */
package com.zenbefen.android.factory.player.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.ui.ShapeUtil;

public class VisualAngleAdapter extends DataListAdapter {

    private Context context;
    private VideoPlayerBase player;
    private int mainColor;
    private int bgColor;

    public VisualAngleAdapter(Context context, VideoPlayerBase player,int viewModleType) {
        this.context = context;
        this.player = player;
        // Read once here so that every row's dot and border share the same accent colour.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#ff6192");
        // Only view type 101 gets the visualanglebg colour resource. Every other value gets a
        // transparent fill, so only the border shows.
        if(viewModleType == 101){
            bgColor = context.getResources().getColor(R.color.visualanglebg);
        }else{
            bgColor = context.getResources().getColor(R.color.transparent);
        }
    }

    /**
     * The empty state set matches every view state, so the single rounded rectangle is drawn
     * whatever the state. The same corner value fills all eight radii, which are x and y for four
     * corners. The callers here pass 0, which gives square corners.
     */
    public static Drawable getDrawable(int navbarTitleColor, int bgColor, int stroke,int corner) {
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable normal_drawable = new GradientDrawable();// 创建drawable
        normal_drawable.setColor(bgColor);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        normal_drawable.setStroke(stroke, navbarTitleColor);
        bg.addState(new int[]{}, normal_drawable);
        return bg;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so inflation happens only when there is no view to reuse. All of the
        // state below is reset on every bind.
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.visual_angle_item,parent,false);
        final PlayBean bean = (PlayBean) items.get(position);

        final TextView angle = (TextView) ViewHolder.getView(convertView,R.id.visual_angle);
        final TextView title = (TextView)ViewHolder.getView(convertView,R.id.visual_angle_title);
        final View dot = ViewHolder.getView(convertView,R.id.dot);
        dot.setBackgroundDrawable(ShapeUtil.getShapeBg(mainColor,Util.dip2px(3)));
        final LinearLayout listitem = (LinearLayout) ViewHolder.getView(convertView,R.id.listitem);
        // The non-selected branch clears both the dot and the background. Without that, a recycled
        // view would keep an earlier row's highlight.
        if(position == getSelected()){
            dot.setVisibility(View.VISIBLE);
            listitem.setBackgroundDrawable(getDrawable(mainColor,bgColor,Util.dip2px(1),0));
        }else{
            dot.setVisibility(View.GONE);
            listitem.setBackgroundDrawable(null);
        }

        angle.setText(bean.getAngle());
        String txt = bean.getTitle();
        // Only the text before the first "&setTitle" marker is shown. "Main&setTitleX" shows
        // "Main", and "&setTitleX" shows an empty first element. A title that is exactly
        // "&setTitle" splits to an empty array and falls to the "" branch.
        if (txt.contains("&setTitle")){
            String[] split = txt.split("&setTitle");
            if (split.length>0){
                txt=split[0];
            }else {
                txt="";
            }
        }
        title.setText(txt);

        // The bean is flagged to skip statistics before the player receives it. The 2dp border is
        // set directly on the tapped row. The 1dp border from the selected branch only applies
        // when the row is bound again.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                /** 使用次数的统计--视频详情**/
                bean.setAvoidStatits(true);
                player.setPlayBean(bean);
                setSelected(position);
                listitem.setBackgroundDrawable(getDrawable(mainColor,bgColor,Util.dip2px(2),0));
            }
        });

        return convertView;
    }
}
