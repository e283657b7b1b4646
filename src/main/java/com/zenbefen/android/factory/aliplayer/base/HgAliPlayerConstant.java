/*
 * Holds shared player constants: a retry limit, scale-mode codes and rotation codes, where
 * rotation counts quarter turns, so 90 is 1, 180 is 2 and 270 is 3.
 */
package com.zenbefen.android.factory.aliplayer.base;

public class HgAliPlayerConstant {

    /**
     * Unlike the other fields this one is not final, so any code can reassign it at runtime.
     */
    public static String PLAY_PARAM_TYPE = "localSource";
    //尝试播放次数
    public static final int CONNECT_RETRY_COUNT = 3;

    //缩放模式，自适应
    public static final int SCALE_MODE_TO_FIT = 0;
    //缩放模式，全屏裁剪
    public static final int SCALE_MODE_TO_FIT_WITH_CROPPING = 1;
    //旋转角度 0
    public static final int  ROTATE_MODE_0=0;
    //旋转角度,180
    public static final int  ROTATE_MODE_180=2;
    //旋转角度，90
    public static final int  ROTATE_MODE_90=1;
    //旋转角度，270
    public static final int  ROTATE_MODE_270=3;
}
