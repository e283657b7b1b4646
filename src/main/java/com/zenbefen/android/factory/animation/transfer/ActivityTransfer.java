/*
 * Holds the bundle keys and integer codes that ActivityTransferUtil reads to choose how an
 * activity enters or leaves.
 */
package com.zenbefen.android.factory.animation.transfer;

//风格透场动画参数：
public class ActivityTransfer {

    public static final String ACTIVITY_TRANSFER_TYPE = "ActivityTransferType";

    public static final String ACTIVITY_TRANSFER_NAME = "ActivityTransferName";

    public static final int Right_In = 0;            //右滑进入
    public static final int Left_In = 1;             //左滑进入
    public static final int Bottom_In = 2;           //由下滑动进入
    public static final int Top_In = 3;              //由上滑动进入
    public static final int Zoom_In = 4;             //放大进入
    public static final int Shared_Element = 5;      //共享元素
    public static final int Alpha_In = 6;           //放大透明度从0~1
    public static final int NO_ANIM = 7;             //关闭动画


    /**
     * Exit codes used by finishActivity; their values sit outside the 0 to 7 range of the enter
     * codes.
     */
    public static final int Bottom_Out = 102;
    public static final int Alpha_Out = 106;
}
