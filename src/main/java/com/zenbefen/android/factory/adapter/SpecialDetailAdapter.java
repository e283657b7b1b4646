/*
 * Fills a special-topic list where each SpecialContent row is either a column header or a content
 * item drawn by a mixlist item view. getItemViewType maps each row's cssid to one of six types,
 * getView builds or reuses the matching row, and getViewByCssid creates the item view with the
 * same cssid rules so both stay in step. Header rows show the column name and, when limitColumnNum
 * is 1 or 2, a more link that opens the SpecialDetailListType2 page and reports a click statistic.
 * module_data is loaded from configuration once per adapter and handed, with list_data, to every
 * item view it creates.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView23;
import com.zenbefen.android.factory.views.mixlist.ItemView39;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailAdapter extends DataListAdapter {

    private Context mContext;
    /**
     * Only the values 1 and 2 let a header show its more link; the default 0 keeps it hidden.
     */
    private int limitColumnNum = 0;
    /**
     * Module key used to load module_data and to build the more-link destination.
     */
    private String sign;
    private Map<String, String> module_data;
    private Map<String, String> list_data;
    private FinalDb fdb;
    /**
     * Passed to every item row and put in the more-link bundle; it stays null when the
     * five-argument constructor is used.
     */
    private String platformType;

    /**
     * 对应类型的条目
     */
    private static final int TYPE_SPECIAL_HEADER = 0;   // header
    /**
     * Type values must stay within 0 to getViewTypeCount() - 1, so adding a type means raising the
     * count returned there.
     */
    private static final int TYPE_SPECIAL_ITEM_5 = 1;   // 5
    private static final int TYPE_SPECIAL_ITEM_9 = 2;   // 9
    private static final int TYPE_SPECIAL_ITEM_10 = 3;  // 10
    private static final int TYPE_SPECIAL_ITEM_23 = 4;  // 23
    private static final int TYPE_SPECIAL_ITEM_39 = 5;  // 39

    public SpecialDetailAdapter(Context context, int limitColumnNum, String sign, Map<String, String> list_data, FinalDb fdb, String platformType) {
        this.mContext = context;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;
        this.platformType = platformType;
        this.module_data = ConfigureUtils.getModuleData(sign);
    }

    public SpecialDetailAdapter(Context context, int limitColumnNum, String sign, Map<String, String> list_data, FinalDb fdb) {
        this.mContext = context;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;
        this.module_data = ConfigureUtils.getModuleData(sign);
    }

    @Override
    public int getViewTypeCount() {
        // Six types: the header plus the five item styles declared above.
        return 6;
    }


    @Override
    public int getItemViewType(int position) {
        // The cssid "special_header" maps to the header type, and "5", "9", "10", "23" and "39"
        // map to their own types. Any other non-empty value falls back to the 5 type for "tuji"
        // modules and to the 9 type otherwise, and null or empty falls back to the 9 type, matching
        // the view that getViewByCssid picks.
        return !TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("special_header", ((SpecialContent) items.get(position)).getCssid()) ? TYPE_SPECIAL_HEADER
                : !TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("5", ((SpecialContent) items.get(position)).getCssid()) ? TYPE_SPECIAL_ITEM_5
                : !TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("9", ((SpecialContent) items.get(position)).getCssid()) ? TYPE_SPECIAL_ITEM_9
                : !TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("10", ((SpecialContent) items.get(position)).getCssid()) ? TYPE_SPECIAL_ITEM_10
                : !TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("23", ((SpecialContent) items.get(position)).getCssid()) ? TYPE_SPECIAL_ITEM_23
                : !TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("39", ((SpecialContent) items.get(position)).getCssid()) ? TYPE_SPECIAL_ITEM_39
                : !TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("tuji", ((SpecialContent) items.get(position)).getModule_id()) ? TYPE_SPECIAL_ITEM_5 : TYPE_SPECIAL_ITEM_9;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SpecialContent bean = (SpecialContent) items.get(position);
        ListViewHolder holder = null;
        ViewHolder headerholder = null;
        BaseItemView itemView = null;

        // The type decides which branch builds the row and whether a recycled convertView's tag is
        // a header ViewHolder or a ListViewHolder; ListView only hands back views created for the
        // same type.
        int rowType = getItemViewType(position);
        if (convertView == null) {
            switch (rowType) {
                case TYPE_SPECIAL_HEADER:
                    headerholder = new ViewHolder();
                    // Inflated with a null parent, so the root's layout params are not resolved
                    // against the list.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_header, null);
                    headerholder.header_layout = (RelativeLayout) convertView.findViewById(R.id.special_column_layout);
                    headerholder.header_item_left = (View) convertView.findViewById(R.id.special_column_item_left);
                    headerholder.header_item_title = (TextView) convertView.findViewById(R.id.special_column_item_title);
                    headerholder.header_item_more = (TextView) convertView.findViewById(R.id.special_column_item_more_2);
                    ThemeUtil.setSolideBg(headerholder.header_item_left, Variable.MAIN_COLOR, 5);
                    // The background colour comes from the module and global configuration under
                    // the two attribute keys, with #ffffff as the given default.
                    headerholder.header_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
                            "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
                    convertView.setTag(headerholder);
                    break;
                case TYPE_SPECIAL_ITEM_5:
                case TYPE_SPECIAL_ITEM_9:
                case TYPE_SPECIAL_ITEM_10:
                case TYPE_SPECIAL_ITEM_23:
                case TYPE_SPECIAL_ITEM_39:
                    itemView = (BaseItemView) convertView;
                    // The item view comes from getViewByCssid, which also sets its cssid and item
                    // type, and the setup then runs in a fixed order: module data, initView with
                    // the holder and database, the whole item list, image size, then resetView.
                    itemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
                    holder = new ListViewHolder(itemView);
                    itemView.setModuleData(module_data, list_data);
                    itemView.initView(holder, itemView, fdb);
                    // Each item view receives the adapter's entire item list, not only its own
                    // row.
                    itemView.setList((ArrayList) items);
                    itemView.setImageSize();
                    itemView.resetView(holder, itemView);
                    // The item view itself becomes the row, tagged with its holder so a recycled
                    // row can skip this setup.
                    convertView = itemView;
                    convertView.setTag(holder);
                    break;
            }

        } else {
            // Recycled rows only fetch their holder; the setup done at creation is kept and just
            // the data is rebound below.
            switch (rowType) {
                case TYPE_SPECIAL_ITEM_5:
                case TYPE_SPECIAL_ITEM_9:
                case TYPE_SPECIAL_ITEM_10:
                case TYPE_SPECIAL_ITEM_23:
                case TYPE_SPECIAL_ITEM_39:
                    holder = (ListViewHolder) convertView.getTag();
                    break;
                case TYPE_SPECIAL_HEADER:
                    headerholder = (ViewHolder) convertView.getTag();
                    break;
                default:
                    itemView = (BaseItemView) convertView;
                    itemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
                    holder = new ListViewHolder(itemView);
                    itemView.setModuleData(module_data, list_data);
                    itemView.initView(holder, itemView, fdb);
                    itemView.setList((ArrayList) items);
                    itemView.setImageSize();
                    itemView.resetView(holder, itemView);
                    convertView = itemView;
                    convertView.setTag(holder);
                    break;
            }
        }

        // Header rows are bound through the holder's views; item rows are rebound through
        // BaseItemView.setData with this bean and then given platformType.
        if (rowType == TYPE_SPECIAL_HEADER) {
            // An empty name clears the title so a recycled header does not keep an earlier
            // column's title.
            if (Util.isEmpty(bean.getColumn_name())) {
                headerholder.header_item_title.setText("");
            } else {
                headerholder.header_item_title.setText(bean.getColumn_name());
            }
            headerholder.header_item_title.setTextColor(Color.parseColor("#878787"));
            if (limitColumnNum == 1 || limitColumnNum == 2) {
                // The link shows only when the column holds more entries than are listed and at
                // least 4 in total; e.g. column_num "6" with list_num 4 shows it, while "3" with
                // list_num 1 hides it because 3 is below 4.
                if (ConvertUtils.toInt(bean.getColumn_num()) > bean.getList_num() && ConvertUtils.toInt(bean.getColumn_num()) >= 4) {
                    Util.setVisibility(headerholder.header_item_more, View.VISIBLE);
                    // A new listener is set on each bind, replacing one from a recycled row, so it
                    // captures this row's bean.
                    headerholder.header_item_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getColumnId());
                            bundle.putString("platformType", platformType);
                            bundle.putString("title", bean.getColumn_name());
                            // Opens the SpecialDetailListType2 page for this column with its id,
                            // title and platformType in the bundle.
                            Go2Util.goTo(mContext, Go2Util.join(sign, "SpecialDetailListType2", null), null, null, bundle);
                            onMoreClickStatistic(bean);
                        }
                    });
                } else {
                    // Hidden explicitly because a recycled header may have shown it before.
                    Util.setVisibility(headerholder.header_item_more, View.GONE);
                }
            } else {
                Util.setVisibility(headerholder.header_item_more, View.GONE);
            }
        } else {
            ((BaseItemView) convertView).setData(holder, bean);
            ((BaseItemView) convertView).setPlatformType(platformType);
        }
        return convertView;
    }

    /**
     * Creates a new item view for a cssid: 23, 5, 9, 10 and 39 get their own classes, any other
     * non-empty value gets ItemView5 for module "tuji" and ItemView9 otherwise, and null or empty
     * gets ItemView9. E.g. cssid "7" with module "tuji" yields ItemView5 with cssid set to "5".
     * isSaveBrowseHistory is called with false and the item type is set to item_special.
     */
    public BaseItemView getViewByCssid(String cssid, String module_id) {

        BaseItemView itemView = null;
        if (!TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("23", cssid)) {
                itemView = ItemView23.getInstance(mContext);
            } else if (TextUtils.equals("5", cssid)) {
                itemView = ItemView5.getInstance(mContext);
            } else if (TextUtils.equals("9", cssid)) {
                itemView = ItemView9.getInstance(mContext);
            } else if (TextUtils.equals("10", cssid)) {
                itemView = ItemView10.getInstance(mContext);
            } else if (TextUtils.equals("39", cssid)) {
                itemView = ItemView39.getInstance(mContext);
            } else {
                if (TextUtils.equals("tuji", module_id)) {
                    // The fallback rewrites cssid so setCssid below records the class actually
                    // used.
                    cssid = "5";
                    itemView = ItemView5.getInstance(mContext);
                } else {
                    cssid = "9";
                    itemView = ItemView9.getInstance(mContext);
                }
            }

        } else {
            cssid = "9";
            itemView = ItemView9.getInstance(mContext);
        }
        if (itemView != null && !TextUtils.isEmpty(cssid)) {
            itemView.setCssid(cssid);
        }
        itemView.isSaveBrowseHistory(false);
        itemView.setItemType("item_special");

        return itemView;

    }


    /**
     * Caches the header row's views; stored as the tag of header rows only.
     */
    class ViewHolder {
        RelativeLayout header_layout;
        View header_item_left;
        TextView header_item_title;
        TextView header_item_more;
    }

    // 点击更多统计
    private void onMoreClickStatistic(SpecialContent bean) {
        // Extra report data is set first, then the content data for the click event is built from
        // the bean and its content URL.
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题详情页", "点击更多标识", "", ""));
        HashMap<String, Object> extraParams = NewsReportDataUtil.getContentDataByCode(mContext, "300004"
                , SpecialDataUtil.getCloudShareBean(bean, bean.getContent_url())
                , String.valueOf(StatsEventType.click));
        // 去除非公共参数
        if (!MapUtils.isEmpty(extraParams)) {
            // Each key is checked before removal, so a map lacking some of these keys passes
            // through otherwise unchanged.
            if (extraParams.containsKey("share_url")) {
                extraParams.remove("share_url");
            }
            if (extraParams.containsKey("data_content_id")) {
                extraParams.remove("data_content_id");
            }
            if (extraParams.containsKey("data_column_id")) {
                extraParams.remove("data_column_id");
            }
            if (extraParams.containsKey("data_column_name")) {
                extraParams.remove("data_column_name");
            }
            if (extraParams.containsKey("data_title")) {
                extraParams.remove("data_title");
            }
        }
        // Sent under the TRS_statistics name even when extraParams is null or empty.
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics", extraParams);
    }

}
