/*
 * Binds one feed item to the widgets of a list row and, when the row is tapped, reports the click,
 * opens the item's target and marks it as read. Protected fields carry the parsed style settings
 * between the methods that set them and the methods that read them. setCssid must run before
 * setModuleData, because the style sub-map is picked by cssid and getConfigData prefixes it.
 * setModuleData must run before initView, because the bottom-bar builders read the show flags it
 * loads. resetView applies spacing, divider lines, text styles and image sizes, setData fills the
 * views from the bound item, and the overridable MixItemBottomConfig predicates choose which
 * bottom widgets get built.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.MixItemBottomConfig;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Derived from FrameLayout: resetView treats child 0 as the content container and children 1 and
 * 2, when present, as the bottom and top divider lines. Lint's NewApi check is off for the whole
 * class, so API-level calls are not flagged, and version guards such as the one around
 * setTransitionName are written by hand.
 */
@SuppressLint("NewApi")
public class BaseItemView extends FrameLayout implements IBaseList, MixItemBottomConfig {
    /**
     * Possible values of itemTypeTag; itemGoto compares against them to send an extra click
     * report, each with its own page label, for special-topic lists and special-topic more pages.
     */
    public static final String ITEM_TYPE_SPECIAL = "item_special";
    public static final String ITEM_TYPE_SPECIAL_MORE = "item_special_more";

    protected Context context;
    /**
     * Used by resetView as the divisor that turns the content width into the image height when no
     * height ratio is configured; nothing in this class assigns it.
     */
    protected float defaultImgWidthRadio;//默认的图片长宽比

    /**
     * Background colour of the content child, parsed from contentBgColor in setModuleData;
     * resetView applies it only when rounded corners are off.
     */
    protected int contentColor;
    /**
     * Resolved from titleFontColor in resetView; setData applies it to titles that are not yet
     * read.
     */
    protected int title_color;
    /**
     * Resolved in resetView only when the brief is shown, then passed to initText for the brief
     * view.
     */
    protected int brief_color;
    /**
     * Both values are loaded in setModuleData and read by initBottomLeftViews for the source and
     * time labels, which is one reason setModuleData has to run before initView.
     */
    protected int bottomLabColor;//底部标签副标题颜色
    protected int bottomLabFontSize;//底部标签副标题大小

    //1所有频道是否按照北京时间，如：4月18日 20:09格式显示，0、频道列表按照2016-04-18 20:09显示，频道详情按照4月18日 20:09显示
    protected int changeTimeFormat;

    /**
     * -1 means not configured; in that case resetView pads the brief by default_spaceBriefToTitle
     * (4, passed through Util.toDip) instead of a configured value.
     */
    protected int spaceBriefToTitle = -1;
    /**
     * 1 enables the type mark icon in setType, the in-image type label in setTypeInImg and,
     * through showRightMarkIcon, the right-hand mark slot; 0 turns all three off.
     */
    protected int showLogoImage;
    protected int default_showLogoImage = 1;
    /**
     * Corner radius in pixels after Util.toDip, set at the end of resetView; 0 makes loadIndexPic
     * use a loader without rounding, and showIndexPicAd uses it for the badge corners.
     */
    protected int indexPicRadian;
    protected int default_spaceBriefToTitle = 4;
    /**
     * Its current value is the fallback for the briefLineNum lookup in resetView, so a value read
     * once becomes the default for the next lookup.
     */
    protected int briefLines = 1;
    protected String clickText;
    /**
     * Spacing in pixels after Util.parseSize320, recomputed by resetView and setImageSize: the out
     * values become margins of the content child, sideDistance and topDistance its inner padding.
     */
    protected int outSideDistance = 0, outTopDistance = 0, outbottomDistance = 0;
    protected int sideDistance = 4, topDistance = 4;
    /**
     * Each flag is 1 to show and any other value to hide; setModuleData overwrites all four from
     * config, and resetView overwrites showBrief again.
     */
    protected int showBrief = 0, showClick = 0, showComment = 1, showTime = 1;
    protected int showAuthor = 0;
    /**
     * Private, unlike its neighbours; subclasses can read it only through showSourceTv.
     */
    private int showSource = 0;
    /**
     * Reloaded in resetView with default 0: 1 shows the picture-count label, while 0 lets setType
     * show the gallery icon for tuji modules instead.
     */
    protected int showTujiNum = 1;
    /**
     * 1 replaces the comment label with a 13dp icon in resetView, and other values show the
     * comment string; its current value is the fallback for the next lookup.
     */
    protected int commentNumDisplayMode = 1;
    /**
     * Read from the style key showClickImage: 1 shows a 13dp click icon, other values the
     * clickText label.
     */
    protected int clickNumDisplayMode = 0;
    /**
     * Fallbacks for the spacing lookups in resetView and setImageSize; the outer top gap defaults
     * to Variable.Card_Horizontal_Space, the outer bottom and side gaps to 0.
     */
    protected int default_sideDistance = 12, default_topDistance = 10;
    protected int default_out_topDiatance = Variable.Card_Horizontal_Space, default_out_bottomDiatance = 0, default_out_sideDiatance = 0;//默认的外边距
    protected int default_showBrief = 0;

    protected String default_brief_color = "#cccccc";
    /**
     * Position code for the play icon, read from logoImageAlign: 1 to 5 pick a corner or the
     * centre in resetView, while 6 (the default) and any other value hide it. showVideoIcon1 and
     * the vod branch of setType also test for 6.
     */
    protected int cornerPicLocationInt = 6;
    /**
     * Besides being the fallback title colour, this exact string is compared in setData and
     * setListener: while it still equals #222222, read titles use readTitleColor, and once a
     * subclass changes it they get the fixed read colours instead.
     */
    protected String default_title_color = "#222222";
    /**
     * Replaced in setModuleData by the global titleSelectedColor entry; setData and setListener
     * parse it with getConfigColor.
     */
    protected String readTitleColor = "#858585";
    /**
     * "1" hides the click and comment counters in the XML-layout path of resetView and suppresses
     * the special-topic mark in setType.
     */
    protected String sourceLabelIsLeft = "0";
    protected int default_showTime = 1;
    protected String default_line_color = "#ededed";//默认顶部底部分割线的颜色

    /**
     * The item bound by the last setData call; most helpers (isReaded, setType, loadIndexPic,
     * deleteLikeRequest, setListener) read this field rather than a parameter, so they act on that
     * item.
     */
    protected ItemBaseBean itemBaseBean;
    /**
     * Row index sent with the refreshMixList event after a preference deletion.
     */
    protected int position;
    /**
     * When false, setReaded still records the item as read but skips both the cloud and the local
     * browse-history saves.
     */
    protected boolean isSave = true;
    /**
     * Database handle assigned in initView and used for read marks, browse history and local
     * favourite checks.
     */
    protected FinalDb fdb;
    protected String platformType;
    /**
     * Whole list handed to the detail page as the list bundle entry when moduleDetailSlide is "1";
     * putParcelableArrayList requires its elements to be Parcelable.
     */
    protected ArrayList items;
    /**
     * Keys read here: uniqueid (event channel and player route), sign, Statitics_Action_Name,
     * attrs/isDspJiFen and attrs/moduleDetailSlide.
     */
    protected Map<String, String> module_data;
    /**
     * Replaced in setModuleData by the sub-map stored under the current cssid, so it holds only
     * this style's entries; getConfigData searches it before the global list style table.
     */
    protected Map<String, String> listStyle_data;
    /**
     * Style id: it picks the sub-map in setModuleData and prefixes global lookups, and the ids 10,
     * 37 and 50 get special handling in resetView and the row click listener.
     */
    protected String cssid;

    protected String mNowNewsId;
    /**
     * When it contains _plus, itemGoto sends platformType plus instead of the value from
     * setPlatformType.
     */
    protected String mSign;
    /**
     * Image size in pixels computed by resetView and kept between calls, so an unset width ratio
     * reuses the previous width; it is also applied to video_view and passed to the image loaders.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    protected String contentShowCircularBead;//中装列表中是否显示圆角0 不显示,1显示',
    /**
     * Only "1" lets getVideoDuration return a time string; any other value gives empty text.
     */
    protected String showDuration;
    /**
     * When true, resetView drops the content child's bottom padding, except for cssid 10, which
     * keeps topDistance.
     */
    protected boolean showNewBottom;// 底部新样式
    protected boolean isDspJiFen;
    /**
     * A value of 1 also hides the brief, both in resetView and in setData.
     */
    protected int textAlign;//底部布局标题对齐方式: 0:与图片顶部对齐 1:与图片居中对齐
    protected int default_showComment = 1;

    /**
     * Placeholder drawable for the index image; only the one-argument constructor sets it, so the
     * AttributeSet constructors leave it 0.
     */
    protected int placeIndexpic; //默认图

    //底部的标签
    protected int showTag = 0;
    protected String itemTypeTag;//增加item的类型标识 用于统计热点和专题的按钮
    /**
     * "1" makes setReaded also send the history-add request; null, as left by the AttributeSet
     * constructors, counts as off.
     */
    protected String cloudHistory;// 浏览记录接口云
    /**
     * 0 keeps the play icon's layout size; any other value becomes both its width and height after
     * Util.toDip.
     */
    protected int playIconWidth;//视频播放按钮图片大小，单位dp
    protected int showLikeNum = 0;//点赞
    protected int showActionMore = 0;//菜单

    /**
     * Also picks the tag radius in the bottom-bar builders (4dp for 0, 8dp otherwise) and the
     * style of the ad badge in showAdByDataParams.
     */
    protected int tagType = 1;//标签背景类型  0：带色描边 1：单色背景
    /**
     * Resolved per item in setData, from the item's own tag colour or else colorScheme.
     */
    protected int tagColor;
    protected int tagTextColor;
    protected int tagBgColor;
    /**
     * Radius in pixels. The bottom-bar builders overwrite it with 4dp or 8dp and reuse it as the
     * tag's horizontal padding, and setData and the ad badge then draw with that value.
     */
    protected int tagBorderCorner = Util.dip2px(4);//标签四个角圆角
    /**
     * Written from callbacks of checkFavorite, so on the cloud path it holds the answer only after
     * the callback has run.
     */
    protected boolean isFavor = false;
    protected String isCloudCollection;//是否是云收藏
    /**
     * Fallback tag colour and background of the pinned, city and top badges; set only by the
     * one-argument constructor, from the global colorScheme entry.
     */
    protected int colorScheme;//主色调
    /**
     * Loaded from showDeleteLikeBtn; it builds the delete-preference button through
     * showMixDeleteLikeIcon, and setData also requires the item's isr to be "1" before showing it.
     */
    protected boolean showDeleteLike = false;//是否显示删除喜好


    /**
     * Only this constructor reads the global config for cloud history, cloud favourites and the
     * colour scheme and sets the placeholder image; the two AttributeSet constructors leave those
     * fields null or 0.
     */
    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        placeIndexpic = R.drawable.default_logo_50;
        cloudHistory = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0");
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#40A1F8");
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Lets a caller turn off browse-history saving for rows that should only be marked read.
     */
    public void isSaveBrowseHistory(boolean value) {
        this.isSave = value;
    }

    @Override
    public void setList(ArrayList items) {
        this.items = items;
    }

    @Override
    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    @Override
    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    @Override
    public void setParams(int screenWidth) {

    }

    public void setItemType(String type) {
        itemTypeTag = type;
    }

