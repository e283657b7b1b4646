/*
 * Binds search result beans to list rows in one of two layouts, picked from the module's listStyle
 * setting, and sends statistics on whether the user clicked a result. The constructor reads
 * colour, image-size and time-display settings from the module map, falling back to the global
 * list style map. setKeyWord and setBundleId supply the highlight term and the bundle id used in
 * reports, so both belong before rows are drawn. getView fills a row through ViewHolder, queues a
 * delayed no-click report and installs a click handler that navigates and reports.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchResultAdapter extends DataListAdapter {

    private Context mContext;
    private String keyword;
    /**
     * Default image size in dp; the constructor may replace it from ratio settings, and listStyle
     * "1" rows replace it with fixed sizes.
     */
    private int picWidth = Util.toDip(86);
    private int picHeight = Util.toDip(70);
    /**
     * Shared by every queued no-click report and every click handler; once any row is clicked, all
     * later-running no-click reports of this adapter are skipped.
     */
    private boolean clicked;
    /**
     * Time of the first getView call, with zero meaning no row has been bound yet; it is set once
     * and never reset, so the one-minute click window counts from the first bind.
     */
    private long searchTimeJustFirst = 0;
    /**
     * Per-module list style settings; getConfigData reads these before the global list_style_map.
     */
    private Map<String, String> list_data;
    private String listStyle;
    private boolean search_showTime;
    private String columnCheckColor;
    private String sign;

    public SearchResultAdapter(Context context, String sign,Map<String, String> module_data) {
        mContext = context;
        this.sign = sign;
        int moduleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme", "#fff44336");
        // Integer.toHexString drops the leading alpha byte once substring(2) runs: 0xfff44336
        // gives "fff44336" and then "#f44336".
        columnCheckColor = "#" + Integer.toHexString(moduleColor).substring(2);
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data,"attrs/_listStyleSet", ""));
        // Both ratios go through getConfigData, so a module value wins over the global one.
        String imgWidthRadio = getConfigData("imageWidthAsScreenRatio", "");
        String imgHeightRadio = getConfigData("imageHeightAsWidthRatio", "");
        listStyle = ConfigureUtils.getMultiValue(module_data, "attrs/listStyle", "0");
        search_showTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/search_showTime", ""));
        if(!TextUtils.isEmpty(imgWidthRadio)){
            // The width is a fraction of the screen width: ratio 0.3 with Variable.WIDTH 1080
            // gives 324 px.
            picWidth = (int) (ConvertUtils.toFloat(imgWidthRadio) * Variable.WIDTH);
        }
        if (!TextUtils.isEmpty(imgHeightRadio)) {
            // The height is width divided by the ratio and uses the width just set: 324 / 1.5
            // gives 216.
            picHeight = (int) (picWidth / ConvertUtils.toFloat(imgHeightRadio));
        }
    }
    public void setKeyWord(String keyword){
        this.keyword = keyword;
    }
    /**
     * Returns the module value when it is non-empty, otherwise the global list style value,
     * otherwise defaultValue.
     */
    public String getConfigData(String listStyleName,String defaultValue) {
        String value = ConfigureUtils.getSingleValue(list_data, listStyleName, "");
        if (TextUtils.isEmpty(value)) {
            value = ConfigureUtils.getSingleValue(ConfigureUtils.list_style_map, listStyleName, defaultValue);
        }
        return value;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reads the bean from the inherited items list at this position.
        final SearchResultBean bean = (SearchResultBean) items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // listStyle is fixed at construction, so a recycled convertView always carries a
            // holder filled for the same layout.
            if(TextUtils.equals("1", listStyle)){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_result_39, null);
               holder.index_layout= (RelativeLayout) convertView.findViewById(R.id.index_layout);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
                holder.history_play_img = (ImageView) convertView.findViewById(R.id.history_play_img);
                holder.left_mark_icon= (ImageView) convertView.findViewById(R.id.left_mark_icon);
                holder.action_more= (ImageView) convertView.findViewById(R.id.action_more);
                holder.left_click_num_tv= (TextView) convertView.findViewById(R.id.left_click_num_tv);
                // Overwrites the shared image size fields, so image loads for this layout use
                // 87x69 dp instead of the configured size.
                picWidth = Util.toDip(87);
                picHeight = Util.toDip(69);
            }else{
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_item, null);
                holder.search_result_image = (ImageView) convertView.findViewById(R.id.search_result_image);
                holder.search_result_title_tv = (TextView) convertView.findViewById(R.id.search_result_title_tv);
                holder.search_result_brief_tv = (TextView) convertView.findViewById(R.id.search_result_brief_tv);
                holder.search_result_time_tv = (TextView) convertView.findViewById(R.id.search_result_time_tv);
                holder.search_result_topline = convertView.findViewById(R.id.search_result_topline);
                holder.search_result_text = (RelativeLayout) convertView.findViewById(R.id.search_result_text);
                // The text block takes the image height so text and picture line up in the row.
                if(holder.search_result_text.getLayoutParams() != null ) {
                    holder.search_result_text.getLayoutParams().height = picHeight;
                }
                // The image view is expected to sit in a RelativeLayout; its params get the
                // current picWidth and picHeight.
                indexpicpar = (RelativeLayout.LayoutParams) holder.search_result_image.getLayoutParams();
                indexpicpar.width = picWidth;
                indexpicpar.height = picHeight;
            }
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(TextUtils.equals("1", listStyle)){
            // The em tags used for highlighting are stripped here, and this layout shows the title
            // without keyword colouring.
            String title = SearchParseJson.removeLabelTags(bean.getTitle()
                    .toString(), "em");
            holder.title_tv.setText(title);
            holder.index_img.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext,bean.getImg_url(), holder.index_img, R.drawable.default_logo_50,picWidth,picHeight);
            // Only beans whose module id is "vod" show the play overlay.
            if(TextUtils.equals("vod",bean.getModule_id())){
                Util.setVisibility(holder.history_play_img,View.VISIBLE);
            }else{
                Util.setVisibility(holder.history_play_img,View.GONE);
            }
            if(!TextUtils.isEmpty(bean.getClick_num())){
                Util.setText(holder.left_click_num_tv, bean.getClick_num() + "阅读");
            }
             Util.setText(holder.left_click_num_tv,bean.getColumn_name());
              Util.setVisibility(holder.left_click_num_tv, View.VISIBLE);

              // Bundles starting with "special" show the special mark, keep the image block
              // visible and hide the column text.
              if (bean.getBundle_id().startsWith("special")) {
                Util.setVisibility(holder.left_mark_icon, View.VISIBLE);
                ThemeUtil.setImageResource(mContext, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                Util.setVisibility(holder.index_layout, View.VISIBLE);
                Util.setVisibility(holder.left_click_num_tv, View.GONE);
              } else {
                Util.setVisibility(holder.left_mark_icon, View.GONE);
              }

            holder.action_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares this bean with an empty out link as non-video content.
                    Go2Util.goShareActivity(mContext, sign, getShareBundle(bean, "", false), null);
                }
            });

            // This early return skips both the no-click report timer and the navigation handler
            // for rows without an image that are not special. The empty listener replaces any
            // handler left on a recycled view.
            if(TextUtils.isEmpty(bean.getImg_url()) && !bean.getBundle_id().startsWith("special")){
                Util.setVisibility(holder.index_layout, View.GONE);
                // Items without an image here are not clickable
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                return convertView;
            }else{
                Util.setVisibility(holder.index_layout, View.VISIBLE);
            }
        }else{
            // Only the first row shows the top divider.
            if(position == 0){
                Util.setVisibility(holder.search_result_topline,View.VISIBLE);
            }else {
                Util.setVisibility(holder.search_result_topline,View.GONE);
            }
            if (bean != null) {
                if (!Util.isEmpty(bean.getImg_url())) {
                    holder.search_result_image.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), holder.search_result_image,picWidth, picHeight);
                } else {
                    holder.search_result_image.setVisibility(View.GONE);
                }
                String title = SearchParseJson.removeLabelTags(bean.getTitle().toString(), "em");
                holder.search_result_title_tv.setText(title);
                // Colours occurrences of keyword in columnCheckColor, rendered through
                // Html.fromHtml.
                holder.search_result_title_tv.setText(Html.fromHtml(SearchParseJson.setWordColorByLabel2(title, columnCheckColor,keyword)));
                String brief = bean.getColumn_name();
                holder.search_result_brief_tv.setText(brief);

                // When search_showTime is false the time view is not written at all.
                if(search_showTime){
                    // A numeric publish time is taken as seconds and multiplied by 1000. Longer
                    // strings are parsed as "yyyy-MM-dd HH:mm:ss" and reformatted. Anything else
                    // is shown as it is.
                    if(Util.isNumeric(bean.getPublish_time())){
                        holder.search_result_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPublish_time()) * 1000,
                                "yyyy/MM/dd"));
                    }else if(bean.getPublish_time().length() > 10){
                        long publish_Time_Stamp = DataConvertUtil.stringToTimestamp(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
                        String listTime = DataConvertUtil.timestampToString(publish_Time_Stamp, "yyyy/MM/dd");
                        holder.search_result_time_tv.setText(listTime);
                    }else{
                        holder.search_result_time_tv.setText(bean.getPublish_time());
                    }
                }
            }
        }
        if(searchTimeJustFirst == 0){
            searchTimeJustFirst = System.currentTimeMillis();
        }
        // Report a search without a click if nothing was clicked within a minute
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every getView call posts another report, so binding n rows queues n reports;
                // each one checks clicked only when it runs, 60000 ms after being posted.
                if (!clicked) {
                    HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams(
                            "search", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID,
                            Variable.DEVICE_TOKEN, "", "", "", "keyword",TextUtils.isEmpty(bundleId)? "":bundleId, "0", ""));
                }
            }
        },1000 * 60 );
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the route from the bean's id, content_fromid and module id, plus its
                // outlink.
                String id = bean.getContent_fromid();
                String itemId = bean.getId();
                String module_id = bean.getModule_id();
                String out_link = bean.getOutlink();
                Map<String, String> params = new HashMap<>();
                params.put("id", itemId);
                params.put("content_fromid", id);
                Bundle bundle = new Bundle();
                // The recommendation-tracking fields are added only when the bean has a from
                // value.
                if (!TextUtils.isEmpty(bean.getFrom())) {
                    params.put("from", bean.getFrom());
                    params.put("channelTag", bean.getChannelTag());
                    params.put("third_id", bean.getThird_id());
                    params.put("third_sec_id", bean.getThird_sec_id());
                    params.put("recId", bean.getRecId());
                    params.put("infoId", bean.getInfoId());
                }
                String go_link = Go2Util.join(module_id, "", params);
                // The fallback link is taken from configuration for this sign and the "NewsSearch"
                // section.
                String default_out_link = Go2Util.parseConfigOutLink(sign, "NewsSearch", 1);
                Go2Util.goTo(mContext, go_link, out_link, default_out_link, bundle);

                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext,bean, String.valueOf(StatsEventType.click)));

                // Set before the time check so that pending no-click reports stay silent even when
                // the click falls outside the window.
                clicked = true;
                // The click report ("1") is sent only within 60000 ms of the first bind. Later
                // clicks still navigate and send the content click report.
                if (System.currentTimeMillis() - searchTimeJustFirst <= 1000 * 60) {
                    HGLNewsReport.sendNewsReportByPlat("YiChun_statistics", NewsReportExtraUtil.getNewYiChunUserInfoParams(
                            "search", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID,
                            Variable.DEVICE_TOKEN, "", "", "", "keyword",
                            TextUtils.isEmpty(bundleId)? "":bundleId, "1", ""));
                }
            }
        });
        return convertView;
    }

    /**
     * Returns null when bean is null or has an empty title. Without a default share link, the
     * content URL gets _hgOutLink and id appended with "&" if it already has a query: "a?x=1" with
     * id 5 becomes "a?x=1&_hgOutLink=&id=5".
     */
    public Bundle getShareBundle(SearchResultBean bean, String hg_out_link, boolean isVideo) {
        Bundle bundle = null;
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            String link = "";
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                link = TextUtils.isEmpty(bean.getContent_url()) ? "" : bean.getContent_url();
                if (link.contains("?")) {
                    link += "&_hgOutLink=" + hg_out_link + "&id=" + bean.getId();
                } else {
                    link += "?_hgOutLink=" + hg_out_link + "&id=" + bean.getId();
                }
            } else {
                link = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
            }

            String pic_url = bean.getImgUrl();
            bundle = new Bundle();
            bundle.putString("content", bean.getBrief());
            bundle.putString("content_url", link);
            bundle.putString("title", bean.getTitle());
            // Asks for a 640x480 dp variant of the bean's image for the share card.
            pic_url = Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480));
            bundle.putString("pic_url", pic_url);
            bundle.putBoolean("is_night_mode", false);

            // Only video shares set show_other_menu.
            if (isVideo) {
                bundle.putString("show_other_menu", "1");
            }
        }
        return bundle;
    }

    /**
     * Stores the id in the inherited field that both statistics reports read when they are sent.
     */
    @Override
    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * Holds views for both layouts; only the fields of the active listStyle are ever assigned.
     */
    class ViewHolder {
        RelativeLayout index_layout;
        ImageView index_img;
        ImageView history_play_img;
        TextView title_tv;
        ImageView left_mark_icon;
        ImageView action_more;
        TextView left_click_num_tv;
        ImageView search_result_image;
        TextView search_result_title_tv;
        TextView search_result_brief_tv;
        TextView search_result_time_tv;
        ImageView pic_1, pic_2, pic_3;
        TextView image_num;
        RelativeLayout search_result_text;

        View search_result_topline;
    }

    private RelativeLayout.LayoutParams indexpicpar;
}
