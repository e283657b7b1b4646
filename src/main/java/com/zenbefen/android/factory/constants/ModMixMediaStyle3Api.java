/*
 * Adds style-3 detail screen names and a notice key to the inherited mixed media request keys.
 */
package com.zenbefen.android.factory.constants;

public class ModMixMediaStyle3Api extends ModMixMediaBaseApi {

    public static final String MIX_LIVE_DETAIL = "ModMixMediaStyle3LiveDetail1";
    public static final String MIX_VOD_DETAIL = "ModMixMediaStyle3ColumnDetail1";
    public static final String MIX_VOD_PLAYER = "ModMixMediaStyle3VodDetail1";
    //公告
    public static final String GET_NOTICE = "get_notice";
}
