/*
 * Shows a photo gallery as full-screen, zoomable pages with a caption panel and overlay controls.
 * After onCreate reads the intent extras and module config, loadData fetches the detail JSON,
 * parses it into photosBean and hands the image list to PhotoPagerAdapter. Each page change calls
 * setData, which refreshes the title, caption, page index and picUrl; share and download read
 * picUrl later. When the middle page is reached, loadRelateDataFromNet may add one extra page of
 * related galleries. Favorites are kept either in the local database or on the server, depending
 * on the cloudCollection config flag.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modnewsdetailstyle3.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle3;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图集详情页面
 */
@SuppressLint({"InflateParams", "HandlerLeak"})
public class PhotosDetailStyle3Activity extends BaseSimpleActivity {
    // Parsed gallery detail. It stays null until loadData succeeds, so most actions check it
    // before doing anything.
    private PhotosBean photosBean;
    // URL of the image on the current page, set by setData. Download and share use it.
    private String picUrl = "";
    // Holds the detail request URL built in loadData until setData replaces it with the bean's
    // content URL. Sharing falls back to it when the share bean gives no link.
    private String content_url = "";
    // Current favorite state. onResume refreshes it and the favorite callbacks flip it. The
    // favorite helpers read it to decide whether a tap adds or removes.
    private boolean isFavor = false;
    private List<String> share_plat;

    // id_2 is the gallery id from the "id" extra. It goes into the detail URL, the share link,
    // comment requests and favorite records.
    private String id_2, platformType;
    protected String item_php_host;

    private TextView mTitle, mIndex, mIndexTotal, mBrief;

    private ScrollView mScrollView;
    private LinearLayout mContentLayout, save_layout;
    // Layout params of the caption container (lp) and its scroll view (sclp). updateLayout and
    // resetLayout change them in place and then reapply them.
    private LinearLayout.LayoutParams lp, sclp;
    private NestViewPager mPager;

    private Animation anim_top_in, anim_top_out, anim_bottom_in, anim_bottom_out;
    private NewsDetailBottomStyle3 detailBottomLayout6;
    // Menu id of the share icon that setFooterLayout adds to the action bar. onMenuClick matches
    // on it.
    private final int MENU_6 = 6;

    private TextView commentCount;

    // Key used to look up module-specific API settings. When it is empty, the global api_map paths
    // are used.
    private String moduleSignForApi;
    private List<View> mModuleViews = new ArrayList<>();
    // The module's "api" entry converted to a map. It is null when no module key or module data
    // exists, and then the global URLs apply.
    private Map<String, String> detail_api_data;
    // Indicator dots for the related-content pager. The index of each dot matches its page index.
    private ArrayList<ImageView> mPointViews = new ArrayList<>();

    private LinearLayout mRequestLayout, mLoadingFailureLayout;
    // "1" selects server-side favorites. Any other value, including empty, selects the local
    // database.
    private String isCloudCollection;
    private NewsDetailUtil mNewsDetailUtil;
    // Page count reported by PhotoPagerAdapter. It equals the number of images, plus one once
    // related content has been added.
    private int size;
    private ImageView menuOf6;


    // Layout and config are set up first. setListeners needs the views found by getViews, and
    // setFooterLayout needs the action bar. The network load is posted to run afterwards.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_detail_style3, false);
        mNewsDetailUtil = new NewsDetailUtil(mContext, null, null, false);
        initConfig();
        getViews();
        share_plat = ConfigureUtils.readSharePlat();
        layout_4.setBackgroundColor(Color.BLACK);

        setActionBar();
        setFooterLayout();
        setHeaderLayout();
        setListeners();
        getStyle();

