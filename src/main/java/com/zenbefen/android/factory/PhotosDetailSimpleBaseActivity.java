/*
 * Shows a photo gallery as a full-screen pager with a caption panel, action bar and bottom comment
 * bar. onCreate reads launch extras and config flags, builds the views and asks
 * NewsDetailPresenter for the gallery; the presenter answers through the IPhotoDetailView methods.
 * showSuccessPage installs a PhotoPagerAdapter, and each selected page refreshes the title, index
 * and caption through setCurrentData. Reaching the middle page fetches related galleries, which
 * become one extra last page of four-item grids. Praise counts merge local database values with
 * server values, and share, comment and praise actions send statistics events.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.adapter.PhotoPagerAdapter;
import com.zenbefen.android.factory.adapter.RelateGridLayoutManager;
import com.zenbefen.android.factory.adapter.RelateTujiAdapter;
import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.Position;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.callbacks.IRelateTujiCallback;
import com.zenbefen.android.factory.callbacks.ITujiItemCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.IPhotoDetailView;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailBottomStyle2;
import com.zenbefen.android.factory.views.RelateTujiItemDecoration;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for the gallery screen. A subclass supplies the layout through getResId, and may
 * override the share-bundle, statistics and quick-comment hooks. The layout must contain every
 * view id looked up in initView.
 */
public abstract class PhotosDetailSimpleBaseActivity extends SwipeBackActivity implements IPhotoDetailView {
    /**
     * Upper limit for dragging the caption panel taller. setCurrentData recomputes it from
     * getBriefHeight each time the page changes.
     */
    private int briefTotalHeight;
    /**
     * Config key for a custom author label. When its value is non-empty, the value plus a
     * full-width colon replaces the default author string in getSourceAndAuthor.
     */
    protected static final String KEY_CONFIG_MAP_AUTHOR = "attrs/news11CustomAuthor";
    /**
     * Raw screen Y of the last touch on the caption panel. Each ACTION_MOVE subtracts the new Y
     * from it to get the drag delta, then stores the new Y.
     */
    private float content_lastY;
    protected TextView mBrief;
    protected TextView mIndexTotal;
    protected NewsDetailPresenter mNewsDetailPresenter;
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;
    private NestViewPager mPager;
    private LinearLayout mSaveLayout;
    private TextView mTitle;
    private TextView mIndex;
    protected LinearLayout mShareImgLayout;
    protected ImageView mRightMenuImg;
    /**
     * Loaded once in initAnim and reused on every show or hide of the bars.
     */
    private Animation anim_top_in, anim_top_out, anim_bottom_in, anim_bottom_out;
    /**
     * Whether the caption and comment bar mode is on (true) or the save/share mode is on (false).
     * It starts true, and onPageSelected restores this mode after the user leaves the related
     * page.
     */
    private boolean isShowBottom = true;
    /**
     * Layout params of mContentLayout. updateLayout and resetLayout change its height in place and
     * then reapply it.
     */
    private RelativeLayout.LayoutParams lp;
    private LinearLayout mContentLayout;
    /**
     * Layout params of mBrief. The height is fixed while the panel sits at its cap, so the text
     * scrolls inside it, and goes back to WRAP_CONTENT once the panel shrinks below the cap.
     */
    private ViewGroup.LayoutParams sclp;
    /**
     * True once the caption panel has been clamped at two thirds of the screen height.
     */
    private boolean scrollEnable = false;
    private View mContentView;
    /**
     * Screen rectangle of the thumbnail that opened this page, read from the "itemPosition" extra.
     * When it is non-null, goBack can run the shrink-back animation in exit.
     */
    private Position mPosition;
    /**
     * True while the related-gallery page is showing. exit and finish then skip the zoom effect on
     * the current picture.
     */
    private boolean currentIsRelateTuji;
    /**
     * URL and caption of the page now shown. Save, download and share actions use them.
     */
    private String currentPicUrl;
    private String currentBrief;
    private String platformType;
    protected ScrollView mScrollView;
    /**
     * Pixel size of the current picture as reported by ImageData. goPicShare uses it for the share
     * image's aspect ratio; zero in either value means the size is unknown.
     */
    private int currentPicWidth;
    private int currentPicHeight;

    /**
     * 进入详情页时底部view的高度（包括padding，margin等）
     */
    protected int bottomLayout = Util.toDip(50);


