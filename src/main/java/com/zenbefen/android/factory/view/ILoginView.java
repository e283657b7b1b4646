package com.zenbefen.android.factory.view;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;

import java.util.ArrayList;

/**
 * The login page as LoginPresenter sees it.
 */
public interface ILoginView {

    void showLoginProgress();

    void hideLoginProgress();

    void hideRequestLayout();

    /**
     * Shows the sign-in platforms described by data (the tip from the platform config request).
     */
    void initLoginPlat(String data);

    void handlerPlatConfig(ArrayList<UserConfigBean> configList);

    void loginSuccessToView(UserBean user);
}
