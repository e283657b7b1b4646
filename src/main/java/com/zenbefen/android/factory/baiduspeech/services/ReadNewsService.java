/*
 * Runs a background reader that speaks news articles aloud through a speech synthesizer and drives
 * a floating control window for it. An article is chosen either by its position in a column's
 * cached list (initDataView) or by its id (initDataByIdView). Both paths end in
 * getNewsDetailsDatas, which fetches the detail JSON, builds the spoken text, splits it into
 * segments and batch-speaks them. The synthesizer listener tracks which segment is playing and, in
 * continuous mode, posts the next list position to mHandler once the last segment completes, which
 * loops back into initDataView. The segment list, playback state and current article id are static
 * and shared, and changes are announced on the event bus under the "ReadNewsService" tag.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.beans.NewsDetailBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsHistoryBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsMp3AsyncTask;
import com.zenbefen.android.factory.baiduspeech.utils.BDTTsUtils;
import com.zenbefen.android.factory.baiduspeech.utils.DetailJsonUtil;
import com.zenbefen.android.factory.baiduspeech.utils.SpareStringUtils;
import com.zenbefen.android.factory.baiduspeech.views.CircleImageView;
import com.zenbefen.android.factory.baiduspeech.views.FloatWindows;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the float window's menu buttons can route their clicks to
 * onClick here; the synthesizer is created by InitAsyncTask in onCreate and must exist before the
 * speak, toggle and timer paths run, since those call mBdtTsUtils directly.
 */
public class ReadNewsService extends Service implements View.OnClickListener {
    protected FloatWindows mFloatWindows;
    protected BDTTsUtils mBdtTsUtils;

    /**
     * Segments of the article being read; the code treats each utterance id as a numeric index
     * into this list, so it must stay in step with what was last passed to batchSpeak.
     */
    public static List<SpeechSynthesizeBag> mSpeechSynthesizeBagList;
    /**
     * Audio id of the article being read, or "000" when nothing is playing; it is reset to "000"
     * when an article finishes and when the window is closed.
     */
    public static String mCid = "000";
    /**
     * True while speech is playing; the play/pause button, changePlayState and the phone listener
     * flip it together with the button icon, so the icon and this flag must always be changed as a
     * pair.
     */
    protected static boolean mState_Start = true; // 初始为开始状态
    protected static boolean mMore_Start = false; // true为手动连续阅读，false为手动单条阅读
    protected static boolean mIsMan_Speech = true;     // true为男声，false为女生

    protected View mFloatView;
    protected CircleImageView float_view_cv;

    protected View mSpreadView;
    protected LinearLayout llSpreadFloatView;
    protected ImageView close_spread_iv;

    protected ImageView menu_setting_iv;
    protected ImageView menu_dismiss_iv;
    protected ImageView menu_news_iv;
    protected TextView menu_news_title_tv;
    protected ImageView menu_download_iv;
    protected ImageView menu_back_iv;
    protected ImageView menu_resume_iv;
    protected ImageView menu_go_iv;

    /**
     * Index into mNewsHistoryBeenList of the current article; next and previous wrap it around
     * using mListMaxPos.
     */
    protected int mCurrentPostion = 0;

    protected String sign;
    private NewsDetailBean mNewsDetailBean;
    /**
     * Number of segments in mSpeechSynthesizeBagList; the end-of-article test in the listener
     * compares utterance ids against this minus one and minus two.
     */
    private int mSpeechMaxList;

    protected String mCurrentId;
    protected String mUrl;

    private int mLoadState;//0 空闲，1 下载中，2 下载完成

    /**
     * Id of the segment that started speaking most recently; the voice and speed tasks restart
     * speech from this index so the listener does not lose its place.
     */
    protected String mLastUtteranceId = "0";
    /**
     * Set to the last segment's index once the second-to-last segment finishes, and cleared to ""
     * before each new batch so a stale value from the previous article cannot end the new one
     * early.
     */
    protected String mEndUtteranceId = "";
    /**
     * Size of the cached list, used as the wrap bound; for a 4-item list, position 3 advances to 0
     * and position 0 steps back to 3.
     */
    private int mListMaxPos;

