/*
 * An AlertDialog that the user can close by swiping upward, but only once a Timer has run for
 * three seconds after construction. Each constructor starts that timer, and onStop cancels it.
 */
package com.zenbefen.android.factory.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 对话框
 *
 */
public class MyAlertDialog extends AlertDialog {
    /**
     * Set to true by MyTask on the Timer thread when the three-second delay ends; swipes before
     * then are ignored.
     */
    private boolean flag = false;
    private Timer timer;
    private int xstart, ystart;

    protected MyAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        timer = new Timer();
        timer.schedule(new MyTask(), 3000);
    }

    protected MyAlertDialog(Context context, int theme) {
        super(context, theme);
        timer = new Timer();
        timer.schedule(new MyTask(), 3000);
    }

    protected MyAlertDialog(Context context) {
        super(context);
        timer = new Timer();
        timer.schedule(new MyTask(), 3000);
    }

    private class MyTask extends TimerTask {

        @Override
        public void run() {
            flag = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only receives touches that no view inside the dialog has handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xstart = (int) event.getX();
                ystart = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int xend = (int) event.getX();
                int yend = (int) event.getY();
                int xmove = xend - xstart;
                int ymove = yend - ystart;
                // Going from (200, 500) at ACTION_DOWN to (220, 350) at ACTION_UP gives xmove 20
                // and ymove -150: mostly vertical and over 100 pixels up, so the dialog closes.
                if (Math.abs(ymove) > Math.abs(xmove) && ymove < -100
                        && flag == true) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is not scheduled again, so a stopped dialog that is shown again keeps whatever
        // flag it had.
        timer.cancel();
    }

}
