/*
 * Shows a comment editor that slides in from the bottom, configured from the "extra" bundle of the
 * launching intent, and posts the typed text to a comment endpoint. getIntentData fills the
 * fields, initViews styles the views and restores any saved draft, and setListener wires close,
 * submit and text watching. createComment builds the request parameters, picks the URL and handles
 * the response: it reports statistics, shows a toast or score animation, or asks the user to log
 * in and then retries. Every outcome is broadcast through EventUtil tagged with sign. The activity
 * registers with LoginUtil in onCreate and unregisters in onDestroy, forwarding LoginEvent in
 * between.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.cert.AuthenticationUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CreateCommentActivity extends Activity {
    private static final String TAG = "CreateCommentActivity";

    protected LinearLayout mSubmitLayout;
    protected LinearLayout mCloseLayout;
    protected LinearLayout mPopLayout;
    protected LinearLayout mCommentEditBg;
    protected TextView mSubmitTv;
    protected TextView mCloseView;
    protected TextView mShareTitle;
    protected EditText mContent;
    protected Context mContext;

    /**
     * Content id from "content_id"; it is sent as both content_id and contentid, and it is the
     * statistics id when itemBaseBean is null.
     */
    protected String id_2;
    protected String modId;
    protected String appId;
    protected String content;
    protected String title;
    protected String cmid;
    private String clientUrl;

    protected String uidReply;
    protected String fid;
    protected String fName;
    /**
     * 1 means reply mode: it changes the hint and adds fid and uid_reply to the request; any other
     * value is a plain comment.
     */
    protected int isReply;
    protected String platformType;
    protected Bundle bundle;
    /**
     * Tag carried by every EventUtil post from this screen; it becomes an empty string when the
     * "extra" bundle is absent.
     */
    protected String sign;

    /**
     * Day/night palette picked by isNight in setBgColor and setTextColor.
     */
    protected int nightBgColor = 0xFF333333;
    protected int dayBgColor = 0xFFFFFFFF;
    protected int nightTextColor = 0xFF666666;
    protected int dayTextColor = 0xFF333333;
    protected boolean isNight;

    protected String columnId;
    protected String siteId;
    private String third_id;
    private String third_type;
    private String third_sec_id;
    /**
     * Parsed "api" entry of the module named by moduleSignForApi; when non-null and platformType
     * is not "plus", it supplies addComment_url.
     */
    private Map<String, String> detailApiData;

    /**
     * When present, it is serialized to JSON as extend_data, and its content id replaces id_2 in
     * statistics.
     */
    private ItemBaseBean itemBaseBean;

    /**
     * 自有评论编辑区的标题是否配置展示 配置项对应为 ： showCommentViewTitle
     */
    private boolean showCommentViewTitle;

    /**
     * 用来保存用户点击关闭按钮时编辑的内容
     */
    private String leaveContentWhenClosed;

    private String moduleSignForApi;
    private String contentTitle;

    /**
     * 点赞评论
     */
    private String praise_comment;


    /**
     * Statistics payload from the bundle; when null, commentSuccessUploadStatitic sends nothing.
     */
    private CloudStatisticsShareBean statisticsShareBean;

    /**
     * 被回复评论的 fid
     */
    private String commentId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only one wrapper is applied: the font wrapper when Variable.HAS_NEW_FONT is set,
        // otherwise the language wrapper.
        super.attachBaseContext(Variable.HAS_NEW_FONT ? CalligraphyContextWrapper.wrap(newBase) : AppLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.create_comment_layout_new);
        setFullScreen();
        // getIntentData must run before initViews, which reads isReply, fName, isNight and the
        // saved draft; setListener needs the views that initViews finds.
        getIntentData();
        initViews();
        setListener();
        // Registration lets onEventMainThread receive LoginEvent while a login started from
        // createComment is in progress.
        LoginUtil.getInstance(mContext).register(this);
    }


    private void setListener() {
        // An empty click listener makes the popup consume taps, so they never reach onTouchEvent,
        // which would close the screen.
        mPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mCloseLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The draft is posted under "CLOSE_COMMENT", the same key getIntentData reads
                // back, so a draft passed in under it is restored by initViews. A null Editable is
                // stored as an empty string.
                if (null == mContent.getText()) {
                    leaveContentWhenClosed = "";
                } else {
                    leaveContentWhenClosed = mContent.getText().toString();
                }

                EventUtil.getInstance().post(sign, "CLOSE_COMMENT", leaveContentWhenClosed);
                goBack();
            }
        });

        // Submitting goes through createComment, which blocks repeat taps by making this layout
        // unclickable until a result arrives.
        mSubmitLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                createComment();
            }
        });

        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The darker color marks the submit label as active once there is text, and the
                // lighter one matches the initial color set in initViews. This is only a visual
                // cue; createComment checks for empty text itself.
                if (s.length() > 0) {
                    mSubmitTv.setTextColor(Color.parseColor("#696969"));
                } else {
                    mSubmitTv.setTextColor(Color.parseColor("#acacac"));
                }
            }
        });

    }

    /**
     * Sets the window width to the full display width through the deprecated Display.getWidth; the
     * height is left unchanged.
     */
    @SuppressWarnings("deprecation")
    private void setFullScreen() {
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    private void getIntentData() {
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        isReply = bundle.getInt("is_reply", 0);
        id_2 = bundle.getString("content_id");
        platformType = bundle.getString("platformType");
        cmid = bundle.getString("cmid");
        title = bundle.getString("content_title");
        modId = bundle.getString("mod_uniqueid");
        fid = bundle.getString("fid");
        fName = bundle.getString("f_name");
        uidReply = bundle.getString("uid_reply");
        isNight = bundle.getBoolean("is_night_mode");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        // contentTitle and title read the same key; createComment reads content_title again just
        // before sending.
        contentTitle = bundle.getString("content_title");
        clientUrl = bundle.getString("client_url");

        // commentId also comes from "fid". In createComment it is written to fid last whenever it
        // is non-empty, even when isReply is not 1.
        commentId = bundle.getString("fid");

        // modId and appId each fall back to "news" when they are null or empty.
        if (TextUtils.isEmpty(modId)) {
            modId = "news";
        }
        appId = bundle.getString("app_uniqueid");
        if (TextUtils.isEmpty(appId)) {
            appId = "news";
        }
        columnId = bundle.getString("column_id");
        siteId = bundle.getString("site_id");
        third_id = bundle.getString("third_id");
        third_type = bundle.getString("third_type");
        third_sec_id = bundle.getString("third_sec_id");
        praise_comment = bundle.getString("praise_comment");
        // detailApiData stays null unless a module sign is given and ConfigureUtils returns data
        // for it.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            detailApiData = module_data != null ? ConfigureUtils
                    .toMap(module_data.get("api")) : null;
        }
        statisticsShareBean = (CloudStatisticsShareBean) bundle.get("CloudStatisticsbean");
        itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");

        // Draft that a previous close handed back; initViews puts it into the editor.
        leaveContentWhenClosed = bundle.getString("CLOSE_COMMENT");
    }

    protected void initViews() {
        mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
        mCloseView = (TextView) findViewById(R.id.comment_cancle_btn);
        mSubmitLayout = (LinearLayout) findViewById(R.id.comment_submit_to_layout);
        mCloseLayout = (LinearLayout) findViewById(R.id.comment_cancle_btn_layout);
        mPopLayout = (LinearLayout) findViewById(R.id.pop_layout);
        mCommentEditBg = (LinearLayout) findViewById(R.id.comment_edit_bg);
        mShareTitle = (TextView) findViewById(R.id.share_title);
        mContent = (EditText) findViewById(R.id.comment_edit_input);

        // In reply mode the hint names the replied-to user, or falls back to a generic reply hint
        // when fName is empty.
        if (isReply == 1) {
            if (TextUtils.isEmpty(fName)) {
                mContent.setHint(getString(R.string.comment_create_hint2));
            } else {
                mContent.setHint("回复 " + fName);
            }
        }
        mSubmitTv.setTextColor(0xFFacacac);
        setTextColor(mCloseView);
        setTextColor(mShareTitle);
        setBgColor(mPopLayout);
        mCommentEditBg.setBackgroundResource(isNight ? R.drawable.share_edit_bg_night : R.drawable.share_edit_bg);
        mContent.setHintTextColor(isNight ? 0xFF888888 : 0xFFacacac);
        mContent.setTextColor(isNight ? 0xFF999999 : 0xFF555555);
        // Restores the draft only when one exists, so a fresh editor keeps its hint.
        if (!TextUtils.isEmpty(leaveContentWhenClosed)) {
            mContent.setText(leaveContentWhenClosed);
        }

        // The config value defaults to "1", so the title shows unless configured off. INVISIBLE
        // hides it but keeps its space in the layout.
        showCommentViewTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showCommentViewTitle", "1"));
        if (showCommentViewTitle) {
            mShareTitle.setVisibility(View.VISIBLE);
        } else {
            mShareTitle.setVisibility(View.INVISIBLE);
        }

        // Focusing first lets the soft keyboard open directly on the input.
        mContent.requestFocus();

        Util.showSoftInput(mContent);

    }

    private void setBgColor(View view) {
        view.setBackgroundColor(isNight ? nightBgColor : dayBgColor);
    }

    private void setTextColor(TextView textView) {
        textView.setTextColor(isNight ? nightTextColor : dayTextColor);
    }

    public void goBack() {
        // The keyboard is hidden before finishing so it does not linger over the previous screen.
        Util.hideSoftInput(mContent);
        finish();
    }

    /**
     * Any touch no view consumes, such as one outside the popup, closes the screen without saving
     * the draft or posting CLOSE_COMMENT.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Posted on every close that goes through finish(): the close button, a submit outcome or
        // a touch outside. Passing 0, 0 after super.finish() turns off the exit animation.
        EventUtil.getInstance().post(sign, "comment_action_comment", "finishComment");
        overridePendingTransition(0, 0);
    }

    protected void createComment() {
        // Disabling submit blocks duplicate posts. Each exit path re-enables it: no network, empty
        // text, a valid response or a network error.
        mSubmitLayout.setClickable(false);

        if (!Util.isConnected()) {
            CustomToast.showToast(this, R.string.no_connection, 100);
            mSubmitLayout.setClickable(true);
        } else {

            content = mContent.getText().toString();
            if (Util.isEmpty(content)) {
                mSubmitLayout.setClickable(true);
            } else {

                HashMap<String, Object> params = new HashMap<>();
                // The key is written again below with the trimmed text, so "  hi " is sent as
                // "hi"; the field content keeps the untrimmed text for statistics.
                params.put("content", content);
                params.put("content_id", id_2);
                params.put("contentid", id_2);
                params.put("content_title", TextUtils.isEmpty(title) ? "" : title);
                params.put("mod_uniqueid", modId);
                params.put("app_uniqueid", appId);
                params.put("content", content.trim());
                params.put("baidu_latitude", Variable.LAT);
                params.put("baidu_longitude", Variable.LNG);
                params.put("address", Variable.LOCATION_CITY_NAME);
                params.put("client_url", clientUrl);
                if (itemBaseBean != null) {
                    params.put("extend_data", JsonUtil.getJsonString(itemBaseBean));
                }
                // For "youliao" the third_* ids are added and both unique ids are forced to
                // "youliao", overriding the values above.
                if (TextUtils.equals(appId, "youliao")) {
                    params.put("third_sec_id", third_sec_id);
                    params.put("third_id", third_id);
                    params.put("third_type", third_type);
                    params.put("mod_uniqueid", "youliao");
                    params.put("app_uniqueid", "youliao");
                }
                // A non-empty bundle title replaces the empty-string default written earlier under
                // the same key.
                contentTitle = bundle.getString("content_title");
                if (!TextUtils.isEmpty(contentTitle))
                    params.put("content_title", contentTitle);
                if (!TextUtils.isEmpty(cmid)) {
                    params.put("cmid", cmid);
                }
                if (!TextUtils.isEmpty(columnId)) {
                    params.put("column_id", columnId);
                }
                if (!TextUtils.isEmpty(siteId)) {
                    params.put("site_id", siteId);
                }

                // When commentId is non-empty, the fid written here is overwritten below.
                if (isReply == 1) {
                    params.put("fid", fid);
                    params.put("uid_reply", uidReply);
                }


                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    params.put("access_token", Variable.SETTING_USER_TOKEN);
                }

                if (!TextUtils.isEmpty(praise_comment)) {
                    params.put("praise_comment", praise_comment);
                }

                if (!TextUtils.isEmpty(commentId)) {
                    params.put("fid", commentId);
                }

                String url;

                // URL priority: the "plus" platform uses comment_plus in the global api map;
                // otherwise the module's own api map; otherwise comment in the global map.
                if ("plus".equals(platformType)) {
                    url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/addComment_url");
                } else if (detailApiData != null) {
                    url = ConfigureUtils.getUrl(detailApiData, "addComment_url");
                } else {
                    url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
                }


                DataRequestUtil.getInstance(getApplicationContext()).post(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Runs when the request succeeds at the network level; the body still
                        // decides between success and the error branches below.
                        Util.hideSoftInput(mContent);
                        mSubmitLayout.setClickable(true);
                        if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                            ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);
                            // When the score list is null or empty, no toast or outcome event is
                            // sent and the screen just closes, which posts finishComment.
                            List<ScoreBean> list = CommentJsonUtil.getScore(response);
                            if (list != null && list.size() > 0) {

                                // A null first entry shows the failure text, posts the same
                                // "success" event as an accepted comment and closes without
                                // reporting statistics.
                                if (list.get(0) == null) {
                                    if (mContext != null) {
                                        CustomToast.showToast(mContext, getString(R.string.comment_create_fail), 101);
                                    }
                                    EventUtil.getInstance().post(sign, "comment_action_comment", "success");
                                    goBack();

                                    return;
                                }

                                // Runs before the editor is cleared below, because the statistics
                                // read the comment text from mContent.
                                commentSuccessUploadStatitic();

                                String score = list.get(0).getCopywriting_credit();

                                String state = list.get(0).getState();

                                // State "0" means pending review and posts
                                // WAIT_FOR_VERIFYING_COMMENT; "1" posts success with the success
                                // text; any other state posts success with an empty message.
                                String stateStr = "";
                                if (TextUtils.equals("0", state)) {
                                    stateStr = getString(R.string.comment_create_success_examine);
                                    EventUtil.getInstance().post(sign, "comment_action_comment", "WAIT_FOR_VERIFYING_COMMENT");
                                } else if (TextUtils.equals("1", state)) {
                                    stateStr = getString(R.string.comment_create_success);
                                    EventUtil.getInstance().post(sign, "comment_action_comment", "success");
                                } else {
                                    EventUtil.getInstance().post(sign, "comment_action_comment", "success");
                                }

                                // A score is shown only when it is non-empty and not "false" or
                                // "0". For example, state "1" with score "5" animates the success
                                // text followed by "5", while score "0" falls back to a plain
                                // toast of stateStr.
                                if (!Util.isEmpty(score) && !TextUtils.equals(false + "", score) && !TextUtils.equals("0", score)) {
                                    if (mContext != null) {
                                        ShareCallBack.showScoreAnimofCenterText(mContext, stateStr + score, "", 0, true);
                                    }
                                } else {
                                    if (mContext != null) {
                                        CustomToast.showToast(mContext, stateStr, 102);
                                    }
                                }
                                // Clearing the editor stops a later close from carrying the posted
                                // text back as a draft.
                                mContent.setText("");
                            }
                            goBack();
                        } else {
                            // For login errors, a toast shows first, and the login screen opens
                            // 1000 ms later. A successful login reruns createComment, which
                            // re-reads the editor and sends the new token. The return skips
                            // goBack, so the editor stays open.
                            if (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN") || response.contains("NO_ACCESS_TOKEN")) {
                                CustomToast.showToast(mContext, getString(R.string.no_access_token), 100);
                                Util.getHandler(mContext).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                            @Override
                                            public void onLoginSuccess(Context mContext) {
                                                createComment();
                                            }
                                        });
                                    }
                                }, 1000);
                                return;
                            } else if (response.contains("MESSAGECLOSED") || response.contains("REPLYCLOSED")) {
                                CustomToast.showToast(mContext, "评论关闭", 100);
                            } else if (response.contains("ErrorText") || response.contains("ErrorCode")) {
                                try {
                                    String errorMsg = "";
                                    JSONObject obj = new JSONObject(response);
                                    if (obj != null) {
                                        String eText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                                        String eCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                                        if (!TextUtils.isEmpty(eText) && !TextUtils.equals(eText,"null")) {
                                            errorMsg = eText;
                                        } else if (!TextUtils.isEmpty(eCode) && !TextUtils.equals(eCode,"null")) {
                                            errorMsg = eCode;
                                        }
                                    }

                                    if (!Util.isEmpty(errorMsg)) {
                                        CustomToast.showToast(mContext, errorMsg, 100);
                                    }

                                } catch (JSONException e) {
                                    LogUtil.w(TAG, "exception has occurred when craete new comment");
                                }
                            } else {
                                // Any other invalid response is handed to AuthenticationUtil.
                                AuthenticationUtil.goAuthentication(mContext, response);
                            }
                            // Every non-login failure closes the editor after its message.
                            goBack();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // On a transport error the editor stays open with its text, "failed" is
                        // broadcast, and submit is re-enabled for a retry.
                        ValidateHelper.showFailureError(CreateCommentActivity.this, error);
                        EventUtil.getInstance().post(sign, "comment_action_comment", "failed");
                        mSubmitLayout.setClickable(true);
                    }

                }, params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so LoginUtil drops this activity once it is
        // gone.
        LoginUtil.getInstance(mContext).unregister(this);
        System.gc();
    }

    /**
     * EventBus delivers LoginEvent on the main thread, and it is passed to LoginUtil to complete a
     * pending goLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        LoginUtil.getInstance(mContext).onEventMainThread(event);
    }

    /**
     * Reports a successful comment, but only when statisticsShareBean is set. keyclass starts as
     * the video label for modId "vod", otherwise the text-news label.
     */
    protected void commentSuccessUploadStatitic() {
        //发送打点统计
        if (statisticsShareBean != null) {
            String keyclass =  TextUtils.equals(modId,"vod")?"视频":"文字新闻";
            // An empty sign is treated as "content", which falls to the default branch along with
            // every sign other than "default", "help" and "live".
            switch (TextUtils.isEmpty(statisticsShareBean.getStsatis_sign()) ? "content" : statisticsShareBean.getStsatis_sign()) {
                default:
                    // Only this branch stores the comment text in the bean before sending, which
                    // is why this method must run before mContent is cleared.
                    String comment = mContent.getText().toString();
                    statisticsShareBean.setCommentContent(comment);
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.comment)));
                    break;
                case "default":
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.comment)));
                    break;
                // "help" sends no news report and only changes the label used by the action call
                // below.
                case "help":
                    keyclass = "问答";
                    break;
                case "live":
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.comment)));
                    keyclass = "直播";
                    break;
            }
            // The third-party action is sent only when the bean names a preceding action.
            if (!TextUtils.isEmpty(statisticsShareBean.getStatiticsPreAction())) {
                ThirdStatisticsUtil.onNormalAction(mContext, statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(), statisticsShareBean.getId(), keyclass, "评论");
            }

            // This local bundle shadows the intent bundle field. Its id prefers itemBaseBean's
            // content id over id_2, and its content is the untrimmed text.
            Bundle bundle = new Bundle();
            if (itemBaseBean == null) {
                bundle.putString("id", id_2);
            } else {
                bundle.putString("id", itemBaseBean.getContent_id());
            }
            bundle.putString("content", content);

            ThirdStatisticsUtil.onEventSHW(bundle, "comment");
        }
    }

}
