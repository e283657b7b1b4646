/* Stand-in for the SVGA player (not served): an ImageView that would play an SVGA animation; with none parsed here it never animates. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimating() {
        return false;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
    }
}
