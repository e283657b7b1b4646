package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.LoginBaseApi;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in, binding and verification-code work of the login pages: the requests to the member
 * API (results through IMobileLogin), the local checks of what was typed, and the look of the
 * buttons (enabled only when every field is filled, the resend countdown).
 */
public class MobileLoginUtil implements IMobileLoginUtil {

    /**
     * Result of a request; what obj holds is given with each request.
     */
    public interface IMobileLogin {
        void callBack(Object obj);
    }

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int COUNT_DOWN_SECONDS = 60;

    private final Activity mActivity;
    private final FinalDb fdb;
    private final DataRequestUtil mDataRequestUtil;
    /**
     * attrs/userLoginType of the config: 1 sign in with the password, 2 with a text-message code.
     */
    private final int loginType;
    private CountDownTimer countDownTimer;

    private MobileLoginUtil(Activity activity, FinalDb fdb, int loginType) {
        this.mActivity = activity;
        this.fdb = fdb != null ? fdb : Util.getFinalDb();
        this.loginType = loginType;
        this.mDataRequestUtil = DataRequestUtil.getInstance(activity);
    }

    public static MobileLoginUtil getInstance(Activity activity, int loginType) {
        return new MobileLoginUtil(activity, null, loginType);
    }

    public static MobileLoginUtil getInstance(Activity activity, FinalDb fdb, int loginType) {
        return new MobileLoginUtil(activity, fdb, loginType);
    }

    // ---------------------------------------------------------------- local checks

    /**
     * Both the account and the password (or code) are needed.
     */
    @Override
    public boolean valideJudge(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            CustomToast.showToast(mActivity, "请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            CustomToast.showToast(mActivity, loginType == 2 ? "请输入验证码" : "请输入密码");
            return false;
        }
        return true;
    }

