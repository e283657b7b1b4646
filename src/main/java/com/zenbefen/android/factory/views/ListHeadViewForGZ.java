/*
 * RelativeLayout header for a list that shows a module's icon, its title and a brief line, colored
 * from configuration. Both constructors call getView, which inflates news_headview_layout at full
 * width and a fixed height and caches the child views. setDate fills those views from the
 * ModuleBean found through module_data's "uniqueid", applies the colors and alpha, and hides the
 * header when module_data is null or empty. removeNewsHeadView hides it on request.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 列表头部的headview
 */
public class ListHeadViewForGZ extends RelativeLayout {

    /**
     * The height is computed once, when the class is initialized, and is shared by every instance.
     */
    public static final int HEADVIEWHIGHT = Util.toDip(120);

    protected Context context;
    protected RelativeLayout main_layout;
    protected TextView news_headview_title;
    protected ImageView news_headview_iv;
    protected TextView news_headview_info;
    protected View news_headview_line;

    protected String jsondate;

    public ListHeadViewForGZ(Context context) {
        super(context);
        this.context = context;
        getView();
    }

    public ListHeadViewForGZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getView();
    }

    /**
     * 右侧图片
     *
     * @param mContext
     * @param rid
     * @param tagsize
     * @param actionBar
     */
    public static void setDropRightImg(Context mContext, int rid, int tagsize, HogeActionBar actionBar) {

    }

    public static void setDropBottomImg(Context mContext, int rid, int tagsize, HogeActionBar actionBar) {

    }

    /**
     * Calling this again would add a second inflated layout and repoint the fields to the new
     * copy.
     */
    public void getView() {
        main_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.news_headview_layout, null);
        // These are RelativeLayout.LayoutParams: the width matches the parent and the height is
        // fixed at HEADVIEWHIGHT.
        LayoutParams par = new LayoutParams(LayoutParams.MATCH_PARENT, HEADVIEWHIGHT);
        addView(main_layout, par);
        news_headview_iv = (ImageView) main_layout.findViewById(R.id.news_headview_iv);
        news_headview_title = (TextView) main_layout.findViewById(R.id.news_headview_title);
        news_headview_line = (View) main_layout.findViewById(R.id.news_headview_line);
        news_headview_info = (TextView) main_layout.findViewById(R.id.news_headview_info);
    }

    /**
     * View.setAlpha needs API 11, and this annotation silences the lint check for that call.
     */
    @SuppressLint("NewApi")
    public void setDate(Map<String, String> module_data, String title) {

        if (module_data != null && module_data.size() != 0) {
            // If no module matches, the icon and texts keep their previous content, but the colors
            // and alpha below are still applied.
            ModuleBean bean = ConfigureUtils.getModuleBeanBySign(module_data.get("uniqueid"));
            if (null != bean) {
                ImageLoaderUtil.loadingImg(context, bean.getIcon2(), news_headview_iv);
                // The string concatenation turns a null brief into the text "null".
                news_headview_info.setText("" + bean.getBrief());
                String s;
                // A non-empty title argument takes priority over the module's name.
                if (TextUtils.isEmpty(title)) {
                    s = bean.getName();
                } else {
                    s = title;
                }
                news_headview_title.setText(s);
            }

            // The text color is read from the global config_map and shared by the title, the info
            // text and the divider line. The background color below is read from module_data
            // instead.
            int textcolor = ConfigureUtils.getMultiColor(
                    ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");
            news_headview_title.setTextColor(textcolor);
            news_headview_info.setTextColor(textcolor);
            news_headview_line.setBackgroundColor(textcolor);

            int color = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", "#ffffff");
            main_layout.setBackgroundColor(color);
            // Alpha on the layout also fades its children, including the text.
            main_layout.setAlpha(Variable.ACTIONBAR_ALPHA);
        } else {
            // Only the inner layout is hidden; the outer view stays in the hierarchy.
            main_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the same GONE state that setDate uses for empty data; nothing is removed from the view
     * tree.
     */
    public void removeNewsHeadView() {
        main_layout.setVisibility(View.GONE);
    }

}
