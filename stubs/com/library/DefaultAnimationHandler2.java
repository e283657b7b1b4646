/* Replacement for the circular floating action menu's default animation (not served): items fly out from the main button, growing, and back. */
package com.library;

import android.graphics.Point;
import android.view.View;

public class DefaultAnimationHandler2 extends MenuAnimationHandler2 {

    private static final int DURATION = 300;
    private static final int LAG = 20;

    @Override
    public void animateMenuOpening(Point center) {
        int i = 0;
        for (FloatingActionMenu.Item item : menu.getSubActionItems()) {
            View view = item.view;
            view.setScaleX(0);
            view.setScaleY(0);
            view.setAlpha(0);
            view.setTranslationX(center.x - item.x - item.width / 2);
            view.setTranslationY(center.y - item.y - item.height / 2);
            view.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).alpha(1)
                    .setDuration(DURATION).setStartDelay(i++ * LAG).start();
        }
    }

    @Override
    public void animateMenuClosing(Point center) {
        int i = 0;
        for (final FloatingActionMenu.Item item : menu.getSubActionItems()) {
            item.view.animate().translationX(center.x - item.x - item.width / 2)
                    .translationY(center.y - item.y - item.height / 2).scaleX(0).scaleY(0).alpha(0)
                    .setDuration(DURATION).setStartDelay(i++ * LAG).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            menu.removeItemView(item);
                        }
                    }).start();
        }
    }
}
