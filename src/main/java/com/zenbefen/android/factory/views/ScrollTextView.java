/*
 * Draws the view's text as a marquee that moves right to left by 3 pixels per frame, repeats for a
 * set number of passes, then hides itself and notifies an optional listener. init must run first:
 * it captures and measures the text and fixes the geometry onDraw depends on. Until then paint is
 * null and onDraw draws nothing. onDraw draws only the captured text, not the usual TextView
 * rendering, and calls invalidate to request the next frame. SavedState carries the horizontal
 * offset through instance state.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

public class ScrollTextView extends TextView {

    private float textLength = 0;// 文本长度
    private float viewWidth = 0;
    private float step = 0;// 文字的横向偏移量
    private float y = 0;// 文字的纵坐标
    private float temp_view_plus_text_length = 0.0f;// 用于计算的临时变量
    private float temp_view_plus_two_text_length = 0.0f;// 用于计算的临时变量
    private Paint paint = null;// 画笔
    private String text = "";
    /**
     * Passes still to run. It is decremented at the end of each pass, and the view hides once it
     * reaches zero or below.
     */
    private int num = 1;

    OnScrollEndListener onScrollEndListener;


    public ScrollTextView(Context context) {
        super(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Must be called with the text already set, because the text is copied and measured here and
     * later text changes are not picked up.
     */
    public void init(Context context, int num) {
        this.num = num;
        setVisibility(TextView.VISIBLE);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        paint = getPaint();//获取textview的画笔
        paint.setColor(ResourceUtils.getColor(R.color.white));//设置画笔的颜色
        paint.setTextSize(Util.dip2px(15));//设置字体大小
        text = getText().toString();
        textLength = paint.measureText(text);
        // getWidth is zero before layout, so the display width is used instead.
        viewWidth = getWidth();
        if (viewWidth == 0 && windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            viewWidth = display.getWidth();
        }
        // Starting step at textLength puts the first draw at x = viewWidth + textLength -
        // textLength = viewWidth, just past the right edge.
        step = textLength;
        temp_view_plus_text_length = viewWidth + textLength;
        // A pass ends once step exceeds this plus 50. For viewWidth 1080 and textLength 200, x =
        // 1280 - step, so the pass ends when x < -250: the text has fully left the left edge with
        // a 50 px margin.
        temp_view_plus_two_text_length = viewWidth + textLength * 2;
        // Baseline is the text size below the top padding.
        y = getTextSize() + getPaddingTop();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only step is saved; num, the text and the measured geometry are not, and a later init
        // resets step to textLength.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.step = step;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        step = ss.step;

    }

    /**
     * Each frame draws at x = viewWidth + textLength - step and then advances step by 3, so the
     * text moves 3 px left per frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) {
            return;
        }
        canvas.drawText(text, temp_view_plus_text_length - step, y, paint);
        step += 3;

        if (step > temp_view_plus_two_text_length + 50) {
            step = textLength;
            // step has already been reset, so when passes remain the next frame starts again at
            // the right edge.
            num--;
            if (num <= 0) {
                if (onScrollEndListener != null) {
                    // The listener runs before the view is set to GONE, once per pass that leaves
                    // num at zero or below.
                    onScrollEndListener.OnEnd();
                }
                setVisibility(TextView.GONE);
            }
        }
        invalidate();
    }

    /**
     * writeToParcel writes the superclass state and then step, and the Parcel constructor reads
     * them back in that same order.
     */
    public static class SavedState extends BaseSavedState {
        public float step = 0;

        private SavedState(Parcel in) {
            super(in);
            step = in.readFloat();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(step);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
        };
    }

    public void setOnScrollEndListener(OnScrollEndListener onScrollEndListener) {
        this.onScrollEndListener = onScrollEndListener;
    }

    public interface OnScrollEndListener {
        void OnEnd();
    }
}