    private ArrayList<NewsHistoryBean> mNewsHistoryBeenList;
    private NewsHistoryBean mNewsHistoryBean;

    private CountDownTimer mCountDownTimer;
    /**
     * Read from config "attrs/readNewsStyle" (default 0); the value 1 selects the new_float_read_*
     * icon set and any other value the float_view_* set.
     */
    protected int ServiceStyle;

    protected String mColumnId = "";

    /**
     * mp3 files are stored at <external storage>/NewsDetailMp3/<title>.mp3; isExistFile and
     * DownLoadNewsFile both build this path.
     */
    private String mFilePath = Environment.getExternalStorageDirectory().toString(); // 文件目录
    private String mFileName = "NewsDetailMp3"; // 文件名

    /**
     * When false, loadNewsHistoryView skips every float-window update but still fetches the
     * article detail.
     */
    protected boolean showFloat = true;
    protected boolean showTimeSource = true;
    /**
     * When true, the spoken text is only the body; otherwise it is title, optional time and
     * source, brief, then body.
     */
    protected boolean isOnlyReadContent = false;

    private Context mContext;
    /**
     * Only onSpeechStart, onSpeechProgressChanged and onSpeechFinish act; together they detect
     * when the last segment has been fully spoken.
     */
    protected SpeechSynthesizerListener mSpeechSynthesizerListener = new SpeechSynthesizerListener() {

        @Override
        public void onSynthesizeStart(String utteranceId) {
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
        }

        @Override
        public void onSpeechStart(String utteranceId) {
            // Remembered so a voice or speed change can resume from this segment rather than from
            // the start.
            mLastUtteranceId = utteranceId;
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
            // Fires only once the end id has been armed and this utterance's progress has reached
            // its text length. Example: with 5 segments the end id is "4" after segment 3
            // finishes, and the block runs when segment 4 reports progress equal to its length.
            if (mEndUtteranceId.equals(String.valueOf(mSpeechMaxList - 1)) && mSpeechSynthesizeBagList.get(Integer.valueOf(utteranceId)).getText().length() == progress) {
                if (mMore_Start) {
                    // Continuous mode advances with wrap-around, e.g. 3 articles at position 2 go
                    // to 0; the position travels as message.what and mHandler turns it into
                    // initDataView.
                    mCurrentPostion++;
                    if (mCurrentPostion > (mListMaxPos - 1)) {
                        mCurrentPostion = 0;
                    }
                    Message message = new Message();
                    message.what = mCurrentPostion;
                    mHandler.removeCallbacks(null);
                    mHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            // The second-to-last segment finishing, or the only segment of a one-segment article,
            // is taken as the end of the article. The end id is set to the last index so the
            // progress check can detect the last segment completing.
            if (utteranceId.equals(String.valueOf(Math.max(mSpeechMaxList - 2, 0)))) {
                mEndUtteranceId = String.valueOf(mSpeechMaxList - 1);
                mCid = "000";
                // Tells listeners the article has finished; closeFloatView posts the same event.
                EventUtil.getInstance().post("ReadNewsService", "finsh_state",  null);
                // A lone segment has already been spoken in full, so the progress check runs now.
                if (mSpeechMaxList == 1)
                    onSpeechProgressChanged(utteranceId, mSpeechSynthesizeBagList.get(0).getText().length());
            }

        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
        }
    };

    /**
     * Receives the next position from the progress callback as msg.what and reloads that article
     * from the cached column list.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int postion = msg.what;
            initDataView(postion, mColumnId);
            return false;
        }
    });


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new InitAsyncTask().execute();
        mContext = this;

        // ServiceStyle must be set before any icon update, since every setImageResource call here
        // branches on it.
        ServiceStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        EventUtil.getInstance().register(this);

        // Base detail URL ending in "&id="; the article id is appended at each request, and
        // initDataByIdView may replace it with a module-specific URL.
        mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=";

        // The call-state listener is registered only when READ_PHONE_STATE is granted; otherwise
        // incoming calls do not pause reading.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            mTelephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    protected void initBDTTS() {
        if (mSpeechSynthesizerListener != null) {
            // The listener is passed in here, so every synthesizer callback lands in
            // mSpeechSynthesizerListener.
            mBdtTsUtils = new BDTTsUtils(this, mSpeechSynthesizerListener);
            mBdtTsUtils.initialTts(); // 初始化
        }
    }

    public void pause() {
        if (mBdtTsUtils != null)
            mBdtTsUtils.pause();
    }

    public void resume() {
        if (mBdtTsUtils != null)
            mBdtTsUtils.resume();
        // Pauses the separate AudioService so it and the reader do not play at the same time.
        stopAudioService();
    }

    public void stop() {
        if (mBdtTsUtils != null)
            mBdtTsUtils.stop();
    }

    /**
     * Reads arbitrary text with the same restart sequence as getNewsDetailsDatas: stop, clear the
     * end marker, release and re-initialise the engine, then batch-speak. Any exception is
     * swallowed.
     */
    public void readContent(String content) {
        try {
            mSpeechSynthesizeBagList = SpareStringUtils.getSpeechSynthesizeBagList(content);
            mSpeechMaxList = mSpeechSynthesizeBagList.size();

            if (mSpeechSynthesizeBagList != null) {
                mBdtTsUtils.stop();
                mEndUtteranceId = "";
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList);
            }
            stopAudioService();
        } catch (Exception e) {
        }
    }

    /**
     * 停止音频播报
     */
    public void stopAudioService() {
        try {
            // The running check is done by class name string, so a renamed AudioService would make
            // this silently do nothing.
            if (Util.isServiceRunning(mContext, "com.zenbefen.android.factory.service.AudioService")) {
                Intent audio = new Intent(mContext, AudioService.class);
                // Sends a "pause" command with the service's current outLink and continue_play
                // false; exceptions are ignored.
                audio.putExtra("state", "pause");
                audio.putExtra("outLink", AudioService.outLink);
                audio.putExtra("continue_play", false);
                mContext.startService(audio);
            }
        } catch (Exception e) {
        }
    }

    protected void initFloatView() {
        mFloatView = LayoutInflater.from(this).inflate(R.layout.layout_float, null);
        float_view_cv = (CircleImageView) mFloatView.findViewById(R.id.float_view_cv);
    }

    /**
     * 召唤的数据
     *
     * @param position 点击列表的position
     * @param columnid 获取缓存   找到当前缓存列表的id
     */
    public void initDataView(int position, String columnid) {
        // 传过来的数据
        if (!isFromNewsDetail) {
            // Only used when the article came from a cached list; it reloads the list for the
            // column each time, so position must index that fresh list. An out-of-range position
            // stores the position but loads nothing.
            mNewsHistoryBeenList = getAudioList(columnid);
            mListMaxPos = mNewsHistoryBeenList.size();
            mColumnId = columnid;
            mCurrentPostion = position;
            mNewsHistoryBean = getSavedBean(columnid); // 同列表缓存，从数据库中读取已经缓存过的某一篇文章
            if (position < mNewsHistoryBeenList.size()) {
                loadNewsHistoryView(mNewsHistoryBeenList.get(position));
            }
        }
    }

    public void initDataByIdView(String id, String columnid) {
        initDataByIdView(id, columnid, "");
    }

    /**
     * 根据文章id加载播报内容
     *
     * @param id       点击文章的id
     * @param columnid 获取缓存   找到当前缓存列表的id
     * @param sign     模块标识，用于获取详情接口地址
     */
    public void initDataByIdView(String id, String columnid, String sign) {
        // Assumes the article is not cached until the loop below finds its id in the column list.
        moduleSignForApi = sign;
        isFromNewsDetail = true;
        mNewsHistoryBeenList = getAudioList(columnid);
        mListMaxPos = mNewsHistoryBeenList.size();
        mColumnId = columnid;

        for (int i = 0; i < mNewsHistoryBeenList.size(); i++) {
            // On a match, the flag is cleared before loadNewsHistoryView so that call fetches the
            // detail itself, then the new position is broadcast.
            if (TextUtils.equals(mNewsHistoryBeenList.get(i).getAudioid(), id)) {
                mCurrentPostion = i;
                NewsHistoryBean newsHistoryBean = mNewsHistoryBeenList.get(i);
                if (newsHistoryBean == null) {
                    return;
                }
                isFromNewsDetail = false;
                loadNewsHistoryView(newsHistoryBean);
                EventPostPosition();
            }
        }
        // No cached match: the module's own "detail_url" replaces mUrl when the module config
        // provides one, and that replacement stays for later requests too.
        if (isFromNewsDetail) {
            if (!TextUtils.isEmpty(moduleSignForApi)) {
                Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
                Map<String, String> api_map = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
                if (api_map != null) {
                    mUrl = ConfigureUtils.getUrl(api_map, "detail_url") + "&id=";
                }
            }
            getNewsDetailsDatas(mUrl + id);
            // Lets listeners show a single item for this id, since it has no position in the
            // cached list.
            EventUtil.getInstance().post("ReadNewsService", "init_single_item", id);
        }
    }

    /**
     * 加载h5新闻
     */
    public void loadH5NewsView(String news_title) {
        // Closes any other float view first; the previous and next buttons are hidden because a
        // single page has no list to step through.
        FloatViewUtil.closeFloatViewAndSerivce(ReadNewsService.this);
        Util.setVisibility(menu_go_iv, View.GONE);
        Util.setVisibility(menu_back_iv, View.GONE);
        ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
        ThemeUtil.setImageResource(float_view_cv, R.drawable.new_float_read_header_bg2);
        if (menu_news_title_tv != null) {
            menu_news_title_tv.setText(news_title);
        }
    }

    /**
     * 传过来的数据加载视图
     */
    protected void loadNewsHistoryView(NewsHistoryBean newsHistoryBean) {
        if (newsHistoryBean != null) {
            if (showFloat) {
                // mCurrentId holds the cid used for UI events, while the static mCid holds the
                // audio id that marks what is being read.
                mCurrentId = newsHistoryBean.getCid();
                mCid = newsHistoryBean.getAudioid();

                ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);

                // Icon choice: open when the mp3 already exists, loading while mLoadState is 1,
                // otherwise the download icon.
                if (isExistFile(newsHistoryBean)) {     //如果存在文件目录，则切换图标
                    if (menu_download_iv != null)
                        ThemeUtil.setImageResource(this, menu_download_iv, R.drawable.news_float_read_open);
                } else {
                    if (menu_download_iv != null)
                        ThemeUtil.setImageResource(this, menu_download_iv, mLoadState == 1 ? R.drawable.news_float_read_loading : R.drawable.news_float_read_download);
                }

                ThemeUtil.setImageResource(float_view_cv, R.drawable.news_float_read);
                if (menu_news_iv != null) {
                    // The cover image is requested at 60dp square and set as a bitmap; a failed
                    // load leaves the previous image.
                    HGLImageLoader.loadingImg(this, newsHistoryBean.getUrl(), new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T resource) {
                            menu_news_iv.setImageBitmap((Bitmap) resource);
                        }

                        @Override
                        public void onLoadFailed() {
                        }
                    }, Util.dip2px(60), Util.dip2px(60));
                }

                menu_news_title_tv.setText(newsHistoryBean.getTitle());
            }
            // Skipped when the article came by id, because getNewsDetailsDatas calls this method
            // with the flag set and would otherwise fetch the same detail again in a loop.
            if (!isFromNewsDetail) getNewsDetailsDatas(mUrl + newsHistoryBean.getAudioid());
        }
    }

    /**
     * 显示悬浮窗
     */
    public void show() {
        if (mFloatWindows != null) {
            mFloatWindows.show();
        }
    }

    /**
     * 关闭悬浮窗
     */
    public void dismiss() {
        if (mFloatWindows != null) {
            mFloatWindows.dismiss();
        }
    }

    /**
     * 获取咨询内容信息  详情
     */
    public void getNewsDetailsDatas(String url) {
        // Any other float view and its service are closed before the request, so only this
        // reader's window remains.
        FloatViewUtil.closeFloatViewAndSerivce(ReadNewsService.this);
        DataRequestUtil.getInstance(mContext).request(url, 0, Util.getRequestHeader(mContext), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    mNewsDetailBean = DetailJsonUtil.getNewsDetailContent(response);
                    if (mNewsDetailBean != null) {
                        // The download button is shown only when the detail has a voice_read URL.
                        if (Util.isEmpty(mNewsDetailBean.getVoice_read())) {
                            if (menu_download_iv != null) {
                                menu_download_iv.setVisibility(View.GONE);
                            }
                        } else {
                            if (menu_download_iv != null) {
                                menu_download_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        // For an article opened by id there is no cached bean, so one is built
                        // from the detail and the window is filled from it.
                        if (isFromNewsDetail) {   //内容页，则直接加载视图
                            NewsHistoryBean historyBean = new NewsHistoryBean();
                            historyBean.setAudioid(mNewsDetailBean.getId());
                            historyBean.setCid(mNewsDetailBean.getId());
                            historyBean.setTitle(mNewsDetailBean.getTitle());
                            historyBean.setMp3url(mNewsDetailBean.getVoice_read());
                            historyBean.setIndexPic(mNewsDetailBean.getIndexpic());
                            loadNewsHistoryView(historyBean);
                        }

                        StringBuilder builder = new StringBuilder();
                        if (isOnlyReadContent) {
                            builder.append(mNewsDetailBean.getContent_read());
                        } else {
                            builder.append(mNewsDetailBean.getTitle()); // 标题
                            if (showTimeSource) {
                                try {
                                    // A missing or "0" publish time is left out; a parse failure
                                    // is swallowed so the rest of the text is still read.
                                    if (!TextUtils.isEmpty(mNewsDetailBean.getPublish_time()) && !"0".equals(mNewsDetailBean.getPublish_time())) {
                                        long time = DataConvertUtil.timestampToLong(mNewsDetailBean.getPublish_time());
                                        String date = DataConvertUtil.timestampToString(time, "yyyy-MM-dd HH:mm:ss");
                                        builder.append(date);
                                    }
                                } catch (Exception e) {
                                }
                                if (!TextUtils.isEmpty(mNewsDetailBean.getSource())) {
                                    builder.append(getString(R.string.source_str));
                                    builder.append(mNewsDetailBean.getSource());
                                }
                            }

                            if (!TextUtils.isEmpty(mNewsDetailBean.getBrief())) { // 概要
                                builder.append(mNewsDetailBean.getBrief());
                            }
                            // The body text is appended after the brief.
                            builder.append(mNewsDetailBean.getContent_read()); // 内容
                        }
                        // The combined text is split into segments; mSpeechMaxList must be updated
                        // before speaking, because the listener's end test depends on it.
                        mSpeechSynthesizeBagList = SpareStringUtils.getSpeechSynthesizeBagList(builder.toString());
                        if (mSpeechSynthesizeBagList != null) {
                            mSpeechMaxList = mSpeechSynthesizeBagList.size();
                        }

                        if (mSpeechSynthesizeBagList != null) {
                            // The same stop, clear, release and re-init order as readContent, so
                            // the previous article stops and its end marker cannot fire for the
                            // new one.
                            mBdtTsUtils.stop();
                            mEndUtteranceId = "";
                            mBdtTsUtils.releaseSource();
                            mBdtTsUtils.initialTts();
                            mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList);
                        }
                        stopAudioService();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {

            }
        });
    }

    /**
     * 获取缓存保存的类
     */
    public NewsHistoryBean getSavedBean(String columnId) {
        // 转义单引号，避免拼接查询条件时被注入
        String safeColumnId = columnId == null ? null : columnId.replace("'", "''");
        // Returns the first cached row whose columnname matches, or null. Example: "a'b" is
        // queried as columnname='a''b'; a null id becomes the text null in the query.
        List<NewsHistoryBean> newsHistoryBeans = Util.getFinalDb().findAllByWhere(NewsHistoryBean.class, "columnname='" + safeColumnId + "'");
        return newsHistoryBeans != null && newsHistoryBeans.size() > 0 ? newsHistoryBeans.get(0) : null;
    }

    /**
     * 获取缓存列表数据
     */
    protected ArrayList<NewsHistoryBean> getAudioList(String columnId) {
        ArrayList<NewsHistoryBean> lists = new ArrayList<>();
        NewsHistoryBean temp = getSavedBean(columnId);
        // audio_list holds JSON objects separated by ";", each parsed into one NewsHistoryBean.
        // Example: "{..};{..}" gives two entries, and a missing or empty list gives an empty
        // result.
        if (temp != null && !TextUtils.isEmpty(temp.getAudio_list())) {
            String audioList = getSavedBean(columnId).getAudio_list();
            String[] temp_data = audioList.split(";");
            for (String s : temp_data) {
                NewsHistoryBean newsHistoryBean = CoreJsonUtil.getJsonByTypeReference(s, new TypeReference<NewsHistoryBean>() {
                });
                lists.add(newsHistoryBean);
            }
        }
        return lists;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_spread_iv) {// 关闭展开的视图
            mFloatWindows.closeSpreadView();

        } else if (v.getId() == R.id.menu_back_iv) {// 点击上一篇
            // Previous and next work only for articles from the cached list; an article opened by
            // id has no position.
            if (!isFromNewsDetail) {
                mCurrentPostion--;
                if (mCurrentPostion < 0) {
                    mCurrentPostion = (mListMaxPos - 1);
                }
                initDataView(mCurrentPostion, mColumnId);
                EventUtil.getInstance().post("ReadNewsService", "refrash_icon", null);

                ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
            }

        } else if (v.getId() == R.id.menu_resume_iv) {// 播放、暂停
            // The state_start event is posted before toggling, carrying the current article's cid.
            EventUtil.getInstance().post("ReadNewsService", "state_start", mCurrentId);
            if (mState_Start) {// 点击当前为开始
                mBdtTsUtils.pause();// 暂停
                mState_Start = false;
                ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_pause : R.drawable.float_view_start);
            } else {// 点击当前为暂停
                mState_Start = true;
                mBdtTsUtils.resume();
                ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);

            }

        } else if (v.getId() == R.id.menu_go_iv) {// 点击下一篇
            if (!isFromNewsDetail) {
                mCurrentPostion++;
                if (mCurrentPostion > (mListMaxPos - 1)) {
                    mCurrentPostion = 0;
                }
                initDataView(mCurrentPostion, mColumnId);
                EventUtil.getInstance().post("ReadNewsService", "refrash_icon", null);
                ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
            }

        } else if (v.getId() == R.id.menu_download_iv) {
        } else if (v.getId() == R.id.menu_dismiss_iv) {// 关闭按钮
            closeFloatView();

        } else if (v.getId() == R.id.menu_news_iv) {// 收起展开的视图
            mFloatWindows.closeSpreadView();
        }
    }

    /**
     * The same toggle as the play/pause button, but without posting state_start, for callers
     * outside the window.
     */
    public void changePlayState() {
        if (mState_Start) {
            mBdtTsUtils.pause();
            mState_Start = false;
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_pause : R.drawable.float_view_start);
        } else {
            mState_Start = true;
            mBdtTsUtils.resume();
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);
        }
    }

    /**
     * 关闭悬浮窗
     */
    public void closeFloatView() {
        // Announces the end, frees the synthesizer, clears both ids, hides the window, then posts
        // refrashitem with the empty id so listeners clear their highlight.
        EventUtil.getInstance().post("ReadNewsService", "finsh_state",  null);
        mBdtTsUtils.releaseSource();
        mCurrentId = "";
        mCid = "000";
        dismiss();
        EventPostPosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // Voice changes run on a background task and restart speech from the current segment; the
        // icon is set back to the playing state.
        if (EventUtil.isEvent(event, "BDTTsDialogActivity", "speech_man")) {// 男声
            new SpeechAsyncTask("男声").execute();
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);


        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "speech_female")) {// 女声
            new SpeechAsyncTask("女声").execute();
            ThemeUtil.setImageResource(this, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_play : R.drawable.float_view_resum);


        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "source")) {// 语速
            // The event object must be an Integer speed; it is passed on as a string to
            // SpeechSpeedTask.
            int values = (int) event.object;
            new SpeechSpeedTask(values + "").execute();

        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "one_start")) {//false为手动单条阅读
            mMore_Start = false;

        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "more_start")) {//true为手动连续阅读
            mMore_Start = true;

        } else if (EventUtil.isEvent(event, "BDTTsDialogActivity", "Timer")) {// 定时关闭
            // "close" cancels the timer; "15", "30", "60" and "90" start a timer in minutes, e.g.
            // "15" gives 1000 * 60 * 15 = 900000 ms. Other values are ignored.
            String time = (String) event.object;
            if (time.equals("close")) {
                RelearuseCountDownTimer();
            } else if (time.equals("15")) {
                CountDownTimer(1000 * 60 * 15);
            } else if (time.equals("30")) {
                CountDownTimer(1000 * 60 * 30);
            } else if (time.equals("60")) {
                CountDownTimer(1000 * 60 * 60);
            } else if (time.equals("90")) {

                CountDownTimer(1000 * 60 * 90);
            }
        }
    }

    /**
     * true 表示当前文章不在缓存列表中，需单独请求详情
     */
    public boolean isFromNewsDetail = true;

    /**
     * 判断音频文件是否已下载，目录不存在时先创建目录
     */
    private boolean isExistFile(NewsHistoryBean mNewsDetailBean) {
        // Creates the NewsDetailMp3 folder as a side effect when it is missing.
        File file = new File(mFilePath, mFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetfile = new File(file.getPath() + File.separator + mNewsDetailBean.getTitle() + ".mp3");     //本地存储mp3
        // A title that resolves outside the folder, such as one containing "../", is treated as
        // not downloaded.
        if (!isInsideFolder(file, targetfile)) {
            return false;
        }
        if (targetfile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isInsideFolder(File folder, File target) {
        try {
            // The separator is appended so a sibling such as NewsDetailMp3x does not pass the
            // prefix test for NewsDetailMp3; an IOException counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void DownLoadNewsFile() {//下载新闻语音文件
        if (mNewsDetailBean != null) {
            final String url = mNewsDetailBean.getVoice_read();
            if (url != null) {
                final File file = new File(mFilePath, mFileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                final File targetfile = new File(file.getPath() + File.separator + mNewsDetailBean.getTitle() + ".mp3");     //本地存储mp3
                // Both the final .mp3 name and the bare title name used by the downloader must
                // resolve inside the folder, or nothing is downloaded.
                if (!isInsideFolder(file, targetfile)
                        || !isInsideFolder(file, new File(file.getPath(), String.valueOf(mNewsDetailBean.getTitle())))) {
                    return;
                }
                if (targetfile.exists()) {
                    //打开下载的音频列表视图
                    Go2Util.goTo(this, Go2Util.join(sign, "ModUserCenterAudioCache", null), "", "", null);
                } else {
                    // mLoadState 1 blocks a second concurrent download of the same kind.
                    if (mLoadState == 1)
                        return;
                    mLoadState = 1;
                    if (menu_download_iv != null)
                        ThemeUtil.setImageResource(this, menu_download_iv, R.drawable.news_float_read_loading);
                    // Id, title and picture are captured now because mNewsDetailBean can be
                    // replaced by another article before the download finishes.
                    final String id = mNewsDetailBean.getId();
                    final String title = mNewsDetailBean.getTitle();
                    final String indexpic = mNewsDetailBean.getIndexpic();

                    final String path = file.getPath();

                    DataRequestUtil.getInstance(mContext).downLoad(url, path, title, new HGLNet.FileResponseListener() {


                        @Override
                        public void successResponse(File fristfile) {
                            // The downloader saves under the bare title; the file is renamed to
                            // <title>.mp3 and, only if that succeeds, marked done and recorded by
                            // NewsMp3AsyncTask.
                            if (fristfile.renameTo(targetfile)) {
                                mLoadState = 2;
                                ToastDownLoad();
                                new NewsMp3AsyncTask(id, indexpic, title, path).execute();
                            }

                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String errorMessage) {
                            // Resetting to idle lets the user retry the download.
                            mLoadState = 0;
                        }
                    }, new HGLNet.ProgressResponseListener() {
                        @Override
                        public void progressResponse(int progress) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 文件下载成功后显示效果
     */
    public void ToastDownLoad() {
        // With no window menu present, a toast reports success instead of the icon change.
        if (menu_download_iv != null)
            ThemeUtil.setImageResource(this, menu_download_iv, R.drawable.news_float_read_open);
        else
            Toast.makeText(this, R.string.download_success, Toast.LENGTH_SHORT).show();

    }

    public class SpeechAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        public String mValue;

        public SpeechAsyncTask(String value) {
            this.mValue = value;
        }

        @Override
        protected Integer doInBackground(Integer... strings) {
            // Sets the voice, rebuilds the engine and re-speaks from the last started segment.
            // Example: 10 segments with last start "4" speak subList(4, 10), which is six
            // segments.
            if (mSpeechSynthesizeBagList != null) {
                mBdtTsUtils.setSpeekModel_cn(mValue);
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));
            }
            return null;
        }
    }

    public class SpeechSpeedTask extends AsyncTask<Integer, Integer, Integer> {
        public String mValue;

        public SpeechSpeedTask(String values) {
            this.mValue = values;
        }

        @Override
        protected Integer doInBackground(Integer... strings) {
            if (mSpeechSynthesizeBagList != null) {
                // Speech is stopped first, and the speed is set after initialTts, before speaking
                // the remaining segments from mLastUtteranceId.
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.setChangeSpeech(mValue);
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));
            }
            return null;
        }
    }

    /**
     * 定时器
     *
     * @param time 倒计时毫秒数
     */
    protected void CountDownTimer(long time) {
        // Any running timer is cancelled first, so only the latest choice counts; ticks come every
        // second and do nothing.
        RelearuseCountDownTimer();
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // On expiry the engine is stopped and released, then the play/pause button is
                // clicked so the icon, state flag and event match a paused reader.
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mCountDownTimer.cancel();
                if (menu_resume_iv != null)
                    menu_resume_iv.performClick();
            }
        }.start();
    }

    /**
     * 释放时钟资源
     */
    protected void RelearuseCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    private TelephonyManager mTelephonyManager;

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Both ringing and off-hook pause reading if it is playing; a return to idle does
            // nothing here.
            if (state != TelephonyManager.CALL_STATE_IDLE) {// 接电话CALL_STATE_OFFHOOK  来电CALL_STATE_RINGING
                if (mState_Start) {
                    if (mBdtTsUtils != null) {
                        mBdtTsUtils.pause();
                        mState_Start = false;
                        ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.new_float_read_pause : R.drawable.float_view_start);
                    }
                }
            }
        }
    };


    /**
     * 通知当前播放的新闻id
     */
    protected void EventPostPosition() {
        // Broadcasts mCurrentId so list screens can highlight the article being read.
        EventUtil.getInstance().post("ReadNewsService", "refrashitem", mCurrentId);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Unregisters from the event bus on unbind; onDestroy unregisters again as well.
        EventUtil.getInstance().unregister(this);
        return super.onUnbind(intent);
    }

    /**
     * Module sign from the last initDataByIdView call, used to look up that module's detail URL.
     */
    private String moduleSignForApi;

    /**
     * 在后台线程初始化百度语音合成
     */
    public class InitAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... integers) {
            // Runs on a background thread, so mBdtTsUtils is set some time after onCreate returns.
            initBDTTS();
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
        if (mBdtTsUtils != null)
            mBdtTsUtils.releaseSource();
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
            mHandler = null;
        }
        // The segment list is static, so it is cleared and nulled here so no later instance finds
        // the old article's segments.
        if (mSpeechSynthesizeBagList != null) {
            mSpeechSynthesizeBagList.clear();
            mSpeechSynthesizeBagList = null;
        }
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            // Stops call-state callbacks, which would otherwise keep reaching this destroyed
            // service.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
