/*
 * Keys for the style-5 harvest subscribe list, covering its type, sort, column, subscribe and site
 * values, plus layout style codes held as strings.
 */
package com.zenbefen.android.factory.constants;

public class Harvest5Constants {
    public static final String ModHarvestStyle5SubscribeList = "ModHarvestStyle5SubscribeList";

    public static final String TYPE_ID = "type_id";
    public static final String SORT_ID = "sort_id";
    public static final String COLUMN_ID = "column_id";
    public static final String IS_SUBSCRIBE = "is_subscribe";
    public static final String SITE_ID = "site_id";


    //样式1:线性布局
    public static final String Linear_Layout = "1";
    //样式2:网格布局
    public static final String Grid_Layout = "2";
    //样式3:          //有分割线的布局
    public static final String Apps_Layout = "3";
}