    /**
     * Connects the holder to this row's views. The bottom-bar branches are tried in order and only
     * the first whose predicate holds runs; all five predicates return false in this class, so the
     * last branch runs unless a subclass overrides one. The show flags the builders read come from
     * setModuleData, so it must have run before.
     */
    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
        this.fdb = fdb;
        if (isNewBottomLayout()) {
            holder.list_item_new_bottom_layout = (LinearLayout) convertView.findViewById(R.id.list_item_new_bottom_layout);
            holder.list_item_bottom_head_image = (CircleImageView) convertView.findViewById(R.id.list_item_bottom_head_image);
            holder.list_item_bottom_source = (TextView) convertView.findViewById(R.id.list_item_bottom_source);
            holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.comment_num_tv = (TextView) convertView.findViewById(R.id.list_item_bottom_comment);
            holder.time_tv = (TextView) convertView.findViewById(R.id.list_item_bottom_time);
        } else if (isShowBottomLayout2()) {
            //用于控制新闻item底部布局样式
            holder.mix_bottom_left_container = (LinearLayout) convertView.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) convertView.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) convertView.findViewById(R.id.list_item_bottom_layout);
            initBottomLayout2Views(holder);
        } else if (isShowBottomReadLayout()) {
            //用于控制新闻item底部布局样式
            holder.mix_bottom_left_container = (LinearLayout) convertView.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) convertView.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) convertView.findViewById(R.id.list_item_bottom_layout);
            initBottomReadLayout(holder);
        } else if (isShowBottomMarkLayout()) {
            //用于控制新闻item底部布局样式
            holder.mix_bottom_left_container = (LinearLayout) convertView.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) convertView.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) convertView.findViewById(R.id.list_item_bottom_layout);
            initBottomCommentMarkView(holder);
        } else if (isShowBottomRightLayout()) {
            //用于控制新闻item底部布局样式
            holder.mix_bottom_left_container = (LinearLayout) convertView.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) convertView.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) convertView.findViewById(R.id.list_item_bottom_layout);
            initBottomCommentAllRightView(holder);
        } else {
            //用于控制新闻item底部布局样式
            //注：如果需要在对应view上赋值数据、或者设置监听，需要配合控制栏数据可见性(initText, resetView, setData方法中进行)
            holder.mix_bottom_left_container = (LinearLayout) convertView.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) convertView.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) convertView.findViewById(R.id.list_item_bottom_layout);
            // The dynamic path needs both containers; with either missing, every bottom widget is
            // looked up by id and may be null, which setViewVisibility and the null checks in
            // setData tolerate.
            if (holder.mix_bottom_left_container == null || holder.mix_bottom_right_contianer == null) {
                logDebug("未加入动态容器底部栏");
                //没有加入本类则走下面
                holder.source_tv = (TextView) convertView.findViewById(R.id.source_tv);
                holder.item_tag_tv = (TextView) convertView.findViewById(R.id.item_tag_tv);
                holder.click_num_tv = (TextView) convertView.findViewById(R.id.click_num_tv);
                holder.click_tv = (TextView) convertView.findViewById(R.id.click_tv);
                holder.comment_num_tv = (TextView) convertView.findViewById(R.id.comment_num_tv);
                holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
                holder.mark_icon = (ImageView) convertView.findViewById(R.id.mark_icon);
                holder.item_like_num_tv = (TextView) convertView.findViewById(R.id.item_like_num_tv);
                holder.item_like_iv = (ImageView) convertView.findViewById(R.id.item_like_iv);
                holder.mark_ad = (TextView) convertView.findViewById(R.id.mark_ad_tv);
                holder.mix_delete_like_iv = (ImageView) convertView.findViewById(R.id.mix_delete_like_iv);
            } else {
                //本类的动态加底部栏
                initBottomRightView(holder);
                initBottomLeftViews(holder);
            }
        }
        holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.brief_tv = (TextView) convertView.findViewById(R.id.brief_tv);
        // The null check keeps the author label initBottomRightView creates when showAuthor is 1,
        // instead of replacing it with an XML lookup.
        if (holder.author_tv == null) {
            holder.author_tv = (TextView) convertView.findViewById(R.id.author_tv);
        }
        holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
        holder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
        holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
        holder.img_type_tv = (TextView) convertView.findViewById(R.id.img_type_tv);
        holder.index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);
        holder.column_tv = (TextView) convertView.findViewById(R.id.column_tv);
        holder.keywords_tv = (TextView) convertView.findViewById(R.id.keywords_tv);
        holder.tuji_num = (TextView) convertView.findViewById(R.id.tuji_num);
        holder.video_view = (LinearLayout) convertView.findViewById(R.id.video_view);
        holder.mix_is_top_tv = (TextView) convertView.findViewById(R.id.mix_is_top_tv);
        // Taps are ignored for cssid 37; otherwise setListener runs, which works on the
        // itemBaseBean field and so on the item most recently passed to setData.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!"37".equals(cssid)) {
                    setListener(holder);
                }
            }
        });

        // setTransitionName exists only from API 21, hence the guard; the fixed name index_pic is
        // what a shared-element transition matches the image container by.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (holder.index_layout != null) {
                holder.index_layout.setTransitionName("index_pic");
            }
        }
    }

    /**
     * Hook for subclasses: the base ignores its argument and returns the bound item's brief.
     */
    protected String getBrief(Object data) {
        return itemBaseBean.getBrief();
    }

    /**
     * 判断是否已读。
     *
     * @return true :已读; false：未读。
     */
    protected boolean isReaded() {
        // Reads the pair of module id and item id from the read table; setReaded writes the same
        // pair.
        return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
    }

    /**
     * Always returns true, so setListener always recolours the title. The read mark is written
     * first; browse history is saved only when isSave is true. The optional cloud request is
     * asynchronous, and its outcome does not affect the local history save that follows it.
     */
    protected boolean setReaded() {
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        if (isSave) {//保存浏览记录
            if (TextUtils.equals("1", cloudHistory)) {
                // The module id and item id are appended as query parameters to the configured
                // history-add endpoint.
                String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_add") + "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getId();
                DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String result) {
                        if (ValidateHelper.isHogeValidData(context, result, false)) {
                            try {
                                JSONArray array = new JSONArray(result);
                                JSONObject obj = array.getJSONObject(0);
                                String stat = JsonUtil.parseJsonBykey(obj, "status");
                                if (TextUtils.equals("1", stat)) {

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {

                    }
                });

            }
            // The local history row is written right after the request is issued, without waiting
            // for it, and also when cloud history is off.
            BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(),
                    itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(),
                    itemBaseBean.getModule_id(), itemBaseBean.getTitle(), itemBaseBean.getPublish_time(),
                    itemBaseBean.getContent_url(), itemBaseBean.getIs_have_content_tuji(),
                    itemBaseBean.getIs_have_content_video(), itemBaseBean.getIs_have_content_audio());
        }

        return true;
    }

    /**
     * Strips the opening and closing tags and keeps the text between them; it applies no color.
     * Example: "<em>Hi</em> there" with label "em" gives "Hi there". The label is used inside a
     * regular expression, so labels containing regex metacharacters are not matched literally.
     */
    public static String removeLabelTags(String str, String label) {
        String s = str.replaceAll("<" + label + ">", "");
        return s.replaceAll("</" + label + ">", "");
    }

    /**
     * Fills the holder from one item. isReaded is evaluated once and drives the title colour and
     * the changeOtherColorAfterClick calls. Each optional view is null-checked because the layout
     * or builders may not have created it, and most blocks set both the shown and the hidden state
     * because a holder is bound to different items over time.
     */
    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        itemBaseBean = data;
        boolean isReaded = isReaded();
        // setType runs first, and later blocks such as the ad-mark block can override the
        // visibility it sets for mark_ad and time_tv.
        setType(holder);
        if (holder.img_type_tv != null) {
            setTypeInImg(holder);

        }
        if (holder.play_img != null) {
            setVideoType(holder);
        }

        if (holder.title_tv != null) {
            setText(holder.title_tv, itemBaseBean.getTitle());
            if (isReaded) {
                // Read title: while the default title colour is uncustomised (#222222), the
                // configurable readTitleColor is applied; otherwise the fixed
                // list_item_dark_after_click colour is used.
                if(TextUtils.equals("#222222",default_title_color)){//xml中若没配置颜色，默认使用readTitleColor（独立配置）
                    changeTextColorOfListener(holder.title_tv, getConfigColor(readTitleColor));
                }else{
                    holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
                }
            } else {
                holder.title_tv.setTextColor(title_color);
            }
            // Pinned means is_top is non-empty and not "0". Pinned titles take their weight from
            // is_bold and, when is_top_color is set, that colour overrides the one chosen above; a
            // read pinned title gets it with alpha 125 out of 255.
            if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                if (ConvertUtils.toBoolean(itemBaseBean.getIs_bold())) {
                    holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                    if (isReaded) {
                        holder.title_tv.setTextColor(ColorUtil.changeAlpha(ColorUtil.getColor(itemBaseBean.getIs_top_color()), 125));
                    } else {
                        holder.title_tv.setTextColor(ColorUtil.getColor(itemBaseBean.getIs_top_color()));
                    }
                }
            } else {
                // Non-pinned rows are reset to normal weight so a bold style from a pinned item
                // bound earlier does not carry over.
                holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        if (Variable.HAS_NEW_FONT) {
            ThemeUtil.setTextFont(context, holder.title_tv);
        }

        // Same rule as resetView: the brief is used only when showBrief is 1 and the title is not
        // centred (textAlign 1). A blank brief hides the view, e.g. "  " trims to empty.
        if (holder.brief_tv != null && showBrief == 1 && textAlign != 1) {
            if (TextUtils.isEmpty(getBrief(data)) || TextUtils.isEmpty(getBrief(data).trim())) {
                setViewVisibility(holder.brief_tv, View.GONE);

            } else {
                holder.brief_tv.setText(getBrief(data));
                setViewVisibility(holder.brief_tv, View.VISIBLE);

                changeOtherColorAfterClick(holder.brief_tv, isReaded);
            }
        }
        if (holder.time_tv != null) {
            // Hidden when showTime is not 1 or the item has no publish time; the text comes from
            // getFormatTime.
            if (showTime == 1 && !TextUtils.isEmpty(itemBaseBean.getPublish_time())) {
                setViewVisibility(holder.time_tv, View.VISIBLE);
                setText(holder.time_tv, getFormatTime(itemBaseBean.getPublish_time()));


                changeOtherColorAfterClick(holder.time_tv, isReaded);
            } else {
                setViewVisibility(holder.time_tv, View.GONE);

            }
        }

        // The source shows only when showSource is 1 and the item has a non-empty source.
        if (holder.source_tv != null) {

            if (showSource == 1 && !TextUtils.isEmpty(itemBaseBean.getSource())) {
                setText(holder.source_tv, itemBaseBean.getSource());
                setViewVisibility(holder.source_tv, View.VISIBLE);

                changeOtherColorAfterClick(holder.source_tv, isReaded);
            } else {
                setViewVisibility(holder.source_tv, View.GONE);
            }

        }

        // The author shows only when showAuthor is 1 and the item has a non-empty author.
        if (holder.author_tv != null) {
            if (showAuthor == 1 && !TextUtils.isEmpty(itemBaseBean.getAuthor())) {
                setText(holder.author_tv, itemBaseBean.getAuthor());
                setViewVisibility(holder.author_tv, View.VISIBLE);

                changeOtherColorAfterClick(holder.author_tv, isReaded);
            } else {
                setViewVisibility(holder.author_tv, View.GONE);
            }
        }
        // setText skips blank values, so an item without a column name leaves the label's current
        // text in place.
        if (holder.column_tv != null) {
            setText(holder.column_tv, itemBaseBean.getColumn_name());
            changeOtherColorAfterClick(holder.column_tv, isReaded);
        }
        // Left counters show only for non-empty counts other than "0", with a suffix word
        // appended, e.g. "12" becomes 12 followed by the comment suffix.
        if (holder.left_comment_num_tv != null) {
            if (showComment == 1 && !TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
                setViewVisibility(holder.left_comment_num_tv, View.VISIBLE);
                setText(holder.left_comment_num_tv, itemBaseBean.getComment_num() + "评论");
            } else {
                setViewVisibility(holder.left_comment_num_tv, View.GONE);
            }
        }
        if (holder.left_click_num_tv != null) {
            if (showClick == 1 && !TextUtils.isEmpty(itemBaseBean.getClick_num()) && !TextUtils.equals("0", itemBaseBean.getClick_num())) {
                setText(holder.left_click_num_tv, itemBaseBean.getClick_num() + "阅读");
                setViewVisibility(holder.left_click_num_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.left_click_num_tv, View.GONE);
            }
        }
        // The right-side comment label and number need both views and are shown or hidden
        // together; the number is shown bare.
        if (holder.comment_num_tv != null && holder.comment_tv != null) {
            if (showComment == 1 && !TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
                setText(holder.comment_num_tv, itemBaseBean.getComment_num());
                setViewVisibility(holder.comment_num_tv, View.VISIBLE);
                setViewVisibility(holder.comment_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.comment_tv, View.GONE);
                setViewVisibility(holder.comment_num_tv, View.GONE);
            }
        }
        // Click counts go through setClickText, which shortens values above 10000.
        if (holder.click_num_tv != null && holder.click_tv != null) {
            if (showClick == 1 && !TextUtils.isEmpty(itemBaseBean.getClick_num()) && !TextUtils.equals("0", itemBaseBean.getClick_num())) {
                setClickText(holder.click_num_tv, itemBaseBean.getClick_num());
                setViewVisibility(holder.click_num_tv, View.VISIBLE);
                setViewVisibility(holder.click_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.click_num_tv, View.GONE);
                setViewVisibility(holder.click_tv, View.GONE);
            }
        }
        if (holder.keywords_tv != null) {
            setText(holder.keywords_tv, itemBaseBean.getKeywords());
        }
        loadIndexPic(holder.index_img);
        // A count of exactly "0" hides the label; any other value, including empty, sets the text
        // and then the module-id check decides visibility.
        if (holder.tuji_num != null) {
            if ("0".equals(itemBaseBean.getTuji_num())) {
                setViewVisibility(holder.tuji_num, View.GONE);
            } else {
                holder.tuji_num.setText(itemBaseBean.getTuji_num() + "图");
                setViewVisibility(holder.tuji_num, "tuji".contains(itemBaseBean.getModule_id()) ? View.VISIBLE : View.GONE);
            }
        }

        // With showAdMarkTv true, as in this class, ad items swap the time for the ad badge;
        // otherwise mark_ad is hidden here and showIndexPicAd can draw a badge on the image
        // instead.
        if (showAdMarkTv() && holder.mark_ad != null && itemBaseBean.isAd()) {
            setViewVisibility(holder.time_tv, View.GONE);
            setViewVisibility(holder.mark_ad, View.VISIBLE);
            showAdByDataParams(holder.mark_ad);
        } else {
            setViewVisibility(holder.mark_ad, View.GONE);
        }

        if (holder.item_tag_tv != null) {
            if (!TextUtils.isEmpty(itemBaseBean.getTag())) {
                // An item without its own tag colour falls back to colorScheme.
                if (Util.isEmpty(itemBaseBean.getTagColor())) {
                    tagColor = colorScheme;
                } else {
                    tagColor = ConfigureUtils.parseColor(itemBaseBean.getTagColor());
                }
                // tagType 0 draws an outline and colours the text; any other value draws white
                // text on a filled rounded background, using tagBorderCorner as set by the
                // builders.
                if (tagType == 0) {
                    holder.item_tag_tv.setTextColor(tagColor);
                    Util.setText(holder.item_tag_tv, itemBaseBean.getTag());
                    ThemeUtil.setStrokeBg(holder.item_tag_tv, tagColor, tagBorderCorner);

                } else {
                    holder.item_tag_tv.setTextColor(ConfigureUtils.parseColor("#ffffff"));
                    Util.setText(holder.item_tag_tv, itemBaseBean.getTag());
                    setSolideBg(holder.item_tag_tv, tagColor, tagBorderCorner);
                }
                // The tag is styled even when showTag is not 1 and only then hidden.
                Util.setVisibility(holder.item_tag_tv, showTag == 1 ? View.VISIBLE : View.GONE);
            } else {
                Util.setVisibility(holder.item_tag_tv, View.GONE);
            }
        }

        // Likes show only when showLikeNum is 1 and the praise count converts to a number above 0,
        // so "0" hides both the icon and the number.
        if (holder.item_like_num_tv != null && holder.item_like_iv != null) {
            if (showLikeNum == 1 && !Util.isEmpty(data.getPraise_count()) && ConvertUtils.toInt(data.getPraise_count()) > 0) {
                setViewVisibility(holder.item_like_iv, View.VISIBLE);
                setViewVisibility(holder.item_like_num_tv, View.VISIBLE);
                Util.setText(holder.item_like_num_tv, data.getPraise_count());
            } else {
                setViewVisibility(holder.item_like_iv, View.GONE);
                setViewVisibility(holder.item_like_num_tv, View.GONE);
            }
        }

        if (holder.mix_delete_like_iv != null) {
            // Shown only when showDeleteLike is on and the item's isr field is "1".
            setViewVisibility(holder.mix_delete_like_iv, showDeleteLike && TextUtils.equals("1", itemBaseBean.getIsr()) ? View.VISIBLE : View.GONE);

            // Each bind replaces the previous listener; the new one captures this call's data and
            // holder.
            holder.mix_delete_like_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The item's keywords become the reasons offered in the popup; with none, the
                    // empty_tip toast is shown instead.
                    if (Util.isEmpty(data.getKeywords())) {
                        CustomToast.showToast(context, ResourceUtils.getString(R.string.empty_tip), 0);
                    } else {
                        // Comma separated, e.g. "a,b" gives two reasons; a string made only of
                        // commas splits into an empty array, and then nothing happens.
                        String[] key_words = data.getKeywords().split(",");
                        if (key_words != null && key_words.length > 0) {
                            List<ReasonBean> tag_list = new ArrayList<ReasonBean>();
                            for (int i = 0; i < key_words.length; i++) {
                                ReasonBean bean = new ReasonBean();
                                bean.setReason(key_words[i]);
                                tag_list.add(bean);
                            }

                            // The popup and its listener interface are loaded by name under
                            // Variable.GENERAL_PACKAGE_NAME. getInstance must be static and take
                            // (Context, Map, ArrayList, listener interface); any lookup or
                            // invocation failure is caught and only printed, and no popup appears.
                            try {
                                Class<?> clazz = Class.forName(Variable.GENERAL_PACKAGE_NAME + "view.MixListDeleteLikePopupWindow");
                                Class<?> proxyClass = Class.forName(Variable.GENERAL_PACKAGE_NAME + "listener.OnDeleteLikeListener");

                                Method method = clazz.getMethod("getInstance", Context.class, Map.class, ArrayList.class, proxyClass);
                                // A dynamic proxy implements the listener interface. Only
                                // setOnDeleteLikeListener is acted on: its first argument is the
                                // selected reasons, joined by getTags, or an empty tags value when
                                // none are selected. Every call returns null.
                                Object proxyInstance = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{proxyClass}, new InvocationHandler() {

                                    @Override
                                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                        if (TextUtils.equals(method.getName(), "setOnDeleteLikeListener")) {
                                            ArrayList<ReasonBean> beans = (ArrayList<ReasonBean>) args[0];
                                            if (beans != null && beans.size() > 0) {
                                                deleteLikeRequest(getTags(beans));
                                            } else {
                                                deleteLikeRequest("");
                                            }
                                        }
                                        return null;
                                    }
                                });

                                // The receiver is null because getInstance is invoked as a static
                                // method.
                                PopupWindow popupWindow = (PopupWindow) method.invoke(null, context, module_data, tag_list, proxyInstance);

                                if (popupWindow != null) {
                                    Class clazz2 = popupWindow.getClass();

                                    // getDeclaredMethod does not search superclasses, so
                                    // showPopupWindow must be declared on the popup's own class;
                                    // the popup is anchored to the delete icon.
                                    Method method2 = clazz2.getDeclaredMethod("showPopupWindow", View.class);

                                    method2.invoke(popupWindow, holder.mix_delete_like_iv);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        // Same pinned test as the title; the badge gets a 10dp-radius background in colorScheme.
        if (holder.mix_is_top_tv != null) {
            if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                holder.mix_is_top_tv.setVisibility(View.VISIBLE);
                holder.mix_is_top_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
            } else {
                holder.mix_is_top_tv.setVisibility(View.GONE);
            }
        }


        if (holder.mark_ding != null) {
            if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                holder.mark_ding.setVisibility(View.VISIBLE);
                holder.mark_ding.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
                // mark_ding first gets colorScheme and, when is_top_color is present, that colour
                // replaces it.
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                    holder.mark_ding.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor(itemBaseBean.getIs_top_color())));
                }
            } else {
                holder.mark_ding.setVisibility(View.GONE);
            }
        }

        // The city badge shows only for a non-empty location_city, on a 10dp-radius colorScheme
        // background.
        if (holder.location_city != null) {
            if (!Util.isEmpty(itemBaseBean.getLocation_city())) {
                Util.setVisibility(holder.location_city, View.VISIBLE);
                Util.setText(holder.location_city, itemBaseBean.getLocation_city());
                holder.location_city.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
            } else {
                Util.setVisibility(holder.location_city, View.GONE);
            }
        }
    }

    /**
     * Joins the reason texts with commas and no trailing comma: reasons a, b and c give "a,b,c",
     * and an empty list gives "". trim affects only the two ends of the result.
     */
    public String getTags(ArrayList<ReasonBean> tags) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < tags.size(); i++) {
            if (i == tags.size() - 1) {
                sb.append(tags.get(i).getReason());
            } else {
                sb.append(tags.get(i).getReason() + ",");
            }
        }

        return sb.toString().trim();
    }

    private void showAdByDataParams(TextView tvAdMark) {
        showAdByDataParams(tvAdMark, tagBorderCorner, false);
    }

    /**
     * The badge text is card_mark or, when that is empty, the video_ad string. tagType 0 outlines
     * the badge and colours its text with card_mark_color, and a missing or unparsable colour is
     * caught and leaves it unstyled. Other types fill the background only for a non-empty colour,
     * rounded through ThemeUtil when showRadiusBg is set and flat otherwise.
     */
    private void showAdByDataParams(TextView tvAdMark, int radius, boolean showRadiusBg) {
        Util.setText(tvAdMark, TextUtils.isEmpty(itemBaseBean.getCard_mark()) ? Util.getString(R.string.video_ad) : itemBaseBean.getCard_mark());
        if (tagType == 0) {
            try {
                ThemeUtil.setStrokeBg(tvAdMark, Color.parseColor(itemBaseBean.getCard_mark_color()), radius);
                tvAdMark.setTextColor(Color.parseColor(itemBaseBean.getCard_mark_color()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(itemBaseBean.getCard_mark_color())) {
                try {
                    int color = Color.parseColor(itemBaseBean.getCard_mark_color());
                    if (showRadiusBg){
                        ThemeUtil.setSolideBg(tvAdMark, color, radius);
                    }else {
                        setViewBackground(tvAdMark, color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * View tag that finds the badge already added to index_layout, so rebinding reuses it instead
     * of adding another.
     */
    private static final String PIC_AD_TAG = "picAdTag";

    /**
     * 添加图片广告标记
     *
     * @param holder
     * @param picAdPosition 角标位置：1左上；2右上；3左下；4右下；其它（含0）：默认右上
     */
    protected void showIndexPicAd(ListViewHolder holder, int picAdPosition, ItemBaseBean itemBaseBean) {
        // With showAdMarkTv true, as in this class, the ad badge lives in the bottom bar and no
        // image badge is drawn.
        if (holder.index_layout == null || showAdMarkTv())
            return;
        TextView adView = (TextView) holder.index_layout.findViewWithTag(PIC_AD_TAG);
        // Needs an ad with non-empty card_mark; otherwise an existing badge is hidden, not
        // removed.
        if (itemBaseBean.isAd() && !TextUtils.isEmpty(itemBaseBean.getCard_mark()))
        {
            // Created and positioned only once; later calls reuse it, so a different picAdPosition
            // on a later call does not move it.
            if (adView == null) {
                adView = Util.getNewTextView(context);
                adView.setGravity(Gravity.CENTER);
                adView.setTextColor(Color.parseColor("#ffffff"));
                adView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                adView.setSingleLine();
                adView.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
                adView.setBackground(ShapeUtil.getRoundDrawable(Color.parseColor("#d7d7d7"), 0, indexPicRadian, indexPicRadian, 0));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switch (picAdPosition) {
                    case 1:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 2:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 3:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case 4:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    default:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                }
                adView.setTag(PIC_AD_TAG);
                holder.index_layout.addView(adView, layoutParams);
            }
            // The badge is restyled on every call with rounded corners of indexPicRadian and then
            // shown.
            showAdByDataParams(adView, indexPicRadian, true);
            adView.setVisibility(View.VISIBLE);
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    protected void loadIndexPic(ImageView index_img) {
        loadIndexPic(index_img, itemBaseBean.getImgUrl());
    }

    /**
     * An empty URL shows the placeholder. A zero radius or a URL containing gif uses the loader
     * without rounding, and of those a URL ending in .gif is loaded without a target size: a.gif
     * gets no size, x.jpg?f=gif gets index_pic_width by index_pic_height. Any other URL with a
     * non-zero radius goes to the rounded loader.
     */
    protected void loadIndexPic(ImageView index_img, String imgUrl) {
        if (index_img != null) {

            if (!TextUtils.isEmpty(imgUrl)) {
                if (indexPicRadian == 0 || imgUrl.endsWith(".gif") || imgUrl.contains("gif")) {
                    if (imgUrl.endsWith(".gif")) {
                        ImageLoaderUtil.loadingImg(context, imgUrl, index_img, placeIndexpic);
                    } else {
                        ImageLoaderUtil.loadingImg(context, imgUrl, index_img, placeIndexpic, index_pic_width, index_pic_height);
                    }

                } else {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl, index_img, index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
                }
            } else {
                ThemeUtil.setImageResource(context, index_img, placeIndexpic);
            }
        }
    }

    /**
     * Sends the chosen reasons for the bound item's module id and content id. On success it posts
     * refreshMixList with this row's position on the event channel named by module_data's
     * uniqueid; a network error shows the delete_fail toast.
     */
    public void deleteLikeRequest(String tags) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/member_delete_tags") + "&tags=" + tags + "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getContent_id();

        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // The refresh is posted when isHogeValidData returns true.
                // Its third argument presumably affects how a response counts as valid.
                if (ValidateHelper.isHogeValidData(context, response, true)) {
                    EventUtil.getInstance().post(module_data.get("uniqueid"), "refreshMixList", position);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(context, ResourceUtils.getString(R.string.delete_fail), 0);
            }
        });
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    /**
     * Loads every style flag and colour for the row. Integers go through getConfigNum, where bad
     * text gives 0, and colours through getConfigColor, where bad text gives black. A null
     * listStyle_data stays null rather than being parsed.
     */
    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
        this.module_data = module_data;
        this.listStyle_data = listStyle_data == null ? null : ConfigureUtils.toMap(ConfigureUtils.getMultiValue(listStyle_data, cssid, ""));
        //样式块字段
        contentColor = getConfigColor(getConfigData("contentBgColor", "attrs/contentBgColor", "#ffffff"));
        // The read-title colour is global, not per style.
        readTitleColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/titleSelectedColor", "#858585");
        //用于此类之外控制样式
        sourceLabelIsLeft = getConfigData("sourceLabelIsLeft", "attrs/sourceLabelIsLeft", "0");
        showNewBottom = ConvertUtils.toBoolean(getConfigData("showNewBottom", "attrs/showNewBottom", "0"));
        // This flag comes straight from module_data, not from the style lookup.
        isDspJiFen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isDspJiFen", "0"));
        showTag = getConfigNum(getConfigData("showTag", "attrs/showTag", "0"));
        showSource = getConfigNum(getConfigData("showSource", "attrs/showSource", "0"));
        // The style key showDate sets showTime, falling back to default_showTime ("1").
        showTime = getConfigNum(getConfigData("showDate", "attrs/showTime", "" + default_showTime));
        // showAuthor falls back to its own current value, so a value from an earlier call persists
        // when the key is absent.
        showAuthor = getConfigNum(getConfigData("showAuthor", "attrs/showAuthor", "" + showAuthor));
        showComment = getConfigNum(getConfigData("showCommentsNum", "attrs/showComment", "" + default_showComment));
        showClick = getConfigNum(getConfigData("showClickNum", "attrs/showClick", "0"));
        showLogoImage = getConfigNum(getConfigData("showLogoImage", "attrs/showLogoImage", "" + default_showLogoImage));
        showLikeNum = getConfigNum(getConfigData("showLikeNum", "attrs/showLikeNum", "0"));
        tagType = getConfigNum(getConfigData("tagType", "attrs/tagType", "1"));
        showDeleteLike = ConvertUtils.toBoolean(getConfigData("showDeleteLikeBtn", "attrs/showDeleteLike", "0"));
        contentShowCircularBead = getConfigData("contentShowCircularBead", "attrs/contentShowCircularBead", "0");
        showDuration = getConfigData("showDuration", "attrs/showDuration", "0");
        tagTextColor = getConfigColor(getConfigData("tagTextColor", "attrs/tagTextColor", "#E51410"));
        tagBgColor = getConfigColor(getConfigData("tagBgColor", "attrs/tagBgColor", "#FFD9D8"));
        bottomLabFontSize = getConfigNum(getConfigData("bottomLabFontSize", "attrs/bottomLabFontSize", "11"));
        bottomLabColor = getConfigColor(getConfigData("bottomLabColor", "attrs/bottomLabColor", "#858585"));
    }

    /**
     * Blank strings leave the matching size, line count or spacing as it was. The size is in sp,
     * the unit of single-argument setTextSize. For one line the spacing is reset to no extra
     * space, and a configured line distance is applied afterwards, so it wins.
     */
    public void initText(final ListViewHolder holder, TextView textView, String textSize, int textColor, String textLineDistance, String textLineNum) {
        if (!TextUtils.isEmpty(textSize)) {
            textView.setTextSize(ConvertUtils.toInt(textSize));
        }
        textView.setTextColor(textColor);
        if (!TextUtils.isEmpty(textLineNum)) {
            textView.setMaxLines(ConvertUtils.toInt(textLineNum));
            if (1 == ConvertUtils.toInt(textLineNum)) {
                textView.setLineSpacing(0, 1f);
            }
        }
        if (!TextUtils.isEmpty(textLineDistance)) {
            textView.setLineSpacing(Util.parseSize320(ConvertUtils.toInt(textLineDistance)), 1f);
        }
    }

    /**
     * Hook called for the secondary labels with the item's read state; the base does nothing.
     */
    public void changeOtherColorAfterClick(TextView textView, boolean android) {

    }

    /**
     * Null-safe, and the call is skipped when the view already has the wanted visibility.
     */
    public void setViewVisibility(View view, int excepVisibility) {
        if (view != null && view.getVisibility() != excepVisibility) {
            view.setVisibility(excepVisibility);
        }
    }


    /**
     * 处理文本显示在text中
     *
     * @param textView
     * @param data
     */
    public void setText(TextView textView, String data) {
        // Null, empty and whitespace-only data leave the view's current text unchanged. The tags
        // are stripped only when both <em> and </em> appear, e.g. "<em>5</em>" becomes "5".
        if (textView != null && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(data.trim())) {
            if (data.contains("<em>") && data.contains("</em>")) {
                textView.setText(removeLabelTags(data, "em"));
            } else {
                textView.setText(data);
            }
        }
    }

    /**
     * 处理阅读量的text
     *
     * @param textView
     * @param data
     */
    public void setClickText(TextView textView, String data) {
        // Strips <em> tags like setText. Values above 10000 become ten-thousands with one decimal,
        // rounded half-up, plus the mix_wan suffix: 12345 gives 1.2 and the suffix, while 10000
        // itself stays as written. The rounding works on a float quotient, so the shown decimal
        // follows float precision.
        if (textView != null && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(data.trim())) {
            if (data.contains("<em>") && data.contains("</em>")) {
                String num = removeLabelTags(data, "em");
                if (ConvertUtils.toInt(num) > 10000) {
                    float click_num = new BigDecimal(ConvertUtils.toFloat(num) / 10000)
                            .setScale(1, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
                    textView.setText(click_num + context.getString(R.string.mix_wan));
                } else {
                    textView.setText(num);
                }

            } else {
                if (ConvertUtils.toInt(data) > 10000) {
                    float click_num = new BigDecimal(ConvertUtils.toFloat(data) / 10000)
                            .setScale(1, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
                    textView.setText(click_num + context.getString(R.string.mix_wan));
                } else {
                    textView.setText(data);
                }
            }
        }
    }

    /**
     * 处理xml读取值时，对于获取列表中节点取值方法的多余传参
     *
     * @param listStyleName
     * @param moduleDataName
     * @param defaultValue
     * @return
     */
    public String getConfigData(String listStyleName, String moduleDataName, String defaultValue) {
        // moduleDataName is ignored; only the style key and the default reach the lookup.
        return getConfigData(listStyleName, defaultValue);
    }

    /**
     * xml读取值时，会优先取featureListStyle节点，再按cssid取列表样式配置中的节点，都没值则用默认值
     *
     * @param listStyleName
     * @param defaultValue
     * @return
     */
    public String getConfigData(String listStyleName, String defaultValue) {
        //featureListStyle节点中取值
        String value = ConfigureUtils.getMultiValue(listStyle_data, listStyleName, "");
        //若featureListStyle节点中取不到值，则按cssid去列表样式配置中取值
        if (TextUtils.isEmpty(value)) {
            // Global keys have the form cssid/name, e.g. cssid 5 with key showBrief looks up
            // 5/showBrief.
            value = ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, cssid + "/" + listStyleName, defaultValue);
        }
        return value;
    }

    /**
     * "12" gives 12; null, empty, "1.5" or any other non-integer text gives 0 after the exception
     * is printed.
     */
    public int getConfigNum(String data) {
        int value = 0;
        try {
            value = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * "#ff0000" gives red; any parse failure, null included, returns Color.BLACK.
     */
    public int getConfigColor(String color) {
        int c = Color.BLACK;
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Applies the style config to the row's layout. Child 0 of the item view is the content
     * container, a second child is the bottom divider, and with exactly three children the third
     * is the top divider. Several fields set here (textAlign, showBrief, showTujiNum,
     * indexPicRadian, changeTimeFormat and the image size) are also read by setData.
     */
    @Override
    public void resetView(ListViewHolder holder, BaseItemView itemView) {
        int itemViewChildCount = itemView.getChildCount();   //item布局下子view的数量
        if (itemViewChildCount > 0) {
            View view = itemView.getChildAt(0); //contentLayout
            // Out distances become margins around the content child and side/top its inner
            // padding, each scaled by Util.parseSize320; the outer top gap falls back to
            // Variable.Card_Horizontal_Space and the bottom gap to 0.
            outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", "" + default_out_sideDiatance)));
            outTopDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutTopDistance", "attrs/card_vertical_space", "" + default_out_topDiatance)));
            outbottomDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutBottomDistance", "attrs/card_vertical_space", "" + default_out_bottomDiatance)));
            sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "" + default_sideDistance)));
            topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "" + default_topDistance)));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(outSideDistance, outTopDistance, outSideDistance, outbottomDistance);
            view.setLayoutParams(params);

            if (showNewBottom) {//新样式 底部无间距
                // With showNewBottom the bottom padding is 0, except for cssid 10, which keeps
                // topDistance.
                view.setPadding(sideDistance, topDistance, sideDistance, TextUtils.equals("10", cssid) ? topDistance : 0);
            } else {
                view.setPadding(sideDistance, topDistance, sideDistance, topDistance);
            }

            if (itemViewChildCount > 1) {
                holder.bottom_line = itemView.getChildAt(1);
                if (itemViewChildCount == 3) {
                    holder.top_line = itemView.getChildAt(2);
                }
                FrameLayout.LayoutParams params1;
                if (holder.bottom_line != null) {
                    // With no outer top gap, a configured colour draws the line, and an empty or
                    // "none" value falls back to default_line_color; the line hides only if both
                    // are empty. With a gap, only a configured colour other than "none" shows it.
                    String color = getConfigData("contentLineColor", "");
                    //如果 模块最外侧距离（设置item之间的距离）为0，线颜色只受样式数据或DefaultData取值影响
                    if (outTopDistance == 0) {
                        if ((!TextUtils.isEmpty(color) && !"none".equals(color)) || !TextUtils.isEmpty(default_line_color)) {
                            setViewVisibility(holder.bottom_line, View.VISIBLE);
                            if (TextUtils.isEmpty(color) || "none".equals(color)) {
                                color = default_line_color;
                            }
                            holder.bottom_line.setBackgroundColor(Color.parseColor(color));
                        } else {
                            setViewVisibility(holder.bottom_line, View.GONE);
                        }
                    } else {
                        //如果设置了 模块最外侧距离，并且线颜色不配置代表不显示线
                        if (!TextUtils.isEmpty(color) & !"none".equals(color)) {
                            setViewVisibility(holder.bottom_line, View.VISIBLE);
                            holder.bottom_line.setBackgroundColor(Color.parseColor(color));
                        } else {
                            setViewVisibility(holder.bottom_line, View.GONE);
                        }
                    }
                    // The divider is 1px tall. With an outer gap it spans the card between the
                    // outer margins: width 1080 and outSideDistance 20 give 1040 with 20 on each
                    // side. Without one it is also inset by the side padding: sideDistance 24 and
                    // no outer side gap give 1032 with 24 on each side.
                    params1 = (FrameLayout.LayoutParams) holder.bottom_line.getLayoutParams();
                    if (params1 != null) {
                        params1.height = 1;
                        //设置了 模块最外侧距离
                        if (outTopDistance > 0) {
                            //无左右间距(图片靠边)
                            params1.width = Variable.WIDTH - outSideDistance * 2;
                            params1.setMargins(outSideDistance, 0, outSideDistance, 0);
                        } else {//(其它靠图片边)
                            params1.width = (Variable.WIDTH - sideDistance * 2 - outSideDistance * 2);
                            params1.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                        }
                        params1.gravity = Gravity.BOTTOM;
                        holder.bottom_line.setLayoutParams(params1);
                    }
                }

                if (holder.top_line != null) {
                    String color = getConfigData("contentTopLineColor", "");
                    if (!TextUtils.isEmpty(color) && !"none".equals(color)) {
                        holder.top_line.setBackgroundColor(ConfigureUtils.parseColor(color));
                        setViewVisibility(holder.top_line, View.VISIBLE);
                        params1 = (FrameLayout.LayoutParams) holder.top_line.getLayoutParams();
                        if (params1 != null) {
                            params1.height = 1;
                            // With an outer gap, the top line also takes outTopDistance as its top
                            // margin; otherwise it is inset like the bottom line.
                            if (outTopDistance > 0) {
                                params1.width = Variable.WIDTH - outSideDistance * 2;
                                params1.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
                            } else {
                                params1.width = (Variable.WIDTH - sideDistance * 2 - outSideDistance * 2);
                                params1.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                            }
                            params1.gravity = Gravity.TOP;
                            holder.top_line.setLayoutParams(params1);
                        }
                    } else {
                        setViewVisibility(holder.top_line, View.GONE);
                    }
                }
            }

            // An empty value or "0" gives a solid contentColor background; any other value uses
            // the mix_item_bg drawable.
            if (Util.isEmpty(contentShowCircularBead) || TextUtils.equals("0", contentShowCircularBead)) {

                if (TextUtils.equals("50", cssid)) {
                    setViewBackground(view, 0);
                    view.setPadding(0, 0, 0, 0);
                } else {
                    setViewBackground(view, contentColor);
                }
                setViewBackground(view, contentColor);


            } else {
                view.setBackgroundResource(R.drawable.mix_item_bg);
            }
        }

        if (holder.title_tv != null) {
            //是否切换颜色除外样式控制
            title_color = getConfigColor(getConfigData("titleFontColor", "attrs/titleColor", default_title_color));
            initText(holder, holder.title_tv, getConfigData("titleFontSize", "attrs/titleTextSize", ""), title_color, getConfigData("titleLineDistance", "attrs/titleTextLeading", ""), getConfigData("titleLineNum", "attrs/titleLines", ""));
            if ((Build.VERSION.SDK_INT > 15) && holder.title_tv.getMaxLines() >= 2) {//jelly bean兼容两行title
                holder.title_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
            holder.title_tv.setEllipsize(TextUtils.TruncateAt.END);
        }

        if (holder.content_layout != null) {
            // textAlign 1 centres the title block vertically. The centre rule is added only when
            // the layout params are RelativeLayout ones, while the gravity change applies either
            // way.
            textAlign = getConfigNum(getConfigData("titleAlign", "attrs/textAlign", "0"));

            if (textAlign == 1) {
                ViewGroup.LayoutParams lp = holder.content_layout.getLayoutParams();
                if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) lp;
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.content_layout.setLayoutParams(lp1);
                }
                holder.content_layout.setGravity(Gravity.CENTER_VERTICAL);
            }

        }

        // -1 is the fallback, which later selects default_spaceBriefToTitle.
        spaceBriefToTitle = getConfigNum(getConfigData("spaceBriefToTitle", "attrs/spaceBriefToTitle", "-1"));
        if (holder.brief_tv != null) {
            showBrief = getConfigNum(getConfigData("showBrief", "attrs/showBrief", "" + default_showBrief));

            if (showBrief == 1 && textAlign != 1) {
                setViewVisibility(holder.brief_tv, View.VISIBLE);
                brief_color = getConfigColor(getConfigData("briefFontColor", "attrs/briefColor", "" + default_brief_color));

                // Line count falls back to the current briefLines; brief text size falls back to
                // 12.
                briefLines = getConfigNum(getConfigData("briefLineNum", "attrs/briefLines", "" + briefLines));
                initText(null, holder.brief_tv, getConfigData("briefFontSize", "attrs/briefTextSize", "12"), brief_color, getConfigData("briefLineDistance", "attrs/briefTextLeading", ""), "" + briefLines);

                if (spaceBriefToTitle != -1) {
                    holder.brief_tv.setPadding(0, Util.toDip(spaceBriefToTitle), 0, 0);
                } else {
                    holder.brief_tv.setPadding(0, Util.toDip(default_spaceBriefToTitle), 0, 0);
                }
            } else {
                setViewVisibility(holder.brief_tv, View.GONE);
            }
        }

        // Width is imageWidthAsScreenRatio times Variable.WIDTH and height is width divided by
        // imageHeightAsWidthRatio: 0.5 and 1.5 on a 1080 screen give 540 by 360. If either comes
        // out 0, the width becomes the content width (screen minus side and outer padding), and
        // the height divides it by the configured ratio or else by defaultImgWidthRadio.
        if (holder.index_img != null) {
            String imgWidthRadio = getConfigData("imageWidthAsScreenRatio", "");
            String imgHeightRadio = getConfigData("imageHeightAsWidthRatio", "");
            if (!TextUtils.isEmpty(imgWidthRadio)) {
                index_pic_width = (int) (ConvertUtils.toFloat(imgWidthRadio) * Variable.WIDTH);

            }
            if (!TextUtils.isEmpty(imgHeightRadio)) {
                index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(imgHeightRadio));

            }
            if (index_pic_height == 0 || index_pic_width == 0) {
                index_pic_width = (Variable.WIDTH - sideDistance * 2 - outSideDistance * 2);
                if (!TextUtils.isEmpty(imgHeightRadio)) {//取不到取默认比例
                    index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(imgHeightRadio));
                } else {
                    index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
                }
            }
            ViewGroup.LayoutParams lp = holder.index_img.getLayoutParams();
            lp.width = index_pic_width;
            lp.height = index_pic_height;
            holder.index_img.setLayoutParams(lp);
        }

        // The video container takes the same size as the image.
        if (holder.video_view != null) {
            ViewGroup.LayoutParams lp = holder.video_view.getLayoutParams();
            lp.width = index_pic_width;
            lp.height = index_pic_height;
            holder.video_view.setLayoutParams(lp);
        }

        if (holder.play_img != null) {
            // Each play-icon margin is 5 after Util.toDip; the size changes only when
            // playIconWidth is non-zero.
            cornerPicLocationInt = getConfigNum(getConfigData("logoImageAlign", "attrs/logoImageAlign", "" + cornerPicLocationInt));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.play_img.getLayoutParams();
            lp.setMargins(Util.toDip(5), Util.toDip(5), Util.toDip(5), Util.toDip(5));

            playIconWidth = getConfigNum(getConfigData("playIconWidth", "attrs/playIconWidth", "" + playIconWidth));
            if (playIconWidth != 0) {
                lp.width = Util.toDip(playIconWidth);
                lp.height = Util.toDip(playIconWidth);
            }
            // 1 top-left, 2 bottom-left, 3 centre, 4 top-right, 5 bottom-right; the params are
            // reassigned only in those cases.
            switch (cornerPicLocationInt) {
                case 1:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    holder.play_img.setLayoutParams(lp);
                    break;
                case 2:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.play_img.setLayoutParams(lp);
                    break;
                case 3:
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.play_img.setLayoutParams(lp);
                    break;
                case 4:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    holder.play_img.setLayoutParams(lp);
                    break;
                case 5:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.play_img.setLayoutParams(lp);
                    break;
                default:// case 6不显示
                    setViewVisibility(holder.play_img, View.GONE);
                    break;
            }
        }
        // Without both dynamic containers, the XML bottom labels follow the flags directly, and
        // click and comment also need sourceLabelIsLeft to be other than "1".
        if (holder.mix_bottom_left_container == null || holder.mix_bottom_right_contianer == null) {//没有加入底部容器代表没有自定义位置逻辑
            setViewVisibility(holder.source_tv, showSource == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.time_tv, showTime == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.click_num_tv, showClick == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);  //需要在样式数据变化的时候改变点击量在左边或者右边
            setViewVisibility(holder.click_tv, showClick == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);  //需要在样式数据变化的时候改变点击量在左边或者右边
            setViewVisibility(holder.comment_num_tv, showComment == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.comment_tv, showComment == 1 && !"1".equals(sourceLabelIsLeft) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.item_like_iv, showLikeNum == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.item_like_num_tv, showLikeNum == 1 ? View.VISIBLE : View.GONE);
        }
        if (holder.comment_num_tv != null && holder.comment_tv != null) {
            // Icon mode blanks the label and gives it a 13dp background image with margins of 7 on
            // the left and 2 on the right; text mode shows the comment string.
            commentNumDisplayMode = getConfigNum(getConfigData("commentNumDisplayMode", "attrs/commentNumDisplayMode", "" + commentNumDisplayMode));
            if (commentNumDisplayMode == 1) {
                holder.comment_tv.setText("");
                holder.comment_tv.setBackgroundResource(R.drawable.mix_comment);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.comment_tv.getLayoutParams();
                if (lp != null) {
                    lp.width = Util.toDip(13);
                    lp.height = Util.toDip(13);
                    lp.rightMargin = Util.toDip(2);
                    lp.leftMargin = Util.toDip(7);
                    holder.comment_tv.setLayoutParams(lp);
                }
            } else {
                holder.comment_tv.setText(Util.getString(R.string.comment));
            }
        }
        if (holder.click_num_tv != null && holder.click_tv != null) {
            // The style key is showClickImage, while the global key is clickNumDisplayMode; text
            // mode shows clickText, whose fallback is the default click word.
            clickNumDisplayMode = getConfigNum(getConfigData("showClickImage", "attrs/clickNumDisplayMode", "" + clickNumDisplayMode));
            if (clickNumDisplayMode == 1) {
                holder.click_tv.setText("");
                holder.click_tv.setBackgroundResource(R.drawable.mix_click_num);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.click_tv.getLayoutParams();
                if (lp != null) {
                    lp.width = Util.toDip(13);
                    lp.height = Util.toDip(13);
                    lp.rightMargin = Util.toDip(2);
                    holder.click_tv.setLayoutParams(lp);
                }
            } else {
                clickText = getConfigData("clickText", "attrs/clickText", "点击");
                holder.click_tv.setText(clickText);
            }
        }

        // Loaded even when tuji_num is missing, because setType also reads it.
        showTujiNum = getConfigNum(getConfigData("showTujiNum", "attrs/showTujiNum", "0"));
        if (holder.tuji_num != null) {


            setViewVisibility(holder.tuji_num, showTujiNum == 1 ? View.VISIBLE : View.GONE);
        }

        changeTimeFormat = getConfigNum(getConfigData("changeTimeFormat", "attrs/changeTimeFormat", "0"));
        // The radius config goes through ConvertUtils.toInt and then Util.toDip; the result is the
        // pixel radius used by loadIndexPic and showIndexPicAd.
        indexPicRadian = Util.toDip(ConvertUtils.toInt(getConfigData("indexPicRadian", "attrs/indexPicRadian", "")));
    }

    /**
     * The play icon shows when either video rule holds and hides otherwise.
     */
    protected void setVideoType(ListViewHolder holder) {
        if (showVideoIcon1() || showVideoIcon2()) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    /**
     * vod modules or items whose video flag is "1", but never while cornerPicLocationInt is 6.
     */
    private boolean showVideoIcon1() {
        String bundle_id = itemBaseBean.getModule_id();
        return ((!TextUtils.isEmpty(bundle_id) && bundle_id.startsWith("vod")) || TextUtils.equals("1", itemBaseBean.getIs_have_content_video())) && cornerPicLocationInt != 6;
    }

    /**
     * news modules whose video flag is non-empty and not "0"; this rule does not look at
     * cornerPicLocationInt.
     */
    private boolean showVideoIcon2() {
        String bundle_id = itemBaseBean.getModule_id();
        return !TextUtils.isEmpty(itemBaseBean.getIs_have_content_video()) && !TextUtils.equals("0", itemBaseBean.getIs_have_content_video()) && bundle_id.startsWith("news");
    }

    /**
     * @param holder 隐藏icon 时长 news 视频 图集
     */
    @Override
    public void setType(ListViewHolder holder) {
        // The icon is hidden first, and then at most one module branch shows it. Inside news the
        // checks run gallery, video, audio, so the last match sets the image: a news item flagged
        // for both video and audio gets the audio icon. Nothing is shown while showLogoImage is
        // not 1.
        if (holder.mark_icon != null) { //vod news 视频 图集
            setViewVisibility(holder.mark_icon, View.GONE);
            String bundle_id = itemBaseBean.getModule_id();
            if (!TextUtils.isEmpty(bundle_id) && showLogoImage == 1) {
                if (bundle_id.startsWith("news")) {
                    if (TextUtils.equals("1", itemBaseBean.getIs_have_content_tuji())) {
                        setViewVisibility(holder.mark_icon, View.VISIBLE);
                        ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_pic);
                    }
                    if (!TextUtils.isEmpty(itemBaseBean.getIs_have_content_video()) && !TextUtils.equals("0", itemBaseBean.getIs_have_content_video())) {
                        setViewVisibility(holder.mark_icon, View.VISIBLE);
                        ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_video);

                    }
                    if (TextUtils.equals("1", itemBaseBean.getIs_have_content_audio())) {
                        setViewVisibility(holder.mark_icon, View.VISIBLE);
                        ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_audio);

                    }
                } else if (bundle_id.equals("ad")) { //news中的ad
                    setViewVisibility(holder.mark_ad, View.VISIBLE);
                    setViewVisibility(holder.time_tv, View.GONE);
                } else if (bundle_id.startsWith("vod") && cornerPicLocationInt == 6 && TextUtils.isEmpty(getVideoDuration(itemBaseBean))) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_video);

                } else if (bundle_id.startsWith("vote")) {
                    setViewVisibility(holder.mark_icon, View.GONE);
                } else if (bundle_id.startsWith("tuji") && showTujiNum == 0) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_pic);

                } else if (bundle_id.startsWith("special") && !"1".equals(sourceLabelIsLeft)) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.mark_icon, R.drawable.default_list_special);
                }
            }
        }
    }

    /**
     * Empty unless showDuration is "1". The duration field is parsed as milliseconds, and an
     * unparsable value or 0 gives empty text, e.g. "125000" gives 02:05.
     */
    protected String getVideoDuration(ItemBaseBean data) {
        String time = "";
        if (!TextUtils.equals("1", showDuration)) {
            return time;
        }
        if (!TextUtils.isEmpty(data.getDuration())) {
            long duration = 0;
            try {
                duration = Long.parseLong(data.getDuration());
            } catch (Exception e) {

            }
            if (duration != 0) {
                time = getTimeByLong(duration);
            }
        }
        return time;
    }

    /**
     * 函数说明：根据`long`时间数据返回视频时长。
     */
    public static String getTimeByLong(long finishTime) {

        // Milliseconds are truncated to whole seconds. Hours appear only when at least 1 and are
        // padded only below 10; minutes and seconds always have two digits: 3725000 gives
        // 01:02:05, 65000 gives 01:05, 999 gives 00:00 and 36000000 gives 10:00:00.
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0;
        int minute = 0;
        int second = 0;

        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10)
                sb.append("0").append(hour).append(":");
            else
                sb.append(hour).append(":");
        }

        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }


    @Override
    public void setOnMoreClickListener(ListViewHolder holder, ItemBaseBean info) {

    }

    @Override
    public void getNewsId(String id) {
        mNowNewsId = id;
    }

    /**
     * showLogoImage 0 hides the label; otherwise the vote, tuji and special prefixes get their
     * strings, and any other module hides it.
     */
    private void setTypeInImg(ListViewHolder holder) {
        if (showLogoImage == 0) {
            setViewVisibility(holder.img_type_tv, View.GONE);
        } else {
            String bundle_id = itemBaseBean.getModule_id();
            if (bundle_id.startsWith("vote")) {
                setViewVisibility(holder.img_type_tv, View.VISIBLE);
                holder.img_type_tv.setText(Util.getString(R.string.vote));

            } else if (bundle_id.startsWith("tuji")) {
                setViewVisibility(holder.img_type_tv, View.VISIBLE);
                holder.img_type_tv.setText(Util.getString(R.string.tuji));

            } else if (bundle_id.startsWith("special")) {
                setViewVisibility(holder.img_type_tv, View.VISIBLE);
                holder.img_type_tv.setText(Util.getString(R.string.special));

            } else {
                setViewVisibility(holder.img_type_tv, View.GONE);
            }
        }
    }

    /**
     * The Util.getTibetanTime result is used when non-empty. Otherwise changeTimeFormat 1 picks
     * standard_MixListDetail and other values standard_MixList, both given the yyyy-MM-dd HH:mm:ss
     * pattern. A NumberFormatException returns the input unchanged.
     */
    protected String getFormatTime(String time_format) {
        try {
            String relativeTime = Util.getTibetanTime(time_format, "yyyy-MM-dd HH:mm:ss");
            if (TextUtils.isEmpty(relativeTime)) {
                relativeTime = changeTimeFormat == 1 ? DataConvertUtil.standard_MixListDetail(time_format, "yyyy-MM-dd HH:mm:ss") : DataConvertUtil.standard_MixList(time_format, "yyyy-MM-dd HH:mm:ss");
            }
            return relativeTime;
        } catch (NumberFormatException e) {
            return time_format;
        }
    }

    /**
     * Recomputes outSideDistance, outTopDistance, sideDistance and topDistance with the same keys
     * and fallbacks as resetView; the outer bottom gap is left untouched.
     */
    @Override
    public void setImageSize() {
        outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", "" + default_out_sideDiatance)));
        outTopDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutTopDistance", "attrs/card_vertical_space", "" + default_out_topDiatance)));
        sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "" + default_sideDistance)));
        topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "" + default_topDistance)));
    }

    /**
     * Navigates and reports first, then records the read state and recolours the title; since
     * setReaded always returns true, the recolour always runs.
     */
    @Override
    public void setListener(ListViewHolder holder) {
        itemGoto(itemBaseBean);
        if (setReaded()) {
            if (holder.title_tv != null) {

                if(TextUtils.equals("#222222",default_title_color)){//xml中若没配置颜色，默认使用readTitleColor（独立配置）
                    changeTextColorOfListener(holder.title_tv, getConfigColor(readTitleColor));
                }else{
                    // A customised default title colour means the fixed colour int given here is
                    // used for read titles.
                    changeTextColorOfListener(holder.title_tv, -7960954);
                }
                // A pinned item with its own colour is repainted last, with alpha 125, so it
                // overrides the colour just set.
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                    if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                        changeTextColorOfListener(holder.title_tv, ColorUtil.changeAlpha(ColorUtil.getColor(itemBaseBean.getIs_top_color()), 125));
                    }
                }

            }
        }

    }

    //用于统计item所有状态下的点击
    protected void itemGoto(ItemBaseBean dataBean) {
        //adhub点击上报
        if (dataBean.isAd() && Variable.IS_OPEN_ADHUB && dataBean.getResponse() != null)
            Util.AdHubClickEvent(dataBean.getResponse());
        //ad埋点，不区分ad_position的值
        if (dataBean.isAd()) {
            //点击广告上报内部统计
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(context, dataBean.getAd_id(), dataBean.getAd_content_fromid(), dataBean.getAd_pos_id(), dataBean.getAd_name(), dataBean.getAd_publish_time(), dataBean.getTitle()));
        } else {
            // Non-ad items from modules other than exactly news, vod and tuji get the general
            // statistics action. Special-topic lists and more pages also send a click report with
            // their own page label and event code.
            String sign = dataBean.getModule_id();
            if (!TextUtils.equals("news", sign) && !TextUtils.equals("vod", sign) && !TextUtils.equals("tuji", sign)) {
                NewsJsonUtil.onNewsStatiticsAction(context, dataBean);
            }
            if (TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL)) {
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题详情页", "点击专题新闻列表", "", "C01"));
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(context, "200007", dataBean, String.valueOf(StatsEventType.click)));
            } else if (TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL_MORE)) {
                HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题更多页", "点击专题新闻列表", "", "C01"));
                HGLNewsReport.sendNewsReportByPlat("TRS_statistics", NewsReportDataUtil.getContentDataByCode(context, "200007", dataBean, String.valueOf(StatsEventType.click)));
            }
        }


        // Route parameters for the detail page; the item id is stored both as id and under
        // Constants.SPECIAL_DETAIL_ID.
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", dataBean.getTitle());
        map.put("site_id", dataBean.getSite_id());
        map.put("content_fromid", dataBean.getContent_fromid());
        map.put("id", dataBean.getId());// 新闻新闻id
        map.put("column_id", dataBean.getMain_column_id());
        map.put("column_name", dataBean.getColumn_name());
        map.put(Constants.SPECIAL_DETAIL_ID, dataBean.getId());
        // mSign containing _plus forces platformType plus; otherwise the value from
        // setPlatformType is passed and may be null.
        if (!TextUtils.isEmpty(mSign) && mSign.contains("_plus")) {
            map.put("platformType", "plus");// plus需要的字段
        } else {
            map.put("platformType", platformType);  // plus需要的字段
        }

        Bundle bundle = new Bundle();
        // The whole list rides along only when the module sets moduleDetailSlide to "1".
        if (ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            bundle.putParcelableArrayList("list", items);
        }
        bundle.putString("sign_of_draft", module_data.get("sign")); // 标识位，用于标识那个模块的item点击后跳转
        bundle.putString("Statitics_Action_Name", module_data.get("Statitics_Action_Name")); // 添加统计需要的别名
        // Outlinks starting with mediaPlayerViewControl lose the mediaPlayerViewControl# prefix
        // and open this module's player route with url, title and ip in the bundle;
        // mediaPlayerViewControl#abc gives url abc. Every other outlink goes to Go2Util with the
        // item's module id as the route.
        if (dataBean.getOutlink().startsWith("mediaPlayerViewControl")) {
            String url = dataBean.getOutlink().replace("mediaPlayerViewControl#", "");
            bundle.putString("url", url);
            bundle.putString("title", dataBean.getTitle());
            bundle.putString("ip", dataBean.getIp());
            Go2Util.goTo(context, Go2Util.join(module_data.get("uniqueid"), "ModMixListStyle1Player", map), null, "", bundle);
        } else {
            Go2Util.goTo(context, Go2Util.join(dataBean.getModule_id(), "", map), dataBean.getOutlink(), "", bundle);
        }
        // A link containing http also sends a content click report; since every https link
        // contains http, the second test never changes the outcome.
        if (dataBean.getOutlink().contains("http") || dataBean.getOutlink().contains("https")) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, dataBean, String.valueOf(StatsEventType.click)));
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 改变文字颜色
     *
     * @param view
     */
    @Override
    public void changeTextColorOfListener(TextView view, int color) {
        view.setTextColor(color);
    }

    public void setViewBackground(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Returns null for a null bean or an empty title. When Variable.SHARE_Default_Link is set, or
     * the item has no content_url, the link is that default plus pages/news/index.html?id= and the
     * id. Otherwise content_url gets _hgOutLink and id appended after ? or &: page?x=1 with
     * hgOutlink news and id 7 gives page?x=1&_hgOutLink=news&id=7.
     */
    public Bundle getShareBundle(ItemBaseBean bean, String hgOutlink, boolean share) {
        Bundle b = null;
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            String content = "";
            String sharelink = "";
            if (TextUtils.isEmpty(hgOutlink)) {
                hgOutlink = itemBaseBean.getModule_id();
            }
            if (!TextUtils.isEmpty(Variable.SHARE_Default_Link) || TextUtils.isEmpty(bean.getContent_url())) {
                sharelink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
            } else {
                if (bean.getContent_url().contains("?")) {
                    sharelink = bean.getContent_url() + "&_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
                } else {
                    sharelink = bean.getContent_url() + "?_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
                }
            }
            content = bean.getBrief();
            String title = bean.getTitle();
            String pic_url = bean.getImgUrl();
            String url = sharelink;
            b = new Bundle();
            b.putString("content", content);
            b.putString("content_url", url);
            b.putString("title", title);
            // The share image URL is requested at 640 by 480 after Util.toDip.
            b.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
            b.putBoolean("is_night_mode", false);
            // Only a share request adds show_other_menu.
            if (share) {
                b.putString("show_other_menu", "1");
            }
            // 确保liststyle针对share的云统计部分adapter是可用的
            CloudStatisticsShareBean cloudShareBean = NewsJsonUtil.getCloudShareBean(bean);
            cloudShareBean.setShareUrl(url);
            b.putSerializable("CloudStatisticsbean", cloudShareBean);
        }
        return b;
    }

    /**
     * 直接给view设置纯色背景
     *
     * @param view
     * @param color 背景颜色
     * @param raid  圆角度
     */
    public void setSolideBg(View view, int color, int raid) {
        // GradientDrawable takes eight radii, one x,y pair per corner in the order top-left,
        // top-right, bottom-right, bottom-left; all eight are raid here, so every corner is
        // rounded the same.
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{raid, raid, raid, raid, raid, raid, raid, raid});
        view.setBackgroundDrawable(normal_drawable);
    }

    /**
     * 查询是否已收藏，结果写入isFavor
     *
     * @param data
     * @param callback 云收藏查询结束后回调
     */
    protected void checkFavorite(final ItemBaseBean data, final Handler.Callback callback) {
        // With cloud favourites ("1") the server is asked and callback runs after either outcome.
        // The local branch sets isFavor through FavoriteUtil.isFavor and does not call callback.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor(data, callback);
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                }
            });
        }
    }

    /**
     * A non-empty response containing the character 1 anywhere sets isFavor true, and anything
     * else sets it false. On error isFavor keeps its previous value. callback must not be null, as
     * both paths call it.
     */
    private void checkFavor(final ItemBaseBean data, final Handler.Callback callback) {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(data.getId());
        favorBean.setMod_uniqueid(data.getModule_id());
        FavoriteUtil.queryNetFavor(context, "", favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String str) {
             if(!TextUtils.isEmpty(str) && str.contains("1")){
                 isFavor = true;
             }else{
                 isFavor = false;
             }
              callback.handleMessage(null);
            }

            @Override
            public void error() {
                callback.handleMessage(null);
            }
        });
    }

    public void setVideoListener(ListViewHolder holder, View.OnClickListener listener, int pos) {
    }

    public View getCSDPView() {
        return null;
    }

    /**
     * 获取文本部分
     *
     * @param layoutParams
     * @return
     */
    public TextView createBottomTextView(LinearLayout.LayoutParams layoutParams, int gravity, int defColor, int defSizeInSp, boolean isSingleline) {
        // The size is in sp, and gravity 0 falls back to TextView's top-start default.
        TextView textView = Util.getNewTextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(gravity);
        textView.setTextColor(defColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defSizeInSp);
        if (isSingleline) {
            textView.setSingleLine();
        }
        return textView;
    }

    /**
     * 获取文本部分
     *
     * @param layoutParams
     * @return
     */
    public TextView createBottomTextView(LinearLayout.LayoutParams layoutParams, int gravity, int defColor, int defSizeInSp, boolean isSingleline, int defMaxEms) {
        // A positive maxEms caps the width and adds an end ellipsis; 0 or less leaves the width
        // uncapped.
        TextView textView = createBottomTextView(layoutParams, gravity, defColor, defSizeInSp, isSingleline);
        if (defMaxEms > 0) {
            textView.setMaxEms(defMaxEms);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return textView;
    }


    /**
     * 获取图标部分
     *
     * @param layoutParams
     * @return
     */
    public ImageView createBottomImageView(LinearLayout.LayoutParams layoutParams, int defSrcId) {
        // -1 builds an empty image whose content is set later from the item.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        if (defSrcId != -1) {
            imageView.setImageResource(defSrcId);
        }
        return imageView;
    }

    private void logDebug(String msg) {
    }


    /**
     * 初始化let段底部栏布局
     *
     * @param holder
     */
    private void initBottomLeftViews(ListViewHolder holder) {
        // Builds the left bar in the order tag, source, time, mark, comment count, click count,
        // and the addView order is the on-screen order. The mark and both counters start GONE
        // until setData decides on them.
        if (holder.mix_bottom_left_container == null || isNewBottomLayout()) {
            return;
        }
        //必须先移除已有的view，防止多次初始化
        holder.mix_bottom_left_container.removeAllViews();

        if (showLeftItemTagTv()) { //左1标签
            logDebug("左1标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            // The tag's right margin is 5dp only while showTag is 1; a subclass predicate that
            // ignores showTag gets no gap.
            layoutParams.setMargins(0, 0, showTag == 1 ? Util.dip2px(5) : 0, 0);
            holder.item_tag_tv = createBottomTextView(layoutParams, Gravity.CENTER, Color.parseColor("#858585"), 11, true);
            // This overwrites the shared tagBorderCorner, which setData and the ad badge read
            // afterwards.
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_left_container.addView(holder.item_tag_tv); //左1标签
        }
        if (showSourceTv()) { //左2来源
            logDebug("左2来源-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Util.dip2px(5), 0);
            // Source and time use bottomLabColor and bottomLabFontSize from setModuleData; a
            // maxEms of 0 leaves the source uncapped.
            holder.source_tv = createBottomTextView(layoutParams, 0, bottomLabColor, bottomLabFontSize, true, 0);
            holder.mix_bottom_left_container.addView(holder.source_tv); //左2来源
        }
        if (showTimeTv()) {  //左3时间
            logDebug("左3时间-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(layoutParams, 0, bottomLabColor, bottomLabFontSize, true);
            holder.mix_bottom_left_container.addView(holder.time_tv); //左3时间
        }
        if (showLeftMarkIcon()) {
            logDebug("左4标签-开启");
            //底部左侧中间标签，不可见的话不展示
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(15));

            // The image is left empty here and stays hidden until it is filled in.
            holder.left_mark_icon = createBottomImageView(layoutParams, -1);    //只是初始化，显示隐藏根据feed情况再定
            holder.mix_bottom_left_container.addView(holder.left_mark_icon);
            setViewVisibility(holder.left_mark_icon, View.GONE);
        }

        // Left comment and click counters are filled by setData with a suffix word, not by the
        // right-side comment and click views.
        if (showLeftCommentNum()) {
            logDebug("左5评论-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.left_comment_num_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#959595"), 11, true);
            holder.mix_bottom_left_container.addView(holder.left_comment_num_tv);   //左5评论
            setViewVisibility(holder.left_comment_num_tv, View.GONE);
        }

        if (showLeftClickNum()) {
            logDebug("左6点击-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.left_click_num_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#959595"), 11, true);
            holder.mix_bottom_left_container.addView(holder.left_click_num_tv);//左6点击
            setViewVisibility(holder.left_click_num_tv, View.GONE);
        }
    }

    /**
     * 初始化右斜布局
     *
     * @param holder
     */
    private void initBottomRightView(ListViewHolder holder) {
        // With the base predicates, the ad badge, the pinned badge and the right-hand tag are
        // always built, because showAdMarkTv, showDingMarkTv and showTagTv return true. The
        // container is cleared first, and the remaining widgets depend on the show flags.
        if (holder.mix_bottom_right_contianer == null || isNewBottomLayout()) {
            return;
        }
        //必须先移除已有的view，防止多次初始化
        holder.mix_bottom_right_contianer.removeAllViews();

        if (showRightClickNum()) {
            logDebug("右侧点击-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each counter is a label followed by its number; the number gets 2dp of left padding.
            holder.click_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv); //右1点击
        }
        if (showRightCommentNum()) {
            logDebug("右侧评论-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.comment_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.comment_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_num_tv);   //右2评论
        }

        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(layoutParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);  //显示隐藏根据feed情况再定
            setViewVisibility(holder.mark_icon, View.GONE);
        }
        if (showMarkMoreIcon()) {//收听新闻
            logDebug("右侧听新闻菜单-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(35), Util.dip2px(16));
            holder.mark_more_icon = createBottomImageView(layoutParams, R.drawable.default_list_more);
            holder.mark_more_icon.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_more_icon);   //收听新闻
            setViewVisibility(holder.mark_more_icon, View.GONE);
        }
        if (showActionPriseNUm()) { //rawInfo点赞按钮
            logDebug("右侧点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(17), Util.dip2px(16));
            layoutParams.setMargins(Util.dip2px(10), 0, Util.dip2px(5), 0);
            holder.action_prise = createBottomImageView(layoutParams, -1);  //只初始化，显隐由feed情况而定
            holder.mix_bottom_right_contianer.addView(holder.action_prise);
            setViewVisibility(holder.action_prise, View.GONE);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, 0, Util.dip2px(5), 0);
            holder.action_prise_num = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 13, false);
            holder.mix_bottom_right_contianer.addView(holder.action_prise_num); //动态控件显隐依据feed
            setViewVisibility(holder.action_prise_num, View.GONE);
        }
        if (showLikeNum()) {//点赞
            logDebug("右侧通用点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(17), Util.dip2px(16));
            layoutParams.setMargins(Util.dip2px(10), 0, Util.dip2px(5), 0);
            holder.item_like_iv = createBottomImageView(layoutParams, R.drawable.mix_praise);
            holder.mix_bottom_right_contianer.addView(holder.item_like_iv);
            setViewVisibility(holder.item_like_iv, View.GONE);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, 0, Util.dip2px(5), 0);
            holder.item_like_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_right_contianer.addView(holder.item_like_num_tv); //动态控件显隐依据feed情况而定
            setViewVisibility(holder.item_like_num_tv, View.GONE);
        }

        if (showActionMoreIcon()) {
            logDebug("右侧通用菜单-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(35), Util.dip2px(16));
            holder.action_more = createBottomImageView(layoutParams, R.drawable.default_list_more);
            holder.action_more.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.action_more);  //动态 依照feed动态处理
            setViewVisibility(holder.action_more, View.GONE);
        }
        if (showMixListenerMark()) {
            logDebug("右侧听新闻展开-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(78), Util.dip2px(18));
            holder.mix_item_listen_mark = createBottomImageView(layoutParams, -1);//动态 依照feed动态处理
            holder.mix_item_listen_mark.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.mix_item_listen_mark);
            setViewVisibility(holder.mix_item_listen_mark, View.GONE); //动态控件依据feed数据可见性
        }
        // The ad badge starts with the ad_mark_shape background, which showAdByDataParams can
        // replace per item.
        if (showAdMarkTv()) {
            logDebug("右侧广告标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mark_ad = createBottomTextView(layoutParams, 0, Color.parseColor("#ffffff"), 11, false);
            holder.mark_ad.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
            holder.mark_ad.setBackgroundResource(R.drawable.ad_mark_shape); //动态 依照feed动态处理
            holder.mix_bottom_right_contianer.addView(holder.mark_ad);
            setViewVisibility(holder.mark_ad, View.GONE);
        }
        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);//动态 依照feed动态处理
        }
        //作者区域
        if (showAuthor == 1) {
            // Built only when showAuthor is 1; initView then keeps this label instead of looking
            // one up by id.
            logDebug("右侧作者--开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.author_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.author_tv);
            setViewVisibility(holder.author_tv, View.GONE);
        }
        //置顶标签
        if (showDingMarkTv()) {
            // The pinned badge text is fixed here, while setData sets its visibility and
            // background per item.
            logDebug("右侧置顶标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Util.dip2px(8), 0, Util.dip2px(10), 0);
            holder.mark_ding = createBottomTextView(layoutParams, 0, Color.parseColor("#ffffff"), 11, false);
            holder.mark_ding.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
            holder.mark_ding.setText(ResourceUtils.getString(R.string.is_top));
            holder.mix_bottom_right_contianer.addView(holder.mark_ding);
            setViewVisibility(holder.mark_ding, View.GONE);
        }
        //新闻列表城市标签（放到底部结构的最右方）
        if (showLocationCityTv()) {
            logDebug("右侧城市来源标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Util.dip2px(8), 0, Util.dip2px(10), 0);
            holder.location_city = createBottomTextView(layoutParams, 0, Color.parseColor("#ffffff"), 11, false);
            holder.location_city.setPadding(Util.dip2px(5), Util.dip2px(1), Util.dip2px(5), Util.dip2px(1));
            holder.mix_bottom_right_contianer.addView(holder.location_city);
            setViewVisibility(holder.location_city, View.GONE);
        }
        if (showTagTv()) {
            logDebug("右侧标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            layoutParams.setMargins(Util.dip2px(8), 0, 0, 0);
            // Built hidden; when the left builder also creates a tag it runs afterwards and takes
            // over holder.item_tag_tv.
            holder.item_tag_tv = createBottomTextView(layoutParams, Gravity.CENTER, Color.parseColor("#858585"), 11, true);
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_right_contianer.addView(holder.item_tag_tv);//标签
            //初始化只创建view  显示隐藏依据feed情况而定
            holder.item_tag_tv.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化底部状态栏布局2（评论和点击在左侧，其它在右侧，通用）先主要用于分割类型模块
     *
     * @param holder
     */
    private void initBottomLayout2Views(ListViewHolder holder) {
        // Counters go left, and source, time, mark and delete go right. The counters depend on
        // showLeftClickNum and showLeftCommentNum, which return false in this class, so a subclass
        // that enables this layout must override them to get counters.
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null || !isShowBottomLayout2()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showLeftClickNum()) {
            logDebug("左侧点击-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.click_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_left_container.addView(holder.click_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, Util.dip2px(5), 0);
            holder.mix_bottom_left_container.addView(holder.click_num_tv);
        }
        if (showLeftCommentNum()) {
            logDebug("左侧评论-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.comment_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_left_container.addView(holder.comment_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.comment_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_left_container.addView(holder.comment_num_tv);   //左1评论
        }

        holder.mix_bottom_right_contianer.removeAllViews();
        if (showSourceTv()) { //右1来源
            logDebug("右1来源-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.source_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.source_tv); //右1来源
        }
        if (showTimeTv()) {  //右2时间
            logDebug("右2时间-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.time_tv); //右2时间
        }

        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(layoutParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);  //显示隐藏根据feed情况再定
            setViewVisibility(holder.mark_icon, View.GONE);
        }
        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);//动态 依照feed动态处理
        }
    }


    /**
     * 初始化底部状态栏布局 收听新闻用
     *
     * @param holder
     */
    private void initBottomReadLayout(ListViewHolder holder) {
        // Left side: source and time. Right side: the listen mark, 58 by 18 and left visible
        // rather than GONE, and the delete button.
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null || !isShowBottomReadLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showSourceTv()) { //左1来源
            logDebug("左1来源-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.source_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_left_container.addView(holder.source_tv); //左1来源
        }
        if (showTimeTv()) {  //左2时间
            logDebug("左2时间-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_left_container.addView(holder.time_tv); //左2时间
        }

        holder.mix_bottom_right_contianer.removeAllViews();
        if (showMixListenerMark()) {
            logDebug("右侧听新闻展开-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(58), Util.dip2px(18));
            holder.mix_item_listen_mark = createBottomImageView(layoutParams, -1);//动态 依照feed动态处理
            holder.mix_bottom_right_contianer.addView(holder.mix_item_listen_mark);
        }
        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);//动态 依照feed动态处理
        }
    }


    /**
     * 初始化底部状态栏布局3（左侧为时间、标签和评论数。右侧为阅读数、标签）
     *
     * @param holder
     */
    private void initBottomCommentMarkView(ListViewHolder holder) {
        // Left: tag, time icon plus time, comment icon plus count. Right: click pair, mark, TV
        // mark and delete. The comment label is a 13dp square, which suits the icon mode resetView
        // applies.
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null || !isShowBottomMarkLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();

        if (showLeftItemTagTv()) { //左1标签
            logDebug("左1标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            layoutParams.setMargins(0, 0, Util.dip2px(8), 0);
            holder.item_tag_tv = createBottomTextView(layoutParams, Gravity.CENTER, Color.parseColor("#858585"), 11, true);
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_left_container.addView(holder.item_tag_tv); //左1标签
            holder.item_tag_tv.setVisibility(View.GONE);
        }
        if (showTimeTv()) {  //左2时间
            logDebug("左侧时间-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(13), Util.dip2px(13));
            // The time icon is a separate view not stored in the holder, so hiding time_tv in
            // setData leaves the icon showing.
            TextView timeIv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            timeIv.setBackgroundResource(R.drawable.mxu_mix_time_icon);
            holder.mix_bottom_left_container.addView(timeIv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(Util.dip2px(4), 0, 0, 0);
            holder.time_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_left_container.addView(holder.time_tv); //左2时间
        }
        if (showLeftCommentNum()) {
            logDebug("左侧评论-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(13), Util.dip2px(13));
            layoutParams.setMargins(Util.dip2px(12), 0, 0, 0);
            holder.comment_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_left_container.addView(holder.comment_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(Util.dip2px(4), 0, 0, 0);
            holder.comment_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_left_container.addView(holder.comment_num_tv);   //左1评论
        }

        holder.mix_bottom_right_contianer.removeAllViews();
        if (showRightClickNum()) {
            logDebug("右侧点击-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.click_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv); //右1点击
        }

        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(layoutParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);  //显示隐藏根据feed情况再定
            setViewVisibility(holder.mark_icon, View.GONE);
        }

        // mark_tv is built when showTvMark holds, but no method here fills it.
        if (showTvMark()) {
            logDebug("右侧TVMark-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Util.dip2px(15), 0, Util.dip2px(15), 0);
            holder.mark_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 13, false);
            holder.mark_tv.setPadding(Util.dip2px(4), Util.dip2px(1), Util.dip2px(4), Util.dip2px(1));
            holder.mix_bottom_right_contianer.addView(holder.mark_tv);
        }

        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);//动态 依照feed动态处理
        }
    }

    /**
     * 初始化底部状态栏布局4（全右，有来源 时间 阅读量 评论图标 评论数 标签）
     *
     * @param holder
     */
    private void initBottomCommentAllRightView(ListViewHolder holder) {
        // Clears both containers and puts everything on the right: source, time, the click pair
        // with its number starting at "0", the comment pair, the mark and delete. The mark is not
        // hidden initially, unlike in the other builders.
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null || !isShowBottomRightLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        holder.mix_bottom_right_contianer.removeAllViews();
        if (showSourceTv()) { //右1来源
            logDebug("右1来源-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.source_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, true);
            holder.mix_bottom_right_contianer.addView(holder.source_tv); //右1来源
        }
        if (showTimeTv()) {  //右2时间
            logDebug("右2时间-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, true);
            holder.time_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.time_tv); //右2时间
        }
        if (showRightClickNum()) {  //包含阅读
            logDebug("右侧点击-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.click_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.click_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.click_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.click_num_tv.setText("0");
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv); //右1点击
        }

        if (showRightCommentNum()) {
            logDebug("右侧评论-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.comment_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#858585"), 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_tv);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.comment_num_tv = createBottomTextView(layoutParams2, 0, Color.parseColor("#858585"), 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_num_tv);   //右1评论
        }

        if (showRightMarkIcon()) {
            logDebug("右侧mark-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            holder.mark_icon = createBottomImageView(layoutParams, -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);  //显示隐藏根据feed情况再定
        }

        if (showMixDeleteLikeIcon()) {
            logDebug("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, View.GONE);//动态 依照feed动态处理
        }
    }

    /**
     * 是否开启新底部样式，默认关闭不开启新样式，若想开启得都写在这里
     *
     * @return
     */
    @Override
    public boolean isNewBottomLayout() {
        // When true, initView takes the new-bottom lookups, and the left and right builders return
        // immediately.
        return false;
    }

    /**
     * 显示底部栏布局样式2：左侧点击数、评论，右侧来源、时间、mark，用于分割类型模块的样式
     *
     * @return
     */
    @Override
    public boolean isShowBottomLayout2() {
        // Read in initView and again as a guard inside initBottomLayout2Views, so an override must
        // return true in both places.
        return false;
    }

    /**
     * 左侧来源和时间，右侧听新闻标记
     *
     * @return
     */
    @Override
    public boolean isShowBottomReadLayout() {
        return false;
    }

    /**
     * 底部左侧状态栏不同    左1标签，左2时间 左3评论，右1阅读  底部左右通用
     *
     * @return
     */
    @Override
    public boolean isShowBottomMarkLayout() {
        return false;
    }

    /**
     * 是不是新的全右的底部样式 有来源 时间 阅读量 评论图标 评论数 标签
     *
     * @return
     */
    @Override
    public boolean isShowBottomRightLayout() {
        return false;
    }

    /**
     * 是否显示左侧第一个标签
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showLeftItemTagTv() {
        // Follows showTag; together with showTagTv this puts a tag on both sides, with the left
        // one ending up in holder.item_tag_tv.
        return showTag == 1;
    }

    /**
     * 是否显示左侧第二个来源
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showSourceTv() {
        return showSource == 1;
    }

    /**
     * 是否显示左侧第三个时间
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showTimeTv() {
        // showTime defaults to default_showTime (1), so the time is built unless config turns it
        // off.
        return showTime == 1; // 默认显示
    }

    /**
     * 是否显示左侧第四个mark标签
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showLeftMarkIcon() {
        return false;  // 默认不显示
    }

    /**
     * 是否显示左侧第五个正文评论数
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showLeftCommentNum() {
        return false;// 默认不显示
    }

    /**
     * 是否显示左侧第六个正文点击数
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showLeftClickNum() {
        return false; // 默认不显示
    }

    /**
     * 是否显示右侧第一个正文点击数根
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showRightClickNum() {
        // Follows showClick; both the default bar and the bottom-mark and all-right layouts use
        // it.
        return showClick == 1;
    }

    /**
     * 是否显示右侧第两个正文评论数
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showRightCommentNum() {
        return showComment == 1;
    }

    /**
     * 是否显示右侧第三个Mark
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showRightMarkIcon() {
        // Follows showLogoImage, the same flag setType checks before showing any mark.
        return showLogoImage == 1;
    }

    /**
     * 是否显示听新闻收起
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showMarkMoreIcon() {
        return false;
    }

    /**
     * 是否显示APrise-rawInfo  awards
     *
     * @return
     */
    @Override
    public boolean showActionPriseNUm() {
        return false;
    }

    /**
     * 是否显示右侧的通用点赞按钮
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showLikeNum() {
        // Follows the showLikeNum flag, which setData also requires along with a positive praise
        // count.
        return showLikeNum == 1;
    }

    /**
     * 是否显示右侧的菜单按钮
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showActionMoreIcon() {
        return false;
    }

    /**
     * 是否显示听新闻展开
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showMixListenerMark() {
        return false;
    }

    /**
     * 是否显示右侧广告示
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showAdMarkTv() {
        // True here, which places the ad badge in the right bar, lets setData show it for ads and
        // makes showIndexPicAd return without drawing.
        return true;
    }

    /**
     * 是否显示右侧置顶标签
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showDingMarkTv() {
        // True here, so the default right bar always gets a pinned badge, and setData shows it for
        // pinned items.
        return true;
    }

    /**
     * 是否显示右侧城市标签
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showLocationCityTv() {
        return false;
    }

    /**
     * 是否显示右侧删除点赞按钮
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showMixDeleteLikeIcon() {
        // Follows showDeleteLike; every builder adds the delete button when it is on.
        return showDeleteLike; //默认不显示
    }

    /**
     * 是否显示右侧TVMark
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showTvMark() {
        return false;
    }

    /**
     * 雷达组件，需要放在底部所以一并处理
     * <p>
     * 是否显示右侧标签
     *
     * @return true 显示  false不显示
     */
    @Override
    public boolean showTagTv() {
        // True here, so the default right bar always builds a hidden tag.
        return true;
    }
}
