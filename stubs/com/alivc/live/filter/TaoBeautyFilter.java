/* Stand-in for the Alivc beauty filter (not served): with no camera frames here it changes nothing; frames pass through as they are. */
package com.alivc.live.filter;

public class TaoBeautyFilter {

    public void customFilterCreate() {
    }

    public void customFilterUpdateParam(float skinSmooth, float whiten, float wholeFacePink, float thinFaceHorizontal,
            float cheekPink, float shortenFaceVertical, float bigEye) {
    }

    public void customFilterSwitch(boolean open) {
    }

    public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
        return inputTexture;
    }

    public void customFilterDestroy() {
    }
}
