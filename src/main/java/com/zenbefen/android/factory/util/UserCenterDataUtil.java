/*
 * Picks the display name for a user: the nick name when it is non-empty, else the member name as
 * stored, and an empty string for a null user.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;

/**
 * 封装 data返回数据的预处理
 *
 */
public class UserCenterDataUtil {
    public static String getShowName(UserBean user) {
        if (user != null) {
            if (!TextUtils.isEmpty(user.getNick_name()))
                return user.getNick_name();
            else
                return user.getMember_name();
        }
        return "";
    }
}
