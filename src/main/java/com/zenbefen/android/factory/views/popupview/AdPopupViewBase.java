/*
 * Base class for advertisement popups. It holds the image URL, the outbound link and the click
 * listener, inflates its content from the constructor, and starts the subclass countdown each time
 * the view is attached to a window. Subclasses supply the layout, the image rendering and the
 * countdown behaviour.
 */
package com.zenbefen.android.factory.views.popupview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.popupview.listener.OnAdPopupClickListener;

public abstract class AdPopupViewBase extends FrameLayout {

    protected String imgUrl;
    protected String outlink;
    protected Context mContext;
    protected OnAdPopupClickListener onAdPopupClickListener;

    public AdPopupViewBase(@NonNull Context context) {
        this(context, null);
    }

    public AdPopupViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPopupViewBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // inflate runs inside the superclass constructor chain, before subclass field
        // initializers. Subclasses must therefore not give the fields it assigns an initializer,
        // or that initializer overwrites the value set here.
        inflate();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public abstract void renderImage(String imgUrl);

    protected abstract void inflate();

    protected abstract void countDown();

    public void setOnAdPopupClickListener(OnAdPopupClickListener onAdPopupClickListener) {
        this.onAdPopupClickListener = onAdPopupClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        countDown();
    }
}
