/*
 * Declares the remote playback controls for a UPnP Device from the CyberGarage library: play,
 * pause, resume, stop, seek, volume, mute and status queries, each taking the target Device first.
 * Commands return a boolean result, volume queries return ints, and the remaining state queries
 * return raw Strings.
 */
package com.zenbefen.android.factory.compdlna.inter;

import org.cybergarage.upnp.Device;

public interface IController {
    /** 播放 */
    boolean play(Device d, String streamUrl);

    /** 暂停 */
    boolean pause(Device d);

    /** 继续 */
    boolean goon(Device d, String streamUrl);

    /** 停止 */
    boolean stop(Device d);

    /** 调整声音大小 */
    boolean setVoice(Device d, int volumeValue);

    /** 获取当前音量值 */
    int getVoice(Device d);

    /** 获取当前设备最大音量值 */
    int getMaxVolumeValue(Device d);

    /** 获取当前设备最小音量值 */
    int getMinVolumeValue(Device d);

    /** 设置静音还是取消静音 */
    boolean setMute(Device d, String mute);

    /** 获取是否是静音的歌曲 */
    String getMute(Device d);

    /** 获取media总时间 */
    String getMediaDuration(Device d);

    /** 获取position信息 */
    String getPositionInfo(Device d);

    /** 获取Transport Info信息 */
    String getTransportState(Device d);

    /** 设置播放位置 */
    boolean seek(Device d, String httpUrl);

}
