/*
 * Integer ids for menu entries and actions. All values are distinct, so one switch can tell them
 * apart. They fall into the ranges 2 to 11, 1001 to 1006, 2001 to 2002 and 3011 to 3023.
 */
package com.zenbefen.android.factory.constants;

/**
 * Menu常量
 *
 */
public class MenuConstant {

    /**
     * Left views take 3011 to 3013 and right actions take 3021 to 3023, so the tens digit
     * separates the two sides.
     */
    public static final int   MENU_LEFT_VIEW_1             = 3011;
    public static final int   MENU_LEFT_VIEW_2             = 3012;
    public static final int   MENU_LEFT_VIEW_3             = 3013;

    public static final int   MENU_RIGHT_ACTION_1          = 3021;
    public static final int   MENU_RIGHT_ACTION_2          = 3022;
    public static final int   MENU_RIGHT_ACTION_3          = 3023;

    /**
     * Small ids start at 2; no constant here uses 1.
     */
    public static final int   MENU_SHARE                   = 3;
    public static final int   MENU_SHORTCUT                = 2;

    public static final int   LEFT_MENU_CHOSE              = 2001;
    public static final int   MUNU_JIFEN_MODULE_SIGN      = 2002;

    public static final int   MENU_COMMENTS                = 4;
    public static final int   MENU_SWITCH_LANGUAGE         = 5;
    public static final int   MENU_CANCEL                  = 6;
    public static final int   MENU_EDIT                    = 7;
    public static final int   MENU_SEARCH                  = 8;
    public static final int   MENU_SUBMIT                  = 9;
    public static final int   MENU_CLEAR                   = 10;
    public static final int   MENU_SUBSCRIBE_COLUMN        = 11;
    /**
     * The 100x ids are listed out of order: 1001 and 1002 come after 1003 to 1005, and 1006 is
     * last.
     */
    public static final int   MENU_SHARE_PICTURE = 1003;//图集分享
    public static final int   MENU_APP_CUSTOMIZATION = 1004;//申请自定义APP
    public static final int   SHAKE_MENU_RULE = 1005;
    public static final int   ABOUT_MENU_RIGHT = 1001;
    public static final int   INVITE_MENU_RIGHT = 1002;
    public static final int ANCHOR_MENU_HISTORY_CLEAR = 1006;   //xm anchor 历史清空

}
