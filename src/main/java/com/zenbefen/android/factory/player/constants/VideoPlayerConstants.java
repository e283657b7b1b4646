/*
 * Holds shared string constants: the Android volume-change broadcast action, a quiet-volume key,
 * and four identifier tags whose values equal their names.
 */
package com.zenbefen.android.factory.player.constants;

public class VideoPlayerConstants {

    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String VOLUME_IS_QUIET = "VOLUME_IS_QUIET";

    public static final String NORMAL = "NORMAL";
    public static final String TENCENT = "TENCENT";
    public static final String ALI = "ALI";
    public static final String QINIU = "QINIU";
}
