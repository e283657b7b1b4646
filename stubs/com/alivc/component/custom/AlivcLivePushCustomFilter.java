/* Stand-in for the Alivc live pusher SDK (not served): a filter the pusher runs on each camera frame. */
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterUpdateParam(float skinSmooth, float whiten, float wholeFacePink, float thinFaceHorizontal,
            float cheekPink, float shortenFaceVertical, float bigEye);

    void customFilterSwitch(boolean open);

    /** Returns the texture to show. */
    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();
}
