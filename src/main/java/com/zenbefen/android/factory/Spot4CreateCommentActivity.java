/*
 * Collects the text of a comment or reply in a full-width window that slides up from the bottom
 * and posts it to a configured API. getIntentData reads the ids, the sendComment flag and the
 * module sign from the "extra" bundle and resolves api_data from that module's configuration. A
 * submit click checks connectivity and calls createComment, which reads the text, builds params
 * through initParams and posts them. Every way of closing goes through goBack, which posts a
 * "finishComment" event under the same sign before finishing.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Spot4CreateCommentActivity extends Activity {
    private String topic_id;
    private String thread_id;
    private String reply_id;
    private Map<String, String> api_data;
    private EditText mContent;
    private String content;

    private TextView mSubmitTv;
    private TextView mCloseView;
    private TextView mShareTitle;
    /**
     * True sends a new comment on the thread; false sends a reply, which adds reply_id to the
     * request.
     */
    private boolean sendComment;

    /**
     * Module sign, used both to look up the API configuration and as the key for the event posted
     * on close.
     */
    private String sign;
    /**
     * Optional statistics payload; when null, no analytics are sent after a successful comment.
     */
    private CloudStatisticsShareBean statiscsBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.spot1_create_comment_layout);
        // Must run after setContentView so the window attributes apply to the shown layout.
        setFullScreen();
        getIntentData();
        initViews();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's language settings, so resources use the chosen
        // locale.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    private Context mContext;

    /**
     * Built anew by initParams before each submission and passed to the post request.
     */
    HashMap<String, Object> params;

    /**
     * Relies on content having been read from the input first, which createComment does before
     * calling this. Both branches send content, topic_id, thread_id and type "comment"; only the
     * reply branch adds reply_id.
     */
    private void initParams() {

        if (sendComment){
            params = new HashMap<String, Object>();
            params.put("content", content);
            params.put("topic_id", topic_id);
            params.put("thread_id", thread_id);
            params.put("type", "comment");
        }else{
            params = new HashMap<String, Object>();
            params.put("content", content);
            params.put("topic_id", topic_id);
            params.put("thread_id", thread_id);
            params.put("type", "comment");
            params.put("reply_id",reply_id);
        }

    }

    private void setFullScreen() {


        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Widens the window to the display width, keeping the height as the layout defines it.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    private void getIntentData(){
        Bundle bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        topic_id = bundle.getString("topic_id");
        thread_id = bundle.getString("thread_id");
        reply_id = bundle.getString("reply_id");
        statiscsBean = (CloudStatisticsShareBean)bundle.getSerializable("statiscsBean");
        sendComment = bundle.getBoolean("sendComment");

        final Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when the module has no configuration for this sign.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    private void initViews() {
        mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
        mCloseView = (TextView) findViewById(R.id.comment_cancle_btn);
        mShareTitle = (TextView) findViewById(R.id.share_title);
        if (sendComment){
            mShareTitle.setText(getResources().getString(R.string.spot_live_send_comment));
        }else{
            mShareTitle.setText(getResources().getString(R.string.spot_live_send_reply));
        }
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Submitting without a connection only shows a toast and keeps the window open.
        mSubmitTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!Util.isConnected()) {
                    CustomToast.showToast(Spot4CreateCommentActivity.this, R.string.no_connection, 100);
                } else {
                    createComment();
                }
            }
        });

        mContent = (EditText) findViewById(R.id.comment_edit_input);
    }

    public void goBack() {

        // Posts a "finishComment" event keyed by the sign and closes with a slide-out-to-bottom
        // animation.
        EventUtil.getInstance().post(sign, "finishComment",null);
        finish();
        overridePendingTransition(R.anim.slide_null, R.anim.slide_out_bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        goBack();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so it also posts the close event and plays the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void createComment() {

        content = mContent.getText().toString();

        // Empty text only triggers a prompt; the request is not sent.
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(Spot4CreateCommentActivity.this, R.string.create_comment_content, 100);

        } else {
            // Submit is disabled while the request is in flight, so repeated taps do not post
            // twice; both callbacks turn it back on.
            mSubmitTv.setClickable(false);
            initParams();
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
            DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isHogeValidData(mContext, response)) {
                        String copywriting = "";
                        String copywriting_credit = "";
                        try {
                            // The response is read as a JSON array whose first object may carry
                            // copywriting and copywriting_credit; a parse failure leaves both
                            // empty.
                            JSONArray json = new JSONArray(response);
                            JSONObject obj = (JSONObject) json.get(0);
                            if (obj != null) {
                                if (obj.has("copywriting")) {
                                    copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
                                }

                                if (obj.has("copywriting_credit")) {
                                    copywriting_credit = JsonUtil.parseJsonBykey(obj, "copywriting_credit");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Util.isEmpty(copywriting)) {
                            // Without server text the default success string is shown; any credit
                            // text is appended after a full-width comma, e.g. message "，" credit.
                            copywriting = getResources().getString(R.string.spot_live_send_success);
                        }
                        if (!Util.isEmpty(copywriting_credit)) {
                            copywriting += "，" + copywriting_credit;
                        }
                        CustomToast.showToast(mContext, copywriting, 102);

                        commentSucessUploadStatitic();
                        // Result code 111 marks a successful post for the calling activity.
                        setResult(111);

                    }
                    // The window closes after any success response, valid or not; on network error
                    // it stays open so the user can retry.
                    goBack();
                    mSubmitTv.setClickable(true);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    mSubmitTv.setClickable(true);
                    ValidateHelper.showFailureError(Spot4CreateCommentActivity.this, error);
                }
            }, params);

        }
    }

    private void commentSucessUploadStatitic() {

        // Sends the comment event to the news report, and to the third-party statistics only when
        // a preceding action is recorded.
        if (statiscsBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil
                    .getContentDataParams(mContext, statiscsBean, String.valueOf(StatsEventType.comment)));

            if (!TextUtils.isEmpty(statiscsBean.getStatiticsPreAction())) {
                ThirdStatisticsUtil.onNormalAction(mContext, statiscsBean.getTitle(), statiscsBean.getStatiticsPreAction(), statiscsBean.getId(), "直播", "评论");
            }
        }

    }
}
