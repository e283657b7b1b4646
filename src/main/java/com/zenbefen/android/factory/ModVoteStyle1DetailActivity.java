/*
 * Shows one vote's detail screen and sends the user's vote. Start-up reads any cached response for
 * the vote's URL from the local database and keeps it as a fallback, then asks the presenter for
 * fresh data. Each response is parsed into a VoteBean, which fills a list header (title, status,
 * linked content, video, audio, pictures) and a VoteAdapter of options inside an XListView. The
 * adapter reports selection changes through the handler, which recolors the submit button.
 * Submitting checks the selection against the vote's limits, then votes directly, after login, or
 * after a verify code. A successful vote reloads the detail in result mode.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.adapter.VoteAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.presenter.IVoteDetailPresenter;
import com.zenbefen.android.factory.presenter.VoteDetailPresenter;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.RoundAngleImageView;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VerifyUtil;
import com.zenbefen.android.factory.util.VoteDetailUtil;
import com.zenbefen.android.factory.util.VoteJsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.IVoteDetailView;
import com.zenbefen.android.factory.views.CommunityAudioViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements three sets of callbacks: list paging from the XListView, load and vote results from
 * the presenter, and verify-code results from VerifyUtil.
 */
public class ModVoteStyle1DetailActivity extends BaseSimpleActivity implements IXListViewListener,
        IVoteDetailView, VerifyUtil.VerifyListener {
    /**
     * Limits on how many options may be checked, taken from the first page parsed. Both are 0
     * until then, so the handler's color check accepts only an empty selection before data
     * arrives.
     */
    private int minOption = 0, maxOption = 0;

    private ImageView titleRightTV, vote_video_img, vote_video_play, vote_img;
    private VoteAdapter adapter;

    private VoteBean bean;
    /**
     * Whether voting is open. It is first set from the launch bundle, then overwritten from
     * status_flag on every full (non-paging) parse.
     */
    private boolean isActivitive = true;
    /**
     * True while the adapter shows selectable options, false while it shows results. Menu 11 and
     * the default menu branch toggle it, and a successful vote clears it.
     */
    private boolean isShowOption = true;
    /**
     * Set once a vote succeeds and not cleared anywhere in this class. It stops the default menu
     * branch from switching back to option mode.
     */
    private boolean isVoted = false;
    /**
     * Loaded options, indexed by adapter position. postVote maps checked positions to ids through
     * this list, and its size is the paging offset.
     */
    private List<VoteOptionsBean> options = new ArrayList<>();
    private List<VoteOptionsBean> results = new ArrayList<>();
    private XListView mListView;
    private Button voteSubmit;
    private LinearLayout votesubmitLl;
    private TextView voteTitle, voteBrief, voteTime, voteType, voteState;
    /**
     * Maps adapter position to checked flag. It is refreshed from the adapter on each selection
     * message and on each submit.
     */
    private HashMap<Integer, Boolean> states = new HashMap<>();
    private RoundAngleImageView vote_round;
    private RelativeLayout p_layout, vote_video_layout, vote_img_layout;
    private RelativeLayout.LayoutParams params;
    private LinearLayout other_info_layout;
    private TextView p_voteTitle, p_voteBrief;
    private ImageView p_voteIndexPic, p_voteImageBtn;
    private RelativeLayout p_voteBriefLayout, p_voteImageLayout;
    private CommunityAudioViewLayout audio_layout;
    private LinearLayout vote_other_layout;
    private TextView vote_img_index;

    private String moreUrl = "";
    private String type;
    private int total;
    /**
     * netUrl is the request URL and also the key under which responses are cached. dbData holds
     * the cached response used when the network load fails.
     */
    private String netUrl = "", dbData;
    /**
     * The isShow value from the last full load request, kept so the network response and the DB
     * fallback parse in the same mode.
     */
    private boolean showOption = false;
    private String voteUrl = "";
    /**
     * A field rather than a local because the login and verify-code callbacks send it later. It
     * holds one id, or a comma-separated list for multi-choice votes.
     */
    private String option_id = "";
    private boolean isChecked = false;

    /**
     * Stays true unless canMac is set and the device's local IP address contains "%eth". When
     * false, the submit button's touch listener can block taps.
     */
    private boolean voteMac = true;
    private boolean canSize = false;
    private boolean canMac = false;
    private IVoteDetailPresenter presenter;
    private MyProgressDialog myProgressDialog;
    /**
     * Vote id from the launch bundle. It is appended to every detail, paging, vote and verify-code
     * URL and passed to sharing.
     */
    private String id_2;
    private String submitButtonText;
    private VoteDetailUtil voteDetailUtil;
    private String headTitle;

    /**
     * Receives messages from the adapter and helper code. Each what value maps to exactly one UI
     * action below.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Collapses the extra-info panel if it is open, restores the down arrow, and
                // pauses the audio player when the vote has audio.
                case 40:
                    if (other_info_layout.getVisibility() == View.VISIBLE) {
                        other_info_layout.setVisibility(View.GONE);
                        ThemeUtil.setImageResource(getApplicationContext(), p_voteImageBtn, R.drawable.vote_sanjiao_2x);
                        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                            if (audio_layout != null) audio_layout.pausePlayer();
                        }
                    }
                    break;
                // 35 hides the submit bar and 36 shows it. Each checks the current visibility
                // first, so repeated messages do nothing.
                case 35:
                    if (votesubmitLl.getVisibility() == View.VISIBLE) {
                        votesubmitLl.setVisibility(View.GONE);
                    }
                    break;
                case 36:
                    if (votesubmitLl.getVisibility() == View.GONE) {
                        votesubmitLl.setVisibility(View.VISIBLE);
                    }
                    break;
                // obj must be a List<String> of picture URLs; the cast is unchecked.
                case 39:
                    voteDetailUtil.playPics((List<String>) msg.obj, sign);
                    break;
                // Recolors the submit button after a selection change. It uses the theme color
                // when the checked count lies within [minOption, maxOption], otherwise the
                // configured grey. Example: min 1 and max 3 with 2 checked gives the theme color;
                // 4 checked gives grey. Exceptions, such as a bad color string, are swallowed so
                // the handler keeps running.
                case 34:
                    try {
                        if (adapter != null) {
                            states = adapter.getStates();
                            if (states != null && states.size() <= maxOption && states.size() >= minOption) {
                                voteSubmit.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
                                voteSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                voteSubmit.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#CBCBCB"));
                                voteSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // obj carries the video URL; toString() is called on it, so a null obj throws
                // here.
                case 37:
                    voteDetailUtil.playVideo(msg.obj.toString(), bean, headTitle, sign);
                    break;
            }
        }
    };
    /**
     * Config value passed unchanged to the adapter; defaults to 0.
     */
    private int show_percent_count;

    /**
     * setListener must run after initHeader, because it wires listeners onto header views that
     * assignViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_detail_list);
        initData();
        initBaseViews();
        initHeader();
        setListener();
    }

    /**
     * Adds two icon menus: id 11 toggles the result view and id 12 shares. onMenuClick matches on
     * these ids, and initData and parseData remove id 11.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        titleRightTV = new ImageView(mContext);
        titleRightTV.setPadding(0, Util.toDip(10), Util.toDip(7), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, titleRightTV, R.drawable.vote_detail_result);
        actionBar.addMenu(11, titleRightTV, false);

        ImageView shareRightTV = new ImageView(mContext);
        shareRightTV.setPadding(0, Util.toDip(10), Util.toDip(7), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, shareRightTV, R.drawable.vote_detail_share);
        actionBar.addMenu(12, shareRightTV, false);
    }

    /**
     * Other ids, such as back, go to the base class unless voting is open, the user has not voted,
     * and results are showing. In that case the first press returns to option mode and re-shows
     * the result icon instead of leaving.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case 11:
                isShowOption = false;
                if (adapter != null) {
                    adapter.showResultOption(results);
                }
                Util.setVisibility(titleRightTV, ImageView.INVISIBLE);
                break;
            case 12:
                voteDetailUtil.goShare(bean, sign, id_2);
                break;

            default:
                if (!isActivitive || isShowOption || isVoted) {
                    super.onMenuClick(mid, v);
                } else {
                    isShowOption = true;
                    if (adapter != null) {
                        adapter.showOption(true);
                    }
                    Util.setVisibility(titleRightTV, ImageView.VISIBLE);
                }
                break;
        }
    }

    /**
     * Reads config and launch extras, wires the list and submit bar, then starts loading. When the
     * submitButtonText config value converts to true, a fixed label is used instead of the
     * resource string.
     */
    private void initData() {
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/submitButtonText", ""))) {
            submitButtonText = "点赞";
        } else {
            submitButtonText = ResourceUtils.getString(R.string.vote_submit);
        }
        voteDetailUtil = new VoteDetailUtil(this);
        presenter = new VoteDetailPresenter(this);
        // A missing or empty isActive extra counts as active, as does "ing".
        isActivitive = TextUtils.isEmpty(bundle.getString("isActive")) || TextUtils.equals("ing", bundle.getString("isActive"));
        show_percent_count = ConfigureUtils.getMultiNum(module_data, "attrs/show_percent_count", 0);
        mListView = (XListView) findViewById(R.id.listView);
        mListView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground",
                "attrs/globalBackground", "#eeeeee"));
        votesubmitLl = (LinearLayout) findViewById(R.id.votesubmitLl);
        votesubmitLl.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground",
                "attrs/globalBackground", "#eeeeee"));
        voteSubmit = (Button) findViewById(R.id.voteSubmit);
        if (isActivitive) {
            votesubmitLl.setVisibility(View.VISIBLE);
        } else {
            // A closed vote has no option mode, so the result toggle menu is removed.
            actionBar.removeMenu(11);
        }
        voteSubmit.setText(submitButtonText);
        myProgressDialog = new MyProgressDialog(this, R.style.MyDialogStyle);
        mListView.init(0, 0);
        mListView.setXListViewListener(this);
        // Full screen width by 36/60 of it; for example, width 1080 gives 1080×648. Every header
        // image uses this size.
        params = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.WIDTH * 36 / 60);
        isShowOption = bundle.getBoolean("isShow", true);
        id_2 = bundle.getString("id");
        headTitle = bundle.getString("title");
        // Stops AudioService before this screen's own audio player is used.
        stopService(new Intent(this, AudioService.class));
        // Must come after id_2 is read, because the cache key and request URL are built from it.
        loadDataFromDB(isShowOption);
        // Paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        canMac = Variable.EMU_MAC;
        canSize = Variable.EMU_SIZE;
    }

    /**
     * The 50dp expand button is centered horizontally, with its top margin set so it straddles the
     * bottom edge of the 36/60 header image. Example: width 1080 and density 3 give a margin of
     * 648 − 75 = 573px, so the 150px button spans 573–723 around 648.
     */
    @SuppressLint("InflateParams")
    private void initHeader() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vote_detail_list_header, null);
        assignViews(view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (50 * Variable.DESITY), (int) (50 * Variable.DESITY));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.setMargins(0, (int) (Variable.WIDTH * 36 / 60 - 25 * Variable.DESITY), 0, 0);
        p_voteImageLayout.setLayoutParams(lp);
        vote_round.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000"));
        mListView.addHeaderView(view);
    }

    private void assignViews(View view) {
        vote_other_layout = (LinearLayout) view.findViewById(R.id.vote_other_layout);
        p_voteTitle = (TextView) view.findViewById(R.id.p_voteTitle);
        p_layout = (RelativeLayout) view.findViewById(R.id.p_layout);
        p_voteBriefLayout = (RelativeLayout) view.findViewById(R.id.p_voteBriefLayout);
        p_voteBrief = (TextView) view.findViewById(R.id.p_voteBrief);
        p_voteIndexPic = (ImageView) view.findViewById(R.id.p_voteIndexPic);
        p_voteImageLayout = (RelativeLayout) view.findViewById(R.id.p_voteImageLayout);
        vote_round = (RoundAngleImageView) view.findViewById(R.id.vote_round);
        p_voteImageBtn = (ImageView) view.findViewById(R.id.p_voteImageBtn);
        other_info_layout = (LinearLayout) view.findViewById(R.id.other_info_layout);
        vote_video_layout = (RelativeLayout) view.findViewById(R.id.vote_video_layout);
        vote_video_img = (ImageView) view.findViewById(R.id.vote_video_img);
        vote_video_play = (ImageView) view.findViewById(R.id.vote_video_play);
        vote_img_layout = (RelativeLayout) view.findViewById(R.id.vote_img_layout);
        vote_img = (ImageView) view.findViewById(R.id.vote_img);
        vote_img_index = (TextView) view.findViewById(R.id.vote_img_index);
        audio_layout = (CommunityAudioViewLayout) view.findViewById(R.id.audio_layout);
        voteTitle = (TextView) view.findViewById(R.id.voteTitle);
        voteBrief = (TextView) view.findViewById(R.id.voteBrief);
        voteType = (TextView) view.findViewById(R.id.voteType);
        voteTime = (TextView) view.findViewById(R.id.voteTime);
        voteState = (TextView) view.findViewById(R.id.voteState);
    }

    private void setListener() {
        // Toggles the extra-info panel. Opening it also hides any media shown in the adapter's
        // rows.
        p_voteImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (other_info_layout.getVisibility() == View.GONE) {
                    other_info_layout.setVisibility(View.VISIBLE);
                    ThemeUtil.setImageResource(mContext, p_voteImageBtn, R.drawable.vote_sanjiao_up_2x);
                    if (adapter != null) {
                        adapter.hideAllMedia();
                    }
                } else if (other_info_layout.getVisibility() == View.VISIBLE) {
                    other_info_layout.setVisibility(View.GONE);
                    ThemeUtil.setImageResource(mContext, p_voteImageBtn, R.drawable.vote_sanjiao_2x);
                }
            }
        });
        // Opens the linked parent content. For news, tuji and vod modules the id is p_id; other
        // modules use p_content_fromid. Nothing happens when the module is empty or the literal
        // "null".
        p_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bean != null && !TextUtils.isEmpty(bean.getP_module()) && !"null".equalsIgnoreCase(bean.getP_module())) {
                    Map<String, String> map = new HashMap<>();
                    if ("news".equals(bean.getP_module()) || "tuji".equals(bean.getP_module()) || "vod".equals(bean.getP_module())) {
                        map.put("id", bean.getP_id());
                        map.put("title", bean.getP_title());
                    } else {
                        map.put("id", bean.getP_content_fromid());
                        map.put("title", bean.getP_title());
                    }
                    Go2Util.goTo(mContext, Go2Util.join(bean.getP_module(), "", map), "", "", null);
                }
            }
        });
        vote_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                voteDetailUtil.playPics(bean.getPicArr(), sign);
            }
        });
        vote_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                voteDetailUtil.playVideo(bean.getVideoUrl(), bean, headTitle, sign);
            }
        });

        // voteMac is only re-evaluated when canMac is set and an address is found; otherwise it
        // keeps its default of true.
        if (canMac) {
            String localIpAd = Util.getLocalIpAddress();
            if (!TextUtils.isEmpty(localIpAd)) {
                if (localIpAd.contains("%eth")) {
                    voteMac = false;
                } else {
                    voteMac = true;
                }
            }
        }

        // Returning true on ACTION_DOWN consumes the gesture, so onClick never fires. Without
        // canSize, taps are blocked whenever voteMac is false. With canSize, they are blocked only
        // when voteMac is false and the reported touch size is exactly 0. Other actions pass
        // through.
        voteSubmit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (canSize) {
                        return event.getSize() == (float) 0 && !voteMac;
                    } else {
                        return !(voteMac);
                    }
                }
                return false;
            }
        });

        // Any exception thrown by postVote is caught here and shown as a vote-failed toast.
        voteSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    postVote(type, options, maxOption, minOption);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.vote_failed, 0);
                }
            }
        });
    }

    /**
     * The cached record is looked up under the same URL key that loadNetSuccess saves under. Its
     * data is only kept as a fallback, and the network request is always made afterwards.
     */
    private void loadDataFromDB(boolean isShow) {
        String url = ConfigureUtils.getUrl(api_data, "vote_detail", null) + "&id=" + id_2;
        // This local bean shadows the VoteBean field of the same name.
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (bean != null) {
            dbData = bean.getData();
        }
        loadDataFromNet(isShow);
    }

    private void loadDataFromNet(boolean isShow) {
        showOption = isShow;
        // Fresh lists, so a full reload does not append to the previous page's items.
        options = new ArrayList<>();
        results = new ArrayList<>();
        netUrl = ConfigureUtils.getUrl(api_data, "vote_detail", null) + "&id=" + id_2;
        presenter.getNetVote(mDataRequestUtil, netUrl);
    }

    /**
     * 页面加载完毕后上报点击云事件
     *
     * @param voteBean
     */
    public void afterPageFinished(VoteBean voteBean) {
        if (voteBean != null) {
            CloudStatisticsUtil.sendDefaultContent(mContext, voteDetailUtil.getCloudShareBean(voteBean), String.valueOf(CloudEvent.click));
        }
    }

    //这里有几个对象在增量加载时不刷新
    private void parseData(String data, boolean isMore, boolean isShow) {
        VoteBean b = VoteJsonUtil.parse(data);
        if (b == null) {
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        } else {
            if (!isMore) {
                bean = b;
                options = b.getOptionsBean();
                results = b.getResultOptions();
                type = b.getOptionType();
                total = b.getTotal();
                minOption = b.getMin_option();
                maxOption = b.getMax_option();
                if (TextUtils.equals("ing", b.getStatus_flag())) {
                    isActivitive = true;
                } else {
                    isActivitive = false;
                }
                afterPageFinished(bean);
                showData2View();
            }
            if (adapter == null) {
                String displaySpecificValues = ConfigureUtils.getMultiValue(module_data, "attrs/displaySpecificValues", "0");
                adapter = new VoteAdapter(this, b.getOptionsBean(), isActivitive && isShow, type, total, handler, show_percent_count, displaySpecificValues);
                adapter.setMoudle_data(module_data);
                mListView.setAdapter(adapter);
            } else {
                // On paging, type, total and the min/max limits keep their first-page values.
                if (isMore) {
                    options.addAll(b.getOptionsBean());
                    if (b.getResultOptions() != null && b.getResultOptions().size() > 0) {
                        results.addAll(b.getResultOptions());
                    }
                }
                adapter.updateTotal(total);
                adapter.updateItem(options);
                if (isActivitive && isShow) {
                    adapter.showOption(true);
                } else {
                    adapter.showResultOption(results);
                }
            }
            // In result mode the result toggle menu is removed, whether or not voting is open.
            if (!isShow) {
                actionBar.removeMenu(11);

            }
            // Pull-up loading is enabled only when is_next_page is exactly "1". Pull-to-refresh is
            // always disabled, matching the empty onRefresh.
            if (TextUtils.equals(b.getIs_next_page(), "1")) {
                mListView.setPullLoadEnable(true);
            } else if (!TextUtils.equals(b.getIs_next_page(), "1")) {
                mListView.setPullLoadEnable(false);
            }
            mListView.setPullRefreshEnable(false);
        }
    }

    /**
     * Fills the header from the current bean. The action bar title prefers the launch title and
     * falls back to the vote title.
     */
    private void showData2View() {
        voteTitle.setText(bean.getTitle());
        actionBar.setTitleWithLength(TextUtils.isEmpty(headTitle) ? bean.getTitle() : headTitle);
        if (actionBar.getTitleView() != null) {
            actionBar.getTitleView().setPadding(Util.toDip(20), 0, Util.toDip(20), 0);
        }
        if (!TextUtils.isEmpty(bean.getDescribes())) {
            voteBrief.setText(bean.getDescribes());
        } else {
            voteBrief.setVisibility(View.GONE);
        }
        voteType.setText(TextUtils.equals(type, "1") ? ResourceUtils.getString(R.string.vote_single_option) : ResourceUtils.getString(R.string.vote_mult_option));
        voteType.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));

        // Precedence is server status text first, then the ing, close and will flags, and any
        // other flag shows the generic end string.
        if (!Util.isEmpty(bean.getStatus_text())) {
            voteState.setText(bean.getStatus_text());
        } else if (TextUtils.equals("ing", bean.getStatus_flag())) {
            voteState.setText(ResourceUtils.getString(R.string.vote_ing));
        } else if (TextUtils.equals("close", bean.getStatus_flag())) {
            voteState.setText(ResourceUtils.getString(R.string.vote_close));
        } else if (TextUtils.equals("will", bean.getStatus_flag())) {
            voteState.setText(ResourceUtils.getString(R.string.vote_will));
        } else {
            voteState.setText(ResourceUtils.getString(R.string.vote_end2));
        }
        p_voteIndexPic.setLayoutParams(params);
        // With a linked parent title, the header shows the parent's image and brief, indented by
        // leading spaces. Otherwise the parent rows are hidden and the vote's own index picture is
        // shown.
        if (!Util.isEmpty(bean.getP_title())) {
            p_voteTitle.setText(bean.getP_title());
            disPlay360View(bean.getP_imgInfo(), p_voteIndexPic);
            if (Util.isEmpty(bean.getP_brief())) {
                p_voteBriefLayout.setVisibility(View.GONE);
            } else {
                p_voteBrief.setText("        " + bean.getP_brief());
            }
        } else {
            p_voteBriefLayout.setVisibility(View.GONE);
            p_voteTitle.setVisibility(View.GONE);
            disPlay360View(bean.getIndexPic(), p_voteIndexPic);
        }
        /** 音频 图集视频 img**/
        if (TextUtils.isEmpty(bean.getAudioUrl()) && TextUtils.isEmpty(bean.getVideoUrl()) && bean.getPicArr() == null) {

        } else {
            if (p_voteImageLayout.getVisibility() == View.GONE) {
                p_voteImageLayout.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            vote_video_layout.setVisibility(View.VISIBLE);
            vote_video_img.setLayoutParams(params);
            disPlay360View(bean.getVideoImg(), vote_video_img);
        }

        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
            audio_layout.resetViewSize(Variable.WIDTH, 0);
            audio_layout.showPlayTime(bean.getDuration());
            audio_layout.setAudioUrl(bean.getAudioUrl());
            audio_layout.setVisibility(View.VISIBLE);
        }
        // Shows the first picture with a counter; for example, 5 pictures give "1/5".
        if (bean.getPicArr() != null && bean.getPicArr().size() > 0) {
            vote_img_layout.setVisibility(View.VISIBLE);
            vote_img.setLayoutParams(params);
            disPlay360View(bean.getPicArr().get(0), vote_img);
            vote_img_index.setText("1/" + bean.getPicArr().size());
        }
    }

    /**
     * onStart registers the audio layout's receiver, and onStop unregisters it, so they stay
     * paired across visibility changes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        audio_layout.registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audio_layout != null) {
            audio_layout.pausePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        audio_layout.unregisterReceiver(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destory();
        }
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * The parameters shadow fields of the same names, and the click listener passes those fields.
     * Validation failures show a toast and return without sending anything.
     */
    public void postVote(String type, List<VoteOptionsBean> options, int maxOption,
                         int minOption) throws Exception {
        states = adapter.getStates();
        int option_count = 0;
        Iterator<Map.Entry<Integer, Boolean>> iter = states.entrySet().iterator();
        // Type "1" is single choice. Only the last checked entry found while iterating decides
        // option_id. isChecked is a field and is reset at the start of each single-choice
        // submit, so an empty selection always shows the empty-selection toast.
        if ("1".equals(type)) {
            isChecked = false;
            while (iter.hasNext()) {
                Map.Entry<Integer, Boolean> entry = iter.next();
                if (entry.getValue()) {
                    option_id = options.get(entry.getKey()).getId() + "";
                    isChecked = true;
                }
            }
            if (!isChecked) {
                option_id = "0";
                showToast(R.string.vote_check_empty, 0);
                return;
            }
        } else {
            // Builds a list such as "7,9," from the checked positions, and the trailing comma is
            // stripped below. option_count rises for every checked entry, even when its id lookup
            // throws.
            StringBuilder builder = new StringBuilder();
            while (iter.hasNext()) {
                Map.Entry<Integer, Boolean> entry = iter.next();
                Integer key = entry.getKey();
                Boolean value = entry.getValue();
                if (value) {
                    try {
                        builder.append(options.get(key).getId()).append(",");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    option_count++;
                }
            }
            option_id = builder.toString();
            // Example: with max 2 and 3 checked, the max-options toast shows "…2…" and nothing is
            // sent.
            if (option_count > maxOption) {
                showToast(ResourceUtils.getString(R.string.vote_max_options) + maxOption + ResourceUtils.getString(R.string.vote_option), 0);
                return;
            }
            if (option_count < minOption) {
                showToast(ResourceUtils.getString(R.string.vote_min_options) + minOption + ResourceUtils.getString(R.string.vote_option), 0);
                return;
            }
        }
        // Empty only in multi-choice, when nothing is checked and the minimum is 0.
        if (!TextUtils.isEmpty(option_id)) {
            if (option_id.endsWith(",")) {
                option_id = option_id.substring(0, option_id.length() - 1);
            }
            // The verify-code path disables submit. onVerifyFail or onVerifyDlgCallBack re-enables
            // it, and onVerifyListener sends the vote.
            if (TextUtils.equals(bean.getIsVerifyCode(), "1")) {
                voteSubmit.setEnabled(false);
                String url = ConfigureUtils.getUrl(api_data, "verifycode", null) + "&type=" + id_2;
                VerifyUtil.getVerifyCode(mContext, url, bean.getVerify_type(), this, null);
            } else {
                // This local handler shadows the field. After the login toast, it opens login 2
                // seconds later and votes with the option_id field once login succeeds.
                Handler handler = new Handler() {
                    public void handleMessage(android.os.Message msg) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                vote(option_id, null, null);
                            }
                        });
                    }
                };
                // Login is required only when the vote demands it and no user token is stored;
                // otherwise the vote is sent at once.
                if (TextUtils.equals("1", bean.getIsUserLogin())) {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        showToast(R.string.vote_login, 0);
                        handler.sendEmptyMessageDelayed(0, 2000);
                    } else {
                        vote(option_id, null, null);
                    }
                } else {
                    vote(option_id, null, null);
                }
            }
        } else {
            showToast(R.string.vote_check_empty, 100);
        }
    }

    /**
     * Session id and verify code are appended only when both are non-empty; the access token is
     * appended whenever one is stored.
     */
    private void vote(String option_id, String ver, String sessionId) {
        if (myProgressDialog != null) {
            myProgressDialog.show();
        }
        voteUrl = ConfigureUtils.getUrl(api_data, "vote") + "&id=" + id_2 + "&option_id=" + option_id;
        if (!TextUtils.isEmpty(ver) && !TextUtils.isEmpty(sessionId)) {
            voteUrl = voteUrl + "&session_id=" + sessionId + "&verify_code=" + ver;
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            voteUrl = voteUrl + "&access_token=" + Variable.SETTING_USER_TOKEN;
        }
        presenter.vote(mDataRequestUtil, voteUrl);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The offset is the number of options loaded so far, with a fixed page size of 10; for
     * example, 20 loaded gives offset=20&count=10.
     */
    @Override
    public void onLoadMore() {
        int offset = options.size();
        moreUrl = ConfigureUtils.getUrl(api_data, "vote_detail") + "&id=" + id_2 + "&offset=" + offset + "&count=10";
        presenter.getMore(mDataRequestUtil, moreUrl);
    }

    /**
     * Requests the image at the header size: screen width by 36/60 of the width.
     */
    private void disPlay360View(String imgUrl, ImageView imageView) {
        ImageLoaderUtil.loadingImg(mContext, imgUrl, imageView, Variable.WIDTH, Variable.WIDTH * 36 / 60);
    }

    /**
     * The toast and points handling run only when the body contains "success", but every call
     * marks the vote as done and reloads in result mode. The dialog field is nulled in the finally
     * block even if dismissing throws.
     */
    @Override
    public void onVoteSuccess(String data) {
        isVoted = true;
        try {
            if (data.contains("success")) {
                showToast(R.string.vote_success, 0);
                voteDetailUtil.handlerJifen(VoteJsonUtil.parse(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowOption = false;
        loadDataFromNet(false);
        if (myProgressDialog != null) {
            try {
                myProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                myProgressDialog = null;
            }
        }
    }

    /**
     * An empty error shows a connectivity toast. Otherwise the ErrorCode field of the JSON body is
     * shown, and a body that cannot be parsed falls back to the connectivity toast.
     */
    @Override
    public void onVoteFail(String error) {
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        if (TextUtils.isEmpty(error)) {
            if (!Util.isConnected()) {
                showToast(R.string.no_connection, 100);
            } else {
                showToast(R.string.error_connection, 100);
            }
        } else {
            try {
                String msg = JSONObject.parseObject(error).getString("ErrorCode");
                showToast(msg);
            } catch (Exception e) {
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        }
    }

    /**
     * Stops the footer spinner before validating, so it stops even when the data is rejected.
     */
    @Override
    public void loadMoreSuccess(String data) {
        mListView.stopLoadMore();
        if (ValidateHelper.isHogeValidData(mContext, data)) {
            // Appends in option mode only while voting is open and options are showing.
            parseData(data, true, isActivitive && isShowOption);
        }
    }

    @Override
    public void loadMoreFail(String error) {
        mListView.stopLoadMore();
    }

    /**
     * Valid data is cached under netUrl and parsed in the requested mode. If the validation helper
     * calls doNextAction, the data is still cached but the failure layout is shown instead.
     */
    @Override
    public void loadNetSuccess(String data) {
        Util.setVisibility(mRequestLayout, View.GONE);
        if (ValidateHelper.isHogeValidData(mContext, data, new ValidateHelper.IValidateListener() {
            @Override
            public void doNextAction() {
                Util.save(fdb, DBDetailBean.class, data, netUrl);
                Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
            }
        })) {
            Util.setVisibility(mLoadingFailureLayout, View.GONE);
            Util.save(fdb, DBDetailBean.class, data, netUrl);
            parseData(data, false, showOption);
        }
    }

    /**
     * After the toast, a valid cached response is parsed as if it had come from the network;
     * otherwise the failure layout is shown.
     */
    @Override
    public void loadNetFail(String error) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            showToast(R.string.error_connection, 100);
        }
        if (ValidateHelper.isHogeValidData(mContext, dbData)) {
            parseData(dbData, false, showOption);
        } else {
            Util.setVisibility(mRequestLayout, View.GONE);
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
    }

    /**
     * Sends the option_id stored by postVote together with the code the user entered.
     */
    @Override
    public void onVerifyListener(String ver, String sessionId) {
        vote(option_id, ver, sessionId);
    }

    @Override
    public void onVerifyFail() {
        if (myProgressDialog != null)
            myProgressDialog.dismiss();
        showToast("验证码获取失败", 100);
        voteSubmit.setEnabled(true);
    }

    /**
     * Re-enables submit after the verify dialog returns, so the user can submit again.
     */
    @Override
    public void onVerifyDlgCallBack() {
        voteSubmit.setEnabled(true);
    }
}
