/*
 * Shows a popup anchored to a view, either as a one-line static call with a text or through a
 * Builder that stores an anchor, a direction and a custom view before calling Pop.build.
 */
package com.zenbefen.android.dialog;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.dialog.v2.Pop;

public class HGPop {
    /**
     * Direction codes for setShowWhere and the static showPop; showWhere defaults to 0, which is
     * SHOW_UP.
     */
    public static final int SHOW_UP = 0;
    public static final int SHOW_LEFT = 1;
    public static final int SHOW_RIGHT = 2;
    public static final int SHOW_DOWN = 3;
    private Context c;
    private View anchorView;
    private int showWhere;
    private View customView;//自定义view

    public static class Builder{
        private HGPop hgPop;

        public Builder(Context c){
            hgPop = new HGPop();
            hgPop.c = c;
        }

        public Builder setAnchorView(View anchorView) {
            hgPop.anchorView = anchorView;
            return this;
        }

        public Builder setCustomView(View customView) {
            hgPop.customView = customView;
            return this;
        }

        public Builder setShowWhere(int showWhere) {
            hgPop.showWhere = showWhere;
            return this;
        }

        public HGPop build(){
            return hgPop;
        }
    }

    /**
     * Passes the text and a fixed last argument of 0 to Pop.build, whereas the instance method
     * passes customView instead.
     */
    public static void showPop(Context c, String string, View anchorview, int where) {
        Pop.build(c, anchorview, string, where, 0).showPop();
    }

    public void showPop() {
        Pop.build(c, anchorView, showWhere, customView).showPop();
    }
}
