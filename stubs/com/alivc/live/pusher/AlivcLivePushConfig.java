/* Stand-in for the Alivc live pusher SDK (not served): the settings of a pusher that is not there; they are not kept. */
package com.alivc.live.pusher;

/**
 * Every setter here has an empty body, so no value is kept or checked; the SDK's config stores
 * each value for the pusher to use.
 */
public class AlivcLivePushConfig {

    public void setResolution(AlivcResolutionEnum value) {
    }

    public void setQualityMode(AlivcQualityModeEnum value) {
    }

    public void setEnableBitrateControl(boolean value) {
    }

    public void setInitialVideoBitrate(int value) {
    }

    public void setTargetVideoBitrate(int value) {
    }

    public void setMinVideoBitrate(int value) {
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum value) {
    }

    public void setEnableAutoResolution(boolean value) {
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum value) {
    }

    public void setAudioSamepleRate(AlivcAudioSampleRateEnum value) {
    }

    public void setFps(AlivcFpsEnum value) {
    }

    public void setMinFps(AlivcFpsEnum value) {
    }

    public void setAudioChannels(AlivcAudioChannelEnum value) {
    }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum value) {
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum value) {
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode value) {
    }

    public void setConnectRetryCount(int value) {
    }

    public void setPausePushImage(String value) {
    }

    public void setNetworkPoorPushImage(String value) {
    }

    public void setAudioOnly(boolean value) {
    }

    public void setPreviewMirror(boolean value) {
    }

    public void setPushMirror(boolean value) {
    }

    public void setBeautyOn(boolean value) {
    }

    public void setBeautyLevel(AlivcBeautyLevelEnum value) {
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum value) {
    }

    public void setAutoFocus(boolean value) {
    }
}
