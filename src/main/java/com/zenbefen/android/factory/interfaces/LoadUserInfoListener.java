package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

/**
 * Result of loading the signed-in member's information.
 */
public interface LoadUserInfoListener {

    void success(UserBean bean);

    void error();
}
