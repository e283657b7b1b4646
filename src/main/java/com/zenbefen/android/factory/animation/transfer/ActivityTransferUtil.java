/*
 * Starts activities with a transition animation chosen from the ActivityTransfer codes, and plays
 * exit animations when an activity finishes. startActivity reads the code from the caller's bundle
 * only when Variable.openTranslationAnimation is 1. It then either launches with a shared-element
 * options bundle or launches plainly and overrides the window transition. getCompatBundle builds
 * such an options bundle.
 */
package com.zenbefen.android.factory.animation.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

public class ActivityTransferUtil {

    /**
     * Casts context to Activity, so callers must pass an Activity; the pair ties a shared view to
     * its transition name.
     */
    public static Bundle getCompatBundle(Context context, Pair pair) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair);
        return options.toBundle();
    }

    public static void startActivity(Context context, String type, Intent intent, Bundle bundle) {
        if (!(context instanceof Activity)) {
            context.startActivity(intent);
            return;
        }
        // Zero matches no case in the switch, so when the flag is not 1 the default right slide
        // still plays. Example: flag 1, type "NewsDetailStyle2" and bundled code 5 end as Zoom_In
        // (4), so the shared-element path is skipped.
        int transferType = 0;
        if (Variable.openTranslationAnimation == 1) {
            transferType = bundle.getInt(ActivityTransfer.ACTIVITY_TRANSFER_TYPE, 0);
            if (type.startsWith("NewsDetailStyle")) {
                transferType = ActivityTransfer.Zoom_In;
            }
        }
        // The startActivity overload that takes a Bundle exists from API 16; the 0,0 override
        // stops a window animation from playing over the shared-element transition.
        if (transferType == ActivityTransfer.Shared_Element && Build.VERSION.SDK_INT >= 16) {
            Bundle compBundle = bundle.getBundle(ActivityTransfer.ACTIVITY_TRANSFER_NAME);
            context.startActivity(intent, compBundle);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            context.startActivity(intent);
            switch (transferType) {
                case ActivityTransfer.Zoom_In:
                    ((Activity) context).overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                    break;
                case ActivityTransfer.Top_In:
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    break;
                case ActivityTransfer.Bottom_In:
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    break;
                case ActivityTransfer.Left_In:
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case ActivityTransfer.Alpha_In:
                    ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.anim_zoom_out);
                    break;
                case ActivityTransfer.NO_ANIM:
                    ((Activity) context).overridePendingTransition(0, 0);
                    break;
                default:
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
            }
        }
    }

    //退出风格透场动画
    public static void finishActivity(Activity activity, int type) {
        // Runs for any non-zero flag, whereas startActivity needs exactly 1; only codes 102 and
        // 106 set an exit animation, with no enter animation, and any other code leaves the system
        // default.
        if (Variable.openTranslationAnimation != 0) {
            switch (type) {
                case ActivityTransfer.Bottom_Out:
                    activity.overridePendingTransition(0, R.anim.anim_bottom_out);
                    break;
                case ActivityTransfer.Alpha_Out:
                    activity.overridePendingTransition(0, R.anim.anim_zoom_exit);
                default:
                    break;
            }
        }
    }
}
