package com.zenbefen.android.factory;

/***
 * 视频详情页样式7，与 style7 的 LivePlay 相同
 */
public class SpotStyle7VideoPlayerActivity extends ModSpotStyle7LivePlayActivity {


}
