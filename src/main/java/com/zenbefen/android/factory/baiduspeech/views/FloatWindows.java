/*
 * Shows a draggable overlay window through WindowManager that switches between a small float view
 * and an expanded spread view. The constructors read the display size and build overlay
 * LayoutParams. setFloatView and setSpreadView hand their views to setContentView, which measures
 * the view, places it and, when the window is already showing, swaps the attached view. show
 * attaches the current content view once the permission check passes, and dismiss removes it.
 * Touches on the content view drag the window, a short tap opens the spread view, and a release
 * while closed snaps the window sideways. mSpreadx and mSpready hold the last centre point, which
 * dragging, opening and closing all share.
 */
package com.zenbefen.android.factory.baiduspeech.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class FloatWindows implements View.OnTouchListener{
    private Context  mContext;
    private WindowManager mWindowManager;
    private DisplayMetrics mDisplayMetrics;
    private WindowManager.LayoutParams mLayoutParams;
    private Dialog mDialog;
    /**
     * mContentView is whichever view is currently attached or ready to attach; mSpreadView holds
     * the FloatBackGroungLayout wrapper, not the view passed to setSpreadView.
     */
    private View mContentView,mFloatView,mSpreadView;
    /**
     * setContentView, show and dismiss read this flag so the window manager never adds or removes
     * mContentView twice.
     */
    private boolean mIsShowing = false;
    private boolean mIsOpen = false;
    private boolean mIsMove = false;
    /**
     * mOfferx and mOffery are offsets from the window's top-left corner; mSpreadx and mSpready are
     * a centre point in raw screen coordinates that upLocation takes.
     */
    private int mOfferx,mOffery,mSpreadx,mSpready;
    /**
     * mLastDownTimeMillis and mTouchUpTimeMills bracket one press so that onTouch can measure its
     * duration.
     */
    private long mDownTimeMillis,mLastDownTimeMillis,mTouchUpTimeMills;
    private float mDownx,mDowny;
    private int mContentViewWidth,mContentViewHight;
    private ValueAnimator mValueAnimator;
    private FloatBackGroungLayout mFloatBackGroungLayout;

    /**
     * With this constructor, setFloatView must be called before show, because show does nothing
     * while mContentView is null.
     */
    public FloatWindows(Context context){
        mContext = context;
        mFloatBackGroungLayout = new FloatBackGroungLayout(mContext);
        initWindowsManager();
        initLayoutParams();
    }

    /**
     * The float view is set first, so it becomes the initial content view, while the spread view
     * is only wrapped for later.
     */
    public FloatWindows(Context context,View float_View,View spread_Veiw){
        mContext = context;
        mFloatBackGroungLayout = new FloatBackGroungLayout(mContext);
        initWindowsManager();
        initLayoutParams();
        setFloatView(float_View);
        setSpreadView(spread_Veiw);
    }

    //实例化WindowManager对象
    private void initWindowsManager(){
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The saved centre starts at the middle of the screen, e.g. (540, 960) on a 1080x1920
        // display.
        mSpreadx = mDisplayMetrics.widthPixels/2;
        mSpready = mDisplayMetrics.heightPixels/2;
        mLayoutParams = new WindowManager.LayoutParams();
    }

    /**
     * Holds the window type chosen for the running SDK level.
     */
    int type;
    //给WindowManager.LayoutParams赋值
    private void initLayoutParams() {
        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
        // NOT_FOCUSABLE keeps the overlay from taking key focus.
        mLayoutParams.flags = mLayoutParams.flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older levels use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        //系统提示类型，允许非应用程序泄露窗口
        mLayoutParams.type = type;
        //窗口的宽和高
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //窗口的起始位置，
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //不设置这个弹出框的透明遮罩显示为黑色
        mLayoutParams.format = PixelFormat.RGBA_8888;
        //不透明
        mLayoutParams.alpha = 1.0f;
        //窗口的动画
        mLayoutParams.windowAnimations = R.style.anim_view;
        //获取按下之前距离浮动左上角的x,与左上角的y值
        mOfferx = 0;
        // createContentView replaces these offsets once a view is measured.
        mOffery = getStatusBarHeight();
    }


    /*
    设置悬浮显示的View视图
     */
    public void setFloatView(View floatView){
        // A null view is ignored, so the previous float view stays.
        if (floatView != null){
            mFloatView = floatView;
            setContentView(mFloatView);
        }
    }

    public void setSpreadView(View spreadview){
        if (spreadview != null){
            // The spread view fills the wrapper's width. Each call adds another child to the same
            // wrapper, and the wrapper is what gets shown.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            spreadview.setLayoutParams(params);
            mFloatBackGroungLayout.addView(spreadview);
            mSpreadView = mFloatBackGroungLayout;
        }
    }

    /*
        设置窗口当前显示的View，已显示时重新添加到窗口
     */
    private void setContentView(View contentView) {
        if (contentView != null){
            try {
                // While showing, the old view is removed before the new one is added with the same
                // params, then recentred on the saved point. Otherwise the view is only measured
                // and stored, and show attaches it later. Any exception is printed and swallowed.
                if (mIsShowing) {
                    mWindowManager.removeView(mContentView);
                    createContentView(contentView);
                    mWindowManager.addView(mContentView, mLayoutParams);
                    upLocation(mSpreadx,mSpready);
                }else {
                    createContentView(contentView);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置 contentview 参数，得到getMeasuredWidth，getMeasuredHeight
     * @param contentView
     */

    private void createContentView( View contentView) {
        mContentView = contentView;
        // Measuring before attachment gives a size at once; the half sizes become the offsets used
        // for placement.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mOfferx = mContentView.getMeasuredWidth()/2;
        mOffery = mContentView.getMeasuredHeight()/2 + getStatusBarHeight();
        // Initial placement example: a 1080x1920 screen, a 200x100 view and a 72 px status bar
        // give x = 980 and y = 480 - (50 + 72) = 358.
        mLayoutParams.x = mDisplayMetrics.widthPixels - mOfferx;
        mLayoutParams.y = mDisplayMetrics.heightPixels * 1/4 - mOffery;
        mContentViewWidth = mContentView.getMeasuredWidth();
        mContentViewHight = mContentView.getMeasuredHeight();
        mContentView.setOnTouchListener(this);
    }

    /**
     * Converts a centre point to the window's top-left corner: x - w/2 and y - statusBar - h/2.
     * For example, (540, 960) with a 200x100 view and a 72 px bar gives (440, 838). Callers in
     * this class reach it only while the view is attached.
     */
    public void upLocation(int x ,int y){
        if(mContentView != null){
            mLayoutParams.x =x - mContentView.getMeasuredWidth()/2;
            mLayoutParams.y = y - getStatusBarHeight() - mContentView.getMeasuredHeight()/2;
            mWindowManager.updateViewLayout(mContentView,mLayoutParams);
        }
    }

    /*
    把悬浮条展开成布局
     */
    public void openSpreadView(){
        // Guards against reopening. Since the saved centre starts at the screen middle, the
        // fallback below only runs when both coordinates are zero.
        if (!mIsOpen){
            mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (mSpreadx == 0 && mSpready == 0){
                mSpreadx = mLayoutParams.x;
                mSpready = mLayoutParams.y;
            }
            // Swaps the attached view for the wrapper; when the window is not showing, this only
            // prepares it.
            setContentView(mSpreadView);
            mIsOpen = true;
        }
    }

    /*
    把展开成布局恢复成浮动条
     */
    public void closeSpreadView(){
        if (mIsOpen){
            mIsOpen = false;
            // Clearing and then setting the same flag leaves FLAG_NOT_FOCUSABLE set.
            mLayoutParams.flags &=~ WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            setContentView(mFloatView);
            // Places the float view back at the centre saved by the last drag.
            upLocation(mSpreadx,mSpready);
        }
    }
    /**
     * 点击的开始位置
     */
    private void touchDown(MotionEvent event) {
        // Raw coordinates are screen-absolute, so they stay valid while the window moves under the
        // finger.
        mDownx = event.getRawX();
        mDowny = event.getRawY();
        mLastDownTimeMillis = System.currentTimeMillis();
        // Both stamps start at the same instant; ACTION_UP overwrites the second.
        mTouchUpTimeMills = System.currentTimeMillis();
    }

    /**
     * 触摸移动时
     *
     * @param event
     */

    private void touchMove(MotionEvent event) {
        // The finger position becomes the window's new centre.
        upLocation((int) event.getRawX(),(int) event.getRawY());
        // Saves the touch point, which upLocation later treats as the view's centre.
        mSpreadx = (int) event.getRawX();
        mSpready = (int) event.getRawY();
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Moves are handled only after a down on this view has set this flag, and
                // ACTION_UP clears it again.
                mIsMove = true;
                touchDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove){
                    touchMove(motionEvent);
                }
                break;
            case MotionEvent.ACTION_UP:
                mTouchUpTimeMills = System.currentTimeMillis();
                // A tap means releasing within 15 px on each axis (strictly, so exactly 15 fails)
                // after 1 to 499 ms. For example, down at (300,400) at t=1000 and up at (310,392)
                // at t=1200 opens the spread view. A longer press inside that box snaps sideways
                // instead, and a release outside it does neither.
                if(motionEvent.getRawX() > mDownx - 15 && motionEvent.getRawX() < mDownx + 15
                        && motionEvent.getRawY() > mDowny - 15 && motionEvent.getRawY() < mDowny + 15){
                    if (0 < mTouchUpTimeMills - mLastDownTimeMillis && mTouchUpTimeMills - mLastDownTimeMillis < 500){
                        openSpreadView();
                    }else if(mTouchUpTimeMills - mLastDownTimeMillis > 500){

                    }
                    if (!mIsOpen){
                        mValueAnimator = alignAnimator(motionEvent.getRawX(),motionEvent.getRawY());
                        mValueAnimator.start();
                    }

                }
                mIsMove = false;
                break;
            default:
                break;
        }
        // Returning false passes every event on to the view's own touch handling.
        return false;
    }
    /**
     * Interpolates linearly and truncates to int. For example, start (300,400), end (50,400) and
     * fraction 0.5 give (175,400).
     */
    public class PointEvaluator implements TypeEvaluator<Point>{
        @Override
        public Point evaluate(float fraction, Point startPoint, Point endPoint) {
            float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
            float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
            return new Point((int)x,(int)y);
        }
    }

    /**  吸附屏幕左/右侧
     * @param mX
     * @param mY
     */
    public ValueAnimator alignAnimator(float mX,float mY){
        ValueAnimator animator;
        // A touch on the left half snaps flush to the left edge, otherwise to the right edge less
        // the float view's width.
        if (mX <= mDisplayMetrics.widthPixels/2){
            // upLocation treats the target as a centre, so half the view's width keeps it on screen.
            animator =  ValueAnimator.ofObject(new PointEvaluator(),new Point((int)mX,(int)mY),new Point(mContentViewWidth/2,(int)mY));
        }else{
            // For example, a 1080 px screen and a 200 px view give a target centre x of 880.
            animator = ValueAnimator.ofObject(new PointEvaluator(),new Point((int)mX,(int)mY),new Point(mDisplayMetrics.widthPixels - mContentViewWidth,(int)mY));
        }
        // Each frame recentres the window on the interpolated point through upLocation.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point point = (Point) valueAnimator.getAnimatedValue();
                upLocation(point.x,point.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        // The animator is returned unstarted, so the caller starts it.
        animator.setDuration(100);
        return animator;
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the system dimension by name; if no such resource exists, the height is 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 显示弹出框
     * */
    public void show(){
        // Without permission, the method only requests it and shows nothing, so show must be
        // called again once the permission is granted.
        if (FloatPermissionUtil.checkPermission(mContext)){
            if (mContentView != null && !mIsShowing){
                mWindowManager.addView(mContentView,mLayoutParams);
                mIsShowing = true;
            }
        }else {
            FloatPermissionUtil.applyPermission(mContext);
        }
    }

    /**
     * 移除悬浮窗
     *
     * */
    public void dismiss() {
        // Does nothing when nothing is attached.
        if (mContentView != null && mIsShowing){
            mWindowManager.removeView(mContentView);
            mIsShowing = false;
        }
    }

    /**
     * A plain FrameLayout wrapper that receives one child per setSpreadView call and is used as
     * the spread content view.
     */
    class FloatBackGroungLayout extends FrameLayout{
        public FloatBackGroungLayout(@NonNull Context context) {
            super(context);
        }

        public FloatBackGroungLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public FloatBackGroungLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public FloatBackGroungLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }
    }
}
