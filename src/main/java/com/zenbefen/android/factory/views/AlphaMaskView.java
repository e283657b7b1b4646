/*
 * Fades a FrameLayout's children toward transparency at one or both ends, along either the
 * horizontal or the vertical axis. dispatchDraw draws the children into an offscreen layer, then
 * paints gradient rectangles over each faded band with a DST_IN paint, which scales the pixels
 * already drawn by the gradient's alpha. Style, orientation and band length come from XML
 * attributes; the length defaults to 0, which leaves the children unfaded.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modspotbase.R;

/**
 * 一个两端渐变透明效果的布局
 * 设置：
 * 1. 修改布局方向（水平or垂直）
 * 2. 修改渐变区域长度
 * 3. 修改样式（渐变哪段）
 */
public class AlphaMaskView extends FrameLayout {

    /**
     * Its DST_IN transfer mode keeps existing pixels scaled by this paint's alpha and discards its
     * colour.
     */
    private Paint mPaint;
    /**
     * 布局方向：水平方向
     */
    public static final int HORIZONTAL = 0;
    /**
     * 布局方向：垂直方向
     */
    public static final int VERTICAL = 1;


    private int mOrientation = HORIZONTAL;
    public static final int STYLE_BOTH = 0;//开始和结束都出现渐变透明效果
    public static final int STYLE_START = 1;//只有开始出现渐变透明效果
    public static final int STYLE_END = 2;//只有结束出现渐变透明效果
    private int style = STYLE_BOTH;
    private float length = 0;//渐变区域长度（像素）


    public AlphaMaskView(Context context) {
        super(context);
        init(null);
    }

    public AlphaMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AlphaMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * XML attributes are read only when attrs is given; the code constructor keeps the defaults of
     * both ends, horizontal, length 0.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.AlphaMaskView);
            style = a.getInt(R.styleable.AlphaMaskView_maskStyle, STYLE_BOTH);
            mOrientation = a.getInt(R.styleable.AlphaMaskView_maskOrientation, HORIZONTAL);
            length = a.getDimension(R.styleable.AlphaMaskView_maskLength, 0);
            a.recycle();
        }
        mPaint = new Paint();
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The offscreen layer keeps the DST_IN pass confined to the children's pixels;
        // restoreToCount then composites the result onto the canvas.
        int layerId = canvas.saveLayerAlpha(0, 0, w, h, 255, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);
        if (mOrientation == HORIZONTAL) {
            if (style == STYLE_BOTH || style == STYLE_START) {
                //开始
                mPaint.setShader(getShader(0, 0, length, 0, true));
                canvas.drawRect(0, 0, length, h, mPaint);
            }
            if (style == STYLE_BOTH || style == STYLE_END) {
                //结束
                mPaint.setShader(getShader(w - length, 0, w, 0, false));
                canvas.drawRect(w - length, 0, w, h, mPaint);
            }
        } else {
            if (style == STYLE_BOTH || style == STYLE_START) {
                //开始
                mPaint.setShader(getShader(0, 0, 0, length, true));
                canvas.drawRect(0, 0, w, length, mPaint);
            }
            if (style == STYLE_BOTH || style == STYLE_END) {
                mPaint.setShader(getShader(0, h - length, 0, h, false));
                canvas.drawRect(0, h - length, canvas.getWidth(), h, mPaint);
                //结束
            }
        }
        canvas.restoreToCount(layerId);
    }

    /**
     * Start bands run from fully clear at the edge to opaque white; end bands run the other way,
     * and CLAMP holds the end colours outside the gradient span.
     */
    public LinearGradient getShader(float x0, float y0, float x1, float y1, boolean isStart) {
        LinearGradient linearGradient;
        if (isStart) {
            linearGradient = new LinearGradient(x0, y0, x1, y1, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(x0, y0, x1, y1, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        }
        return linearGradient;
    }
}
