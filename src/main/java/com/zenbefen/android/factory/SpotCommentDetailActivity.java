/*
 * Shows one thread as a list header with its comments below it, plus a bottom bar for praise,
 * comment and manage actions. onCreate reads the launch extras, builds the header and the bar,
 * attaches the adapter and click listeners, then calls getDetailData. A valid detail response is
 * cached and bound to the header by setData2View, which also stores the shared spotBean, videoUrl,
 * dingCount and commentCount. The same success then calls onLoadMore to refresh the comments page
 * by page. Header audio plays through CommunityAudioViewLayout, while a separate MediaPlayer is
 * driven by messages sent to record_handler.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotManageUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityAudioViewLayout;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */
public class SpotCommentDetailActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Hosts the header view and the comment rows, and is passed to onLoadMore as the DataListView
     * to fill.
     */
    private ListViewLayout listView;
    /**
     * Bottom action bar from the content layout; whether it shows is decided by
     * isBottomViewHidden.
     */
    private ViewGroup comment_bottom;
    private View spot_comment_point;

    private LinearLayout spot_head_content_layout;
    private CircleImageView spot_detail_head_img;
    private ImageView is_reporter;
    private TextView spot_detail_name_tv, spot_detail_time_tv, spot_detail_content_tv;
    private RelativeLayout spot_detail_video_layout;
    private ImageView spot_detail_video_img, spot_detail_video_play_img;
    private LinearLayout spot_detail_audio_layout, spot_detail_img_layout, spot_bottom_layout;
    /**
     * Computed in initHeaderView(View) as screen width minus 26dp, with height at 0.56 of width.
     * For example, a width of 1080 with 26dp = 78px gives 1002 and (int) 561.12 = 561.
     */
    private int videoWidth, videoHeight;
    /**
     * Width as for video, with height at 3/4 of width. For example, 1002 gives (int) 751.5 = 751.
     */
    private int imgWidth, imgHeight;
    /**
     * Goes into the detail URL, the comment URL and the local praise lookup, so it must be set
     * before getDetailData runs.
     */
    private String thread_id;
    private String topic_id;
    /**
     * Seeded from the detail's ding count and pre-incremented on each successful praise request.
     */
    private int dingCount;

    private LinearLayout spot_funtion_1, spot_funtion_2, spot_funtion_3;
    private ImageView spot_function_zan_iv;
    private TextView spot_function_zan, spot_function_commemnt, spot_function_sets;
    private View function_topview, function_view1, function_view2;

    /**
     * When true, the third bottom button and its divider show, and the content text gets a
     * coloured status prefix.
     */
    private boolean isManage;
    /**
     * Parsed from the detail response; raised by one locally when the comment screen returns
     * SPOTCREATECALLBACK.
     */
    private int commentCount;
    /**
     * Replaced each time an audio material is bound. Its receiver is unregistered before
     * replacement and again in onDestroy.
     */
    private CommunityAudioViewLayout audio_layout;

    /**
     * First element of the parsed detail list; it stays null until setData2View succeeds. The
     * comment and manage handlers check it before use.
     */
    private SpotBean spotBean;
    /**
     * Content of the last "video" material seen. When it is empty, a tap on the video area shows a
     * toast instead of opening the player.
     */
    private String videoUrl;
    /**
     * Thread passed in the "extra" extra; it supplies the title, share link, picture and brief for
     * the video player bundle.
     */
    private SpotBean parentBean;
    /**
     * Created by playRecord and controlled by record_handler. Released when replaced, paused in
     * onPause, and stopped then nulled in onDestroy.
     */
    private MediaPlayer player = null;
    /**
     * The STATE_ values are the message codes that record_handler switches on.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    /**
     * Text of the last state record_handler reached: "play", "playing" or "pause".
     */
    private String play;

    /**
     * Request code used when opening the comment screen; onActivityResult matches this value
     * against the result code.
     */
    public static final int SPOTCREATECALLBACK = 111;
    public static final int DETELE_COMMENT = 4;
    public static final int PLAY_VIDEO_LIST = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run first, because bundle, module_data, actionBar and mContext used
        // below come from it.
        super.onCreate(savedInstanceState);
        LinearLayout mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.spot1_comment_detail_list, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        actionBar.setTitle(mContext.getResources().getString(R.string.live_title_comment));
        setContentView(mContentView);

        // bundle holds the launch extras as exposed by the base activity.
        topic_id = bundle.getString("topic_id");
        thread_id = bundle.getString("thread_id");
        isManage = bundle.getBoolean("isManage");
        // This value is replaced below by isBottomViewHidden, so the module configuration decides
        // whether the bar shows.
        hide_comment = bundle.getBoolean("hide_comment");
        parentBean = (SpotBean) bundle.getSerializable("extra");

        listView = (ListViewLayout) findViewById(R.id.listView);
        comment_bottom = mContentView.findViewById(R.id.include_spot1_comment_bottom_function);

        listView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listView.setListLoadCall(this);
        // Pull-to-load stays off until comments arrive; onLoadMore turns it on only when a full
        // page comes back.
        listView.setPullLoadEnable(false);

        // Must run before setListener, because the listeners attach to the header and bottom views
        // that this call binds.
        initHeaderView();
        listView.setVisibility(View.VISIBLE);

        // Hidden when the configured foot type is "0" or missing.
        hide_comment = isBottomViewHidden();
        Util.setVisibility(comment_bottom, hide_comment ? View.GONE : View.VISIBLE);

        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        setListener();
        // Runs last, since its callbacks write into the header views and the adapter set up above.
        getDetailData();

        // Paired with unregister in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Menu id 3 opens the share screen with the loaded thread's title as both content and
        // title, along with its share map.
        super.onMenuClick(mid, v);
        switch (mid) {
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("content", spotBean.getTitle());
                bundle.putString("module", sign);
                bundle.putString("title", spotBean.getTitle());
                Go2Util.goShareActivity(mContext, sign, bundle, spotBean.getShareMap());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the audio view's receiver first, then stops the MediaPlayer, so neither
        // outlives the screen.
        if (audio_layout != null) {
            audio_layout.unregisterReceiver(false);
        }
        if (player != null) {
            player.stop();
            player = null;
        }
        super.onDestroy();
        // Unregisters the login listener registered in onCreate.
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both the audio view and the MediaPlayer so playback does not continue while the
        // screen is in the background.
        if (audio_layout != null) {
            audio_layout.pausePlayer();
        }
        if (null != player) {
            player.pause();
        }
    }

    /**
     * Does nothing for an empty url. Otherwise it drops any previous player, builds a fresh one
     * and prepares it asynchronously. Errors from setDataSource or prepareAsync are printed and
     * the listeners are still attached.
     */
    private void playRecord(String url, int position) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            if (player != null) {
                // Releases the old player before making a new one, so only one native player is
                // held at a time.
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            player.reset();
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                // Prepared off the UI thread; the OnPreparedListener attached below starts playback.
                player.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Listeners are attached after prepareAsync and on the same player instance the
            // prepare was started on.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer arg0) {
                    // The identity check keeps a player that was replaced before it finished
                    // preparing from starting.
                    if (arg0 == player) {
                        player.start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Stops at the end of playback; a later STATE_PLAYING calls start on this same
                    // stopped instance.
                    player.stop();
                }
            });
        }
    }

    /**
     * Binds the header's child views and computes the fixed media sizes that setData2View uses for
     * video thumbnails and pictures.
     */
    private void initHeaderView(View view) {
        spot_head_content_layout = (LinearLayout) view.findViewById(R.id.spot_head_content_layout);
        spot_detail_head_img = (CircleImageView) view.findViewById(R.id.spot_detail_head_img);
        is_reporter = view.findViewById(R.id.is_reporter);
        spot_detail_name_tv = (TextView) view.findViewById(R.id.spot_detail_name_tv);
        spot_detail_time_tv = (TextView) view.findViewById(R.id.spot_detail_time_tv);
        spot_detail_content_tv = (TextView) view.findViewById(R.id.spot_detail_content_tv);

        spot_detail_video_layout = (RelativeLayout) view.findViewById(R.id.spot_detail_video_layout);
        spot_detail_video_img = (ImageView) view.findViewById(R.id.spot_detail_video_img);
        spot_detail_video_play_img = (ImageView) view.findViewById(R.id.spot_detail_video_play_img);

        spot_detail_audio_layout = (LinearLayout) view.findViewById(R.id.spot_detail_audio_layout);
        spot_detail_img_layout = (LinearLayout) view.findViewById(R.id.spot_detail_img_layout);
        spot_bottom_layout = (LinearLayout) view.findViewById(R.id.spot_bottom_layout);
        spot_comment_point = view.findViewById(R.id.spot_comment_point);

        videoWidth = Variable.WIDTH - Util.dip2px(26);
        // For example, 1002 × 0.56 = 561.12, cast down to 561.
        videoHeight = (int) (videoWidth * 0.56);

        imgWidth = Variable.WIDTH - Util.dip2px(26);
        // 3.0 / 4.0 is floating division; integer 3 / 4 would give 0 and a zero height.
        imgHeight = (int) (imgWidth * (3.0 / 4.0));
    }

    @SuppressLint("WrongConstant")
    private void initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.spot1_comment_detail_header, null);
        initHeaderView(view);
        listView.setHeaderView(view);
        int spot_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#333333");
        spot_detail_name_tv.setTextColor(spot_color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(spot_color);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // Rounded rectangle with a 1dp corner radius in the scheme colour, used as the point
        // marker's background.
        gradientDrawable.setCornerRadius(Util.dip2px(1));
        spot_comment_point.setBackgroundDrawable(gradientDrawable);

        // The bottom bar lives in the activity layout, so initBottom looks up its views with the
        // activity's findViewById, not through the header.
        initBottom();

        // After 200 ms, checks the local praise records for this thread and user; a non-empty
        // result shows the "on" icon, otherwise the plain icon.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, thread_id, Variable.SETTING_USER_ID);
                if (praiseNum != null && praiseNum.size() > 0) {
                    ThemeUtil.setImageResource(mContext, spot_function_zan_iv, R.drawable.spot_detail_zan_on);
                } else {
                    ThemeUtil.setImageResource(mContext, spot_function_zan_iv, R.drawable.spot_detail_zan);
                }
            }
        }, 200);
    }

    /**
     * Binds the three bottom buttons with their dividers and shows the manage button only when
     * isManage is true.
     */
    private void initBottom() {
        function_topview = findViewById(R.id.function_topview);

        spot_funtion_1 = (LinearLayout) findViewById(R.id.spot_funtion_1);
        spot_function_zan_iv = (ImageView) findViewById(R.id.spot_function_zan_iv);
        spot_function_zan = (TextView) findViewById(R.id.spot_function_zan);
        function_view1 = findViewById(R.id.function_view1);

        spot_funtion_2 = (LinearLayout) findViewById(R.id.spot_funtion_2);
        spot_function_commemnt = (TextView) findViewById(R.id.spot_function_commemnt);
        function_view2 = findViewById(R.id.function_view2);

        spot_funtion_3 = (LinearLayout) findViewById(R.id.spot_funtion_3);
        spot_function_sets = (TextView) findViewById(R.id.spot_function_sets);

        if (isManage) {
            Util.setVisibility(function_view2, View.VISIBLE);
            Util.setVisibility(spot_funtion_3, View.VISIBLE);
        } else {
            Util.setVisibility(function_view2, View.GONE);
            Util.setVisibility(spot_funtion_3, View.GONE);
        }
    }

    /**
     * Builds the URL from the configured thread_detail endpoint plus the thread id, and reads any
     * cached copy before sending the request.
     */
    private void getDetailData() {
        final String url = ConfigureUtils.getUrl(api_data, "thread_detail") + "&id=" + thread_id;
        // The cached bean is read up front, so the error callback falls back to the data saved by
        // the last successful load.
        final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response changes nothing on screen. A valid one is cached, bound to
                // the header, and triggers a comment refresh at offset 0.
                if (ValidateHelper.isValidData(mContext, response)) {
                    Util.save(fdb, DBDetailBean.class, response, url);
                    setData2View(response);
                    onLoadMore(listView, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

                // With a cache, the header is filled from it but no comment request is made.
                // Without one, the failure view shows and a tap on it retries the whole detail
                // load.
                if (detailBean != null) {
                    setData2View(detailBean.getData());
                } else { //显示请求错误的界面
                    listView.showFailure();
                    listView.getmFailureLayout().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Swaps the failure layout for the request layout before retrying, so
                            // a spinner shows during the new request.
                            listView.getmFailureLayout().setVisibility(View.GONE);
                            listView.getmRequestLayout().setVisibility(View.VISIBLE);
                            getDetailData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses the detail, keeps the first thread as spotBean, then binds media, text, time, avatar,
     * reporter badge, name and counters. An empty or null parse leaves the views untouched.
     */
    private void setData2View(String t) {
        final ArrayList<SpotBean> list = SpotJsonUtil.getReportDetailList(t);
        if (list == null || list.size() == 0) {
            return;
        }

        spotBean = list.get(0);
        if (spotBean == null) {
            return;
        }

        // Media is bound only when the thread has materials. Otherwise the video, audio and
        // picture areas keep their layout defaults.
        if (spotBean != null && spotBean.getMaterial() != null && spotBean.getMaterial().size() > 0) {
            //初始化数据
            if (spot_detail_img_layout.getChildCount() > 0) {
                spot_detail_img_layout.removeAllViews();
            }
            int l = spotBean.getMaterial().size();
            for (int i = 0; i < l; i++) {
                ImageData imageData = spotBean.getMaterial().get(i);
                // Each "video" material sizes and loads the thumbnail; with several, the last
                // one's content becomes videoUrl.
                if (TextUtils.equals("video", imageData.getTitle())) {
                    spot_detail_video_layout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spot_detail_video_img.getLayoutParams();
                    lp.width = videoWidth;
                    lp.height = videoHeight;
                    spot_detail_video_img.setLayoutParams(lp);

                    SpotUtil.loadImage(mContext, imageData, spot_detail_video_img, videoWidth, videoHeight, 0);
                    videoUrl = imageData.getContent();
                }
                //音频
                else if (TextUtils.equals("audio", imageData.getTitle())
                        && !TextUtils.isEmpty(imageData.getContent())) {
                    Util.setVisibility(spot_detail_audio_layout, View.VISIBLE);
                    if (!TextUtils.isEmpty(imageData.getContent())) {
                        if (audio_layout != null) {
                            audio_layout.unregisterReceiver(false);
                        }
                        spot_detail_audio_layout.removeAllViews();
                        View audioView = LayoutInflater.from(mContext).inflate(R.layout.spot1_audio_detail_layout, null);

                        audio_layout = (CommunityAudioViewLayout) audioView.findViewById(R.id.community_audio_layout);
                        Util.setVisibility(audio_layout, View.VISIBLE);

                        String audioUrl = imageData.getContent();
                        audio_layout.setAudioUrl(audioUrl);
                        if (!TextUtils.isEmpty(imageData.getDuration())) {
                            try {
                                // The duration text is parsed as a double and rounded, so "12.6"
                                // becomes 13 before formatting. Unparseable text shows an empty
                                // time.
                                String vtime = DataConvertUtil.getAudioTime(Math.round(Double.parseDouble(imageData.getDuration())));
                                audio_layout.showPlayTime(vtime);
                            } catch (Exception e) {
                                e.printStackTrace();
                                audio_layout.showPlayTime("");
                            }
                        }
                        spot_detail_audio_layout.addView(audioView);
                        // The receiver is registered only after the view is added; onDestroy and
                        // the next rebind unregister it.
                        audio_layout.registerReceiver();
                    } else {
                        Util.setVisibility(spot_detail_audio_layout, View.GONE);
                    }

                    audio_layout.setVisibility(View.VISIBLE);
                    audio_layout.setAudioUrl(imageData.getContent());
                }
            }
            // picsList2 holds the image data used for loading and link checks; picsList holds the
            // plain URLs handed to the image viewer.
            ArrayList<ImageData> picsList2 = spotBean.getPicList();
            final ArrayList<String> picsList = spotBean.getPicsUrlList();
            if (null != picsList2 && picsList2.size() > 0) {
                for (int p = 0; p < picsList2.size(); p++) {
                    final ImageData imageData = picsList2.get(p);
                    ImageView imageView = new ImageView(mContext);
                    // Width is fixed at imgWidth while height wraps. With adjustViewBounds and a
                    // cap of three screen heights, each picture keeps its aspect ratio.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = SizeUtils.dp2px(5);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    imageView.setAdjustViewBounds(true);

                    imageView.setMaxWidth(imgWidth);
                    imageView.setMaxHeight(Variable.HEIGHT * 3);
                    SpotUtil.loadImage(mContext, picsList2.get(p), imageView, imgWidth, imgHeight, R.drawable.default_logo_50);
                    // Copied to a final local so each click listener opens the viewer at its own
                    // picture.
                    final int pos = p;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-empty aid_link navigates to that link. Otherwise every picture
                            // URL goes to ImageViewer with the tapped index, so tapping the third
                            // picture opens at position 2.
                            if (!Util.isEmpty(imageData.getAid_link())) {
                                Go2Util.goTo(mContext, "", imageData.getAid_link(), "", null);
                            } else {
                                String[] pics = new String[picsList.size()];
                                picsList.toArray(pics);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("urls", pics);
                                bundle.putInt("position", pos);
                                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                            }
                        }
                    });
                    spot_detail_img_layout.addView(imageView);
                }
                spot_detail_img_layout.setVisibility(View.VISIBLE);
            } else {
                spot_detail_img_layout.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(spotBean.getContent())) {
            // In manage mode the bracketed status is coloured by status_colour (white if empty)
            // and the content is HTML-encoded in black. For example, content "a<b" renders as
            // "a&lt;b" instead of being read as a tag.
            if (isManage) {
                String status_text = "[ " + spotBean.getStatus_text() + " ]";
                String status_colour = TextUtils.isEmpty(spotBean.getStatus_colour()) ? "#ffffff" : spotBean.getStatus_colour();
                String text_html = "<strong><font color='" + status_colour + "'>" + status_text + "</font><font color='" + "#000000" + "'>" + (TextUtils.isEmpty(spotBean.getContent()) ? "" : TextUtils.htmlEncode(spotBean.getContent())) + "</font></strong>";
                spot_detail_content_tv.setText(Html.fromHtml(text_html));
            } else {
                spot_detail_content_tv.setText(spotBean.getContent());
            }

        }
        if (!TextUtils.isEmpty(spotBean.getCreate_time())) {
            // create_time is in seconds; appending "000" to the string multiplies it by 1000 for
            // milliseconds, so "12" becomes 12000.
            spot_detail_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong((spotBean.getCreate_time()) + "000"), "yyyy-MM-dd HH:mm"));
        }
        RelativeLayout.LayoutParams user_img_params = (RelativeLayout.LayoutParams) spot_detail_head_img.getLayoutParams();
        // The avatar is forced to 27dp square, matching the size setImage loads.
        user_img_params.height = Util.dip2px(27);
        user_img_params.width = Util.dip2px(27);
        spot_detail_head_img.setLayoutParams(user_img_params);
        setImage(spotBean.getAvatar(), spot_detail_head_img);
        // The reporter badge shows only when is_reporter is exactly "1".
        if (TextUtils.equals(spotBean.getIs_reporter(), "1")) {
            Util.setVisibility(is_reporter, View.VISIBLE);
        } else {
            Util.setVisibility(is_reporter, View.GONE);
        }

        if (!TextUtils.isEmpty(spotBean.getUsername())) {
            spot_detail_name_tv.setText(spotBean.getUsername());
        }
        // The counter text shows the raw server value, and commentCount is parsed from the same
        // string for later local increments.
        if (!TextUtils.isEmpty(spotBean.getCommentCount())) {
            spot_function_commemnt.setText(spotBean.getCommentCount());
            commentCount = Integer.parseInt(spotBean.getCommentCount());
        }

        if (!TextUtils.isEmpty(spotBean.getDingCount())) {
            spot_function_zan.setText(spotBean.getDingCount());

            // If the ding count cannot be parsed, the raw text still shows but dingCount keeps its
            // previous value, so a later praise counts up from that.
            try {
                dingCount = Integer.parseInt(spotBean.getDingCount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the video player with videoUrl. When a parent thread exists it also passes a title, a
     * resized picture, a share link and share content.
     */
    private void goVideoPlayer() {
        Bundle bundle = new Bundle();
        bundle.putString("url", videoUrl);
        if (parentBean != null) {
            String outlink = "";
            String share_url = "";
            // The content URL takes precedence; the share URL is used only when the content URL is
            // empty.
            if (!TextUtils.isEmpty(parentBean.getContent_url())) {
                share_url = parentBean.getContent_url();
            } else {
                share_url = parentBean.getShare_url();
            }
            // The parameter joins with "&" when the link already has a query string and with "?"
            // otherwise, so both forms keep a valid query.
            if (share_url.contains("?")) {
                outlink = "&_hgOutLink=tuwenol/tuwenol" + "&id=" + topic_id;
            } else {
                outlink = "?_hgOutLink=tuwenol/tuwenol" + "&id=" + topic_id;
            }


            String pic_url = "";
            // Any error while reading the index picture is caught and leaves pic_url empty.
            try {
                if (parentBean.getIndexPic() != null && !TextUtils.isEmpty(parentBean.getIndexPic().getUrl())) {
                    pic_url = parentBean.getIndexPic().url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("title", parentBean.getTitle());
            // The picture URL is requested at 640 × 480, each converted by Util.toDip.
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
            bundle.putString("content_url", share_url + outlink);
            bundle.putString("content", ShareUtils.getShareContent(parentBean.getBrief()));
        }
        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
    }

    private void setListener() {
        // Wires the video, praise, comment and manage buttons. Each handler reads the shared state
        // that setData2View fills in.
        spot_detail_video_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    //停掉音频播放器
                    stopService(new Intent(mContext, AudioService.class));
                    goVideoPlayer();
                } else {
                    showToast("视频播放地址为空", 100);
                }
            }
        });

        spot_funtion_1.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Without a token, shows a reminder toast and starts login with an empty success
                // callback, so the user must tap again after logging in.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_zan_action_remind), 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {

                        }
                    });
                } else {
                    // After 200 ms on the pool thread, checks the local praise record; a request
                    // goes out only when none exists, so a second praise is blocked on this
                    // device.
                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, thread_id, Variable.SETTING_USER_ID);

                            if (praiseNum == null || praiseNum.size() <= 0) {
                                clickZanAction(thread_id);
                            }
                        }
                    }, 200);
                }
            }
        });

        spot_funtion_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same login gate as praise. Logged-in users open the comment editor for result,
                // and only once the detail has loaded.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_comment_action_remind), 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {

                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    if (spotBean != null) {
                        bundle.putString("thread_id", spotBean.getId());
                        bundle.putString("topic_id", topic_id);
                        bundle.putBoolean("sendComment", true);
                        // SPOTCREATECALLBACK is the request code here, and onActivityResult
                        // matches the same value against the result code.
                        Go2Util.startDetailActivityForResult(mContext, sign, "SpotCreateComment", null, bundle, SPOTCREATECALLBACK);
                    }
                }
            }
        });


        spot_funtion_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The menu depends on status: "0" or "2" offer the approve action then delete, "1"
                // offers send-back then delete. Any other status shows no menu.
                if (spotBean != null) {
                    final String status = spotBean.getStatus();
                    final String id = spotBean.getId();

                    String[] items = new String[]{};

                    if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
                        items = new String[]{"审核", "删除"};
                    } else if (TextUtils.equals("1", status)) {
                        items = new String[]{"打回", "删除"};
                    } else {
                        return;
                    }

                    MMAlert.showAlert(mContext, null,
                            items, null, new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int whichButton) {
                                    // Installs a static callback before the request. Delete
                                    // success closes the screen, other success reloads the detail,
                                    // and both outcomes clear the callback.
                                    SpotManageUtil.MANAGE_CALLBACK = new SpotManageCallBack() {
                                        @Override
                                        public void manageSuccess(String state) {
                                            super.manageSuccess(state);
                                            if (TextUtils.equals("delete", state)) {//当操作为删除的时候结束该界面
                                                goBackFI_SR();
                                            } else {
                                                getDetailData();
                                            }
                                            clearManageCallBack();
                                        }

                                        @Override
                                        public void manageFailed() {
                                            super.manageFailed();
                                            clearManageCallBack();
                                        }
                                    };

                                    switch (whichButton) {
                                        case 0: {
                                            // Index 0 sends status=1 when the thread is "0" or "2"
                                            // and status=2 when it is "1". For example, status "1"
                                            // gives a URL ending in "&status=2".
                                            String url = ConfigureUtils.getUrl(api_data, "tuwenol_thread_audit") + "&id=" + id;
                                            if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {//审核通过
                                                url += "&status=1";
                                            } else {//打回
                                                url += "&status=2";
                                            }
                                            SpotManageUtil.doPassOrBack(mContext, url);
                                            break;
                                        }
                                        case 1: {
                                            // Index 1 deletes the thread by id, with type=2 added
                                            // to the delete URL.
                                            String deleteurl = ConfigureUtils.getUrl(api_data, "tuwenol_delete") + "&id=" + id + "&type=2";
                                            SpotManageUtil.doDelete(mContext, deleteurl);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Sends a ding request for this topic and thread. On a valid response it bumps the counter,
     * records the praise locally and switches the icon; errors are ignored.
     */
    private void clickZanAction(final String id) {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_interact") + "&type=ding&topic_id=" + topic_id + "&thread_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    // The pre-increment shows the new total, so 4 becomes 5 on screen.
                    spot_function_zan.setText(++dingCount + "");
                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                        @Override
                        public void run() {
                            // Saves the local record after 200 ms on the pool; the praise click
                            // handler and initHeaderView both read this record.
                            SpotPraiseDataUtil.saveSupportDate(fdb, sign, id, Variable.SETTING_USER_ID);
                        }
                    }, 200);
                    ThemeUtil.setImageResource(mContext, spot_function_zan_iv, R.drawable.spot_detail_zan_on);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }


    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        if (adapter != null) {
            int offset = isRefresh ? 0 : adapter.getCount();
            final String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id + "&thread_id=" + thread_id + "&offset=" + offset;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {

                    try {
                        if (!ValidateHelper.isValidData(mActivity, response, false)) {
                            // An invalid response shows a "no more" toast only for load-more, and
                            // pull-to-load is always turned off.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                            xListLayout.setPullLoadEnable(false);
                            return;
                        }
                        if (isRefresh) {
                            // Only the first page is cached, keyed by its URL.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<SpotBean> newItems = SpotJsonUtil.getSpotDetailList(response);
                        // An empty page toasts on load-more and turns off pull-to-load on refresh.
                        if (newItems.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            } else {
                                xListLayout.setPullLoadEnable(false);
                            }
                        } else {
                            if (isRefresh) {
                                // On refresh, old rows are cleared just before the append, which
                                // notifies the list once.
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            spot_bottom_layout.setVisibility(View.VISIBLE);
                            adapter.appendData(newItems);
                            // Pull-to-load stays on only for a full page. With a DEFAULT_COUNT of
                            // 20, 20 items keep it on and 7 turn it off.
                            xListLayout.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a parse exception, so the list leaves its loading state.
                        xListLayout.showData(true);
                    }

                }


            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // Shows the failure view and error; pull-to-load is turned off only when
                    // loading more.
                    xListLayout.showFailure();
                    ValidateHelper.showFailureError(mActivity, error);
                    if (!isRefresh) {
                        xListLayout.setPullLoadEnable(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        switch (resultCode) {
            case SPOTCREATECALLBACK:
                onLoadMore(listView, true);
                spot_function_commemnt.setText((++commentCount) + "");
                break;
        }
    }

    private MyAdapter adapter;

    /**
     * Holds the loaded comment threads in order. getItem and getItemId return placeholders, so
     * rows are read from data_list by position.
     */
    private class MyAdapter extends DataListAdapter {
        private List<SpotBean> data_list = new ArrayList<>();

        @Override
        public int getCount() {
            return data_list.size();
        }

        @Override
        public void appendData(ArrayList data) {
            data_list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            data_list.clear();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses rows through a ViewHolder. The badge is hidden and the avatar sized to 27dp only
         * when a row is inflated, while colours and data are re-applied on every bind.
         */
        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.spot1_comment_detail_list_item, null);
                holder.mSpotDetailHeadImg = (CircleImageView) convertView.findViewById(R.id.spot_detail_head_img);
                holder.is_reporter = (ImageView) convertView.findViewById(R.id.is_reporter);
                holder.is_reporter.setVisibility(View.GONE);
                holder.mSpotDetailNameTv = (TextView) convertView.findViewById(R.id.spot_detail_name_tv);
                holder.mSpotDetailTimeTv = (TextView) convertView.findViewById(R.id.spot_detail_time_tv);
                holder.mSpotDetailContentTv = (TextView) convertView.findViewById(R.id.spot_detail_content_tv);
                RelativeLayout.LayoutParams user_img_params = (RelativeLayout.LayoutParams) holder.mSpotDetailHeadImg.getLayoutParams();
                user_img_params.height = Util.dip2px(27);
                user_img_params.width = Util.dip2px(27);
                holder.mSpotDetailHeadImg.setLayoutParams(user_img_params);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mSpotDetailNameTv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#333333"));
            convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            SpotBean bean = data_list.get(arg0);
            holder.mSpotDetailContentTv.setText(bean.getContent());
            holder.mSpotDetailNameTv.setText(bean.getUsername());

            try {
                // create_time is in seconds, multiplied by 1000L as a long. A non-numeric value is
                // skipped and leaves the time view unchanged.
                holder.mSpotDetailTimeTv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getCreate_time()) * 1000L));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            setImage(bean.getAvatar(), holder.mSpotDetailHeadImg);
            // The badge is set on every bind, so a recycled row never keeps another comment's
            // badge.
            if (TextUtils.equals(bean.getIs_reporter(), "1")) {
                Util.setVisibility(holder.is_reporter, View.VISIBLE);
            } else {
                Util.setVisibility(holder.is_reporter, View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            CircleImageView mSpotDetailHeadImg;
            TextView mSpotDetailNameTv;
            TextView mSpotDetailTimeTv;
            TextView mSpotDetailContentTv;
            ImageView is_reporter;
        }
    }

    /**
     * Loads an avatar at 27dp square with no placeholder resource.
     */
    public void setImage(ImageData data, ImageView iv) {
        SpotUtil.loadImage(mContext, data, iv, Util.dip2px(27), Util.dip2px(27), 0);
    }

    private boolean hide_comment = false;

    public boolean isBottomViewHidden() {
        // True when attrs/spot_detail_foot_type is "0" or absent, since the default is "0"; any
        // other value shows the bar.
        return ConfigureUtils.getMultiValue(module_data, "attrs/spot_detail_foot_type", "0").equals("0");
    }

    /**
     * Drives the MediaPlayer by message code: PLAY starts a new player on the URL in obj, PLAYING
     * resumes or starts one, PAUSE pauses, STOP rewinds. If playRecord throws, the exception is
     * swallowed and play is not updated.
     */
    private Handler record_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY: {
                    String url = msg.obj + "";
                    int position = msg.arg1;
                    try {
                        playRecord(url, position);
                        play = "play";
                    } catch (Exception e) {
                    }
                    break;
                }

                case STATE_PLAYING: {
                    if (player != null) {
                        player.start();
                        play = "playing";
                    } else {
                        String url = msg.obj + "";
                        int position = msg.arg1;
                        try {
                            playRecord(url, position);
                            play = "play";
                        } catch (Exception e) {
                        }
                    }

                    break;
                }
                case STATE_PAUSE: {
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
                }
                case STATE_STOP: {
                    if (player != null) {
                        // Pauses and seeks to 0 instead of stopping, so the player stays prepared
                        // and a later PLAYING restarts from the beginning.
                        player.pause();
                        player.seekTo(0);
                        play = "pause";
                    }
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };

}
