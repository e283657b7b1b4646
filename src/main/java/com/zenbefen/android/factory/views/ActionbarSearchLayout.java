/*
 * Lays out a top-bar search area configured by a module map, choosing one of two radio/TV icon
 * layouts or a built-in search bar. setModuleData parses the "attrs/navigationSearchLink" string
 * into navigation_columns, and every later getter and setView reads that map, so it must run
 * first. In search-bar mode the bar is styled from those entries and then filled by an
 * asynchronous hot-search request whose callback picks the text, or builds flipping pages when
 * centered scrolling is on. getParamBundle reads back the visible flipper page, and the scan icon
 * opens a configured or default link.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionbarSearchLayout extends LinearLayout {

    private Context mContext;
    /**
     * Raw module configuration, read through ConfigureUtils.getMultiValue with "attrs/..." keys;
     * null until setModuleData is called.
     */
    private Map<String, String> module_data;
    /**
     * Key/value pairs parsed from "attrs/navigationSearchLink"; it stays empty when that string is
     * empty, and every getter treats an empty map as "not configured".
     */
    private Map<String, String> navigation_columns = new HashMap<>();
    /**
     * Time in milliseconds of the last scan tap accepted by isFastDoubleClick; it starts at 0, so
     * the first tap is always accepted.
     */
    private long lastClickTime;
    /**
     * Stays null until setView runs, and holds children only when searchLocation is "2".
     */
    private MyViewFlipper viewFlipper;
    /**
     * Configured placeholder text, used as the fallback when hot-search data is missing;
     * getParamBundle overwrites it with the current flipper page's tag.
     */
    private String searchText;
    private boolean showRadioTV;
    private boolean navWatchTVStyle;

    public ActionbarSearchLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    public ActionbarSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Parses the map and appends child views in one step, so each call adds another set of
     * children.
     */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        initModuleData();
    }

    /**
     * Fills navigation_columns, then builds either the radio/TV icon layout or, through setView,
     * the search bar.
     */
    private void initModuleData() {
        String navigationSearchLink = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");
        showRadioTV = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showRadioTV", "0"));
        navWatchTVStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/navWatchTVStyle", "0"));
        if (!TextUtils.isEmpty(navigationSearchLink)) {
            // Entries are separated by ";" and each one is split at ":" into a key and a value.
            String[] navigation = navigationSearchLink.split(";");
            if (navigation != null && navigation.length > 0) {
                for (String column : navigation) {
                    String[] columnarray = column.split(":");
                    if (columnarray == null) {
                        return;
                    } else {
                        // Splitting cuts values that contain ":", so the value is rebuilt by
                        // removing "key:" from the entry; for example "scanLink:app:qr" splits
                        // into three pieces and is stored as scanLink -> "app:qr".
                        if (columnarray.length > 2) {
                            columnarray[1] = column.replace(columnarray[0] + ":", "");
                        }
                    }
                    // An entry without ":" yields one piece and is skipped.
                    if (columnarray.length > 1) {
                        navigation_columns.put(columnarray[0], columnarray[1]);
                    }
                }
            }
        }

        // Radio/TV mode skips setView completely, so viewFlipper stays null and the search-bar
        // styling keys are ignored.
        if (showRadioTV) {
            // This layout has three icons (TV, radio, newspaper); the other branch has only TV and
            // radio.
            if (navWatchTVStyle) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_jlrm2, null);
                ImageView tvLl = (ImageView) view.findViewById(R.id.actionbar_search_tv_img);
                ImageView radioLl = (ImageView) view.findViewById(R.id.actionbar_search_radio_img);
                ImageView pagell = (ImageView) view.findViewById(R.id.actionbar_search_page_img);
                // Links are read once and captured as finals by the click listeners; each tap
                // passes its link to Go2Util.goTo.
                final String watch_tv = ConfigureUtils.getMultiValue(module_data, "attrs/watch_tv", "");
                final String listen_radio = ConfigureUtils.getMultiValue(module_data, "attrs/listen_radio", "");
                final String readNewspaper = ConfigureUtils.getMultiValue(module_data, "attrs/readNewspaper", "");
                tvLl.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", watch_tv, "", null);
                    }
                });
                radioLl.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", listen_radio, "", null);
                    }
                });
                pagell.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", readNewspaper, "", null);
                    }
                });
                addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_jlrm, null);
                ImageView tvLl = (ImageView) view.findViewById(R.id.actionbar_search_tv_ll);
                ImageView radioLl = (ImageView) view.findViewById(R.id.actionbar_search_radio_ll);
                final String watch_tv = ConfigureUtils.getMultiValue(module_data, "attrs/watch_tv", "");
                final String listen_radio = ConfigureUtils.getMultiValue(module_data, "attrs/listen_radio", "");
                tvLl.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", watch_tv, "", null);
                    }
                });
                radioLl.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, "", listen_radio, "", null);
                    }
                });

                addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            setView();
        }
    }

    /**
     * Builds the search bar only when navigation_columns has entries; every size falls back to a
     * default when its key is missing, and dp values pass through SizeUtils.dp2px.
     */
    private void setView() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String scale = navigation_columns.get("scale");
            String searchHeight = navigation_columns.get("searchHeight");
            String searchTextFont = navigation_columns.get("searchTextFont");
            String searchTextColor = navigation_columns.get("searchTextColor");
            String searchIconSize = navigation_columns.get("searchIconSize");
            String rightIconWidth = navigation_columns.get("rightIconWidth");
            String rightIconHeight = navigation_columns.get("rightIconHeight");
            final String searchLocation = navigation_columns.get("searchLocation");
            String searchColor = navigation_columns.get("searchColor");
            String searchCorner = navigation_columns.get("searchCorner");
            searchText = navigation_columns.get("searchText");
            final String isHotSearchScroll = navigation_columns.get("isHotSearchScroll");
            final String showScanCode = navigation_columns.get("showScanCode");
            String searchBarImageType = navigation_columns.get("searchBarImageType");

            final int leftIconSize, rightIconWidthSize, rightIconHeightSize, cornerSize;
            int width, height, rightMarginSize, leftMarginSize;
            final float searchTextSize;
            final int searchTextColorId;
            if (!Util.isEmpty(searchIconSize)) {
                leftIconSize = SizeUtils.dp2px(ConvertUtils.toFloat(searchIconSize));
            } else {
                leftIconSize = SizeUtils.dp2px(20);
            }

            if (!Util.isEmpty(rightIconWidth)) {
                rightIconWidthSize = SizeUtils.dp2px(ConvertUtils.toFloat(rightIconWidth));
            } else {
                rightIconWidthSize = SizeUtils.dp2px(20);
            }

            if (!Util.isEmpty(rightIconHeight)) {
                rightIconHeightSize = SizeUtils.dp2px(ConvertUtils.toFloat(rightIconHeight));
            } else {
                rightIconHeightSize = SizeUtils.dp2px(20);
            }

            if (!Util.isEmpty(searchCorner)) {
                cornerSize = SizeUtils.dp2px(ConvertUtils.toFloat(searchCorner));
            } else {
                cornerSize = SizeUtils.dp2px(15);
            }

            // The scale is a fraction of Variable.WIDTH; if that is 1080, scale "0.6" gives a bar
            // 648 px wide, while a missing scale gives 200 dp.
            if (!Util.isEmpty(scale)) {
                width = (int) (ConvertUtils.toFloat(scale) * Variable.WIDTH);
            } else {
                width = SizeUtils.dp2px(200);
            }

            if (!Util.isEmpty(searchHeight)) {
                height = SizeUtils.dp2px(ConvertUtils.toFloat(searchHeight));
            } else {
                height = SizeUtils.dp2px(30);
            }

            if (!Util.isEmpty(searchTextFont)) {
                searchTextSize = ConvertUtils.toFloat(searchTextFont);
            } else {
                searchTextSize = 14;
            }

            if (!Util.isEmpty(searchTextColor)) {
                searchTextColorId = ColorUtil.getColor(searchTextColor);
            } else {
                searchTextColorId = ColorUtil.getColor("#333333");
            }
            // Both outer margins equal the corner radius, which keeps the end icons clear of the
            // rounded corners.
            leftMarginSize = rightMarginSize = cornerSize;

            setOrientation(HORIZONTAL);

            // RelativeLayout params are used, so CENTER_IN_PARENT takes effect only when the
            // parent is a RelativeLayout; the same width and height drive the flipper size further
            // down.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            if (getCentered()) {
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            setLayoutParams(lp);

            final TextView search_tv = Util.getNewTextView(mContext);
            // Width 0 with weight 1 lets the text take whatever space the two icons leave.
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            search_tv.setMaxLines(1);
            search_tv.setGravity(Gravity.CENTER_VERTICAL);
            search_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, searchTextSize);
            search_tv.setTextColor(searchTextColorId);
            if (!Util.isEmpty(searchText)) {
                search_tv.setText(searchText);
            }

            ImageView search_iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp_search_iv = new LinearLayout.LayoutParams(leftIconSize, leftIconSize);
            // Type "1" picks the white search icon; any other value, including a missing one,
            // picks the default icon.
            if(TextUtils.equals("1", searchBarImageType)){
                search_iv.setBackgroundResource(R.drawable.navbar_center_search_white_2x);
            }else{
                search_iv.setBackgroundResource(R.drawable.navbar_center_search_2x);
            }

            ImageView scan_iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp_scan_iv = new LinearLayout.LayoutParams(rightIconWidthSize, rightIconHeightSize);
            scan_iv.setBackgroundResource(R.drawable.navbar_center_search_scan);

            viewFlipper = new MyViewFlipper(mContext);
            viewFlipper.setFlipInterval(3000);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_flipper_in_animation));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_flipper_out_animation));
            // The flipper is narrower than the bar by two corner radii; at 648 px with the default
            // corner of 15 dp, it is 648 − 2 × dp2px(15).
            LinearLayout.LayoutParams lp_view_flipper = new LinearLayout.LayoutParams(width - cornerSize * 2, height);

            // If building the drawable from searchColor throws, the bar falls back to a white
            // rounded background with the same radius.
            try {
                Drawable drawable1 = ShapeUtil.getDrawable(cornerSize, ColorUtil.getColor(searchColor));
                setBackgroundDrawable(drawable1);
            } catch (Exception e) {
                Drawable drawable2 = ShapeUtil.getDrawable(cornerSize, ConfigureUtils.parseColor("#ffffff"));
                setBackgroundDrawable(drawable2);
            }
            if (!Util.isEmpty(searchLocation)) {

                // "0" orders search icon, text, scan icon; "1" reverses the icons; "2" adds only
                // the flipper, whose content arrives in the callback; any other value adds no
                // children.
                switch (searchLocation) {
                    case "0": //居左
                        setGravity(Gravity.CENTER_VERTICAL);
                        lp_search_iv.leftMargin = leftMarginSize;
                        addView(search_iv, lp_search_iv);

                        lp_tv.leftMargin = SizeUtils.dp2px(5);
                        lp_tv.rightMargin = SizeUtils.dp2px(5);
                        addView(search_tv, lp_tv);

                        lp_scan_iv.rightMargin = rightMarginSize;
                        addView(scan_iv, lp_scan_iv);
                        break;
                    case "1": //居右
                        setGravity(Gravity.CENTER_VERTICAL);
                        lp_scan_iv.leftMargin = leftMarginSize;
                        addView(scan_iv, lp_scan_iv);

                        lp_tv.leftMargin = SizeUtils.dp2px(10);
                        lp_tv.rightMargin = SizeUtils.dp2px(5);
                        addView(search_tv, lp_tv);

                        lp_search_iv.rightMargin = rightMarginSize;
                        addView(search_iv, lp_search_iv);
                        break;
                    case "2": //居中
                        setGravity(Gravity.CENTER);
                        addView(viewFlipper, lp_view_flipper);
                        break;
                }
            }

            // The scan icon is created and wired even when hidden, and both its visibility and its
            // link are set after the switch.
            if(ConvertUtils.toBoolean(showScanCode)){
                Util.setVisibility(scan_iv, View.VISIBLE);
            }else{
                Util.setVisibility(scan_iv, View.GONE);
            }

            scan_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scan taps within one second of the last accepted tap are dropped.
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Go2Util.goTo(mContext, "", getScanLink(), "", null);

                }
            });


            // The text shown depends on the hot-search response; getSearchText calls back with
            // either null or a non-empty list.
            getSearchText(new ISearchCallBack() {
                @Override
                public void onNext(List<NewsBean> newsBeanList) {
                    // With no data the static text view is used: it goes into the flipper only in
                    // centered mode, and the configured searchText fills it.
                    if (newsBeanList == null) {
                        if (TextUtils.equals("2", searchLocation)) {
                            viewFlipper.addView(search_tv);
                        }
                        if (!Util.isEmpty(searchText)) {
                            search_tv.setText(searchText);
                        }
                    } else {
                        // Scrolling pages are built only in centered mode with isHotSearchScroll
                        // set; with a single item the flipper gets one page and never starts
                        // flipping.
                        if (TextUtils.equals("2", searchLocation) && ConvertUtils.toBoolean(isHotSearchScroll)) {
                            if (newsBeanList.size() > 1) {
                                viewFlipper.startFlipping();
                            }
                            for (NewsBean newsBean : newsBeanList) {
                                View flipperView = LayoutInflater.from(mContext).inflate(R.layout.actionbar_search_view_flipper_layout, null);
                                // The title is stored as the view tag so that getParamBundle can
                                // read back which page is visible.
                                flipperView.setTag(newsBean.getTitle());
                                TextView search_tv = (TextView) flipperView.findViewById(R.id.search_tv);
                                search_tv.setMaxLines(1);
                                search_tv.setGravity(Gravity.CENTER_VERTICAL);
                                search_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, searchTextSize);
                                search_tv.setTextColor(searchTextColorId);
                                search_tv.setText(newsBean.getTitle());

                                ImageView search_iv = (ImageView) flipperView.findViewById(R.id.search_iv);
                                LinearLayout.LayoutParams lp_search_iv = new LinearLayout.LayoutParams(leftIconSize, leftIconSize);
                                search_iv.setBackgroundResource(R.drawable.navbar_center_search_2x);
                                search_iv.setLayoutParams(lp_search_iv);
                                viewFlipper.addView(flipperView);
                            }
                        } else {
                            if (TextUtils.equals("2", searchLocation)) {
                                viewFlipper.addView(search_tv);
                            }
                            // Otherwise only the first item's title is shown, and the configured
                            // searchText is used when that title is empty.
                            NewsBean newsBean = newsBeanList.get(0);
                            if (!Util.isEmpty(newsBean.getTitle())) {
                                search_tv.setText(newsBean.getTitle());
                            } else {
                                if (!Util.isEmpty(searchText)) {
                                    search_tv.setText(searchText);
                                }
                            }
                        }
                    }
                }
            });

            // The search link and the scan link are passed to MultiAppsConfigureUtil once the bar
            // is built.
            MultiAppsConfigureUtil.setSearchOutlink(getLink());

            MultiAppsConfigureUtil.setVoiceOutlink(getScanLink());
        }
    }

    /**
     * The time is updated only on accepted taps, so rejected taps do not extend the window: with a
     * tap accepted at 0 ms, a tap at 600 ms is rejected and one at 1100 ms is accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public MyViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    /**
     * Returns "" when nothing is configured, and null when entries exist without a "link" key.
     */
    public String getLink() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            return navigation_columns.get("link");
        }
        return "";
    }

    /**
     * Only the exact value "1" counts as centered.
     */
    public boolean getCentered() {
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String centeredDate = navigation_columns.get("centered");
            return TextUtils.equals("1", centeredDate) ? true : false;
        }
        return false;
    }

    /**
     * The dp value is read with a default of 0, so a missing or unparsable entry gives 0 px;
     * getRightMargin below follows the same rule.
     */
    public int getLeftMargin() {
        int leftMarginSize = 0;
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String leftMarginSizeStr = navigation_columns.get("leftMarginSize");
            leftMarginSize = SizeUtils.dp2px(ConvertUtils.toInt(leftMarginSizeStr, 0));
        }
        return leftMarginSize;
    }

    public int getRightMargin() {
        int rightMarginSize = 0;
        if (navigation_columns != null && navigation_columns.size() > 0) {
            String rightMarginSizeStr = navigation_columns.get("rightMarginSize");
            rightMarginSize = SizeUtils.dp2px(ConvertUtils.toInt(rightMarginSizeStr, 0));
        }
        return rightMarginSize;
    }


    /**
     * Returns a "searchHint" bundle only in centered scrolling mode, using the tag of the page
     * shown at that moment; it returns null in all other cases, including an untagged page or any
     * exception while reading it.
     */
    public Bundle getParamBundle() {
        try {
            String searchLocation = navigation_columns.get("searchLocation");
            String isHotSearchScroll = navigation_columns.get("isHotSearchScroll");
            if (TextUtils.equals("2", searchLocation) && ConvertUtils.toBoolean(isHotSearchScroll)) {
                if (viewFlipper != null) {
                    searchText = (String) viewFlipper.getCurrentView().getTag();
                }
                if (Util.isEmpty(searchText)) {
                    return null;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchHint", searchText);
                    return bundle;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to "qrScanList" when no "scanLink" entry is set.
     */
    public String getScanLink() {
        if (!Util.isEmpty(navigation_columns.get("scanLink"))) {
            return navigation_columns.get("scanLink");
        }
        return "qrScanList";
    }

    /**
     * Requests the "hot_search" URL from the base settings map; invalid data, an empty or null
     * parsed list, and request errors all reach the listener as null.
     */
    private void getSearchText(final ISearchCallBack listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "hot_search");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
                    listener.onNext(null);//热词数据异常
                } else {
                    List<NewsBean> newsBeanList = JsonUtil.getSearchTextList(result);
                    if (newsBeanList != null && newsBeanList.size() > 0) {
                        listener.onNext(newsBeanList);
                    } else {
                        listener.onNext(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                listener.onNext(null);//热词接口异常
            }
        });
    }

    /**
     * Receives either null or a list with at least one item.
     */
    interface ISearchCallBack {
        void onNext(List<NewsBean> newsBeanList);
    }

}
