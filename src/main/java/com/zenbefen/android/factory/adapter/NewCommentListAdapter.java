/*
 * Renders a list of CommentBean items in a RecyclerView. Any item with an empty id becomes a
 * centred "more hot comments" footer. Every other item becomes a comment view whose class comes
 * from the configured comment style. Callers fill a shared Bundle through setBundleData,
 * setItemBaseBean and setSite_id; each comment view receives it on bind, and onReportAction reads
 * it back to build a statistics record. The adapter also listens to its item views: a praise posts
 * a refresh event keyed by sign, and a report sends that statistics record.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.views.CommentBaseView;
import com.zenbefen.android.factory.views.CommentStyle0;
import com.zenbefen.android.factory.views.CommentStyle1;
import com.zenbefen.android.factory.views.CommentStyle2;
import com.zenbefen.android.factory.views.CommentStyle3;
import com.zenbefen.android.factory.views.CommentStyle4;
import com.zenbefen.android.factory.views.CommentStyle5;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class NewCommentListAdapter extends BaseSimpleRecycleAdapter implements CommentBaseView.ICommentItemClickListener {
    private Context mContext;
    private String sign;
    private FinalDb fdb;
    private boolean isSupportHot;
    private boolean isDefaultStyle;
    private Map<String, String> module_data;
    private Map<String, String> mapParams;
    private boolean isShowLink;
    private ItemBaseBean itemBaseBean;
    private Bundle hotCommentMoreBundle;
    /**
     * View type returned for footer items; it must not collide with any type used for ordinary
     * items, or those would be built as footers.
     */
    private static final int COMMENT_VIEWTYPE_FOOTER = 11;
    /**
     * Number of hot comments, handed unchanged to every comment view on bind; clearData resets it
     * to zero.
     */
    private int hotCommentSize;
    private DataRequestUtil mDataRequestUtil;
    private boolean isNight;
    private ArrayList<ReasonBean> reportList;
    /**
     * Starts as an empty Bundle, so binding works before any setBundleData call.
     */
    private Bundle bundle = new Bundle();


    /**
     * Leaves sign, fdb, module_data and the request helper null, and those nulls are what each
     * comment view then receives on bind.
     */
    public NewCommentListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Main constructor; the shorter overloads delegate here with isDefaultStyle false and/or a
     * null detail map. module_data is looked up once from sign, so it stays fixed for this
     * adapter.
     */
    public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb, boolean isDefaultStyle, Map<String, String> detailDataMap) {
        super(context);
        this.mContext = context;
        this.mDataRequestUtil = dataRequestUtil;
        this.sign = sign;
        this.fdb = fdb;
        this.isDefaultStyle = isDefaultStyle;
        mapParams = detailDataMap;
        module_data = ConfigureUtils.getModuleData(this.sign);
    }

    public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb) {
        this(context, dataRequestUtil, sign, fdb, false, null);
    }

    public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb, boolean isDefaultStyle) {
        this(context, dataRequestUtil, sign, fdb, isDefaultStyle, null);
    }

    public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb, Map<String, String> detailDataMap) {
        this(context, dataRequestUtil, sign, fdb, false, detailDataMap);
    }


    /**
     * Extras for the comment page opened by the footer; the footer reads this field at click time,
     * so it can be set after the footer exists.
     */
    public void setHotCommentMoreBundle(Bundle data) {
        hotCommentMoreBundle = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == COMMENT_VIEWTYPE_FOOTER) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView textView = Util.getNewTextView(mContext);
            textView.setText(ResourceUtils.getString(R.string.hot_comment_more));
            textView.setBackgroundColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(14);
            // Leaves 20dp above and 40dp below the text; the colour comes from the theme's
            // colorScheme entry, with a fixed red as fallback.
            textView.setPadding(0, Util.toDip(20), 0, Util.toDip(40));
            textView.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#DC3C38"));
            textView.setLayoutParams(linearLayoutParams);

            viewHolder = new FooterCommentViewHolder(textView);
        } else {
            viewHolder = new CommentViewHolder(getCommentView(mContext));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Footers need no binding because their text and click handler are fixed when they are
        // created.
        if (getAdapterItemViewType(position) != COMMENT_VIEWTYPE_FOOTER) {
            // Comment holders wrap the CommentBaseView itself as itemView, so this cast holds for
            // every non-footer type. Every step is repeated on each bind because a recycled view
            // may still carry another comment's settings.
            CommentBaseView vh = (CommentBaseView) holder.itemView;
            vh.init(mContext, sign, fdb);
            vh.setModuleData(module_data);
            vh.initView();
            vh.setBundle(bundle);
            // A null or empty report list is not passed on to the view.
            if (reportList != null && reportList.size() > 0)
                vh.setReportList(reportList);
            // Besides the bean, the view gets the hot comment count, the total item count, its own
            // position and the hot-support flag.
            vh.setData((CommentBean) items.get(position), hotCommentSize, items.size(), position, isSupportHot);
            vh.setListener((CommentBean) items.get(position));
            vh.isShowLink(isShowLink);
            vh.initParams(mapParams);
            vh.setCommentItemListner(this);


        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new CommentViewHolder(view);
    }

    /**
     * Also resets hotCommentSize, so a reload does not reuse the previous list's count.
     */
    @Override
    public void clearData() {
        super.clearData();
        hotCommentSize = 0;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a CommentBean with no id at, say,
     * position 5 is bound as the footer. Every item must be a CommentBean or the cast fails.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        CommentBean commentBean = (CommentBean) items.get(position);
        return TextUtils.isEmpty(commentBean.getId()) ? COMMENT_VIEWTYPE_FOOTER : super.getAdapterItemViewType(position);
    }

    /**
     * Does not notify; the new count only reaches rows bound afterwards.
     */
    public void setHotCommentSize(int size) {
        this.hotCommentSize = size;
    }

    static class CommentViewHolder extends RVBaseViewHolder {

        public CommentViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }


    /**
     * Not static, so the click handler can read mContext, sign and hotCommentMoreBundle from the
     * adapter at click time.
     */
    class FooterCommentViewHolder extends RVBaseViewHolder {

        public FooterCommentViewHolder(View view) {
            super(view);
            itemView = view;
            init();
        }

        private void init() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Go2Util.goToComment(mContext, sign, false, hotCommentMoreBundle);
                }
            });
        }
    }


    /**
     * isDefaultStyle overrides the configured style and forces CommentStyle0. Otherwise
     * attrs/commentStyle selects styles 2 to 5, and any other value, including the "default"
     * fallback, yields CommentStyle1. The parameter shadows the field, but the only caller passes
     * that same field.
     */
    private CommentBaseView getCommentView(final Context mContext) {
        CommentBaseView instance;
        String styleType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");
        if (isDefaultStyle) {
            instance = new CommentStyle0(mContext);
        } else if (TextUtils.equals("CompCommentStyle2", styleType)) {
            instance = new CommentStyle2(mContext);
        } else if (TextUtils.equals("CompCommentStyle3", styleType)) {
            instance = new CommentStyle3(mContext);
        } else if (TextUtils.equals("CompCommentStyle4", styleType)) {
            instance = new CommentStyle4(mContext);
        } else if (TextUtils.equals("CompCommentStyle5", styleType)) {
            instance = new CommentStyle5(mContext);
        } else {
            instance = new CommentStyle1(mContext);
        }

        return instance;
    }

    public void setSupportHot(boolean supportHot) {
        isSupportHot = supportHot;
    }

    /**
     * Only read by setBundleData, which copies it into is_night_mode; call this first or the
     * bundle keeps the earlier value.
     */
    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
    }

    /**
     * Rebinds every row so the visible comments receive the new list.
     */
    public void setReportList(ArrayList<ReasonBean> list) {
        this.reportList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole bundle, so entries added earlier by setItemBaseBean or setSite_id are
     * lost; call those afterwards. The content id is stored under both content_id and contentid.
     * Rows bound after this call receive the new bundle.
     */
    public void setBundleData(String sign, String cmid, String contentid, String mod_id, String app_id, String column_id, String content_title, String cid) {
        bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("cmid", cmid);
        bundle.putString("content_id", contentid);
        bundle.putString("contentid", contentid);
        bundle.putString("mod_uniqueid", mod_id);
        bundle.putString("app_uniqueid", app_id);
        bundle.putString("column_id", column_id);
        bundle.putString("content_title", content_title);
        bundle.putString("cid", cid);
        bundle.putBoolean("is_night_mode", isNight);
    }

    /**
     * Adds the keys that onReportAction reads; with only the shorter overload, those reads return
     * null.
     */
    public void setBundleData(String sign, String cmid, String contentid, String mod_id, String app_id, String column_id, String content_title, String cid, String column_name, String url, String trs_third_id, String content_id_for_analysis) {
        setBundleData(sign, cmid, contentid, mod_id, app_id, column_id, content_title, cid);
        bundle.putString("trs_third_id", trs_third_id);
        bundle.putString("column_name", column_name);
        bundle.putString("comment_content_url", url);
        bundle.putString("comment_content_id_for_analysis", content_id_for_analysis);
    }

    /**
     * Also stores the bean in the shared bundle under itemBaseBean as a Serializable.
     */
    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("itemBaseBean", itemBaseBean);
    }

    public void setSite_id(String site_id) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("site_id", site_id);
    }

    /**
     * Rebinds every row so the flag reaches each visible comment view.
     */
    public void isShowLink(boolean isShowLink) {
        this.isShowLink = isShowLink;
        notifyDataSetChanged();
    }

    @Override
    public void onPraiseAction() {
        EventUtil.getInstance().post(sign, "fresh_comment_list", "");
    }

    @Override
    public void onReportAction() {
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("评论页", "评论举报成功", "评论", "C01"));
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setTitle(bundle.getString("content_title"));
        bean.setColumn_id(bundle.getString("column_id"));
        bean.setColumn_name(bundle.getString("column_name"));
        bean.setContent_id(bundle.getString("comment_content_id_for_analysis"));
        bean.setTrsThirdId(bundle.getString("trs_third_id"));
        bean.setShareUrl(bundle.getString("comment_content_url"));
        HGLNewsReport.sendNewsReportByPlat("TRS_statistics",
                NewsReportDataUtil.getContentDataByCode(mContext, "A0090", bean, String.valueOf(StatsEventType.comment)));
    }

    @Override
    public void onReplyAction() {

    }
}
