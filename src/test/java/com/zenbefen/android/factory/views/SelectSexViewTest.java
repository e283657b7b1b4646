/*
 * Opens SelectSexView with the male label preselected and presses OK without changing anything.
 * The listener is expected to receive that same label. goFinish is left empty because only
 * onSexSelect is checked.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelectSexViewTest {

    /** Confirmed as it opens, the dialog hands back the sex that it preselected. */
    @Test
    public void thePreselectedSexIsConfirmed() {
        Context context = RuntimeEnvironment.getApplication();
        // The label comes from the usercenter resources, so the test follows whatever text the
        // app's strings define.
        String male = context.getString(R.string.user_male);
        // "Sex" is the title and the third argument is the preselected value.
        SelectSexView view = new SelectSexView(context, "Sex", male);
        // The value stays null if onSexSelect never runs, which fails the assertion.
        final String[] chosen = {null};
        view.setOnSexSelectListener(new SelectSexView.OnSexSelectListener() {
            @Override
            public void onSexSelect(String sex) {
                chosen[0] = sex;
            }

            @Override
            public void goFinish() {
            }
        });
        // OK is pressed straight after construction, with the selection untouched.
        view.findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals(male, chosen[0]);
    }
}
