/*
 * Returns request URLs for three userInfo paths by passing each fixed path to
 * ConfigureUtils.getUrl with ConfigureUtils.api_map. Every call looks the URL up again rather than
 * storing it.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

public class LoginBaseApi {
    public static String getBind() {
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_bind_mobile");
    }

    public static String getMandatoryBind() {
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_force_cancel_bind");
    }

    public static String getSetPWDUrl() {
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_set_pwd");
    }


}
