/*
 * Adapts module channels to grid cells sized from the card width, column count and style config.
 * The constructor derives the icon size, font, paddings and a fixed cell size once. appendData
 * records whether the latest batch filled a page. getView picks each cell's icon from three
 * sources: the first page's slots use Variable.mFixedAppIconList when a full page arrived, the
 * "life" entry shows the more icon, and everything else uses the icon of its module in
 * Variable.mCusAppMap. The "life" cell also shows a mark until the isMoreClick preference is set.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.Map;

public class CustomizationAdapter extends DataListAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private Map<String, String> listStyleSet;
    private RelativeLayout.LayoutParams iconpar;

    private int itemWidth;
    private int titleFontColor;
    private int titleFontSize;
    private int titleTopHeight;
    private int titleFootHeight;
    private int itemLayoutWidth;
    private int itemLayoutHeight;

    private boolean isFirstPage=false;
    private boolean hasFullPage = false;
    private int pageSize;
    /**
     * Recomputed on every getView call; -1 means no fixed icon for the current cell.
     */
    private int curIndex=-1;

    /**
     * Preference key read as false by default. While it stays false the "life" cell keeps its mark
     * visible.
     */
    public static final String isMoreClick="isMoreClick";
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Read once from the global config when the adapter is created. A "life" channel gets a
     * synthetic module with this id so it draws the more icon.
     */
    private String MORE_LINK_SIGN=ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/modularCustomizationLink","");
    public CustomizationAdapter(Context mContext,Map<String, String> module_data,int row,int column,int cardWidth,float moduleIconPercent,int cssid,boolean isFirstPage) {
        this.mContext=mContext;
        mInflater=LayoutInflater.from(mContext);
        // The integer division happens first. For example, cardWidth 720, 4 columns and percent
        // 1.0 give 720/4=180, then 180*1.0*0.7=126.
        itemWidth=(int) ((cardWidth/column)*moduleIconPercent*0.7);
        listStyleSet=ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        titleFontColor = ConfigureUtils.getMultiColorByMain(listStyleSet, ConfigureUtils.config_map,cssid+"/titleFontColor", "titleFontColor", "#222222");
        // Scaled and truncated: default 18 with percent 0.8 gives 14.4, so 14.
        titleFontSize = (int)(ConfigureUtils.getMultiNumByMain(listStyleSet, ConfigureUtils.config_map,cssid+"/titleFontSize", "titleFontSize", 18)*moduleIconPercent);
        titleTopHeight = Util.toDip(ConfigureUtils.getMultiNumByMain(listStyleSet, ConfigureUtils.config_map,cssid+"/titleTopHeight", "titleTopHeight", 5));
        titleFootHeight = Util.toDip(ConfigureUtils.getMultiNumByMain(listStyleSet, ConfigureUtils.config_map,cssid+"/titleFootHeight", "titleFootHeight", 3));
        itemLayoutWidth=Variable.WIDTH/column;
        // Icon size, plus one text line (font size + 5, in dp), plus the top and bottom title
        // padding. For example, 126 + toDip(23) + toDip(5) + toDip(3).
        itemLayoutHeight=itemWidth+Util.toDip(titleFontSize+5)+titleTopHeight+titleFootHeight;
        mSharedPreferenceService=SharedPreferenceService.getInstance(mContext);
        this.isFirstPage=isFirstPage;
        // For example, 2 rows and 4 columns give 8 cells per page.
        pageSize = row*column;
    }

    public int getItemLayoutHeight() {
        return itemLayoutHeight;
    }

    @Override
    public void appendData(ArrayList list) {
        super.appendData(list);
        // Reflects only the batch just appended, not the total. A batch of 8 with pageSize 8 gives
        // true, and a later batch of 3 turns it false.
        hasFullPage = list.size() >= pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder gv=new GridViewHolder();
        // A new view is inflated on every call and convertView is ignored, so the holder is never
        // stored or reused.
        convertView = mInflater.inflate(R.layout.customization_griditem, null);

        gv.grid_icon = (ImageView) convertView.findViewById(R.id.grid_icon);
        gv.grid_name = (TextView) convertView.findViewById(R.id.grid_name);
        gv.grid_mark=(ImageView) convertView.findViewById(R.id.grid_mark);

        gv.grid_name.setTextColor(titleFontColor);
        gv.grid_name.setTextSize(titleFontSize);
        gv.grid_name.setPadding(0, titleTopHeight, 0, titleFootHeight);
        iconpar = (RelativeLayout.LayoutParams) gv.grid_icon.getLayoutParams();
        iconpar.height = itemWidth;
        iconpar.width = itemWidth;
        gv.grid_icon.setLayoutParams(iconpar);

        Object object=getItem(position);
        if (object!=null&&object instanceof  ChannelItem) {
            ChannelItem channel = (ChannelItem) object;
            gv.grid_name.setText(channel.getName());
            // Fixed icons apply only on the first page, after a full batch, and to the first
            // pageSize positions.
            if (isFirstPage && hasFullPage && position < pageSize) {
                curIndex=position;
            }else {
                curIndex=-1;
            }
            String id = channel.getModule_id();
            ModuleBean module_data = null;
            if (TextUtils.equals("life", id)) {
                module_data = new ModuleBean();
                module_data.setModule_id(MORE_LINK_SIGN);
            } else {
                module_data = Variable.mCusAppMap.get(id);
            }
            if (module_data!=null) {
                // A fixed icon is used only when the list has an entry at that slot. Otherwise the
                // code falls through to the more icon or the module icon. When no module is found,
                // no icon is set.
                if (curIndex!=-1&&Variable.mFixedAppIconList.size()>curIndex){
                    ImageLoaderUtil.loadingImg(mContext, Variable.mFixedAppIconList.get(curIndex),gv. grid_icon, Util.toDip(51.0F),
                            Util.toDip(51.0F));
                }else if(TextUtils.equals(module_data.getModule_id(),MORE_LINK_SIGN)){
                    ThemeUtil.setImageResource(mContext,gv.grid_icon,R.drawable.customize_icon_more);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, module_data.getIcon(),gv. grid_icon, Util.toDip(51.0F),
                            Util.toDip(51.0F));
                }
            }
            // Mark visibility is set only for "life". Other cells keep the layout's default.
            if (TextUtils.equals("life",channel.getModule_id())){
                if (mSharedPreferenceService.get(isMoreClick,false)){
                    Util.setVisibility(gv.grid_mark,View.GONE);
                }else{
                    Util.setVisibility(gv.grid_mark,View.VISIBLE);
                }
            }
        }

        // Every cell gets the same width and height so rows line up.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                itemLayoutWidth, itemLayoutHeight));
        return convertView;
    }

    static class GridViewHolder {
        ImageView grid_icon;
        TextView grid_name;
        ImageView grid_mark;
    }

}
