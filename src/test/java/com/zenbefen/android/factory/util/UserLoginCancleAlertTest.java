/*
 * Shows the login-cancel alert on a Robolectric activity and collects every TextView in the
 * dialog's window. It checks that one of them shows the notice string, and that clicking the view
 * labelled with the OK string calls the listener exactly once. Both strings are read through the
 * activity from the two modules' resources, so the test follows whatever text those resources
 * hold.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.widget.MMAlert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLoginCancleAlertTest {

    @Test
    public void confirmingTheNoticeReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each onOkListener call adds one entry, so the list size counts the clicks that reached
        // the listener.
        final List<String> answers = new ArrayList<String>();
        UserLoginCancleAlert.showAlert(activity, new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String content) {
                answers.add("ok");
            }
        });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<TextView> texts = new ArrayList<TextView>();
        collect(dialog.getWindow().getDecorView(), texts);
        boolean noticeShown = false;
        // The |= keeps the flag true once any view has matched the notice text.
        for (TextView text : texts) {
            noticeShown |= text.getText().toString().equals(activity.getString(com.zenbefen.android.factory.usercenter.R.string.user_login_cancle_notice));
        }
        assertTrue(noticeShown);
        // Clicks every TextView whose text equals the OK label; if two matched, the count would
        // reach 2 and the assertion would fail.
        for (TextView text : texts) {
            if (text.getText().toString().equals(activity.getString(com.zenbefen.android.factory.compbase.R.string.app_ok))) {
                text.performClick();
            }
        }
        assertEquals(1, answers.size());
    }

    /**
     * Collects TextViews depth-first without looking inside one; a Button is a TextView, so the
     * dialog's buttons are included.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