        // loadData runs on the handler 200 ms after onCreate returns, so the request starts only
        // once every view and listener has been set up.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 200);
        // Registration lets onEventMainThread receive the collect request sent from the share
        // screen. onDestroy unregisters it.
        EventUtil.getInstance().register(this);
    }

    // The action bar is made transparent so it floats over the black photo background.
    private void setActionBar() {
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setBackView(R.drawable.nav_white_back_selector);
        actionBar.setDividerColor(Color.TRANSPARENT);
    }

    // If the bundle is null, the ids and module key stay null. detail_api_data then stays null, so
    // loadData falls back to the global detail URL.
    private void initConfig() {
        if (bundle != null) {
            id_2 = bundle.getString("id");
            platformType = bundle.getString("platformType");
            moduleSignForApi = bundle.getString("moduleSignForApi");
            item_php_host = bundle.getString(Constants.ITEM_PHP_HOST, "");
        }

        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        }

        // Defaults to "0", which makes the local database the favorite store.
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
    }


    // Despite its name, this adds the share icon to the action bar. It also hides the empty
    // spacer, which loadData shows again only when comments are enabled.
    private void setFooterLayout() {
        menuOf6 = new ImageView(mContext);
        menuOf6.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, menuOf6, R.drawable.content_6_more_2x);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
        menuOf6.setLayoutParams(lp);
        actionBar.addMenu(MENU_6, menuOf6, false);
        Util.setVisibility(findViewById(R.id.empty_space), View.GONE);
    }

    private void setHeaderLayout() {
    }

    // The back icon finishes the screen and MENU_6 opens sharing. Any other id is ignored.
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.ACTIONBAR_ICON:
                finish();
                break;
            case MENU_6:
                goShareActivity();
                break;
        }
    }

    // Does nothing until the gallery has loaded. The link is the share bean's URL if it has one,
    // otherwise content_url. With no default share link configured, the out-link parameters are
    // appended with '&' if the URL already has a query and with '?' if not. A configured default
    // link replaces the URL entirely with a page under that base.
    private void goShareActivity() {
        if (photosBean != null) {
            String sharelink = (photosBean.getShareBean() == null || TextUtils.isEmpty(photosBean.getShareBean()
                    .getContent_url())) ? content_url : photosBean.getShareBean().getContent_url();
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (sharelink.contains("?")) {
                    sharelink += "&_hgOutLink=tuji/PhotosDetail&id=" + id_2;
                } else {
                    sharelink += "?_hgOutLink=tuji/PhotosDetail&id=" + id_2;
                }
            } else {
                sharelink = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + id_2;
            }

            Bundle bundle = new Bundle();
            // brief is the caption of the current image, set by setData.
            bundle.putString("content", ShareUtils.getShareContent(brief));
            bundle.putString("content_url", sharelink);
            bundle.putString("title", photosBean.getTitle());
            // Asks for a 640x480 dp version of the current image as the share thumbnail.
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(picUrl, Util.toDip(640), Util.toDip(480)));
            bundle.putString("show_other_menu", "1");
            bundle.putString("from_full_photo", "1");
            // Passes the favorite state so the share screen can offer collect. That screen sends a
            // "share_action_collect" event back, which onEventMainThread turns into a call to
            // faver.
            bundle.putString("share_collect_state", isFavor ? "1" : "0");
            bundle.putString("id", id_2);
            if (photosBean.getShareBean() != null) {
                bundle.putSerializable("mxushare_bean", photosBean.getShareBean());
            }
            bundle.putSerializable("CloudStatisticsbean", mNewsDetailUtil.getCloudPhotoBean(photosBean));
            bundle.putBoolean("showCollection", true);
            Go2Util.goShareActivity(mContext, sign, bundle, photosBean.getShareMap());
        }
    }

    // toCreate is true from the bottom bar's comment action and false from its comment-list
    // action. Nothing happens until the bean is loaded and the id is non-empty.
    private void goCommentActivity(boolean toCreate) {
        if (photosBean != null && !TextUtils.isEmpty(id_2)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id_2);
            bundle.putString("app_uniqueid", photosBean.getBundle_id());
            bundle.putString("content_id", photosBean.getContent_fromid());
            bundle.putString("column_id", photosBean.getColumn_id());
            bundle.putString("mod_uniqueid", photosBean.getModule_id());
            bundle.putSerializable("CloudStatisticsbean", mNewsDetailUtil.getCloudPhotoBean(photosBean));
            Go2Util.goToComment(mContext, sign, toCreate, bundle);
        }
    }


    private void getStyle() {
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myStyleUrl");
    }

    // Toggles the favorite, either locally when isCloudCollection is not "1", or on the server.
    // The local path needs an image list and a non-empty title; without them it only shows the
    // add-failed toast.
    private void faver() {
        if (Util.isEmpty(isCloudCollection) || !isCloudCollection.equals("1")) {//本地
            Map<String, String> map = new HashMap<>();
            map.put("id", id_2);
            map.put("module_id", "tuji");
            if (photosBean != null) {
                map.put("comment_count", TextUtils.isEmpty(photosBean.getComment_num()) ? "0" : photosBean.getComment_num());

                if (photosBean.getImgs() != null && !TextUtils.isEmpty(photosBean.getTitle())) {
                    map.put("title", photosBean.getTitle());

                    // Up to three thumbnails are stored as pic1 to pic3, keyed by image index
                    // rather than by count found. If image 0 has an empty URL, pic1 is simply left
                    // out and the others do not shift. The loop stops once index 2 has been
                    // stored.
                    if (photosBean.getImgs() != null && photosBean.getImgs().size() > 0 && !TextUtils.isEmpty
                            (photosBean.getTitle())) {

                        map.put("count", "" + photosBean.getImgs().size());

                        int imgcount = photosBean.getImgs().size();

                        for (int i = 0; i < imgcount; i++) {
                            ImageData imageData = photosBean.getImgs().get(i);
                            if (imageData != null && !TextUtils.isEmpty(imageData.url)) {
                                if (i == 0) {
                                    map.put("pic1", imageData.url);
                                } else if (i == 1) {
                                    map.put("pic2", imageData.url);
                                } else if (i == 2) {
                                    map.put("pic3", imageData.url);
                                    break;
                                }
                            }
                        }
                    }

                    // handlerFavor uses isFavor to choose between add and remove. Each callback
                    // updates the flag, the bottom-bar icon and the toast to match.
                    FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                        @Override
                        public void removeFavorite() {
                            isFavor = false;
                            ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                                    .footer3_favor_btn_selected_bg);
                            CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                        }

                        @Override
                        public void addFavorite() {
                            ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                            UploadCloudStatitic(String.valueOf(CloudEvent.collect));
                            isFavor = true;
                            detailBottomLayout6.getFaver().startAnimation(AnimationUtils.loadAnimation(mContext, R
                                    .anim.anim_click_scale));
                            ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                                    .mix_footer_faver_active);
                            CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                        }
                    });
                } else {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }
        } else {//融媒
            // Server path. The child count is the loaded image count, or the bean's own child_num
            // when no images are present.
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("tuji");
            favorBean.setMod_uniqueid("tuji");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(photosBean.getTitle());
            favorBean.setIndexpic(photosBean.getIndexpicBean());
            if (photosBean.getImgs() != null && photosBean.getImgs().size() > 0) {
                favorBean.setChild_num("" + photosBean.getImgs().size());
            } else {
                favorBean.setChild_num(photosBean.getChild_num());
            }
            favorBean.setModule_id(photosBean.getModule_id());
            if (ConfigureUtils.isMultiAppModle()) {
                favorBean.setMark1(content_url);// 存对应模块的内容页地址
            }

            // The first listener handles the add result and the second handles the remove result.
            // On success each sets isFavor to the new state.
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String result) {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                    UploadCloudStatitic(String.valueOf(CloudEvent.collect));
                    isFavor = true;
                    detailBottomLayout6.getFaver().startAnimation(AnimationUtils.loadAnimation(mContext, R.anim
                            .anim_click_scale));
                    ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                            .mix_footer_faver_active);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String result) {
                    isFavor = false;
                    ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                            .footer3_favor_btn_selected_bg);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });

        }
    }


    // The file name is the MD5 of picUrl plus ".png", so a given image maps to one file. If that
    // file already exists, only its path is shown and no new download starts. After a successful
    // download the gallery is notified so the picture shows up there. An empty picUrl does
    // nothing.
    private void download() {
        if (!TextUtils.isEmpty(picUrl)) {
            final String path = Util.getPicSavePath();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File filePic = new File(path + EncodeUtils.md5(picUrl) + ".png");
            if (filePic.exists()) {
                CustomToast.showToast(mActivity, Util.getString(R.string.news_detail_saved_as) + filePic
                        .getAbsolutePath(), 0);
            } else {
                CustomToast.showToast(mActivity, Util.getString(R.string.news_detail_downloading), 0);
                mDataRequestUtil.downLoad(picUrl, path, EncodeUtils.md5(picUrl) + ".png",
                        new HGLNet.FileResponseListener() {
                            @Override
                            public void successResponse(File file) {
                                CustomToast.showToast(mActivity, Util.getString(R.string.news_detail_saved_as) + file
                                        .getAbsolutePath(), 0);
                                Util.updateGallery(mContext, path + EncodeUtils.md5(picUrl) + ".png");
                            }
                        }, new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String string) {
                                CustomToast.showToast(mActivity, R.string.download_fail, 0);
                            }
                        }, null);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photosBean != null) {
            // Closes the record that setDataToView opened with recordEvent(..., true).
            mNewsDetailUtil.recordEvent(photosBean.getContent_id(), false);
        }
        EventUtil.getInstance().unregister(this);
        if (mPointViews != null) {
            mPointViews.clear();
        }
        if (mModuleViews != null) {
            mModuleViews.clear();
        }
    }


    // Finds the views, loads the four slide animations and wires the bottom bar's share, comment,
    // download, comment-list and favorite actions. The caption container must sit in a
    // LinearLayout, because its params are cast to LinearLayout.LayoutParams.
    private void getViews() {
        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout, R.raw.request_layout_photo_gif);
        mPager = (NestViewPager) findViewById(R.id.photo_pager);
        mContentLayout = (LinearLayout) findViewById(R.id.text_layout);
        save_layout = (LinearLayout) findViewById(R.id.save_layout);
        lp = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        mTitle = (TextView) findViewById(R.id.photo_pager_title);
        mIndex = (TextView) findViewById(R.id.photo_pager_index_postion);
        mIndexTotal = (TextView) findViewById(R.id.photo_pager_index_total);
        mBrief = (TextView) findViewById(R.id.photo_pager_description);
        anim_top_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        anim_top_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        anim_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        anim_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        detailBottomLayout6 = (NewsDetailBottomStyle3) findViewById(R.id.detail_bottom_layout6);
        detailBottomLayout6.isShow("1");
        detailBottomLayout6.initPhotoView();
        detailBottomLayout6.setCallBackListener(new MixBottomLayoutListener() {
            @Override
            public void onShareAction() {
                goShareActivity();
            }

            @Override
            public void onCommentAction() {
                goCommentActivity(true);
            }

            @Override
            public void onDownloadPicAction() {
                download();
            }

            @Override
            public void goCommentList() {
                goCommentActivity(false);
            }

            @Override
            public void onFaverAction() {
                faver();
            }
        });

        mScrollView = (ScrollView) findViewById(R.id.text_scroll);
        // At first the scroll view asks its parents not to intercept touches. updateLayout
        // switches this when the panel reaches its maximum height.
        mScrollView.requestDisallowInterceptTouchEvent(true);
        sclp = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
    }


    // Fetches galleries related to the current one, using its column, id, keywords, title and
    // bundle id. On the first non-empty result it grows size by one and refreshes the pager, so an
    // extra last page appears. relateFlag blocks a second append, and an error clears it so a
    // later visit to the middle page can try again.
    private void loadRelateDataFromNet() {
        String url;
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "related_content_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url");
        }
        url += "&column_id=" + photosBean.getColumn_id() + "&exclude_id=" + photosBean.getContent_id() + "&keywords="
                + photosBean.getKeywords() + "&title=" + photosBean.getTitle() + "&bundle_id=" + photosBean
                .getBundle_id() + "&id=" + photosBean.getContent_fromid();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    relateListData = DetailJsonUtil.getRelateList(response);
                    if (relateListData != null && relateListData.size() > 0 && !relateFlag) {
                        // one extra page at the end for the related content
                        size++;
                        mPager.getAdapter().notifyDataSetChanged();
                        relateFlag = true;
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                relateFlag = false;
            }
        });
    }


    private void setListeners() {
        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                download();
            }
        });

        // Tapping the failure view retries the load and shows the loading view again.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int postion) {
                // The last page counts as the related page only after relateFlag is set. There the
                // caption and bottom bar are hidden without the save button, and the action bar
                // shows the recommend title in grey.
                if (postion == mPager.getAdapter().getCount() - 1 && relateFlag) {
                    hideBottom(false);
                    enabledActionBar(true);
                    actionBar.setTitle(Util.getString(R.string.news_detail_recommend));
                    actionBar.setTitleColor(Color.parseColor("#999999"));
                } else {
                    // flag records whether the controls were visible on the previous image page,
                    // so swiping keeps the same mode.
                    if (flag) {
                        showBottom();
                        actionBar.setTitle("");
                        setData(postion);
                    } else {
                        hideBottom(true);
                        enabledActionBar(false);
                        actionBar.setTitle("");
                        setData(postion);
                    }
                }
                // Reaching the middle page, count / 2 with integer division, triggers the related
                // fetch after 200 ms unless it already succeeded. For example, with 7 images the
                // fetch starts on page 3.
                if (postion == mPager.getAdapter().getCount() / 2) {
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!relateFlag) {
                                loadRelateDataFromNet();
                            }
                        }
                    }, 200);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Dragging on the caption resizes the panel. diff is the previous raw Y minus the current
        // one, so an upward drag gives a positive diff and grows the panel. Returning true
        // consumes all touches on the caption.
        mBrief.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int diff = (int) (lastY - event.getRawY());
                        lastY = event.getRawY();
                        updateLayout(diff);
                        break;
                }
                return true;
            }
        });
    }

    // Height reserved for the bottom bar, 49 dp. The caption panel's minimum and maximum heights
    // include it.
    private int bottomLayout = Util.toDip(49);
    private float lastY;
    private boolean scrollEnable = false;

    // Runs in one of two modes. If not yet scrolling and the new height would pass two thirds of
    // the screen, the panel is pinned there, the inner scroll view gets that height minus 25 dp
    // minus bottomLayout, and it may scroll. For example, with HEIGHT 1800 the cap is 1200.
    // Otherwise, while the scroll view is at its top, the height follows the drag within (108 dp +
    // bottomLayout, briefTotalHeight], and scroll mode is left with wrap-content restored.
    private void updateLayout(int diff) {
        if (!scrollEnable && lp.height + diff > Variable.HEIGHT * 2 / 3) {
            lp.height = Variable.HEIGHT * 2 / 3;
            mContentLayout.setLayoutParams(lp);
            mScrollView.requestDisallowInterceptTouchEvent(false);
            sclp.height = Variable.HEIGHT * 2 / 3 - Util.toDip(25) - bottomLayout;
            mScrollView.setLayoutParams(sclp);
            scrollEnable = true;
        } else if (mScrollView.getScrollY() <= 0 && lp.height + diff <= briefTotalHeight && lp.height + diff > Util
                .toDip(108) + bottomLayout) {
            lp.height = lp.height + diff;
            mContentLayout.setLayoutParams(lp);
            mScrollView.requestDisallowInterceptTouchEvent(true);
            if (scrollEnable) {
                scrollEnable = false;
                sclp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mScrollView.setLayoutParams(sclp);
            }
        }
    }

    // Collapses the caption panel to its minimum height. setData calls it on every page change.
    private void resetLayout() {
        lp.height = Util.toDip(108) + bottomLayout;
        mContentLayout.setLayoutParams(lp);
    }

    // Entry 0 marks unselected indicator dots and entry 1 marks the selected one.
    private Drawable[] page_indicatorId = new Drawable[]{
            SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")),
            SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5"))
    };

    // Builds the detail URL from the module config, or from the global config if there is none,
    // and appends the id. With an item host set, everything from the first '?' is kept and the
    // host is put in front: "A/detail?x=1&id=5" with host "H" becomes "H?x=1&id=5". A URL without
    // '?' is left as it is.
    private void loadData() {
        if (detail_api_data != null) {
            content_url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        } else {
            content_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
        }

        //判断有无item.php地址，有则直接替换
        if (!TextUtils.isEmpty(item_php_host)) {
            Pattern p = Pattern.compile("\\?");
            Matcher m = p.matcher(content_url);
            if (m.find()) {
                String str = content_url.substring(m.start());
                content_url = item_php_host + str;
                LogUtil.e("替换后的URL = " + content_url);
            }
        }

        // On valid data the bean is bound. The comment bar and spacer are shown unless isComment
        // is "0", and the raw response is cached in the database keyed by the URL. If parsing
        // throws, the exception is only printed and the loading view stays up.
        mDataRequestUtil.request(content_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mActivity, response)) {
                    try {
                        photosBean = DetailJsonUtil.getPhotosBean(response);
                        if (photosBean != null) {
                            if (!TextUtils.equals("0", photosBean.getIsComment())) {
                                bottomLayout = Util.toDip(49);
                                Util.setVisibility(detailBottomLayout6, View.VISIBLE);
                                Util.setVisibility(findViewById(R.id.empty_space), View.VISIBLE);
                            }
                            setDataToView();
                            getCommentCount();
                        }
                        Util.save(fdb, DBDetailBean.class, response, content_url);
                        mRequestLayout.setVisibility(View.GONE);
                        mLoadingFailureLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // On failure the loading view is swapped for the failure view, and tapping that view
            // retries.
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // True once the related page has been appended to the pager. It also marks the last page as
    // the related page in onPageSelected.
    private boolean relateFlag = false;

    // Sets the page count from the image list and installs a new adapter. Page 0 is bound directly
    // through setData, because onPageSelected is not relied on for the first page. It then sends
    // the click statistic and opens the read record.
    private void setDataToView() {
        if (photosBean.getImgs() != null) {
            size = photosBean.getImgs().size();
        }
        mPager.setAdapter(new PhotoPagerAdapter());
        setData(0);
        mPager.setCurrentItem(0);
        UploadCloudStatitic(String.valueOf(CloudEvent.click));
        mNewsDetailUtil.recordEvent(photosBean.getContent_id(), true);
    }

    // Sends a statistics event of the given type for the current gallery. It does nothing before
    // the bean is loaded.
    public void UploadCloudStatitic(String op_type) {
        if (photosBean != null) {
            CloudStatisticsUtil.sendContent(mContext, mNewsDetailUtil.getCloudPhotoBean(photosBean), op_type);
        }
    }

    // Runs after the load and on every resume. It does nothing before the bean exists. Only
    // messages with what 2000 and a positive arg1 update the displayed count, so a zero count
    // leaves the earlier value in place.
    private void getCommentCount() {
        if (photosBean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cmid", id_2);
            map.put("app_uniqueid", photosBean.getBundle_id());
            map.put("content_id", photosBean.getContent_fromid());
            map.put("column_id", photosBean.getColumn_id());
            map.put("mod_uniqueid", photosBean.getModule_id());
            CommentCountProcessor processor = new CommentCountProcessor();
            processor.getCommentCount(mContext, platformType, map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2000) {
                        if (msg.arg1 > 0) {
                            detailBottomLayout6.setCommentNum("" + msg.arg1);
                            if (commentCount != null) {
                                commentCount.setVisibility(View.VISIBLE);
                                commentCount.setText(msg.arg1 + " " + Util.getString(R.string.news_detail_comment));
                            }
                        }
                    }
                }
            });
        }
    }

    // Largest height the caption panel may be dragged to. setData computes it from the caption's
    // line count.
    private int briefTotalHeight;
    private ArrayList<PhotosBean> relateListData;
    // Index of the current page. left2Right reads it.
    private int postion = 0;

    // Binds one image page. position must index an image, because the related page never reaches
    // here. Worked example: 3 lines at 40 px give briefHeight (3 + 1) × 40 = 160. Adding 20 dp
    // gives contentHeight, and adding bottomLayout, or 5 dp when that is 0, gives
    // briefTotalHeight. It also overwrites content_url with the bean's content URL.
    private void setData(int position) {
        resetLayout();
        postion = position;
        ImageData imageData = photosBean.getImgs().get(position);
        picUrl = imageData.url;
        mTitle.setText(ConvertUtils.outFirstNotEmpty(photosBean.getTitle()));
        brief = ConvertUtils.outFirstNotEmpty(imageData.content);
        mBrief.setText(getSourceAndAuthor(brief));
        content_url = photosBean.getContent_url();
        mIndex.setText(String.valueOf(position + 1));
        mIndexTotal.setText("/" + photosBean.getImgs().size());

        int briefHeight = (mBrief.getLineCount() + 1) * mBrief.getLineHeight();
        int contentHeight = briefHeight + Util.toDip(20);
        briefTotalHeight = contentHeight + (bottomLayout == 0 ? Util.toDip(5) : bottomLayout);
        NewsRequestUtil.onClickAction(photosBean);
    }

    // Uses the gallery's brief when the image has no caption. Source and author are added on a new
    // line, separated by three spaces. For example, caption "Sunset" with source "S" and author
    // "A" becomes "Sunset", a newline, then the source label with "S   " and the author label with
    // "A". With neither present, the caption is returned unchanged.
    private String getSourceAndAuthor(String brief) {
        if (TextUtils.isEmpty(brief)) {
            brief = photosBean.getBrief();
        }

        String str = "";
        if (!TextUtils.isEmpty(photosBean.getSource())) {
            str += Util.getString(R.string.news_detail_source) + photosBean.getSource() + "   ";
        }

        if (!TextUtils.isEmpty(photosBean.getAuthor())) {
            str += Util.getString(R.string.news_detail_author) + photosBean.getAuthor();
        }

        if (!TextUtils.isEmpty(str)) {
            str = "\n" + str;
        }

        return brief + str;
    }

    // Swipe-back works only on the first page. On later pages a horizontal swipe pages the pager
    // instead.
    @Override
    protected void left2Right() {
        if (postion == 0) {
            super.left2Right();
        }
    }

    // Refreshes the favorite icon on each resume from the store isCloudCollection selects. Then it
    // reloads the comment count and puts the status bar in dark mode.
    @Override
    protected void onResume() {
        super.onResume();
        if (Util.isEmpty(isCloudCollection) || !isCloudCollection.equals("1")) {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "tuji")) {
                        isFavor = true;
                        ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                                .mix_footer_faver_active);
                    } else {
                        isFavor = false;
                        ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                                .footer3_favor_btn_selected_bg);
                    }
                }
            });
        } else {
            checkFavor();
        }

        getCommentCount();

        SystemBarTintUtil.StatusBarDarkMode(mActivity);

    }

    // Asks the server whether this gallery is a favorite, and reads the result as a boolean. On
    // error the current state is kept.
    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("tuji");

        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {

            @Override
            public void success(String result) {
                if (ConvertUtils.toBoolean(result)) {
                    isFavor = true;
                    ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                            .mix_footer_faver_active);
                } else {
                    isFavor = false;
                    ThemeUtil.setImageResource(mContext, detailBottomLayout6.getFaver(), R.drawable
                            .footer3_favor_btn_selected_bg);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    // True while the caption and bottom controls are shown on image pages. showBottom sets it, and
    // hideBottom(true) clears it.
    private boolean flag = true;

    // showSave is true when the user taps an image into immersive mode, which shows only the save
    // button. It is false for the related page, where the save button is hidden too. Each change
    // is guarded by the current visibility, so the slide animations run only on real transitions.
    private void hideBottom(boolean showSave) {
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mContentLayout.setVisibility(View.GONE);
            mContentLayout.startAnimation(anim_bottom_out);
        }
        if (menuOf6 != null && menuOf6.getVisibility() == View.VISIBLE) {
            menuOf6.setVisibility(View.GONE);
        }
        // The bottom bar is toggled only when comments are enabled, because otherwise it is never
        // shown.
        if (!TextUtils.equals("0", photosBean.getIsComment()) && detailBottomLayout6.getVisibility() == View.VISIBLE) {
            detailBottomLayout6.setVisibility(View.GONE);
            detailBottomLayout6.startAnimation(anim_bottom_out);
        }
        if (showSave) {
            flag = false;
            if (save_layout.getVisibility() == View.GONE) {
                Util.setVisibility(save_layout, View.VISIBLE);
                save_layout.startAnimation(anim_bottom_in);
            }

        } else {
            if (save_layout.getVisibility() == View.VISIBLE) {
                Util.setVisibility(save_layout, View.GONE);
                save_layout.startAnimation(anim_bottom_out);
            }
        }

    }

    // Restores the caption, share icon and, when comments are enabled, the bottom bar, and hides
    // the save button. Each change is again animated only when the visibility actually changes.
    private void showBottom() {
        flag = true;
        if (mContentLayout.getVisibility() == View.GONE) {
            mContentLayout.setVisibility(View.VISIBLE);
            mContentLayout.startAnimation(anim_bottom_in);
        }
        if (menuOf6 != null && menuOf6.getVisibility() == View.GONE) {
            menuOf6.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.equals("0", photosBean.getIsComment()) && detailBottomLayout6.getVisibility() == View.GONE) {
            Util.setVisibility(detailBottomLayout6, View.VISIBLE);
            detailBottomLayout6.startAnimation(anim_bottom_in);
        }
        if (save_layout.getVisibility() == View.VISIBLE) {
            save_layout.setVisibility(View.GONE);
            save_layout.startAnimation(anim_bottom_out);
        }
    }

    // Splits the related list into chunks of four. Each chunk becomes one page holding a
    // two-column grid. Tile width is half the screen after 30 dp of margins; with WIDTH 1080 and
    // DESITY 3 that is 495 px. Several pages always reserve two rows. A single page uses ceil(n /
    // 2) rows, so 3 items give 2 × 495 px plus 56 dp. The height is taken from the first page
    // only, and the container gets 5 dp more.
    private void initModuleGridViews(NestViewPager photodetail_pagerview, LinearLayout indicator_layout,
                                     RelativeLayout photodetail_item_layout) {
        if (relateListData != null && relateListData.size() > 0) {
            mModuleViews.clear();
            List<List> pagerList = Util.splitList(relateListData, 4);
            int tCount = (pagerList != null) ? pagerList.size() : 0;
            final int pageCount = pagerList.size();
            int grid_height = 0;
            for (int i = 0; i < pageCount; i++) {
                final ArrayList<PhotosBean> item_list = (ArrayList<PhotosBean>) pagerList.get(i);
                View gridpic = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_style3, null);
                NoScrollGridView relatePhotoList = (NoScrollGridView) gridpic.findViewById(R.id
                        .photo_pager_relate_list);
                final int width = (int) ((Variable.WIDTH - 30 * Variable.DESITY) / 2);
                if (grid_height == 0) {
                    if (pageCount > 1) {
                        grid_height = width * 2 + Util.dip2px(56);
                    } else {
                        int grid_count = item_list.size() % 2 == 0 ? item_list.size() / 2 : (item_list.size() / 2) + 1;
                        grid_height = width * grid_count + Util.dip2px(56);
                    }
                }
                if (item_list != null && item_list.size() > 0) {
                    ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
                    for (PhotosBean module : item_list) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", module.getTitle());
                        if (module.getRelateImg() != null) {
                            map.put("img", module.getRelateImg().url);
                        }
                        data.add(map);
                    }

                    relatePhotoList.setAdapter(new SimpleAdapter(mContext, data, R.layout
                            .photo_pager_relate_list_item_style3, new String[]{"name", "img"}, new int[]{R.id
                            .photo_pager_relate_list_pic_text, R.id.photo_pager_relate_list_pic}) {
                        @Override
                        public void setViewImage(ImageView v, String value) {
                            // Images are sized to the tile width with a 29:22 aspect ratio.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width * 22 / 29);
                            v.setLayoutParams(lp);
                            ImageLoaderUtil.loadingImg(mContext, value, v, ImageLoaderUtil.loading_400, width, width * 22 / 29);
                        }

                        @Override
                        public void setViewText(TextView v, String text) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams
                                    .WRAP_CONTENT);
                            v.setText(text);
                            v.setLayoutParams(lp);
                        }
                    });

                    // Tapping a tile opens that gallery through the module router, passing its id
                    // and title and using its outlink when one is present.
                    relatePhotoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", item_list.get(pos).getId());
                            map.put("title", item_list.get(pos).getTitle());
                            Go2Util.goTo(mContext, Go2Util.join(item_list.get(pos).getModule_id(), "", map),
                                    item_list.get(pos).getOutlink(), "", null);
                        }
                    });
                }
                mModuleViews.add(gridpic);
            }

            RelativeLayout.LayoutParams layoutpar = (RelativeLayout.LayoutParams) photodetail_item_layout
                    .getLayoutParams();
            layoutpar.height = grid_height + Util.dip2px(5);
            photodetail_item_layout.setLayoutParams(layoutpar);
            photodetail_pagerview.setAdapter(new MyPagerAdapter(mModuleViews));
            photodetail_pagerview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    scrollModulePoint(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            initModulePoint(indicator_layout, tCount);
        }
    }

    // Rebuilds one 6 dp dot per related page. The first dot starts as the selected one, and a
    // count of zero leaves the row empty.
    private void initModulePoint(LinearLayout indicator_layout, int tCount) {
        indicator_layout.removeAllViews();
        mPointViews.clear();
        if (tCount == 0) {
            return;
        }
        for (int count = 0; count < tCount; count++) {
            ImageView pointView = new ImageView(mContext);
            LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams(Util.toDip(6), Util.toDip(6));
            pointpar.leftMargin = Util.toDip(3);
            pointpar.rightMargin = Util.toDip(3);
            Drawable page_indicator;
            if (mPointViews.isEmpty()) {
                page_indicator = page_indicatorId[1];
            } else {
                page_indicator = page_indicatorId[0];
            }
            pointView.setBackgroundDrawable(page_indicator);
            mPointViews.add(pointView);
            indicator_layout.addView(pointView, pointpar);
        }
    }

    // Marks the dot at position as selected and all the others as unselected.
    private void scrollModulePoint(int position) {
        for (int i = 0; i < mPointViews.size(); i++) {
            if (position != i) {
                mPointViews.get(i).setBackgroundDrawable(page_indicatorId[0]);
            } else {
                mPointViews.get(position).setBackgroundDrawable(page_indicatorId[1]);
            }
        }
    }

    private String brief;

    // Handles the collect request from the share screen. It acts only when the action, the sign
    // and the gallery id all match this screen, and then it toggles the favorite.
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (TextUtils.equals(eventBean.action, "share_action_collect") && TextUtils.equals(eventBean.sign, sign) &&
                TextUtils.equals(id_2, (CharSequence) eventBean.object)) {
            faver();
        }
    }

    // Provides one page per image, plus the related page once size has grown past the image count.
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return size;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        /**
         * The last position is the related page only when the count exceeds the image count. For
         * example, 5 images plus related content give a count of 6, and position 5 becomes the
         * related page. Image pages load the picture at screen width, and a tap on the image shows
         * or hides the overlay controls.
         */
        @SuppressLint("NewApi")
        @Override
        public Object instantiateItem(View collection, int position) {
            final View view;
            if (position == getCount() - 1 && photosBean.getImgs() != null && getCount() > photosBean.getImgs()
                    .size()) {
                view = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_pic_style3, null);
                NestViewPager photodetail_pagerview = (NestViewPager) view.findViewById(R.id
                        .photodetail_pagerview);
                RelativeLayout photodetail_item_layout = (RelativeLayout) view.findViewById(R.id
                        .photodetail_item_layout);
                LinearLayout indicator_layout = (LinearLayout) view.findViewById(R.id.photodetail_indicator_layout);
                initModuleGridViews(photodetail_pagerview, indicator_layout, photodetail_item_layout);
                ((ViewPager) collection).addView(view, 0);
            } else {
                view = mLayoutInflater.inflate(R.layout.photo_pager, null);
                PhotoView img = (PhotoView) view.findViewById(R.id.photo_pager_img);

                ImageData bean = photosBean.getImgs().get(position);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.url, img, R.drawable.transparence, Variable.WIDTH, 0);
                // The show listener brings back the action bar and the caption and bottom
                // controls. The hide listener enters immersive mode with only the save button.
                img.setOnImageViewShowListener(new OnImageViewShowListener() {

                    @Override
                    public void show() {
                        enabledActionBar(true);
                        actionBar.startAnimation(anim_top_in);
                        showBottom();
                    }
                });
                img.setOnImageViewHideListener(new OnImageViewHideListener() {

                    @Override
                    public void hide() {
                        enabledActionBar(false);
                        actionBar.startAnimation(anim_top_out);
                        hideBottom(true);
                    }
                });

                ((ViewPager) collection).addView(view, 0);
            }
            return view;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so the appended
         * related page is created.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * No pager state is saved, so the pages are rebuilt after restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