    /**
     * An 11-digit mainland mobile number starting with 13-19.
     */
    @Override
    public boolean judgeMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE_PATTERN.matcher(mobile.trim()).matches();
    }

    @Override
    public boolean judgeEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    // ---------------------------------------------------------------- buttons

    /**
     * The button is enabled while every field holds text.
     */
    public void listenEditView(final Button button, final EditText... editTexts) {
        listenEditView(button, (ImageView) null, editTexts);
    }

    /**
     * The same, and the agreement mark (selected when the user accepted it) must be selected too.
     */
    public void listenEditView(final Button button, final ImageView agreement, final EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnState(button, agreement, editTexts);
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        checkBtnState(button, agreement, editTexts);
    }

    public void checkBtnState(Button button, ImageView agreement, EditText... editTexts) {
        boolean enable = agreement == null || agreement.getVisibility() != View.VISIBLE || agreement.isSelected();
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                enable = false;
                break;
            }
        }
        enableButton(button, enable);
    }

    /**
     * An enabled button is drawn in the main colour, a disabled one greyed.
     */
    public void enableButton(Button button, boolean enable) {
        button.setEnabled(enable);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Util.toDip(3));
        drawable.setColor(enable ? Variable.MAIN_COLOR : 0xFFCCCCCC);
        button.setBackgroundDrawable(drawable);
    }

    /**
     * A framed text button: border and text in the given colour.
     */
    public void setStrokeBg(TextView textView, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Util.toDip(3));
        drawable.setStroke(Util.toDip(1), color);
        textView.setBackgroundDrawable(drawable);
        textView.setTextColor(color);
    }

    /**
     * Stops the resend countdown (the page is closing).
     */
    public void destory() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown(final TextView countDownView) {
        if (countDownView == null) {
            return;
        }
        destory();
        countDownView.setClickable(false);
        countDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                countDownView.setText("重新获取");
                countDownView.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    // ---------------------------------------------------------------- requests

    /**
     * Whether the number (or the e-mail) is bound to a member: obj is the answer's is_bind ("0"
     * when it is free), or "errorResponse" when the request failed.
     */
    @Override
    public void checkBind(String mobile, String email, final IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        request("userInfo/m_check_bind", params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                callBack(callBack, JsonUtil.parseJsonBykey(firstObject(response), "is_bind"));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callBack(callBack, "errorResponse");
            }
        });
    }

    /**
     * The picture code: obj is a GraphCodeBean, or null.
     */
    @Override
    public void getIndentifyImg(final IMobileLogin callBack) {
        request("userInfo/m_graph_code", null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                callBack(callBack, ValidateHelper.isHogeValidData(mActivity, response, false) ? LoginJsonUtil.getGraphCode(response) : null);
            }
        }, onError(false, callBack));
    }

    /**
     * The picture of the code issued for the session, read over the network on the caller's
     * thread; null when it cannot be read.
     */
    @Override
    public Bitmap getIdentifyBitmap(String sessionId) {
        InputStream in = null;
        try {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_graph_code_img") + "&session_id=" + sessionId;
            in = new URL(url).openStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void sendMobileCode(String mobile, int codeType, BindPlatBean bindPlatBean, IMobileLogin callBack, TextView countdownView, String email) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email == null ? "" : email);
        sendCode(mobile, codeType, bindPlatBean, callBack, countdownView, params);
    }

    @Override
    public void sendMobileCode(String mobile, int codeType, BindPlatBean bindPlatBean, IMobileLogin callBack, TextView countdownView) {
        sendCode(mobile, codeType, bindPlatBean, callBack, countdownView, new HashMap<String, String>());
    }

    /**
     * With the picture code the user typed and the session it was issued for.
     */
    @Override
    public void sendMobileCode2(String mobile, int codeType, BindPlatBean bindPlatBean, IMobileLogin callBack, TextView countDownView,
                                String identitySession, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", identitySession == null ? "" : identitySession);
        params.put("verifycode_img", code == null ? "" : code);
        sendCode(mobile, codeType, bindPlatBean, callBack, countDownView, params);
    }

    /**
     * Sends the text-message code (codeType tells the server what it is for); once sent the
     * countdown runs on the resend button and obj is the answer.
     */
    private void sendCode(String mobile, int codeType, BindPlatBean bindPlatBean, final IMobileLogin callBack,
                          final TextView countDownView, Map<String, String> params) {
        params.put("mobile", mobile);
        params.put("type", String.valueOf(codeType));
        if (bindPlatBean != null) {
            params.put("platform_id", bindPlatBean.getPlatform_id());
        }
        if (countDownView != null) {
            countDownView.setClickable(false);
        }
        request("userInfo/m_send_verifycode", params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    startCountDown(countDownView);
                    callBack(callBack, response);
                } else if (countDownView != null) {
                    countDownView.setClickable(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (countDownView != null) {
                    countDownView.setClickable(true);
                }
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Sends the code by e-mail; judgeMobile asks the server to check the address belongs to the
     * member, countDownView (if any) gets the resend countdown.
     */
    @Override
    public void sendEmailCode(String email, int codeType, boolean judgeMobile, final TextView countDownView, BindPlatBean bindPlat) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", String.valueOf(codeType));
        params.put("is_check", judgeMobile ? "1" : "0");
        if (bindPlat != null) {
            params.put("platform_id", bindPlat.getPlatform_id());
        }
        request("userInfo/m_send_email_code", params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    startCountDown(countDownView);
                }
            }
        }, onError(true, null));
    }

    /**
     * The ways the account can get a code (its bound mobile, e-mail...): obj is a
     * List&lt;BindPlatBean&gt;, or null when the request failed.
     */
    @Override
    public void getValidatePlat(String mobile, final IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("member_name", mobile);
        request("userInfo/m_validate_plat", params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    List<BindPlatBean> list = JsonUtil.getJsonList(response, BindPlatBean.class);
                    callBack(callBack, list);
                } else {
                    callBack(callBack, null);
                }
            }
        }, onError(true, callBack));
    }

    /**
     * The member's sign-in platforms: obj is an ArrayList&lt;UserBean&gt; (mark names the
     * platform), or null.
     */
    @Override
    public void getLoginPlat(final IMobileLogin callBack) {
        request("userInfo/m_plant", null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                callBack(callBack, ValidateHelper.isHogeValidData(mActivity, response, false)
                        ? JsonUtil.getJsonList(response, UserBean.class) : null);
            }
        }, onError(false, callBack));
    }

    @Override
    public void onValidateCodeAction(String type, String account, String code, int codeType, BindPlatBean bindPlatBean, final IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("member_name", type);
        if (!TextUtils.isEmpty(account)) {
            params.put("account", account);
        }
        params.put("verifycode", code);
        params.put("type", String.valueOf(codeType));
        if (bindPlatBean != null) {
            params.put("platform_id", bindPlatBean.getPlatform_id());
        }
        request("userInfo/m_check_verifycode", params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                callBack(callBack, ValidateHelper.isHogeValidData(mActivity, response) ? response : null);
            }
        }, onError(true, callBack));
    }

    /**
     * Checks the code sent to the number (type) for codeType; obj is the answer, or null when
     * the code is wrong.
     */
    @Override
    public void onValidateCodeAction(String type, String account, String code, int codeType, IMobileLogin callBack) {
        onValidateCodeAction(type, account, code, codeType, null, callBack);
    }

    /**
     * 设置密码
     */
    @Override
    public void setPassword(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("password", password);
        mDataRequestUtil.request(ConfigureUtils.getUrl(LoginBaseApi.getSetPWDUrl(), params), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    Variable.IS_EXIST_PASSWORD = "1";
                    mActivity.finish();
                }
            }
        }, onError(true, null));
    }

    /**
     * Signs in with the account and password (or the code just received).
     */
    @Override
    public void onLoginAction(String username, String password) {
        Util.goLogin(mActivity, username, password);
    }

    @Override
    public void onBindAction(String type, String account, String password, String code, IMobileLogin callBack) {
        onBindAction(type, account, password, code, null, callBack);
    }

    /**
     * Binds the account of the type to the signed-in member; token is a credential of an earlier
     * step when there is one.
     */
    @Override
    public void onBindAction(String type, String account, String password, String code, String token, IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("type", type);
        params.put("platform_id", account);
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        params.put("mobile_verifycode", code);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        requestWithToast("userInfo/m_bind", params, callBack);
    }

    /**
     * Binds a third-party account to the signed-in member: its id, type, avatar and nick name as
     * the platform gave them, and the platform's oauth fields as the login request sends them.
     */
    public void onBindAction(String platform_id, String type, String avatar, String name, IMobileLogin callBack, ThirdBean third) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("type", type);
        params.put("platform_id", platform_id);
        params.put("nick_name", name);
        params.put("avatar_url", avatar);
        if (third != null) {
            params.put("openid", third.getOpenid() == null ? "" : third.getOpenid());
            params.put("oauth2_access_token", third.getAccess_token() == null ? "" : third.getAccess_token());
            params.put("oauth2_expires_in", third.getExpires_in() == null ? "" : third.getExpires_in());
            params.put("oauth2_refresh_token", third.getRefresh_token() == null ? "" : third.getRefresh_token());
            params.put("unionid", third.getUnionid() == null ? "" : third.getUnionid());
        }
        requestWithToast("userInfo/m_bind", params, callBack);
    }

    /**
     * Binds the account (a mobile number) of the type with the code it received.
     */
    @Override
    public void onBindAction(String account, String type, String code, IMobileLogin callBack) {
        onBindAction(type, account, null, code, null, callBack);
    }

    @Override
    public void onUnbindAction(String type, String account, IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("type", type);
        params.put("platform_id", account);
        requestWithToast("userInfo/m_unbind", params, callBack);
    }

    /**
     * Sets a new password after the code check; platBean is the way the code was received.
     */
    @Override
    public void resetPassword(String password, String verifyCode, BindPlatBean platBean, IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("verifycode", verifyCode);
        if (platBean != null) {
            params.put("member_name", platBean.getPlatform_id());
            params.put("type", platBean.getType());
        }
        requestWithToast("userInfo/m_reset_password", params, callBack);
    }

    @Override
    public void onMobileRebindAction(String mobile, String code, IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("mobile", mobile);
        params.put("mobile_verifycode", code);
        requestUrlWithToast(ConfigureUtils.getUrl(LoginBaseApi.getBind(), params), callBack);
    }

    @Override
    public void onEmailRebindAction(String email, String code, IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("email", email);
        params.put("verifycode", code);
        requestWithToast("userInfo/m_bind_email", params, callBack);
    }

    /**
     * The signed-in member: obj is a UserBean, or null.
     */
    @Override
    public void getUserInfo(final IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        request("userInfo/m_member", params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<UserBean> list = ValidateHelper.isHogeValidData(mActivity, response, false)
                        ? JsonUtil.getSettingList(response) : null;
                callBack(callBack, list != null && list.size() > 0 ? list.get(0) : null);
            }
        }, onError(false, callBack));
    }

    /**
     * Changes the member's data; only the values given (not null) are sent. The password needs the
     * old one.
     */
    public void changeUserInfo(String nickName, String email, String mobile, String oldPassword, String password, IMobileLogin callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        putIfNotNull(params, "nick_name", nickName);
        putIfNotNull(params, "email", email);
        putIfNotNull(params, "mobile", mobile);
        putIfNotNull(params, "old_password", oldPassword);
        putIfNotNull(params, "password", password);
        requestWithToast("userInfo/m_update_baseinfo", params, callBack);
    }

    /**
     * Forgets the member kept on the phone (before signing out); callBack, if any, is told once it
     * is done.
     */
    public void cancleUserInfo(IMobileLogin callBack) {
        try {
            fdb.deleteByWhere(UserBean.class, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callBack(callBack, null);
    }

    // ---------------------------------------------------------------- helpers

    private static void putIfNotNull(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private static void callBack(IMobileLogin callBack, Object obj) {
        if (callBack != null) {
            callBack.callBack(obj);
        }
    }

    private static JSONObject firstObject(String response) {
        try {
            String text = response.trim();
            return text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A failed request: the error is shown to the user when show is set, and callBack (if any) is
     * told null.
     */
    private HGLNet.ErrorResponseListener onError(final boolean show, final IMobileLogin callBack) {
        return new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (show) {
                    ValidateHelper.showFailureError(mActivity, error);
                }
                callBack(callBack, null);
            }
        };
    }

    private void request(String apiKey, Map<String, String> params, HGLNet.SuccessResponseListener success,
                         HGLNet.ErrorResponseListener error) {
        mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, apiKey, params), success, error);
    }

    private void requestWithToast(String apiKey, Map<String, String> params, IMobileLogin callBack) {
        requestUrlWithToast(ConfigureUtils.getUrl(ConfigureUtils.api_map, apiKey, params), callBack);
    }

    /**
     * A request whose success (obj is the answer) goes to callBack; a failure is shown to the user.
     */
    private void requestUrlWithToast(String url, final IMobileLogin callBack) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    callBack(callBack, response);
                }
            }
        }, onError(true, null));
    }
}
