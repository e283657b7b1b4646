/*
 * Sits between the login view and LoginBiz: it forwards platform-config and login requests to the
 * model and passes the model's callbacks back to the view, wrapping login in a progress indicator.
 * Two further requests fetch the user's subscriptions and community follow list through the shared
 * DataRequestUtil and store each returned id in SubscribeActionUtil. Each of them calls the given
 * DoNextListener once per response, whether it parses, fails to parse or is a network error, so
 * callers can chain the next step on it.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.model.ILoginBiz;
import com.zenbefen.android.factory.model.LoginBiz;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录界面控制器
 *
 */

public class LoginPresenter {
    private ILoginBiz iLoginBiz;
    private ILoginView iLoginView;

    /**
     * Builds its own LoginBiz from the database, request helper and context; the view is kept only
     * for callbacks.
     */
    public LoginPresenter(ILoginView iLoginView, FinalDb fdb, DataRequestUtil mDataRequestUtil, Context mContext) {
        iLoginBiz = new LoginBiz(fdb, mDataRequestUtil, mContext);
        this.iLoginView = iLoginView;
    }

    public void getPlatDataToShow() {
        iLoginBiz.getPlatData(new LoginBiz.GetPlatListener() {
            @Override
            public void initLoginPlat(String tip) {
                iLoginView.initLoginPlat(tip);
            }

            @Override
            public void handlerPlatConfig(ArrayList<UserConfigBean> configList) {
                iLoginView.handlerPlatConfig(configList);
            }
        });

    }


    public void goLogin(String url, String param_str, UserBean userBean, String loginType, ThirdBean thirdBean) {
        iLoginView.showLoginProgress();
        // Progress is hidden on both outcomes; on failure the result string is dropped and nothing
        // else reaches the view.
        iLoginBiz.onLoginAction(url, param_str, userBean, loginType, thirdBean, new LoginBiz.LoginListener() {
            @Override
            public void loginSuccess(UserBean userBean) {
                iLoginView.hideLoginProgress();
                iLoginView.loginSuccessToView(userBean);
            }

            @Override
            public void loginFailure(String result) {
                iLoginView.hideLoginProgress();
            }
        });
    }

    public void getMySubscribtion(final Context mContext, final DoNextListener doNextListener){
        Map<String, String> params = new HashMap<>();
        String api = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_mySubscribe", params);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try{//已经订阅过的ID都记录下来
                    // The raw response goes through ValidateHelper.getValidDataStyle3 first, and
                    // its output must be a JSON array; anything else throws and is swallowed by
                    // the catch.
                    String resultContent = ValidateHelper.getValidDataStyle3(mContext, result, null, false);
                    JSONArray jsonArray = new JSONArray(resultContent);
                    if(jsonArray != null && jsonArray.length() > 0){
                        for(int k = 0; k < jsonArray.length(); k++){
                            JSONObject jsonObject = jsonArray.optJSONObject(k);
                            // Records each site_id with true only when is_subscribe is the string
                            // "1"; for example "0" or a missing key stores false.
                            SubscribeActionUtil.add(JsonUtil.parseJsonBykey(jsonObject, "site_id"), TextUtils.equals("1", jsonObject.optString("is_subscribe")));
                        }
                    }
                }catch (Exception e){

                }finally {
                    // Placed in finally so the follow-up still runs after a parse error or an
                    // empty array.
                    if(doNextListener != null){
                        doNextListener.doNext();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Network errors skip parsing but continue the same chain.
                if(doNextListener != null){
                    doNextListener.doNext();
                }
            }
        });
    }

    public void getMyCommunityCareList(final Context mContext, final DoNextListener doNextListener){
        String api = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/bbs_care_list");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try{//已经关注过的ID都记录下来
                    // Unlike the subscription call, the raw response is parsed directly as a JSON
                    // array with no validation step.
                    JSONArray jsonArray = new JSONArray(result);
                    if(jsonArray != null && jsonArray.length() > 0){
                        for(int k = 0; k < jsonArray.length(); k++){
                            JSONObject jsonObject = jsonArray.optJSONObject(k);
                            // Every listed id is stored as followed; the list carries no flag.
                            SubscribeActionUtil.addCare(JsonUtil.parseJsonBykey(jsonObject, "id"), true);
                        }
                    }
                }catch (Exception e){

                }finally {
                    if(doNextListener != null){
                        doNextListener.doNext();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                if(doNextListener != null){
                    doNextListener.doNext();
                }
            }
        });
    }
}
