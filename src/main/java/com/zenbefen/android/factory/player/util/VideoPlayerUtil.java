/*
 * Builds the drawables and text spans used by the video player UI, and saves frame captures.
 * setSeekBarBg assembles a three-layer progress drawable (track, buffered, played) from configured
 * colours. setSeekBarColor later recolours layers 0 and 2 of whatever LayerDrawable the bar holds,
 * so the two depend on the same layer order. The corner and state helpers return StateListDrawable
 * pairs that switch on the checked state. captureVideo writes the current TextureVideoView frame
 * to a PNG and reports through ICaptureCallBack, and getImageSpannableString swaps a character
 * range for a centred image.
 */
package com.zenbefen.android.factory.player.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.SeekBar;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.TextureVideoView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class VideoPlayerUtil {

    /**
     * Uses the grey from R.color.color_5f595a as the track colour, so callers only pick the played
     * colour.
     */
    @SuppressLint("NewApi")
    public static void setSeekBarColor(SeekBar seekBar, int progressColor) {
        setSeekBarColor(seekBar, progressColor, ResourceUtils.getColor(R.color.color_5f595a));
    }

    /**
     * Expects the progress drawable to be a LayerDrawable with at least three layers, as
     * setSeekBarBg builds it; layer 1, the buffered layer, is left as it is.
     */
    public static void setSeekBarColor(SeekBar seekBar, int progressColor, int background) {
        try {
            LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
            final Drawable dra = layerDrawable.getDrawable(2);
            // SRC mode paints the filter colour over every pixel of the layer, so the gradient
            // from setSeekBarBg is replaced by one flat colour.
            dra.setColorFilter(progressColor, PorterDuff.Mode.SRC);
            final Drawable dra2 = layerDrawable.getDrawable(0);
            dra2.setColorFilter(background, PorterDuff.Mode.SRC);
            // SRC_ATOP keeps the thumb's own alpha, so only its visible shape takes the colour.
            seekBar.getThumb().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
            // Redraws so the new filters show without waiting for a progress change.
            seekBar.invalidate();
        } catch (Exception e) {
        }
    }

    @TargetApi(16)
    public static void setSeekBarBg(SeekBar seekbar) {
        // Each colour is read from the global config map under an attrs key, with the hex string
        // as the default passed to ConfigureUtils.getMultiColor.
        final int backColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressBackColor", "#777777");
        final int startColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressStartColor", "#f1a24d");
        final int endColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressEndColor", "#ef4850");
        final int secondStartColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressStartColor", "#585757");
        final int secondEndColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressEndColor", "#585757");
        // Two equal stops make the track one flat colour while keeping the same drawable type as
        // the other layers.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                backColor, backColor});
        background.setCornerRadius(3);
        // The 16dp top and bottom insets draw the track narrower than the bar's full height.
        InsetDrawable insetDrawable = new InsetDrawable(background, 0, Util.dip2px(16), 0, Util.dip2px(16));


        GradientDrawable progress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                startColor, endColor});
        progress.setShape(GradientDrawable.RECTANGLE);
        progress.setCornerRadius(3);
        InsetDrawable progressinsetDrawable = null;
        // On API 22 and lower the played layer gets the same 16dp vertical inset as the track;
        // above that it is drawn with no inset.
        if (Build.VERSION.SDK_INT <= 22) {
            progressinsetDrawable = new InsetDrawable(progress, 0, Util.dip2px(16), 0, Util.dip2px(16));
        } else {
            progressinsetDrawable = new InsetDrawable(progress, 0, 0, 0, 0);
        }
        // ClipDrawable shows only the left part of the gradient in proportion to its level, which
        // ProgressBar sets from the progress; for example, progress 30 of max 100 gives level 3000
        // of 10000, so the left 30% is shown.
        ClipDrawable clipDrawable = new ClipDrawable(progressinsetDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);


        GradientDrawable secondprogress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                secondEndColor, secondStartColor});
        secondprogress.setShape(GradientDrawable.RECTANGLE);
        secondprogress.setCornerRadius(3);
        InsetDrawable secondprogressinsetDrawable = null;
        if (Build.VERSION.SDK_INT <= 22) {
            secondprogressinsetDrawable = new InsetDrawable(secondprogress, 0, Util.dip2px(16), 0, Util.dip2px(16));
        } else {
            secondprogressinsetDrawable = new InsetDrawable(secondprogress, 0, 0, 0, 0);
        }
        // The buffered layer is clipped the same way, with its level driven by the secondary
        // progress.
        ClipDrawable secondclipDrawable = new ClipDrawable(secondprogressinsetDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // The index order here matches setSeekBarColor: track at 0, buffered at 1, played at 2.
        // The played layer is drawn last so the buffered layer does not cover it.
        Drawable[] layers = new Drawable[3];
        layers[0] = insetDrawable;
        layers[1] = secondclipDrawable;
        layers[2] = clipDrawable;
        LayerDrawable layer = new LayerDrawable(layers);
        // These ids tell ProgressBar which layer is the background, which is the secondary
        // progress and which is the primary progress, and so which layer's level it sets.
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.secondaryProgress);
        layer.setId(2, android.R.id.progress);
        seekbar.setProgressDrawable(layer);
        // Resetting to 0 makes the played layer start empty on the new drawable.
        seekbar.setProgress(0);
    }

    /**
     * 获取一个圆角矩形shape
     *
     * @param color  颜色填充
     * @param radius 四周圆角半径
     * @return
     */
    public static GradientDrawable getShapeDrawable(int color, int radius) {
        // A new GradientDrawable is a rectangle by default, so only the fill and corners need
        // setting.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(color);   //颜色填充
        shapeDrawable.setCornerRadius(radius);    //四周圆角半径
        return shapeDrawable;
    }

    /**
     *
     * @param context
     * @param resourceid
     * @param backColor
     * @return
     */
    public static Drawable getDrawable(Context context, int resourceid, int backColor) {
        // The checked state shows the bitmap over a filled rounded rectangle with a 1px white
        // border; every other state shows only the bitmap.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backColor);   //颜色填充
        // 创建一个一像素的白色边框
        gradientDrawable.setStroke(1, Color.WHITE);
        // 设置圆角
        gradientDrawable.setCornerRadius(Util.toDip(2));    //四周圆角半径
        drawables[0] = gradientDrawable;
        drawables[1] = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), resourceid));

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // StateListDrawable picks the first entry whose states match, so the checked entry has to
        // be added before the empty set, which matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, layerDrawable);
        // The resource is decoded a second time here, so the two states hold separate bitmaps.
        stateListDrawable.addState(new int[]{}, new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), resourceid)));
        return stateListDrawable;
    }

    /**
     * 获取一个矩形的shape（可设置圆角和颜色和边框）
     */
    public static GradientDrawable getTipShapeDrawable(int color, int radius) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(color);   //颜色填充
        // The border uses the fill colour, so it blends into the fill rather than showing as a
        // separate outline.
        shapeDrawable.setStroke(Util.toDip(1), color);     //设置边框
        shapeDrawable.setCornerRadius(radius);    //四周圆角半径
        return shapeDrawable;
    }

    public static Drawable getCornerDrawable(int corner, int backColor) {
        // Unchecked shows a translucent black fill and checked shows backColor; both share the
        // corner radius and a 1dp light-grey border.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#99000000"));   //颜色填充
        // 创建一个1dp的浅灰色边框
        gradientDrawable.setStroke(Util.dip2px(1), Color.parseColor("#dddddd"));
        // 设置圆角
        gradientDrawable.setCornerRadius(corner);    //四周圆角半径
        drawables[0] = gradientDrawable;
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(backColor);   //颜色填充
        // 创建一个1dp的浅灰色边框
        gradientDrawable1.setStroke(Util.dip2px(1), Color.parseColor("#dddddd"));
        // 设置圆角
        gradientDrawable1.setCornerRadius(corner);    //四周圆角半径
        drawables[0] = gradientDrawable;
        drawables[1] = gradientDrawable1;
        // Checked goes first for the same first-match reason as in getDrawable.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawables[1]);
        stateListDrawable.addState(new int[]{}, drawables[0]);
        return stateListDrawable;
    }

    public static Drawable getLiveCornerDrawable(int corner, int strokeColor) {
        // Unchecked is a flat grey with no border; checked is a faint translucent fill outlined in
        // strokeColor.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#7a7a7a"));   //颜色填充
        // 设置圆角
        gradientDrawable.setCornerRadius(corner);    //四周圆角半径
        drawables[0] = gradientDrawable;
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(Color.parseColor("#1A000000"));   //颜色填充
        // 创建一个1dp的边框
        gradientDrawable1.setStroke(Util.dip2px(1), strokeColor);
        // 设置圆角
        gradientDrawable1.setCornerRadius(corner);    //四周圆角半径
        drawables[0] = gradientDrawable;
        drawables[1] = gradientDrawable1;

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawables[1]);
        stateListDrawable.addState(new int[]{}, drawables[0]);
        return stateListDrawable;
    }

    /**
     * Unchecked is flat grey and checked is maincolor, with no border in either; the arguments
     * come colour first, then corner, the reverse of getCornerDrawable.
     */
    public static Drawable getVisualCornerDrawable(int maincolor, int corner) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#7a7a7a"));   //颜色填充
        gradientDrawable.setCornerRadius(corner);    //四周圆角半径
        drawables[0] = gradientDrawable;
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(maincolor);   //颜色填充
        gradientDrawable1.setCornerRadius(corner);    //四周圆角半径
        drawables[0] = gradientDrawable;
        drawables[1] = gradientDrawable1;
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawables[1]);
        stateListDrawable.addState(new int[]{}, drawables[0]);
        return stateListDrawable;
    }

    /**
     * OVAL fills the bounds as an ellipse, so a square view gives a circle.
     */
    public static Drawable getOvalDrawable(int backColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backColor);// 颜色
        gradientDrawable.setShape(GradientDrawable.OVAL);//圆形

        return gradientDrawable;
    }

    /**
     * 截图
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void captureVideo(TextureVideoView view, ICaptureCallBack mCaptureCallBack) {
        // The name is the current time in the pattern yyyyMMddhhmmss, so two captures in the same
        // second share a name and FileOutputStream overwrites the earlier file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String picName = dateFormat.format(new Date());
        // The screenshot path is joined directly to the name, so it has to end with a separator.
        String mPath = Util.getScreenShotPath() + picName + ".png";
        // Takes the current frame of the texture view; a null result is reported as a failure.
        Bitmap bm = view.getBitmap();
        if (bm == null) {
            mCaptureCallBack.onFaild();
            return;
        }
        final File imageFile = new File(mPath);
        OutputStream fout;
        try {
            fout = new FileOutputStream(imageFile);
            // PNG is lossless, so compress ignores the quality value 90.
            bm.compress(Bitmap.CompressFormat.PNG, 90, fout);
            fout.flush();
            fout.close();
            // onSuccess runs only after the stream is closed, so the reported path points at a
            // finished file.
            mCaptureCallBack.onSuccess(mPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mCaptureCallBack.onFaild();
        } catch (IOException e) {
            e.printStackTrace();
            mCaptureCallBack.onFaild();
        }
    }

    /**
     * Receives the outcome of captureVideo: the saved file's full path on success, or onFaild with
     * no detail.
     */
    public interface ICaptureCallBack {
        void onSuccess(String path);

        void onFaild();
    }


    /**
     * The image replaces the characters from start up to end, exclusive; for example, start 0 and
     * end 3 draw the image in place of the first three characters.
     */
    public static SpannableString getImageSpannableString(String spannableText, int imageWidth, int imageHeight, Drawable myDrawable, int start, int end) {
        SpannableString spannableString = new SpannableString(spannableText);

        // 调用setBounds，这是必须的，要不然没法显示。
        myDrawable.setBounds(0, 0, imageWidth, imageHeight);
        CenterAlignImageSpan span = new CenterAlignImageSpan(myDrawable);
        // INCLUSIVE_EXCLUSIVE makes text inserted at start join the span, while text inserted at
        // end stays outside it.
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
