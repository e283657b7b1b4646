/*
 * Base row view for spot list items: it looks up the shared header views into a
 * SpotBaseItemViewHolder, applies card color and vertical spacing from the module configuration,
 * and binds status and title from a SpotBean. Callers must call setModuleData before initView,
 * because initView reads module_data. initView must come before setData, because initView stores
 * the showStatus flag that setData checks. setListener and setImageSize are empty hooks for
 * subclasses to override.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

public class SpotBaseItemView extends LinearLayout implements SpotBaseItemI {

    /**
     * These pixel sizes are filled in by a subclass's setImageSize and stay 0 until it runs.
     */
    protected int avatar_w;
    protected int indexpic_h;
    protected int indexpic_w;
    protected Map<String, String> module_data;
    protected Context mContext;
    /**
     * Taken from the "uniqueid" module value in setModuleData; subclasses use it when building
     * navigation targets.
     */
    protected String sign;
    protected boolean showStatus = false;
    public SpotBaseItemView(Context context) {
        super(context);
        mContext = context;
    }
    @Override
    public void initView(final SpotBaseItemViewHolder viewHolder, View view, boolean showStatus) {
        this.showStatus = showStatus;
        viewHolder.view_item_top_view = view.findViewById(R.id.view_item_top_view);
        viewHolder.view_item_main_top_ll = (LinearLayout) view.findViewById(R.id.view_item_main_top_ll);

        viewHolder.view_item_main_top_ll.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
        viewHolder.view_item_report_img_iv = (ImageView) view.findViewById(R.id.view_item_report_img_iv);

        // Spacing comes from "attrs/card_vertical_space" with 7 as the fallback. A value of 7
        // shows the top spacer with a top margin of Util.toDip(7), while 0 or a negative value
        // hides it.
        int item_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 7);
        if (item_space > 0) {
            Util.setVisibility(viewHolder.view_item_top_view, View.VISIBLE);
            // The cast assumes the spacer's parent in the inflated layout is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.view_item_top_view.getLayoutParams();
            layoutParams.setMargins(0, Util.toDip(item_space), 0, 0);
            viewHolder.view_item_top_view.setLayoutParams(layoutParams);
        } else {
            Util.setVisibility(viewHolder.view_item_top_view, View.GONE);
        }
        viewHolder.view_item_layout = (LinearLayout) view.findViewById(R.id.view_item_layout);

        viewHolder.view_item_time = (TextView) view.findViewById(R.id.view_item_time);
        viewHolder.view_item_title = (TextView) view.findViewById(R.id.view_item_title);
        viewHolder.view_item_status = (TextView) view.findViewById(R.id.view_item_status);
        viewHolder.view_item_content = (TextView) view.findViewById(R.id.view_item_content);
        viewHolder.view_item_bottom_line = view.findViewById(R.id.view_item_bottom_line);
    }

    @Override
    public void setData(SpotBaseItemViewHolder viewHolder, SpotBean item) {
        if (item != null) {
            // The status line appears only when the view exists and initView was called with
            // showStatus true; a missing status text shows as an empty line rather than hiding the
            // view.
            if (viewHolder.view_item_status != null && this.showStatus) {
                String spotStatus = "";
                if (!TextUtils.isEmpty(item.getStatus_text())){
                    spotStatus = item.getStatus_text();
                }
                viewHolder.view_item_status.setText(spotStatus);
                Util.setVisibility(viewHolder.view_item_status,View.VISIBLE);
            } else {
                Util.setVisibility(viewHolder.view_item_status,View.GONE);
            }
            if (viewHolder.view_item_title != null) {
                    viewHolder.view_item_title.setText(item.getTitle());
            }
        }
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    @Override
    public void setListener(SpotBaseItemViewHolder viewHolder, SpotBean item, boolean isShowFrom) {

    }

    @Override
    public void setImageSize() {

    }
}
