/*
 * Hands out one lazily created shared instance that builds translate animations. Their offsets are
 * fractions of the animated view's own size, not pixels.
 */
package com.zenbefen.android.factory.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimManager {
    static AnimManager mAnimManager;

    public static AnimManager get(){
        if(null == mAnimManager){
            mAnimManager = new AnimManager();
        }
        return mAnimManager;
    }

    public Animation getRelativeSelfTranslateAnimation(float mXformDelta, float mYformDelta, float mXToDelta, float mYToDelta, long durationMillis){
        // RELATIVE_TO_SELF makes each delta a multiple of the view's own width or height. For
        // example, X from 0 to 1 slides the view right by its full width over durationMillis.
        Animation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF , mXformDelta, TranslateAnimation.RELATIVE_TO_SELF ,
                mXToDelta,
                TranslateAnimation.RELATIVE_TO_SELF , mYformDelta,
        TranslateAnimation.RELATIVE_TO_SELF , mYToDelta);
        mAnimation.setDuration(durationMillis);
        return mAnimation;
    }
}
