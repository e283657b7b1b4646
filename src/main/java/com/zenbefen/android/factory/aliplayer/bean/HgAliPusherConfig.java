/*
 * Carries push settings as a mutable bean: audio-only and landscape modes, mirroring, beauty on or
 * off with three level values, soft encoding, and image paths for the paused and poor-network
 * states. Each setter stores its argument as given with no range or null check, and each getter
 * returns the stored value.
 */
package com.zenbefen.android.factory.aliplayer.bean;

/**
 * Defaults come from the field initializers and Java zero values: beauty starts on, the other
 * flags off, the three levels at 0 and both image paths null until set.
 */
public class HgAliPusherConfig {
    //是否为纯语音推流
    private boolean isAudio = false;
    //是否横屏推流
    private boolean landscape = false;
    //是否开始镜像
    private boolean isMirror = false;
    //是否开启美颜
    private boolean isBeautyON = true;
    //美颜级别
    private int buffingLevel;
    //美白级别
    private int whitenLevel;
    //红润级别
    private int ruddyLevel;
    //是否开启软编
    private boolean isSoftEncode = false;
    //暂停时显示的图片
    private String pauseImgPath;
    //网络差时显示的图片
    private String networkPoorImgPath;

    /**
     * This setter's name differs from its getter; it pairs with getPauseImgPath.
     */
    public void setPushPauseImg(String accessPauseImgPath){
        this.pauseImgPath=accessPauseImgPath;
    }

    public String getPauseImgPath() {
        return pauseImgPath;
    }

    /**
     * Pairs with getNetworkPoorImgPath, and passing null resets the stored path to null.
     */
    public void setNetworkPoorImage(String accessNetworkPoorImgPath){
        this.networkPoorImgPath=accessNetworkPoorImgPath;
    }

    public String getNetworkPoorImgPath() {
        return networkPoorImgPath;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isMirror() {
        return isMirror;
    }

    public void setMirror(boolean mirror) {
        isMirror = mirror;
    }

    /**
     * The beauty flag is stored apart from the three levels, so levels set while it is off are
     * kept.
     */
    public boolean isBeautyON() {
        return isBeautyON;
    }

    public void setBeautyON(boolean beautyON) {
        isBeautyON = beautyON;
    }

    public int getBuffingLevel() {
        return buffingLevel;
    }

    /**
     * Any int is accepted here, negatives included, since nothing in this class bounds the
     * buffing, whiten or ruddy levels.
     */
    public void setBuffingLevel(int buffingLevel) {
        this.buffingLevel = buffingLevel;
    }

    public int getWhitenLevel() {
        return whitenLevel;
    }

    public void setWhitenLevel(int whitenLevel) {
        this.whitenLevel = whitenLevel;
    }

    public int getRuddyLevel() {
        return ruddyLevel;
    }

    public void setRuddyLevel(int ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }

    public boolean isSoftEncode() {
        return isSoftEncode;
    }

    public void setSoftEncode(boolean softEncode) {
        isSoftEncode = softEncode;
    }
}
