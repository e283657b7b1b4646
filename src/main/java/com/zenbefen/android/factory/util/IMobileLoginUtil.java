/*
 * Declares the account operations a mobile-login helper must provide. These cover input checks,
 * login, image captcha, phone and email codes with a countdown TextView, code checks, bind, unbind
 * and rebind, password reset and user info. Most asynchronous operations report through
 * MobileLoginUtil.IMobileLogin, while the judge and validation methods return a boolean directly.
 * The overloads differ only in extra arguments, such as an email, a token or a BindPlatBean.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;

public interface IMobileLoginUtil {
    boolean valideJudge(String account, String password);

    void onLoginAction(String username, String password);

    void checkBind(String user_id, String bind_type, MobileLoginUtil.IMobileLogin callBack);

    void getIndentifyImg(MobileLoginUtil.IMobileLogin callBack);

    /**
     * Returns the image directly for a session id, whereas getIndentifyImg answers through its
     * callback.
     */
    Bitmap getIdentifyBitmap(String sessionId);

    void sendMobileCode(String mobile, int codeType, BindPlatBean bindPlatBean, MobileLoginUtil.IMobileLogin callBack, TextView countdownView, String email);

    void sendMobileCode(String mobile, int codeType, BindPlatBean bindPlatBean, MobileLoginUtil.IMobileLogin callBack, TextView countdownView);

    /**
     * Besides the sendMobileCode arguments, this variant takes a code and an identitySession, and
     * it has no email overload.
     */
    void sendMobileCode2(String mobile, int codeType, BindPlatBean bindPlatBean, MobileLoginUtil.IMobileLogin callBack, TextView countDownView, String code, String identitySession);

    void getValidatePlat(String mobile, MobileLoginUtil.IMobileLogin callBack);

    boolean judgeMobile(String mobile);

    boolean judgeEmail(String email);

    /**
     * Unlike the phone variants, this method takes no IMobileLogin callback.
     */
    void sendEmailCode(String email, int codeType, boolean judgeMobile, TextView countDownView, BindPlatBean bindPlat);

    void getLoginPlat(MobileLoginUtil.IMobileLogin callBack);

    void onValidateCodeAction(String type, String account, String code, int codeType, BindPlatBean bindPlatBean, MobileLoginUtil.IMobileLogin callBack);

    void onValidateCodeAction(String type, String account, String code, int codeType, MobileLoginUtil.IMobileLogin callBack);

    void setPassword(String userId);

    void onBindAction(String type, String account, String password, String code, MobileLoginUtil.IMobileLogin callBack);

    void onBindAction(String type, String account, String password, String code, String token, MobileLoginUtil.IMobileLogin callBack);

    void onBindAction(String type, String password, String code, MobileLoginUtil.IMobileLogin callBack);

    void onUnbindAction(String type, String account, MobileLoginUtil.IMobileLogin callBack);

    void resetPassword(String phone, String verifyCode, BindPlatBean platBean, MobileLoginUtil.IMobileLogin callBack);

    void onMobileRebindAction(String mobile, String code, MobileLoginUtil.IMobileLogin callBack);

    void onEmailRebindAction(String email, String code, MobileLoginUtil.IMobileLogin callBack);

    void getUserInfo(MobileLoginUtil.IMobileLogin callBack);
}
