/*
 * Touch listener that lets the user drag any view with a finger and still treats an almost
 * stationary touch as a click, summing each step of movement in raw screen pixels between down and
 * up.
 */
package com.zenbefen.android.factory.views;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener{

    private float startX;
    private float startY;

    private float endX;
    private float endY;

    /**
     * 记录移动距离
     */
    private float moveX;
    private float moveY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                startX = event.getRawX();
                startY = event.getRawY();

                //初始化移动距离为0
                moveX = 0;
                moveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds its own absolute step, so back-and-forth motion still counts
                // toward the total even if the finger ends where it began.
                moveX += Math.abs(event.getRawX() - startX);
                moveY += Math.abs(event.getRawY() - startY);

                //手指滑动的距离加入view偏移量
                float totalX = v.getX() + event.getRawX() - startX;
                float totalY = v.getY() + event.getRawY() - startY;
                v.setX(totalX);
                v.setY(totalY);

                // Resetting the anchor after each move keeps every offset relative to the previous
                // event, not to the initial touch point.
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                //记录当前手指位置在屏幕上的绝对位置
                endX = event.getRawX();
                endY = event.getRawY();
                //可以根据存储的结果进行点击事件的判断
                if (isClick()) {
                    //执行点击事件
                    v.performClick();
                    // After performClick the up event is left unconsumed; all other events return
                    // true so the view keeps receiving the gesture.
                    return false;
                }
                break;
        }
        return true;
    }

    private boolean isClick() {
        //判断抬起前的一刹那是否移动过，有移动则不是点击
        if (moveX < 5 && moveY < 5) {
            return true;
        }
        return false;
    }

}
