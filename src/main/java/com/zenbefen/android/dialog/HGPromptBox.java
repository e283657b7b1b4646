/*
 * Shows a tip dialog through TipDialog, either from a static one-call helper or from a
 * Builder-filled instance. The Builder writes into one HGPromptBox and build returns it; showTip
 * then picks a single image source and applies the cancel and theme settings before showing.
 */
package com.zenbefen.android.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zenbefen.android.dialog.v2.TipDialog;

public class HGPromptBox {

    /**
     * Theme codes for setTheme, where the field default of 0 means THEME_LIGHT; the type codes for
     * setTipType likewise default to 0, which is TYPE_WARNING.
     */
    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;
    public static final int TYPE_WARNING = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_FINISH = 2;

    private Context c;
    private String label;//文本
    private int theme;//提示框主题
    /**
     * Passed unchanged to TipDialog; 0 is also what the static showTip sends.
     */
    private int duration = 0;//时间
    private int type;//图标类型
    private Bitmap bitmap;//图片
    private Drawable drawable;//图片
    private int resId;//图片
    /**
     * Defaults to false.
     */
    private boolean cancleable;//是否可以取消

    public static class Builder{
        private HGPromptBox hgPromptBox;

        public Builder(Context c){
            hgPromptBox = new HGPromptBox();
            hgPromptBox.c = c;
        }

        public Builder setLabel(String label) {
            hgPromptBox.label = label;
            return this;
        }

        public Builder setTheme(int theme) {
            hgPromptBox.theme = theme;
            return this;
        }

        public Builder setDuration(int duration) {
            hgPromptBox.duration = duration;
            return this;
        }


        public Builder setTipType(int type) {
            hgPromptBox.type = type;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            hgPromptBox.bitmap = bitmap;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            hgPromptBox.drawable = drawable;
            return this;
        }

        public Builder setCancleable(boolean cancleable) {
            hgPromptBox.cancleable = cancleable;
            return this;
        }

        public HGPromptBox build(){
            return hgPromptBox;
        }
    }

    /**
     * Sends a duration of 0 and leaves cancel and theme at whatever TipDialog.build sets.
     */
    public static void showTip(Context c, String label, int type) {
        TipDialog.build(c, label, 0, type).showDialog();
    }

    public void showTip() {
        // Image sources are checked in a fixed order, bitmap, then drawable, then resId, and only
        // when none is set is the built-in type icon used, so a bitmap hides any drawable that was
        // also set.
        if (bitmap != null) {
            TipDialog.build(c, label, duration, bitmap)
                    .setCanCancel(cancleable)
                    .setTipTheme(theme)
                    .showDialog();
        } else if (drawable != null) {
            TipDialog.build(c, label, duration, drawable)
                    .setCanCancel(cancleable)
                    .setTipTheme(theme)
                    .showDialog();
        } else if (resId != 0) {
            // Loads the resource through getResources().getDrawable and hands it on as a Drawable.
            TipDialog.build(c, label, duration, c.getResources().getDrawable(resId))
                    .setCanCancel(cancleable)
                    .setTipTheme(theme)
                    .showDialog();
        } else {
            TipDialog.build(c, label, duration, type)
                    .setCanCancel(cancleable)
                    .setTipTheme(theme)
                    .showDialog();
        }
    }

}
