/*
 * Reports a member action to the credit-rules endpoint and shows the credit message the server
 * returns. The String overloads build a parameter map whose operation entry is the code the caller
 * passes. They hand it to creditOpration(Map, View), which gets the URL from ConfigureUtils,
 * validates and parses the reply, and shows the message in one of three ways: a plain toast, a
 * slide-in on a host view, or a slide-in window drawn by showCCToast through CCToast.
 * creditShareOpration makes the same request but always uses a plain toast. All display work runs
 * in the success callback, and replies that fail validation show nothing.
 */
package com.zenbefen.android.factory.util.credit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:积分逻辑（带滑入式提示样式）
 */

public class CCMemberCreditUtil {

    public static void creditOpration(String opration, View view) {
        Map<String, String> params = new HashMap<>();
        params.put(MemberCreditConstant.OPERATION, opration);
        creditOpration(params, view);
    }

    /**
     * content_id is added only when non-empty, so without it the request carries the operation
     * code alone.
     */
    public static void creditOprationWithParam(String opration, String content_id, View view) {
        Map<String, String> params = new HashMap<>();
        if (!Util.isEmpty(content_id)) {
            params.put("content_id", content_id);
        }
        params.put(MemberCreditConstant.OPERATION, opration);
        creditOpration(params, view);
    }

    /**
     * Unlike content_id, column_id is put into the map as given, even when empty or null.
     */
    public static void creditOpration(String opration, String column_id, View view) {
        Map<String, String> params = new HashMap<>();
        params.put("column_id", column_id);
        params.put(MemberCreditConstant.OPERATION, opration);
        creditOpration(params, view);
    }


    public static void creditOpration(Map<String, String> opration, final View view) {
        // The tip style is read before the request so the callback can pick the display. A value
        // of 0 means a plain toast and any other value means the slide-in; missing config falls
        // back to 0.
        final String shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/changcheng_share_tip_style", "0");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member_credit_rules_update", opration);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(BaseApplication.getInstance(), response, "", false)) {
                    try {
                        JSONObject object;
                        // The endpoint may answer with an array or a single object; for an array
                        // only its first element is read.
                        if (response.startsWith("[")) {
                            object = new JSONArray(response).optJSONObject(0);
                        } else {
                            object = new JSONObject(response);
                        }
                        String copyright_credit = "";
                        // copywriting_credit wins whenever the key exists, even if its value is
                        // empty, and then no message is shown at all.
                        if (object.has("copywriting_credit")) {
                            copyright_credit = object.optString("copywriting_credit");
                        } else {
                            copyright_credit = object.optString("copyright_credit");
                        }

                        if (!TextUtils.isEmpty(copyright_credit)) {
                            if (TextUtils.equals(shareStyle, "0")) {
                                CustomToast.showToast(BaseApplication.getInstance(), copyright_credit);
                            } else {
                                // Without a host view the slide-in is drawn in its own window via
                                // showCCToast, over the top activity when there is one.
                                if (view == null) {
                                    Activity top = BaseApplication.getInstance().getTopActivity();
                                    showCCToast(top != null ? top : BaseApplication.getInstance(), copyright_credit);
                                } else {
                                    // textWidth stays 0 for a view that is not a TextView, so the
                                    // slide distance is then only the 16dp padding.
                                    float textWidth = 0;
                                    if (view instanceof TextView) {
                                        final TextView textView = ((TextView) view);
                                        textView.setText(copyright_credit);
                                        textWidth = textView.getPaint().measureText(copyright_credit);
                                    }

                                    // Example: with text measuring 120px and dp2px(16) returning
                                    // 48, width is 168. The parent starts 168px to the right,
                                    // slides to 0 over 500ms, waits 2000ms, and slides back out.
                                    final float width = textWidth + SizeUtils.dp2px(16);

                                    // The view must sit inside a ViewGroup parent, because the
                                    // parent is what is shown and moved, and its other children
                                    // move with it.
                                    ResourceUtils.setVisibility((ViewGroup) view.getParent(), View.VISIBLE);
                                    ((ViewGroup) view.getParent()).setTranslationX(width);
                                    ((ViewGroup) view.getParent()).animate().translationX(0).setDuration(500).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {

                                            ((ViewGroup) view.getParent()).animate().translationX(width).setDuration(500).setStartDelay(2000).start();
                                        }
                                    }).start();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * Sends the same credit request as creditOpration, but always shows the message with
     * ToastUtil, whatever the tip style.
     */
    public static void creditShareOpration(String opration, String content_id) {
        Map<String, String> params = new HashMap<>();
        if (!Util.isEmpty(content_id)) {
            params.put("content_id", content_id);
        }
        params.put(MemberCreditConstant.OPERATION, opration);
        ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/changcheng_share_tip_style", "0");

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member_credit_rules_update", params);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(BaseApplication.getInstance(), response, "", false)) {
                    try {
                        JSONObject object;
                        if (response.startsWith("[")) {
                            object = new JSONArray(response).optJSONObject(0);
                        } else {
                            object = new JSONObject(response);
                        }
                        String copyright_credit = "";
                        if (object.has("copywriting_credit")) {
                            copyright_credit = object.optString("copywriting_credit");
                        } else {
                            copyright_credit = object.optString("copyright_credit");
                        }
                        if (!TextUtils.isEmpty(copyright_credit)) {
                            ToastUtil.showToast(BaseApplication.getInstance(), copyright_credit);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    public static void showCCToast(Context context, String copyright_credit) {
        // The layout is inflated without a parent so it can be handed to CCToast.show as the root
        // view of its own window; toast_layout is the part that slides.
        final View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.cc_common_credit_layout, null);
        final RelativeLayout relativeLayout = view.findViewById(R.id.toast_layout);
        TextView textView = (TextView) view.findViewById(R.id.tv_credit);
        textView.setText(copyright_credit);
        float textWidth = textView.getPaint().measureText(copyright_credit);

        // The view is added before the translation is set; it is removed from its window once the
        // slide-out animation ends.
        CCToast.show(view, context);
        // As in the host-view path, the slide distance is the message width plus 16dp. Here it
        // slides in over 700ms, stays 2500ms, and slides out over 700ms.
        final float width = textWidth + SizeUtils.dp2px(16);
        ResourceUtils.setVisibility(relativeLayout, View.VISIBLE);
        relativeLayout.setTranslationX(width);
        relativeLayout.animate().translationX(0).setDuration(700).withEndAction(new Runnable() {
            @Override
            public void run() {
                relativeLayout.animate().translationX(width).setDuration(700).setStartDelay(2500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The parent check skips removal when the view is already detached, for
                        // example after CCToast.hide removed it, since WindowManager.removeView
                        // throws for a view it does not hold.
                        if (view.getParent() != null) {
                            WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                            windowManager.removeView(view);
                        }
                    }
                }).start();
            }
        }).start();
    }

    public interface CreditRequstListentse {
        void callBack();
    }
}
