package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;

/**
 * The sign-in page's business: which sign-in ways are configured, and the sign-in request.
 */
public interface ILoginBiz {

    void getPlatData(LoginBiz.GetPlatListener platListener);

    void onLoginAction(String name, String avatar, UserBean bean, String platform_id, ThirdBean third, LoginBiz.LoginListener listener);
}
