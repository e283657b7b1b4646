/*
 * Shows a row or grid of share-platform buttons and starts a share when one is tapped. setData
 * stores the activity, the platform list, the icon map and the share Bundle, fills the Bundle's
 * title, content and picture from an embedded ShareBean, reads the statistics objects out of the
 * Bundle, and installs a ShareAdapter. The adapter reads the sizing fields from setIconSize
 * whenever it creates or binds an item. On a tap it either sends a CopyLink directly or prepares
 * the image and calls ShareUtils.startShare, then reports statistics and notifies the optional
 * callback. The Bundle is shared mutable state: both binding and clicks write picture keys into
 * it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompShareView extends LinearLayout {
    private Context mContext;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private ArrayList<IShare> mSharePlats;
    private HashMap<String, Integer> mShareImgRes;
    private Bundle mShareParams;
    private String sign;
    private boolean isFullVideo;
    /**
     * TRS report extras taken from "Statitics_data_extras". Only the isFullVideo overload of
     * setData assigns it; when it is null or empty, onClickStatistic sends nothing.
     */
    private HashMap<String , Object> statisExtras;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Item sizing from setIconSize. An itemWidth of 0 means a quarter of Variable.WIDTH, and
     * fontSize or fontTextColor of 0 keeps the layout's own value. iconWidth and the paddings are
     * applied as stored, including 0.
     */
    private int itemWidth;
    private int iconWidth;
    private int fontSize;
    private int fontTextColor;
    private int itemPadding;
    private int itemTopPadding;

    /**
     * Builds the RecyclerView during construction, so setData can be called as soon as the view is
     * inflated.
     */
    public CompShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    /**
     * Starts as a horizontal single-row list. The full-video setData or changeRecyclerOrientation
     * replaces this layout manager.
     */
    public void initView() {
        mRecyclerView = new RecyclerView(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        addView(mRecyclerView);
    }

    public void setData(Activity activity , HashMap<String , Integer> mShareImgRes , Bundle mShareParams,boolean isFullVideo){
        // Uses ShareUtils.getSharePlats(activity) as the platform list.
        setData(activity,mShareImgRes, ShareUtils.getSharePlats(activity),mShareParams,isFullVideo);
    }

    /**
     * mShareParams must be non-null because it is read right away. In full-video mode the list
     * becomes a 4-column vertical grid, so 8 platforms fill 2 rows. A missing
     * "CloudStatisticsbean" entry leaves statisticsShareBean null, which turns off
     * clickShareUploadStatitic.
     */
    public void setData(Activity activity , HashMap<String , Integer> mShareImgRes , ArrayList<IShare> sharePlats, Bundle mShareParams,boolean isFullVideo){
        this.mActivity = activity;
        this.mSharePlats = sharePlats;
        this.mShareImgRes = mShareImgRes;
        this.mShareParams = mShareParams;
        this.isFullVideo=isFullVideo;
        if (isFullVideo){
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext,4);
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        reSetBundleParam();
        statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
        statisExtras = (HashMap<String , Object>) mShareParams.get("Statitics_data_extras");
        mRecyclerView.setAdapter(new ShareAdapter());
    }

    /**
     * Unlike the other overloads, this one keeps the current layout manager and leaves isFullVideo
     * and statisExtras unchanged.
     */
    public void setData(Activity activity , HashMap<String , Integer> mShareImgRes , Bundle mShareParams,ArrayList<IShare> mSharePlats){
        this.mActivity = activity;
        this.mSharePlats = mSharePlats;
        this.mShareImgRes = mShareImgRes;
        this.mShareParams = mShareParams;
        reSetBundleParam();
        statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
        mRecyclerView.setAdapter(new ShareAdapter());
    }

    public void setAnimationToRecycleview(Context mContext){
        // Does nothing until an adapter is set. notifyDataSetChanged re-lays out the children so
        // the scheduled animation runs over every visible item.
        if(mRecyclerView!=null&&mRecyclerView.getAdapter()!=null){
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.share_layout_animation_from_bottom);
            mRecyclerView.setLayoutAnimation(controller);
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mRecyclerView.scheduleLayoutAnimation();
        }


    }

    /**
     * Non-empty title, brief and indexpic from the ShareBean under "mxushare_bean" replace the
     * Bundle's values; empty ones keep them. For example, a bean title of "" with a Bundle title
     * of "A" leaves "A". The mini-program id and path are always overwritten, even with null.
     */
    public void reSetBundleParam() {
        ShareBean mbean = (ShareBean) mShareParams.get("mxushare_bean");
        if (mbean != null) {
            mShareParams.putString("title", !TextUtils.isEmpty(mbean.getTitle()) ? mbean.getTitle() : mShareParams.getString("title"));
            mShareParams.putString("content", !TextUtils.isEmpty(mbean.getBrief()) ? mbean.getBrief() : mShareParams.getString("content"));
            mShareParams.putString("pic_url", !TextUtils.isEmpty(mbean.getIndexpic()) ? mbean.getIndexpic() : mShareParams.getString("pic_url"));
            mShareParams.putString("miniProgram_id",mbean.getMiniprogram_username());
            mShareParams.putString("miniProgram_path",mbean.getMiniprogram_path());
        }

    }

    /**
     * The values are only stored. They take effect when items are created or bound, so call this
     * before setData or refresh the adapter afterwards.
     */
    public void setIconSize(int itemWidth, int iconWidth, int fontSize, int fontTextColor,int itemPadding,int itemTopPadding){
        this.itemWidth=itemWidth;
        this.iconWidth=iconWidth;
        this.fontSize=fontSize;
        this.fontTextColor=fontTextColor;
        this.itemPadding=itemPadding;
        this.itemTopPadding = itemTopPadding;
    }

    /**
     * Replaces any layout manager, including the grid set in full-video mode.
     */
    public void changeRecyclerOrientation(LinearLayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * 点击分享统计
     *
     * @param shareUrl
     */
    protected void clickShareUploadStatitic(String shareUrl, String platName) {
        // Without a statistics bean, no content or third-party share report is sent.
        if (statisticsShareBean != null) {
            String thirdActionName;
            // The module id "vod" labels the action as video and anything else as text news; the
            // "live" case below overrides the label.
            if (TextUtils.equals(statisticsShareBean.getModule_id(), "vod")) {
                thirdActionName = "视频";
            } else {
                thirdActionName = "文字新闻";
            }
            // An empty sign falls back to "content", which matches no case, so it takes the
            // default branch that reports the platform name.
            String sign = TextUtils.isEmpty(statisticsShareBean.getStsatis_sign()) ? "content" : statisticsShareBean.getStsatis_sign();
            // The share URL is stored on the bean before the report builders read it.
            statisticsShareBean.setShareUrl(shareUrl);
            switch (sign) {
                case "default":
                    //默认模板
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share)));
                    break;
                case "live":
//                    重新定义为直播
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share)));
                    thirdActionName = "直播";
                    break;
                default:
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentShareParams(mContext, statisticsShareBean, platName));
                    break;
            }
            // The third-party action is reported for every sign, using the label chosen above.
            ThirdStatisticsUtil.onNormalAction(mContext, statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(), statisticsShareBean.getId(), thirdActionName, "分享");
        }
    }

    /**
     * 分享平台点击的 TRS 统计
     *
     * @param sharePlat
     */
    private void onClickStatistic(IShare sharePlat) {
        HashMap<String, Object> newExtras;
        // Only these five platforms get an action name and detail; any other platform leaves both
        // null for the extras builder.
        String platSign = sharePlat.getPlatSign();
        String actionName = null;
        String actionDetail = null;
        if (platSign.equals(SharePlatform.SHARE_DINGTALK)) {
            actionName = "分享到钉钉";
            actionDetail = "钉钉";
        } else if (platSign.equals(SharePlatform.SHARE_QQ)) {
            actionName = "分享到QQ";
            actionDetail = "QQ";
        } else if (platSign.equals(SharePlatform.SHARE_QQZONE)) {
            actionName = "分享到QQ空间";
            actionDetail = "QQ空间";
        } else if (platSign.equals(SharePlatform.SHARE_WEIXINFRIEND)) {
            actionName = "分享到微信好友";
            actionDetail = "微信好友";
        } else if (platSign.equals(SharePlatform.SHARE_WEIXINTIMELINE)) {
            actionName = "分享到微信朋友圈";
            actionDetail = "微信朋友圈";
        }
        // The TRS report is sent only when page extras were supplied through setData.
        if (statisExtras != null && !statisExtras.isEmpty()) {
            newExtras = NewsReportExtraUtil.getTRSExtraParams(null, actionName, actionDetail, null);
            // Null values from the builder are filled from statisExtras under the same key. put on
            // a key that already exists replaces the value without a structural change, so the
            // iteration keeps going.
            for (Map.Entry<String, Object> entry : newExtras.entrySet()) {
                if (entry.getValue() == null) {
                    String key = entry.getKey();
                    newExtras.put(key, statisExtras.get(key));
                }
            }
            // se_pageType from the page extras always wins, even over a non-null builder value.
            if (statisExtras.containsKey("se_pageType")) {
                newExtras.put("se_pageType", statisExtras.get("se_pageType"));
            }
            // The extras are set on HGLNewsReport before sending, so this report can include them.
            HGLNewsReport.setExtraDatas(newExtras);
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0022", statisticsShareBean, String.valueOf(StatsEventType.share)));
        }
    }

    /**
     * Creates one item per entry in mSharePlats and reads the outer view's fields each time it
     * creates or binds an item.
     */
    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            // mSharePlats must be set through setData before the adapter is used.
            return mSharePlats.size();
        }

        @Override
        public ShareAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.share_plat_item_view, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.share_plat_item_img);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.share_plat_item_text);
            // With itemWidth 0 and Variable.WIDTH 1080, each item is 270 wide, so four fit across
            // the screen.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(itemWidth==0?Variable.WIDTH / 4:itemWidth,LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return viewHolder;
        }

        /**
         * mImg and mTxt are looked up once in onCreateViewHolder and reused on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onBindViewHolder(ShareAdapter.ViewHolder viewHolder, int i) {
            final IShare iShare = mSharePlats.get(i);
            viewHolder.mImg.setImageResource(iShare.getIcon(mShareImgRes));
            String coustomName;
            // A non-empty function name takes priority over the platform name.
            if (TextUtils.isEmpty(iShare.getFuncName())) {
                coustomName = iShare.getName();
            } else {
                coustomName = iShare.getFuncName();
            }
            viewHolder.mTxt.setText(coustomName);
            // The icon is drawn square, iconWidth on each side.
            viewHolder.mImg.getLayoutParams().width=iconWidth;
            viewHolder.mImg.getLayoutParams().height=iconWidth;
            if (fontSize!=0){
                viewHolder.mTxt.setTextSize(fontSize);
            }
            if (fontTextColor!=0){
                viewHolder.mTxt.setTextColor(fontTextColor);
            }
            // LayoutParams here resolves to LinearLayout.LayoutParams, inherited through this
            // class. The icon gets side and top margins, and the text gets a bottom margin of
            // itemTopPadding.
            LayoutParams imgParam= (LayoutParams) viewHolder.mImg.getLayoutParams();
            if (imgParam!=null) {
                imgParam.setMargins(itemPadding,itemTopPadding,itemPadding,0);
            }
            LayoutParams txtParam= (LayoutParams) viewHolder.mTxt.getLayoutParams();
            if (txtParam!=null) {
                txtParam.setMargins(0,0,0,itemTopPadding);
            }
            // When the app logo should be used and no local bitmap share is set up, the remote
            // picture is cleared and the logo is saved to a file. success later stores that path
            // as pic_path. This runs on every bind, so each bound item starts a save.
            if (Variable.shareImageIsIcon && (TextUtils.isEmpty(mShareParams.getString("pic_path"))||!TextUtils.equals("1",mShareParams.getString("wx_share_is_bitmap")))) {
                //使用应用图标
                mShareParams.putString("pic_url", "");
                ShareCommonUtil.saveResToPath(mActivity, ShareVariable.APP_LOGO, new BitmapCompressUtil.ISaveImageListener() {
                    @Override
                    public void success(String path) {
                        mShareParams.putString("pic_path", path);
                    }

                    @Override
                    public void failed() {

                    }
                });
            }
            viewHolder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // CopyLink sends immediately and skips image preparation, statistics and the
                    // callback.
                    if (iShare instanceof CopyLink) {
                        iShare.send(mShareParams);
                    } else {
                        // With a remote picture, the share starts only after ShareUtils.displayImg
                        // calls back. onClickStatistic is not called on this path.
                        if (!TextUtils.isEmpty(mShareParams.getString("pic_url"))) {
                            ShareUtils.displayImg(mActivity, mShareParams.getString("pic_url"), new ShareUtils.IDisplayImgListener() {
                                @Override
                                public void displayListener(Bitmap loadedImage) {
                                    ShareUtils.startShare(mActivity, sign, iShare, mShareParams, null);
                                }
                            });
                        } else {
                            // In local-bitmap mode loadBitmap is cleared so pic_path is used;
                            // otherwise the app logo bitmap is loaded for the share.
                            if(!TextUtils.isEmpty(mShareParams.getString("pic_path"))&&TextUtils.equals("1",mShareParams.getString("wx_share_is_bitmap"))){
                                ShareUtils.loadBitmap = null;
                            }else {
                                ShareUtils.loadBitmap = ImageUtils.getBitMapFromResource(mContext, ShareVariable.APP_LOGO);
                            }
                            ShareUtils.startShare(mActivity, sign, iShare, mShareParams, null);
                            onClickStatistic(iShare);
                        }
                        // The content statistics and the callback run right after the share is
                        // requested. On the remote-picture path they can run before the image has
                        // finished loading.
                        String contentUrl = mShareParams.getString("content_url");
                        clickShareUploadStatitic(contentUrl, iShare.getFuncName());
                        if(iShareCallBack!=null){
                            iShareCallBack.next(iShare);
                        }
                    }
                }
            });
        }
    }

    /**
     * Optional listener, told which platform was tapped after each non-CopyLink click.
     */
    private IShareCallBack iShareCallBack;

    public void setiShareCallBack(IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    public interface IShareCallBack{
        void next(IShare iShare);
    }
}