    /**
     * Content id taken from the "id" extra. It is used in request URLs, favorite checks,
     * statistics and event matching.
     */
    protected String id_2;
    private int currentPosition;
    protected PhotosBean bean;
    /**
     * Module sign from the extras. It selects a per-module API map and is passed on when opening
     * comments.
     */
    private String moduleSignForApi;
    protected NewsDetailBottomBaseView detailBottomView;
    /**
     * Per-module "api" map. When it is non-null, its URLs take precedence over the global api_map
     * entries.
     */
    private Map<String, String> detail_api_data;
    /**
     * Kept as a string. showSuccessPage sets it from the larger of the server and local counts,
     * and each praise increments it.
     */
    private String currentSupportNum = "0"; // 本条自己的点赞次数
    /**
     * Indicator dots for the related-gallery pager, kept in page order so scrollModulePoint can
     * index them by position.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
    /**
     * Index 0 is the unselected circle and index 1 is the selected dot.
     */
    private Drawable[] page_indicatorId = {SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")),
            SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5"))};

    protected String shareCity, shareWeather;// 天气信息
    protected String statiticsPreAction;
    /**
     * Starts at 1 for the first picture and is incremented on every non-related page selection, so
     * returning to a page counts again.
     */
    protected int watchedCount = 1;

    /**
     * Menu id for the action-bar share/more icon; onMenuClick routes it to onRightMenuAction.
     */
    protected static final int MENU_RIGHT = 11;

    /**
     * Page views and their placeholder views keyed by pager position, filled as the adapter
     * reports each page. onPageSelected copies the selected pair into currentView and
     * currentEmptyView for the exit animation.
     */
    private SparseArray<View> views = new SparseArray<>();
    private SparseArray<View> emptyViews = new SparseArray<>();
    private View currentView;
    private View currentEmptyView;
    /**
     * True when the user opened the comment list rather than the compose screen. A "comment
     * succeeded" event then sends no statistics.
     */
    private boolean isGoCommentList = false;
    private List<View> mRelateViews;
    private ArrayList<PhotosBean> relateListData;
    private RelateTujiAdapter relateTujiAdapter;
    /**
     * Ensures the related galleries are appended only once, and tells onPageSelected whether the
     * last page is the related page.
     */
    private boolean relateTujiLoaded;
    private PhotoPagerAdapter pagerAdapter;
    private float brief_lastY;
    /**
     * Page count handed to the pager adapter: the number of images, plus one once related
     * galleries arrive.
     */
    protected int size;

    /**
     * 关注是否改成了评论
     */
    protected boolean shareFollowIsComment;
    /**
     * Item from the launch extras. Its infoId, when present, is preferred over id_2 as the
     * favorite key.
     */
    private ItemBaseBean itemBaseBean;
    /**
     * True when config "attrs/buttom_comment_style2" is 1. It changes the back icon, hides the
     * title and suppresses the initial share icon.
     */
    private boolean buttomCommentIsStyle2;
    /**
     * From config "attrs/newsHideAuthor". When true, the caption shows only the source line, in a
     * smaller font.
     */
    protected boolean newsHideAuthor;
    /**
     * Whether this item is already praised in the local database. It is set on load and reread
     * after each quick-comment praise.
     */
    protected boolean praiseStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mLayoutInflater and bundle come from the base activity, so super.onCreate must run
        // first.
        mContentView = mLayoutInflater.inflate(getResId(), null);
        mPosition = bundle.getParcelable("itemPosition");
        setContentViewOfBelowActionBar(mContentView);
        mContentView.setBackgroundColor(Color.BLACK);
        // Registration delivers events to onEventMainThread; onDestroy unregisters.
        EventUtil.getInstance().register(this);

        mNewsDetailPresenter = new NewsDetailPresenter(mActivity, this);
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(mActivity, sign);

        // Must run before the two calls below, because it sets statiticsPreAction and
        // itemBaseBean, which they read.
        initModuleData();

        mNewsDetailSimpleUtil.setParams("tuji/PhotosDetail", "tuji", statiticsPreAction);
        mNewsDetailSimpleUtil.setItemBaseBean(itemBaseBean);

        // Views and listeners must exist before getDetailData, since the presenter's callbacks
        // write to them.
        initView();
        initAnim();
        getDetailData();
    }

    /**
     * Copies the launch extras into fields and reads the config switches. With no extras, every
     * extra-based field stays null; an empty moduleSignForApi leaves detail_api_data null, so the
     * global URLs are used.
     */
    protected void initModuleData() {
        if (bundle != null) {
            id_2 = bundle.getString("id");
            moduleSignForApi = bundle.getString("moduleSignForApi");
            statiticsPreAction = bundle.getString("Statitics_Action_Name");
            shareCity = bundle.getString("share_city");
            shareWeather = bundle.getString("share_weather");
            platformType = bundle.getString("platformType");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
        }

        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            // A module without an "api" entry gets a null map.
            detail_api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        }

