package com.zenbefen.android.factory.danma;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Danmaku (bullet comments) drawn over a video. Each comment has a time on the danmaku clock and
 * is shown from then on: scrolling ones (type 1) cross the view from right to left, bottom (4)
 * and top (5) ones stand centred for a while. The clock runs while started and not paused, and
 * seekto moves it, e.g. to the video's position.
 */
public class DanmakuUtil {

    public static final int TYPE_SCROLL = 1;
    public static final int TYPE_BOTTOM = 4;
    public static final int TYPE_TOP = 5;

    /**
     * How long a comment stays on screen, in ms.
     */
    private static final long DURATION_SCROLL = 6000;
    private static final long DURATION_FIX = 4000;

    private Context mContext;
    private DanmakuView danmakuView;
    private final List<Danmaku> danmakus = new ArrayList<Danmaku>();

    private boolean started = false;
    private boolean paused = true;
    private long basePosition = 0;
    private long baseUptime = 0;

    private int maxVisible = 0;
    private boolean hideTop, hideScroll, hideBottom;
    private int scrollLine = 0;

    public DanmakuUtil(Context context) {
        this.mContext = context;
        danmakuView = new DanmakuView(context);
        danmakuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * hidePosition as in hideDanmaPositon; maxNum as in setMaxVisiableInScreen.
     */
    public void init(int hidePosition, int maxNum) {
        hideDanmaPositon(hidePosition);
        setMaxVisiableInScreen(maxNum);
    }

    public View getDanmakuView() {
        return danmakuView;
    }

    /**
     * Which kinds are hidden: 0 none, 1 top, 2 scrolling, 3 bottom, 4 top and scrolling, 5 all,
     * 6 top and bottom, 7 scrolling and bottom.
     */
    public void hideDanmaPositon(int position) {
        hideTop = position == 1 || position == 4 || position == 5 || position == 6;
        hideScroll = position == 2 || position == 4 || position == 5 || position == 7;
        hideBottom = position == 3 || position == 5 || position == 6 || position == 7;
        danmakuView.invalidate();
    }

    /**
     * At most max comments on screen at once; 0 or less means no limit.
     */
    public void setMaxVisiableInScreen(int max) {
        this.maxVisible = max;
        danmakuView.invalidate();
    }

    /**
     * 0 (clear) to 1 (opaque).
     */
    public void setDanmaAlpha(float alpha) {
        danmakuView.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    /**
     * Adds one comment.
     *
     * @param type     TYPE_SCROLL, TYPE_BOTTOM or TYPE_TOP; others scroll
     * @param padding  space around the text, px
     * @param border   draws a frame round the text (the user's own comment)
     * @param isLive   live comments are shown now, whatever time says
     * @param time     when on the danmaku clock it appears, ms
     * @param textSize sp
     */
    public void addDanmaku(String content, int type, int padding, boolean border, boolean isLive, long time, int textSize, int color) {
        if (content == null) {
            return;
        }
        Danmaku danmaku = new Danmaku();
        danmaku.text = content;
        danmaku.type = type == TYPE_BOTTOM || type == TYPE_TOP ? type : TYPE_SCROLL;
        danmaku.padding = padding;
        danmaku.border = border;
        danmaku.time = isLive ? getCurrentPosition() : time;
        danmaku.textSize = textSize * mContext.getResources().getDisplayMetrics().scaledDensity;
        danmaku.color = color;
        if (danmaku.type == TYPE_SCROLL) {
            danmaku.line = scrollLine++;
        }
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        danmakuView.postInvalidate();
    }

    /**
     * Current time of the danmaku clock, ms.
     */
    public long getCurrentPosition() {
        if (!started || paused) {
            return basePosition;
        }
        return basePosition + SystemClock.uptimeMillis() - baseUptime;
    }

    /**
     * Starts the clock from where it stands.
     */
    public void start() {
        started = true;
        resume();
    }

    public void pause() {
        if (!paused) {
            basePosition = getCurrentPosition();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            baseUptime = SystemClock.uptimeMillis();
            paused = false;
            danmakuView.invalidate();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void seekto(long position) {
        basePosition = position;
        baseUptime = SystemClock.uptimeMillis();
        danmakuView.invalidate();
    }

    public void show() {
        danmakuView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        danmakuView.setVisibility(View.GONE);
    }

    /**
     * Drops every comment.
     */
    public void clear() {
        synchronized (danmakus) {
            danmakus.clear();
        }
        scrollLine = 0;
        danmakuView.postInvalidate();
    }

    private boolean isHidden(Danmaku danmaku) {
        switch (danmaku.type) {
            case TYPE_TOP:
                return hideTop;
            case TYPE_BOTTOM:
                return hideBottom;
            default:
                return hideScroll;
        }
    }

    private static class Danmaku {
        String text;
        int type;
        int padding;
        boolean border;
        long time;
        float textSize;
        int color;
        int line;
    }

    private class DanmakuView extends View {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DanmakuView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = getCurrentPosition();
            int width = getWidth();
            int height = getHeight();
            int drawn = 0;
            int topCount = 0;
            int bottomCount = 0;
            synchronized (danmakus) {
                Iterator<Danmaku> iterator = danmakus.iterator();
                while (iterator.hasNext()) {
                    Danmaku danmaku = iterator.next();
                    long duration = danmaku.type == TYPE_SCROLL ? DURATION_SCROLL : DURATION_FIX;
                    if (now >= danmaku.time + duration) {
                        // Gone for good unless the clock is moved back; seeking back reloads.
                        iterator.remove();
                        continue;
                    }
                    if (now < danmaku.time || isHidden(danmaku) || (maxVisible > 0 && drawn >= maxVisible)) {
                        continue;
                    }
                    paint.setTextSize(danmaku.textSize);
                    float textWidth = paint.measureText(danmaku.text);
                    float lineHeight = danmaku.textSize + 2 * danmaku.padding;
                    int lines = Math.max(1, (int) (height / lineHeight));
                    float x;
                    float top;
                    if (danmaku.type == TYPE_SCROLL) {
                        float progress = (now - danmaku.time) * 1f / duration;
                        x = width - progress * (width + textWidth);
                        top = (danmaku.line % lines) * lineHeight;
                    } else if (danmaku.type == TYPE_TOP) {
                        x = (width - textWidth) / 2;
                        top = (topCount++ % lines) * lineHeight;
                    } else {
                        x = (width - textWidth) / 2;
                        top = height - (bottomCount++ % lines + 1) * lineHeight;
                    }
                    float baseline = top + danmaku.padding - paint.ascent();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(danmaku.color);
                    canvas.drawText(danmaku.text, x, baseline, paint);
                    if (danmaku.border) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(x - danmaku.padding, top, x + textWidth + danmaku.padding, top + lineHeight, paint);
                    }
                    drawn++;
                }
            }
            if (started && !paused && getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        }
    }
}
