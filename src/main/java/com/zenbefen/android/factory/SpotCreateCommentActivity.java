/*
 * Shows a panel that slides up from the bottom, where the user types either a comment or a report
 * post; the sendComment flag read from the intent bundle picks the mode. The title, the request
 * keys and the endpoint all follow that flag. Submitting checks the network and that the text is
 * not empty, builds params, and posts to a URL from the module's API config. A valid reply shows a
 * toast built from the server's copywriting, sends a statistics event, sets result 111 and posts
 * "freshComment". Every close goes through goBack, which posts "finishComment" on the same sign
 * channel before finishing.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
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

public class SpotCreateCommentActivity extends Activity {
    private Context mContext;
    private EditText mContent;
    private TextView mCloseView;
    private TextView mSubmitTv;
    /**
     * Endpoint map taken from the "api" entry of the module config for sign; it is null when that
     * module has no data, and ConfigureUtils.getUrl reads endpoints from it by key.
     */
    private Map<String, String> api_data;
    private String sign;
    private String topic_id;
    private String thread_id;
    private String tid;
    private String content;
    private TextView mShareTitle;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Rebuilt by initParams on each submit, after content has been read from the input, so it
     * always holds the latest text.
     */
    HashMap<String, Object> params;
    private boolean sendComment;//true表示发评论 false表示发报道


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mContext = SpotCreateCommentActivity.this;
        // Enter animation slides in from the bottom; goBack uses the matching slide-out.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.spot1_create_comment_layout);
        // Must follow setContentView so the window's width is widened to the display width; the
        // height is left unchanged.
        setFullScreen();
        getIntentData();
        initViews();
    }

    /**
     * The two modes send the text under different keys: comment mode uses "content" with topic_id
     * and type "comment", report mode uses "thread" with tid. Both send thread_id.
     */
    private void initParams() {
        if (sendComment) {
            params = new HashMap<>();
            params.put("content", content);
            params.put("topic_id", topic_id);
            params.put("type", "comment");
            params.put("thread_id", thread_id);
        } else {
            params = new HashMap<String, Object>();
            params.put("thread", content);
            params.put("tid", tid);
            params.put("thread_id", thread_id);
        }
    }


    private void setFullScreen() {
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }


    private void getIntentData() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        topic_id = bundle.getString("topic_id");
        thread_id = bundle.getString("thread_id");
        tid = bundle.getString("tid");
        sendComment = bundle.getBoolean("sendComment");
        statisticsShareBean = (CloudStatisticsShareBean) bundle.getSerializable("statiscsBean");
        // The sign string selects the module config that supplies the endpoint map.
        Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    private void initViews() {
        mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
        mCloseView = (TextView) findViewById(R.id.comment_cancle_btn);
        mShareTitle = (TextView) findViewById(R.id.share_title);
        if (sendComment) {
            mShareTitle.setText("发评论");
        } else {
            mShareTitle.setText("发报道");
        }
        mCloseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mSubmitTv.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Offline taps only show a toast; no request is made.
                if (!Util.isConnected()) {
                    CustomToast.showToast(SpotCreateCommentActivity.this, R.string.no_connection, 100);
                } else {
                    createComment();
                }
            }
        });

        mContent = (EditText) findViewById(R.id.comment_edit_input);
        // Focus and the soft keyboard open at once, so the user can type right away.
        mContent.requestFocus();
        Util.showSoftInput(mContent);
    }

    /**
     * Posting "finishComment" before finish() lets listeners on the sign channel react to the
     * panel closing. This is reached from cancel, the back key, touches outside, and after every
     * success callback.
     */
    public void goBack() {
        EventUtil.getInstance().post(
                sign,
                "finishComment",
                null);
        finish();
        overridePendingTransition(R.anim.slide_null, R.anim.slide_out_bottom);
    }


    /**
     * Only touches that no child view consumes reach this method, so taps outside the input close
     * the panel; returning true consumes them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击输入区域以外时关闭
        goBack();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back goes through goBack so the close event is still posted; other keys keep default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void createComment() {
        content = mContent.getText().toString();

        // Empty text gets a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(this, R.string.create_comment_content, 100);
        } else {
            // Submit is disabled while the request is in flight, so repeated taps cannot post
            // twice; both callbacks turn it back on.
            mSubmitTv.setClickable(false);
            initParams();
            String url;
            if (sendComment) {
                url = ConfigureUtils.getUrl(api_data, "tuwenol_interact");
            } else {
                url = ConfigureUtils.getUrl(api_data, "create_thread");
            }
            DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    // The reply is expected to be a JSON array whose first object may carry
                    // "copywriting" and "copywriting_credit".
                    if (ValidateHelper.isHogeValidData(mContext, t)) {
                        String copywriting = "";
                        String copywriting_credit = "";
                        // Parse failures are only logged, so the toast falls back to the default
                        // text.
                        try {
                            JSONArray array = new JSONArray(t);
                            JSONObject obj = (JSONObject) array.get(0);
                            if (obj != null && obj.has("copywriting")) {
                                copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
                                copywriting_credit = JsonUtil.parseJsonBykey(obj, "copywriting_credit");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String showText;
                        // Example: copywriting "A" and credit "B" give "A，B"; with neither, the
                        // toast reads "发送成功".
                        if (TextUtils.isEmpty(copywriting)) {
                            showText = "发送成功";
                        } else {
                            showText = copywriting;
                        }
                        if (!TextUtils.isEmpty(copywriting_credit)) {
                            showText += "，" + copywriting_credit;
                        }
                        CustomToast.showToast(mContext, showText, 102);
                        commentSucessUploadStatitic();
                        // Result code 111 tells the caller a post succeeded, and "freshComment"
                        // asks listeners to reload.
                        setResult(111);
                        EventUtil.getInstance().post(sign, "freshComment", null);
                    }
                    // The panel closes even when the reply fails validation.
                    goBack();
                    mSubmitTv.setClickable(true);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // On a network error the panel stays open with the text kept, so the user can
                    // retry.
                    mSubmitTv.setClickable(true);
                    ValidateHelper.showFailureError(SpotCreateCommentActivity.this, error);
                }
            }, params);
        }

    }

    private void commentSucessUploadStatitic() {
        // Statistics are sent only when the caller passed a share bean.
        if (statisticsShareBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.comment)));
        }
    }

}