        //确定底部评论条的样式
        buttomCommentIsStyle2 = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/buttom_comment_style2",
                0) == 1;
        // Only the exact value "1" turns the top share icon into a comment-style option; the
        // default is "0".
        shareFollowIsComment = TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/shareFollowIsComment", "0"));

        // 新闻详情是否显示为改为不显示作者
        newsHideAuthor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newsHideAuthor", "0"));
    }

    private void initAnim() {
        anim_top_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        anim_top_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        anim_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        anim_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
    }

    @Override
    protected void initActionBarColor() {
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setDividerColor(Color.TRANSPARENT);
        if (buttomCommentIsStyle2) {
            actionBar.setBackView(R.drawable.mix_photo_icon_backimg);
        } else {
            actionBar.setBackView(R.drawable.nav_white_back_selector);
            actionBar.setTitle(ResourceUtils.getString(R.string.tuji_title));
        }
    }

    /**
     * Finds the views and captures the two layout-param objects that updateLayout later mutates.
     * mShareImgLayout is not assigned here, and every use of it checks for null.
     */
    protected void initView() {
        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout, R.raw.request_layout_photo_gif);


        //显示底部的评论，点赞，收藏，分享
        detailBottomView = (NewsDetailBottomBaseView) findViewById(R.id.detail_bottom_layout);
        detailBottomView.initPhotoView();
        mPager = (NestViewPager) findViewById(R.id.photo_pager);
        mContentLayout = (LinearLayout) findViewById(R.id.text_layout);
        mSaveLayout = (LinearLayout) findViewById(R.id.save_layout);
        lp = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();

        mTitle = (TextView) findViewById(R.id.photo_pager_title);
        mIndex = (TextView) findViewById(R.id.photo_pager_index_postion);
        mIndexTotal = (TextView) findViewById(R.id.photo_pager_index_total);
        mBrief = (TextView) findViewById(R.id.photo_pager_description);
        sclp = mBrief.getLayoutParams();
        mScrollView = (ScrollView) findViewById(R.id.text_scroll);

        // Keeps parents, including the pager, from stealing drags that start on the caption panel.
        // updateLayout releases this once the panel hits its height cap.
        mContentLayout.requestDisallowInterceptTouchEvent(true);// 请求父布局不拦截触摸事件
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HGLNewsReport.onPageStart("稿件详情页");//进入页面
        // Skipped before the first successful load. showSuccessPage runs checkComment itself, so
        // returning to the screen refreshes the favorite state and comment count only after data
        // exists.
        if (bean != null) {
            String collectId;

            // 优先用InfoId区分收藏内容
            if (itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId())) {
                collectId = itemBaseBean.getInfoId();
            } else {
                collectId = id_2;
            }
            mNewsDetailSimpleUtil.checkFavorite(collectId, fdb, newsDetailCallBack);
            checkComment();
        }

        //沉浸式状态栏
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page view opened in onResume, adding the content id to the extras.
        HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams("稿件详情页", "", "", "C01");
        trsExtras.put("data_content_id", id_2);
        HGLNewsReport.onPageEnd("稿件详情页", trsExtras);//退出页面
    }

    protected void setView() {
        addRightMenu();
        setListener();
    }

    /**
     * Adds the top share icon only when the style-2 bottom bar is not used, because that bar has
     * its own share entry.
     */
    protected void addRightMenu() {
        // 是否可以分享
        if (!buttomCommentIsStyle2) {
            addShareMenu(false);
        }
    }

    /**
     * 获取分享所需的信息
     */
    protected Bundle getShareBundle() {
        // Default hook; returning null gives goShareActivity no extra share data.
        return null;
    }

    protected Bundle getBottomShareBundle(){return null;}

    /**
     * Creates a fresh icon and adds it under MENU_RIGHT. realAdd forces the icon; otherwise it is
     * skipped when shareFollowIsComment is set. showSuccessPage calls this again, and
     * mRightMenuImg then refers to the most recent icon.
     */
    protected void addShareMenu(boolean realAdd) {
        if (realAdd || !shareFollowIsComment) {
            mRightMenuImg = new ImageView(mContext);
            mRightMenuImg.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
            ThemeUtil.setImageResource(mContext, mRightMenuImg, R.drawable.content_6_more_2x);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
            mRightMenuImg.setLayoutParams(lp);
            actionBar.addMenu(MENU_RIGHT, mRightMenuImg, false);
        }
    }

    protected void onRightMenuAction() {
        // Does nothing until the gallery has loaded. It then sends a share statistic and opens
        // sharing with the current picture and caption.
        if (bean != null) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击分享标识", "", "C01"));
            //发送HGL统计数据
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext
                    , "300001"
                    , mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.share)));
            mNewsDetailSimpleUtil.goShareActivity(bean, id_2,
                    currentPicUrl, currentBrief, buttomCommentIsStyle2, getShareBundle());
        }
    }

    /**
     * Requests the comment count once the gallery is loaded. The URL comes from the module API map
     * or from the platform type; the answer arrives in setCommentCount.
     */
    protected void checkComment() {
        if (bean != null) {
            String url = NewsDetailApiUtil.getCommentCountUrl(detail_api_data, platformType);
            mNewsDetailPresenter.getCommentCount(url, bean, id_2);
        }
    }

    @Override
    public void setCommentCount(int count) {
        // A zero count leaves the bar's existing text unchanged instead of showing "0".
        if (count != 0) {
            detailBottomView.setCommentNum(count + "");
        }

    }

    /**
     * Picks the detail URL in priority order: module API map, then the "plus" platform entry, then
     * the default entry. The id is then appended, e.g. base "…?a=1" with id 42 becomes
     * "…?a=1&id=42". The result arrives in showSuccessPage or showFailurePage.
     */
    protected void getDetailData() {
        String url;

        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        } else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id_2;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
        }

        mNewsDetailPresenter.getPhotoDetailData(url);
    }

    /**
     * Needs bean to be loaded, so it is called only from the delayed page-change task. The URL
     * uses the same source priority as getDetailData, with column, keywords, title and bundle of
     * the current item appended; the presenter answers through setPhotoRelateData.
     */
    protected void getRelateData() {
        StringBuilder url = new StringBuilder();
        if (detail_api_data != null) {
            url.append(ConfigureUtils.getUrl(detail_api_data, "related_content_url"));
        } else if ("plus".equals(platformType)) {
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url_plus"));
        } else {
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url"));
        }
        url.append("&column_id=").append(bean.getColumn_id()).append("&exclude_id=").append(bean.getContent_id())
                .append("&keywords=").append(bean.getKeywords()).append("&title=").append(bean.getTitle())
                .append("&bundle_id=").append(bean.getBundle_id()).append("&id=").append(bean.getContent_id());
        mNewsDetailPresenter.getPhotoRelateData(url.toString());
    }

    @Override
    public void showSuccessPage(PhotosBean bean, boolean isNet) {
        // A null bean is ignored, so the loading view stays up.
        if (bean != null) {
            this.bean = bean;
            if (bean.getImgs() != null) {
                // With no image list, size keeps its previous value, which is 0 on first load.
                size = bean.getImgs().size();
            }

            mNewsDetailSimpleUtil.onStatiticsAction(bean, String.valueOf(StatsEventType.click));
            mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(), true);
            mNewsDetailSimpleUtil.getQuickCommentList(bean);
            praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            Util.setVisibility(mRequestLayout, View.GONE);

            // An isComment value of "0" means comments are off: the bottom bar is hidden and the
            // share icon depends on the config flag. Any other value shows the bar and forces the
            // icon.
            if (TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.GONE);
                addShareMenu(false);
            } else {
                Util.setVisibility(detailBottomView, View.VISIBLE);
                addShareMenu(true);
            }

            checkComment();
            pagerAdapter = new PhotoPagerAdapter(bean, mContext, size);
            pagerAdapter.setRelateTujiCallback(relateTujiCallback);
            pagerAdapter.setTujiItemCallBack(new ITujiItemCallback() {
                @Override
                public void callback(int position, View view, View emptyView) {
                    views.put(position, view);
                    emptyViews.put(position, emptyView);
                    if (position == 0 || currentView == null) {
                        currentView = view;
                    }
                    if (position == 0 || currentEmptyView == null) {
                        currentEmptyView = emptyView;
                    }
                }
            });
            mPager.setAdapter(pagerAdapter);
            mPager.setCurrentItem(0);
            // Fills title, index and caption for the first picture, because the page-change
            // listener is not relied on for the initial page.
            setCurrentData(0);

            NewsRequestUtil.onClickAction(bean);

            //本地点赞数据判断
            try {
                String praise_num = bean.getPraiseCount();//获取接口中返回的点赞的数量
                String localNum = null;//本地点赞的数量
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (praiseBean != null && !TextUtils.isEmpty(praiseBean.getPraiseNum())) {
                    localNum = praiseBean.getPraiseNum();
                }
                if (!TextUtils.isEmpty(localNum)) {
                    int localInt = ConvertUtils.toInt(localNum);
                    int netInt = ConvertUtils.toInt(praise_num);
                    // Example: server "12" and local "15" give "15"; server "20" and local "15"
                    // give "20".
                    praise_num = ConvertUtils.toString(Math.max(localInt, netInt));   // 保证同时显示比较大的那一个
                }
                //没有点赞数
                if (TextUtils.isEmpty(praise_num)) {
                    currentSupportNum = "0";
                } else {
                    currentSupportNum = String.valueOf(praise_num);//获取点赞的数量
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even if the count handling throws. With isInitNum true, onSupport sends no
                // statistic.
                onSupport(false, true, currentSupportNum);
            }
        }
    }

    /**
     * Shows the data of one picture. resetLayout first collapses the caption panel to its default
     * height, so a panel dragged tall on one page does not carry over.
     */
    protected void setCurrentData(int position) {
        resetLayout();
        this.currentPosition = position;
        ImageData imageData = bean.getImgs().get(position);
        currentPicUrl = imageData.url;
        currentPicWidth = imageData.width;
        currentPicHeight = imageData.height;
        mTitle.setText(ConvertUtils.outFirstNotEmpty(bean.getTitle()));

        currentBrief = ConvertUtils.outFirstNotEmpty(imageData.content);
        if (newsHideAuthor) {
            mBrief.setText(getSource(ConvertUtils.outFirstNotEmpty(imageData.content)));
        } else {
            mBrief.setText(getSourceAndAuthor(ConvertUtils.outFirstNotEmpty(imageData.content)));
        }
        // The index is 1-based: position 0 of 5 images shows "1" and "/5".
        mIndex.setText(String.valueOf(position + 1));
        mIndexTotal.setText("/" + bean.getImgs().size());

        // Must follow the setText calls above, since the limit is computed from mBrief's line
        // count.
        briefTotalHeight = getBriefHeight();
        // Swipe-back closing works only on the first picture; on later pictures a sideways swipe
        // pages the pager instead.
        mHelper.getSwipeBackLayout().setEnableGesture(currentPosition == 0);
    }

    /**
     * 内容的最大高度（包括底部的空间，margin，padding，分享栏）
     *
     * @return
     */
    protected int getBriefHeight() {
        // Adds one spare line to the text, then 20 dp of padding, then the bottom bar space, or 5
        // dp when bottomLayout is 0. Example: 4 lines of 40 px give 5 × 40 = 200 px before the
        // padding and bar space.
        int result = (mBrief.getLineCount() + 1) * mBrief.getLineHeight() + Util.toDip(20) +
                (bottomLayout == 0 ? Util.toDip(5) : bottomLayout);
        return result;
    }

    /**
     * 内容中文字的默认高度（不包括padding，margin，分享栏）
     *
     * @return
     */
    protected int getBriefDefaultHeight() {
        // Collapsed text height; resetLayout and updateLayout add bottomLayout to it to get the
        // panel's minimum height.
        return Util.toDip(108);
    }

    /**
     * 获得摘要和作者作为正文
     *
     * @param brief
     * @return
     */
    protected String getSourceAndAuthor(String brief) {
        // When the picture has no caption, the gallery brief is used instead.
        if (TextUtils.isEmpty(brief)) {
            brief = bean.getBrief();
        }
        String sAndA = "";
        if (!TextUtils.isEmpty(bean.getSource())) {
            String source = ResourceUtils.getString(R.string.news_detail_source) + bean.getSource() + "   ";
            sAndA += source;
        }
        if (!TextUtils.isEmpty(bean.getAuthor())) {
            String author;
            // 获取本地配置中的作者显示名称
            String authorKeyName = ConfigureUtils.getMultiValue(
                    ConfigureUtils.config_map, KEY_CONFIG_MAP_AUTHOR, "");
            if (TextUtils.isEmpty(authorKeyName)) {
                author = ResourceUtils.getString(R.string.news_detail_author);
            } else {
                author = authorKeyName + "：";
            }
            sAndA += author + bean.getAuthor();
        }
        if (!TextUtils.isEmpty(sAndA)) {
            // The credits go on their own line only when at least one of them exists. Example:
            // caption "A", source "X" and author "Y" give "A", a newline, then the source label,
            // "X", three spaces, the author label and "Y".
            sAndA = "\n" + sAndA;
        }
        return brief + sAndA;
    }

    /**
     * Same fallback and source line as getSourceAndAuthor but without the author. The source part
     * is marked with a 12 dp absolute size span, so it renders smaller than the caption.
     */
    private SpannableString getSource(String brief) {
        if (TextUtils.isEmpty(brief)) {
            brief = bean.getBrief();
        }
        String sAndA = "";
        if (!TextUtils.isEmpty(bean.getSource())) {
            String source = ResourceUtils.getString(R.string.news_detail_source) + bean.getSource() + "   ";
            sAndA += source;
        }
        if (!TextUtils.isEmpty(sAndA)) {
            sAndA = "\n" + sAndA;
        }
        SpannableString ss = new SpannableString(brief + sAndA);

        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(Util.dip2px(12));
        // The span runs from the end of the caption to the end of the text; with no source it
        // covers an empty range.
        ss.setSpan(ass, brief.length(), brief.length() + sAndA.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Resizes the caption panel by a drag delta dy, which is positive when the finger moves up.
     * Example: with Variable.HEIGHT 1800 the cap is 1200. A growth past 1200 clamps there, lets
     * parents intercept, and fixes mBrief's height so the text scrolls.
     */
    private void updateLayout(int dy) {
        if (!scrollEnable && (lp.height + dy) > (Variable.HEIGHT * 2 / 3)) {
            lp.height = Variable.HEIGHT * 2 / 3;
            mContentLayout.setLayoutParams(lp);
            mContentLayout.requestDisallowInterceptTouchEvent(false);
            sclp.height = (Variable.HEIGHT * 2 / 3) - Util.toDip(25) - bottomLayout;
            mBrief.setLayoutParams(sclp);
            scrollEnable = true;
        } else if (!((lp.height + dy) > briefTotalHeight) && !((lp.height + dy) <= (getBriefDefaultHeight()
                + bottomLayout))) {
            // Adds the delta plus 5 pixels, then claims the touch stream again. Leaving the capped
            // state returns mBrief to WRAP_CONTENT.
            lp.height = lp.height + dy + 5;
            mContentLayout.setLayoutParams(lp);
            mContentLayout.requestDisallowInterceptTouchEvent(true);
            if (scrollEnable) {
                scrollEnable = false;
                sclp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mBrief.setLayoutParams(sclp);
            }
        }
    }

    /**
     * Collapses the panel to its minimum height, default text height plus bottomLayout.
     */
    private void resetLayout() {
        lp.height = getBriefDefaultHeight() + bottomLayout;
        mContentLayout.setLayoutParams(lp);
    }

    @Override
    public void showFailurePage() {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
    }

    @Override
    public void setPhotoRelateData(ArrayList<PhotosBean> relateListData) {
        // Only the first result is kept. A later page change can reach the request after a result
        // has already arrived.
        if (relateTujiLoaded) {
            return;
        }
        this.relateListData = relateListData;
        // One extra page is appended for the related grid. The grid itself is built later, when
        // the adapter calls initModuleGridViews.
        size = size + 1;
        pagerAdapter.setSize(size);
        pagerAdapter.notifyDataSetChanged();
        relateTujiLoaded = true;
    }

    /**
     * Wires all user input: save, retry, caption-panel drag, page changes and the bottom bar.
     * initView must run first, since every view used here is found there.
     */
    protected void setListener() {
        mSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsDetailSimpleUtil.downloadTujiPic(currentPicUrl);
            }
        });

        if (mShareImgLayout != null) {
            mShareImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPicShare();
                }
            });
        }

        // Retry requests the detail again and brings back the loading view.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailData();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });

        mContentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        content_lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dy = (int) (content_lastY - event.getRawY());
                        content_lastY = event.getRawY();
                        updateLayout(dy);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning true consumes every event, so touches on the panel never reach views
                // beneath it.
                return true;
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last page is the related grid only after related data has loaded; before
                // that, the last page is an ordinary picture. The related page shows the action
                // bar with a grey "recommend" title and hides the picture controls.
                if (position == pagerAdapter.getCount() - 1 && relateTujiLoaded) {
                    currentIsRelateTuji = true;
                    hideBottom(false);
                    enabledActionBar(true);
                    actionBar.setTitle(getResources().getString(R.string.news_detail_recommend));
                    actionBar.setTitleColor(Color.parseColor("#999999"));
                } else {
                    watchedCount++;
                    currentIsRelateTuji = false;
                    setCurrentData(position);
                    actionBar.setTitle("");
                    // Restores whichever mode the user had chosen on the picture pages.
                    if (isShowBottom) {
                        showBottom();
                    } else {
                        hideBottom(true);
                        enabledActionBar(false);
                    }
                    // Related galleries load when the middle page is selected, e.g. 7 pages
                    // trigger at position 3. The 200 ms delay and the recheck of relateTujiLoaded
                    // avoid a second request.
                    if (position == pagerAdapter.getCount() / 2) {
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!relateTujiLoaded) {
                                    getRelateData();
                                }
                            }
                        }, 200);
                    }
                    currentView = views.get(position);
                    currentEmptyView = emptyViews.get(position);
                    mContentLayout.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        detailBottomView.setCallBackListener(new MixBottomLayoutListener() {
            @Override
            public void onShareAction() {
                mNewsDetailSimpleUtil.goShareActivity(bean, id_2,
                        currentPicUrl, currentBrief, buttomCommentIsStyle2, getBottomShareBundle());
            }

            @Override
            public void onCommentAction() {
                // The compose path clears the flag, so a later "comment succeeded" event is
                // counted.
                isGoCommentList = false;
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
                onCommentClick();
            }

            @Override
            public void onDownloadPicAction() {
                mNewsDetailSimpleUtil.downloadTujiPic(currentPicUrl);
            }

            @Override
            public void goCommentList() {
                isGoCommentList = true;
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, false);
                onCommentListClick();
            }

            @Override
            public void onFaverAction() {
                mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
            }

            @Override
            public void onSupportAction() {
                onSupportActionHandle();
            }

            @Override
            public void onBackAction() {
                goBack();
            }

            @Override
            public void onLikeQuickCommentAction() {
                String context = mNewsDetailSimpleUtil.getQuickCommentContext();
                // Runs only if not yet praised: it posts the quick comment when a user token
                // exists and the comment text is non-empty, then praises. The hook gets the state
                // from before the action, and praiseStatus is then reread from the database.
                if (!praiseStatus) {
                    if (!Util.isEmpty(Variable.SETTING_USER_TOKEN) && !TextUtils.isEmpty(context)) {
                        mNewsDetailSimpleUtil.goQuickComment(bean, id_2, context, platformType);
                    }
                    mNewsDetailSimpleUtil.goPraise(bean);
                }
                onLikeQuickCommentActn(context, praiseStatus);
                praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            }
        });
    }

    // 快捷评论点赞后的钩子，供子类处理
    protected void onLikeQuickCommentActn(String commentContext, boolean isPraise) {
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case MENU_RIGHT:
                onRightMenuAction();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }

    }

    /**
     * Opens picture sharing. The share text is the current caption, or the gallery title when the
     * caption is empty, plus city, weather, date, author, a sized image URL and statistics data.
     */
    private void goPicShare() {
        Bundle bundle = new Bundle();
        String content;
        if (!Util.isEmpty(currentBrief)) {
            content = currentBrief;
        } else {
            content = bean.getTitle();
        }
        if (bundle != null) {
            bundle.putString("share_city", shareCity);
            bundle.putString("share_weather", shareWeather);
        }
        bundle.putString("share_publish_time", DataConvertUtil.timestampToString(DataConvertUtil.timestampToLong
                (bean.getPublish_time()), "yyyy/MM/dd"));
        bundle.putString("share_source", bean.getAuthor());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", content);

        // With a known size the image is scaled to the screen width and keeps its ratio. Example:
        // width 1080 and an 800×600 picture give height 1080 × 600 / 800 = 810. An unknown size
        // falls back to 640×480 dp.
        if (currentPicHeight != 0 && currentPicWidth != 0) {
            int imgHeight = Variable.WIDTH * currentPicHeight / currentPicWidth;
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(currentPicUrl, Variable.WIDTH, imgHeight));
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(Variable.WIDTH);
            arrayList.add(imgHeight);
            bundle.putBoolean("share_is_auto_height", true);
            bundle.putIntegerArrayList("share_auto_width_height", arrayList);
        } else
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(currentPicUrl, Util.toDip(640), Util
                    .toDip(480)));
        bundle.putString("id", bean.getId());
        bundle.putBoolean("showCopyLink", true);
        CloudStatisticsShareBean statisticsShareBean = new NewsDetailSimpleUtil(this, sign).getPhotosBean(bean);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);

        // A non-empty config suffix is appended to the share title.
        String shareTitleSuffix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareTitleSuffix", "");
        if (!Util.isEmpty(shareTitleSuffix)) {
            bundle.putString("title", bundle.getString("title") + shareTitleSuffix);
        }

        bundle.putString("sign", sign);
        ShareUtils.startShare(mActivity, sign, new PicShare(mActivity), bundle, null);
    }

    /**
     * 点赞
     */
    private void onSupportActionHandle() {
        String localNum = null;//获取本地点赞的次数
        boolean prais_state = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        if (!prais_state) {
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(),
                    bean.getModule_id());
            if (praiseBean != null) {
                localNum = praiseBean.getPraiseNum();
            }

            CloudStatisticsShareBean statisticsShareBean = new NewsDetailSimpleUtil(this, sign).getPhotosBean(bean);
            // With no statistics bean, neither the count nor the database changes.
            if (statisticsShareBean != null) {
                int MaxNum;
                if (!TextUtils.isEmpty(localNum)) {
                    int localInt = ConvertUtils.toInt(localNum);
                    int netInt = ConvertUtils.toInt(currentSupportNum);
                    MaxNum = Math.max(localInt, netInt);
                } else {
                    MaxNum = ConvertUtils.toInt(currentSupportNum);
                }
                currentSupportNum = ConvertUtils.toString(MaxNum + 1);
                statisticsShareBean.setPraise_num(currentSupportNum);
                CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsShareBean);
                onSupport(true, false, "" + currentSupportNum);
            }
        }
    }

    /**
     * 点击评论数据统计
     */
    protected void onCommentClick() {
        if (bean != null) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击评论框", "", ""));
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext,
                    ("300028"), mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.comment)));
        }
    }

    /**
     * 点击评论列表数据统计
     */
    protected void onCommentListClick() {
        if (bean!=null) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil
                    .getTRSExtraParams("普通稿件详情页", "点击评论标识", "", ""));
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext,
                    ("300013"), mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.comment)));
        }
    }

    /**
     * 点赞数据统计
     */
    protected void onSupport(Boolean isClick, Boolean isInitNum, String num) {
        // Only a real user click that is not the initial count display sends the praise statistic;
        // showSuccessPage passes isInitNum true.
        if (bean != null && isClick && !isInitNum) {

            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点赞成功", "稿件", "C01"));
            HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext, "A0021", mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.like)));
        }
    }

    /**
     * 收藏数据统计
     */
    protected void onFavorAction(boolean isFavor) {

    }

    /**
     * NewsDetailBottomView和右上角按钮显示的回调
     */
    private INewsDetailCallBack newsDetailCallBack = new INewsDetailCallBack() {
        @Override
        public void setFontSize(int tag) {
        }

        @Override
        public void changeStyle(boolean isNightStyle, boolean firstTime) {
        }

        @Override
        public void setSupport(boolean support) {

        }

        // Only the style-2 bar gets the favor state here; the hook is called for either style.
        @Override
        public void setFavor(boolean favor) {
            //判断底部是否使用Style2 样式
            if (detailBottomView instanceof NewsDetailBottomStyle2) {
                ((NewsDetailBottomStyle2) detailBottomView).favorCallBack(favor);
            }
            onFavorAction(favor);
        }

    };

    /**
     * Enters caption mode: shows the caption panel, the share icon and the comment bar unless
     * comments are off, and hides the save/share buttons. It reads bean, so it is only reached
     * after data has loaded.
     */
    private void showBottom() {
        isShowBottom = true;
        if (mContentLayout.getVisibility() == View.GONE) {
            mContentLayout.setVisibility(View.VISIBLE);
            mContentLayout.startAnimation(anim_bottom_in);
        }
        if (mRightMenuImg != null && mRightMenuImg.getVisibility() == View.GONE) {
            mRightMenuImg.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.equals("0", bean.getIsComment())
                && detailBottomView.getVisibility() == View.GONE) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
            detailBottomView.startAnimation(anim_bottom_in);
        }
        if (mSaveLayout.getVisibility() == View.VISIBLE) {
            mSaveLayout.setVisibility(View.GONE);
            mSaveLayout.startAnimation(anim_bottom_out);
        }
        if (mShareImgLayout != null && mShareImgLayout.getVisibility() == View.VISIBLE) {
            mShareImgLayout.setVisibility(View.GONE);
            mShareImgLayout.startAnimation(anim_bottom_out);
        }
    }

    /**
     * Hides the caption, the icon and the comment bar. isTuji true means a picture page in
     * save/share mode: the mode flag is cleared and the save/share buttons appear. false means the
     * related page: those buttons hide too and the flag is kept, so returning restores the prior
     * mode.
     */
    private void hideBottom(boolean isTuji) {
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mContentLayout.setVisibility(View.GONE);
            mContentLayout.startAnimation(anim_bottom_out);
        }
        if (mRightMenuImg != null && mRightMenuImg.getVisibility() == View.VISIBLE) {
            mRightMenuImg.setVisibility(View.GONE);
        }

        if (!TextUtils.equals("0", bean.getIsComment())
                && detailBottomView.getVisibility() == View.VISIBLE) {
            detailBottomView.setVisibility(View.GONE);
            detailBottomView.startAnimation(anim_bottom_out);
        }
        if (isTuji) {
            isShowBottom = false;
            if (mSaveLayout.getVisibility() == View.GONE) {
                Util.setVisibility(mSaveLayout, View.VISIBLE);
                mSaveLayout.startAnimation(anim_bottom_in);
            }
            if (mShareImgLayout != null && mShareImgLayout.getVisibility() == View.GONE) {
                Util.setVisibility(mShareImgLayout, View.VISIBLE);
                mShareImgLayout.startAnimation(anim_bottom_in);
            }
        } else {
            if (mSaveLayout.getVisibility() == View.VISIBLE) {
                Util.setVisibility(mSaveLayout, View.GONE);
                mSaveLayout.startAnimation(anim_bottom_out);
            }
            if (mShareImgLayout != null && mShareImgLayout.getVisibility() == View.VISIBLE) {
                Util.setVisibility(mShareImgLayout, View.GONE);
                mShareImgLayout.startAnimation(anim_bottom_out);
            }
        }
    }

    /**
     * Called by the pager adapter: initModuleGridViews when it builds the related page, show and
     * hide to switch a picture page between caption and save/share modes.
     */
    IRelateTujiCallback relateTujiCallback = new IRelateTujiCallback() {

        @Override
        public void initModuleGridViews(NestViewPager mRelateViewPager,
                                        RelativeLayout mRelateItemLayout, LinearLayout mRelateIndicator) {
            setModuleGridViews(mRelateViewPager, mRelateItemLayout, mRelateIndicator);
        }

        @Override
        public void show() {
            enabledActionBar(true);
            actionBar.startAnimation(anim_top_in);
            showBottom();
        }

        @Override
        public void hide() {
            enabledActionBar(false);
            actionBar.startAnimation(anim_top_out);
            hideBottom(true);
        }
    };

    /**
     * Builds the related page as pages of up to four items in a two-column grid. Example: 9 items
     * give (9 − 1) / 4 + 1 = 3 pages holding items 0–3, 4–7 and 8. Null or empty data builds
     * nothing.
     */
    private void setModuleGridViews(NestViewPager mRelateViewPager,
                                    RelativeLayout mRelateItemLayout, LinearLayout mRelateIndicator) {
        if (relateListData != null && relateListData.size() != 0) {
            if (mRelateViews == null) {
                mRelateViews = new ArrayList<View>();
            }
            mRelateViews.clear();
            int size = (relateListData.size() - 1) / 4 + 1;
            for (int i = 0, l = size; i < l; i++) {
                RecyclerView view = new RecyclerView(mContext);
                RelateGridLayoutManager gridLayoutManager = new RelateGridLayoutManager(
                        mContext, 2
                );
                gridLayoutManager.setScrollEnabled(false);
                view.addItemDecoration(new RelateTujiItemDecoration(10));
                view.setLayoutManager(gridLayoutManager);
                // The field keeps the adapter of the last page built.
                relateTujiAdapter = new RelateTujiAdapter(mContext,
                        relateListData.subList(i * 4,
                                Math.min(i * 4 + 4, relateListData.size())));
                view.setAdapter(relateTujiAdapter);
                mRelateViews.add(view);
            }
            MyPagerAdapter mRelateAdapter = new MyPagerAdapter(mRelateViews);
            mRelateViewPager.setAdapter(mRelateAdapter);
            RelativeLayout.LayoutParams layoutpar = (RelativeLayout.LayoutParams) mRelateItemLayout
                    .getLayoutParams();
            // Cell width is half the screen width minus 30 dp, and the container holds two rows
            // plus 60 dp. Example: width 1080 and density 3 give (1080 − 90) / 2 = 495, so height
            // = 990 + 60 dp.
            int width = (int) ((Variable.WIDTH - 30.0f * Variable.DESITY) / 2.0f);
            layoutpar.height = width * 2 + Util.toDip(60);
            mRelateItemLayout.setLayoutParams(layoutpar);
            mRelateViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    scrollModulePoint(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            initModulePoint(mRelateIndicator, size);
        }
    }

    /**
     * 初始化滚动指示器
     */
    private void initModulePoint(LinearLayout mRelateIndicator, int tCount) {
        mRelateIndicator.removeAllViews();
        mPointViews.clear();
        if (tCount == 0) {
            return;
        }
        for (int count = 0; count < tCount; count++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams(
                    Util.toDip(6), Util.toDip(6));
            pointpar.leftMargin = Util.toDip(3);
            pointpar.rightMargin = Util.toDip(3);
            Drawable page_indicator;
            if (mPointViews.isEmpty()) {
                page_indicator = page_indicatorId[1];
            } else {
                page_indicator = page_indicatorId[0];
            }
            imageView.setBackgroundDrawable(page_indicator);
            mPointViews.add(imageView);
            mRelateIndicator.addView(imageView, pointpar);
        }
    }

    /**
     * 点滚动左右翻页
     *
     * @param position
     */
    private void scrollModulePoint(int position) {
        for (int i = 0; i < mPointViews.size(); i++) {
            if (position != i)
                mPointViews.get(i).setBackgroundDrawable(page_indicatorId[0]);
            else
                mPointViews.get(position).setBackgroundDrawable(page_indicatorId[1]);
        }
    }

    @Override
    protected void left2Right() {
        //不用左右切换
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (TextUtils.equals(event.action, "share_action_collect")
                && TextUtils.equals(event.sign, sign)
                && TextUtils.equals(id_2, (CharSequence) event.object)) {
            mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
        }
        if (EventUtil.isEvent(event, sign, "comment_action_comment")
                && event.object instanceof String) {
            String commentResult = (String) event.object;
            if (!TextUtils.isEmpty(commentResult) &&
                    (TextUtils.equals(commentResult, "success") || TextUtils.equals(commentResult, "WAIT_FOR_VERIFYING_COMMENT"))
                    && !isGoCommentList
                    && bean != null) {
                String pageName;
                if (TextUtils.equals(bean.getModule_id(), "vod")) {
                    pageName = "视频详情页";
                } else {
                    pageName = "普通稿件详情页";
                }
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(pageName, "发布评论成功", TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "稿件", "C01"));
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(mContext,
                        ("A0023"), mNewsDetailSimpleUtil.getPhotosBean(bean), String.valueOf(StatsEventType.comment)));
            }
        }
    }

    /**
     * Layout resource inflated in onCreate.
     */
    protected abstract int getResId();

    @Override
    public void goBack() {
        // The shrink-back animation runs only when the opener passed a thumbnail position and the
        // SDK is above 21; otherwise the page simply finishes.
        if (mPosition != null && android.os.Build.VERSION.SDK_INT > 21) {
            exit();
        } else
            finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Custom close transitions apply only when Variable.openTranslationAnimation is 1. The
        // related page uses ActivityTransferUtil; picture pages use a zoom-out with fade.
        if (Variable.openTranslationAnimation == 1) {
            if (currentIsRelateTuji) {
                ActivityTransferUtil.finishActivity(this, 102);
            } else {
                overridePendingTransition(R.anim.anim_zoom_out, R.anim.newsdetail_fade_out);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void exit() {

        // Without page views, or on the related page, there is nothing to shrink, so the page
        // closes directly.
        if (currentIsRelateTuji || currentView == null || currentEmptyView == null) {
            finish();
            return;
        }

        // Gives the picture view the placeholder's height, so the scale math below starts from the
        // placeholder's box.
        int height = currentEmptyView.getLayoutParams().height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
        params.height = height;
        currentView.setLayoutParams(params);

        // A transparent background and hidden bars leave only the picture visible while it
        // shrinks.
        mContentView.setBackgroundColor(Color.TRANSPARENT);

        int[] location = new int[2];
        currentEmptyView.getLocationOnScreen(location);


        detailBottomView.setVisibility(View.GONE);
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(mContentLayout, View.GONE);
        Util.setVisibility(mSaveLayout, View.GONE);
        Util.setVisibility(mShareImgLayout, View.GONE);

        // The scale is thumbnail size over view size, and scaling pivots on the center. Example:
        // view height 1000, thumbnail height 200 and placeholder top 300 give scale 0.2 and scaled
        // top 300 + (1000 − 200) / 2 = 700. The translation then moves that top to the thumbnail's
        // top.
        float rawY = (mPosition.height * 1F) / currentView.getLayoutParams().height;
        float newsY = location[1] + (height - height * rawY) / 2F;

        float rawX = (mPosition.width * 1F) / currentView.getMeasuredWidth();
        float newsX = location[0] + (currentView.getMeasuredWidth() - currentView.getMeasuredWidth() * rawX) / 2F;

        // translationY sets an absolute offset, while translationXBy adds to the existing
        // horizontal offset. The activity finishes with a fade once the 300 ms animation ends.
        currentView.animate()
                .setDuration(300)
                .scaleX(rawX)
                .scaleY(rawY)
                .translationY(mPosition.top - newsY)
                .translationXBy(mPosition.left - newsX)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, R.anim.activity_fade_out);
                    }
                }).withStartAction(new Runnable() {
            @Override
            public void run() {


            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Routed through goBack so the back key also gets the shrink-back animation.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventUtil.getInstance().unregister(this);
        if (bean != null) {
            // Records the closing event only if an opening one was recorded in showSuccessPage.
            mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(), false);
        }
    }

}
