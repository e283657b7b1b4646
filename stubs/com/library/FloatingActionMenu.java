/*
 * Replacement for the circular floating action menu (not served), written from its callers: open
 * puts the item views on an arc of the given radius round the main action view (angles in degrees,
 * 0 pointing right, growing clockwise), over the activity's content, with the mask view behind them;
 * close takes them away. With rotation enabled, dragging on the mask turns the arc, its start angle
 * staying between the two bounds. The state listener hears each open and close.
 */
package com.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class FloatingActionMenu {

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    public static class Item {
        public int x;
        public int y;
        public int width;
        public int height;
        public View view;

        public Item(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }
    }

    private final View mainActionView;
    private int startAngle;
    private final int span;
    private final int radius;
    private final List<Item> subActionItems;
    private final MenuAnimationHandler2 animationHandler;
    private final boolean animated;
    private MenuStateChangeListener stateChangeListener;
    private boolean open;
    private View maskBgView;
    private boolean rotateEnable;
    private int minStartAngle;
    private int maxStartAngle;

    /** systemOverlay is not supported here: the items always go over the activity's content. */
    public FloatingActionMenu(View mainActionView, int startAngle, int endAngle, int radius, List<Item> subActionItems,
            MenuAnimationHandler2 animationHandler, boolean animated, MenuStateChangeListener stateChangeListener,
            boolean systemOverlay) {
        this.mainActionView = mainActionView;
        this.startAngle = startAngle;
        this.span = endAngle - startAngle;
        this.radius = radius;
        this.subActionItems = subActionItems;
        this.animationHandler = animationHandler;
        this.animated = animated;
        this.stateChangeListener = stateChangeListener;
        if (animationHandler != null) {
            animationHandler.setMenu(this);
        }
    }

    public List<Item> getSubActionItems() {
        return subActionItems;
    }

    public boolean isOpen() {
        return open;
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public void setMaskBgView(View view) {
        maskBgView = view;
    }

    public void setRotateEnable(int minStartAngle, int maxStartAngle) {
        rotateEnable = true;
        this.minStartAngle = minStartAngle;
        this.maxStartAngle = maxStartAngle;
    }

    public void open(boolean animate) {
        if (open) {
            return;
        }
        open = true;
        ViewGroup content = getContentView();
        if (maskBgView != null && maskBgView.getParent() == null) {
            content.addView(maskBgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (rotateEnable) {
                maskBgView.setOnTouchListener(new RotateListener());
            }
        }
        placeItems();
        for (Item item : subActionItems) {
            if (item.view.getParent() != null) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(item.width, item.height);
            lp.leftMargin = item.x;
            lp.topMargin = item.y;
            item.view.animate().cancel();
            item.view.setTranslationX(0);
            item.view.setTranslationY(0);
            item.view.setScaleX(1);
            item.view.setScaleY(1);
            item.view.setAlpha(1);
            content.addView(item.view, lp);
        }
        if (animate && animated && animationHandler != null) {
            animationHandler.animateMenuOpening(getActionViewCenter());
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animate) {
        if (!open) {
            return;
        }
        open = false;
        if (maskBgView != null && maskBgView.getParent() != null) {
            ((ViewGroup) maskBgView.getParent()).removeView(maskBgView);
        }
        if (animate && animated && animationHandler != null) {
            animationHandler.animateMenuClosing(getActionViewCenter());
        } else {
            for (Item item : subActionItems) {
                removeItemView(item);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    void removeItemView(Item item) {
        if (!open && item.view.getParent() != null) {
            ((ViewGroup) item.view.getParent()).removeView(item.view);
        }
    }

    /** Center of the main action view, in the content view's coordinates. */
    private Point getActionViewCenter() {
        int[] main = new int[2];
        int[] content = new int[2];
        mainActionView.getLocationOnScreen(main);
        getContentView().getLocationOnScreen(content);
        return new Point(main[0] - content[0] + mainActionView.getMeasuredWidth() / 2,
                main[1] - content[1] + mainActionView.getMeasuredHeight() / 2);
    }

    private void placeItems() {
        Point center = getActionViewCenter();
        int count = subActionItems.size();
        int divisor = Math.abs(span) >= 360 || count <= 1 ? count : count - 1;
        for (int i = 0; i < count; i++) {
            Item item = subActionItems.get(i);
            double angle = Math.toRadians(startAngle + (divisor == 0 ? 0 : (double) span * i / divisor));
            item.x = (int) (center.x + radius * Math.cos(angle)) - item.width / 2;
            item.y = (int) (center.y + radius * Math.sin(angle)) - item.height / 2;
        }
    }

    private ViewGroup getContentView() {
        Context context = mainActionView.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private class RotateListener implements View.OnTouchListener {
        private double lastAngle;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Point center = getActionViewCenter();
            double angle = Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastAngle = angle;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    double delta = angle - lastAngle;
                    if (Math.abs(delta) < 1) {
                        return true;
                    }
                    moved = true;
                    lastAngle = angle;
                    startAngle = (int) Math.max(minStartAngle, Math.min(maxStartAngle, startAngle + delta));
                    placeItems();
                    for (Item item : subActionItems) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.view.getLayoutParams();
                        lp.leftMargin = item.x;
                        lp.topMargin = item.y;
                        item.view.setLayoutParams(lp);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        v.performClick();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
