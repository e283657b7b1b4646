package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.LoginConstant;

/**
 * Login constants as the login component names them: the login-flow activity lists and their
 * clear methods come from LoginConstant; CURRENCY_TYPE names the member currencies the same way
 * SpotApiUtils.CURRENCY_TYPE does, since both are compared with the server's currency_type.
 */
public class CompLoginConstant extends LoginConstant {

    /**
     * 积分类型
     */
    public enum CURRENCY_TYPE {
        gold,
        credit1,
        credit2
    }
}
