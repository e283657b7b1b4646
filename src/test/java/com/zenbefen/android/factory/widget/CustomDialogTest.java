/*
 * Walks a CustomDialog from building to a button click in a started activity. The dialog gets two
 * buttons, a no-longer-remind check box and a title, and is then shown. The check box view exists
 * only once the dialog is shown, so the test ticks it after show and lets the OK listener read it.
 */
package com.zenbefen.android.factory.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.zenbefen.android.factory.compbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDialogTest {

    @Test
    public void buttonClosesDialogThenReadsTheNoLongerRemindBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> remembered = new ArrayList<>();
        final CustomDialog dialog = new CustomDialog(activity);
        // The dialog is made non-cancelable, so the button click is what closes it here.
        dialog.setDialogCancleable(false);
        dialog.addButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read inside the listener, so the value seen is its state at click
                // time.
                remembered.add(dialog.getChk_no_longer_reminding().isChecked());
            }
        });
        dialog.addButton("Cancel", null);
        dialog.setCheckBox();
        // setCheckBox alone does not create the view, so getChk_no_longer_reminding is null until
        // show.
        assertNull(dialog.getChk_no_longer_reminding());
        dialog.setTitle("Cache is 60M, clear it?");
        dialog.show();

        dialog.getChk_no_longer_reminding().setChecked(true);
        View root = dialog.getDialog().getWindow().getDecorView();
        // The box's label comes from the user_nomore_remind string resource.
        assertEquals(activity.getString(R.string.user_nomore_remind), dialog.getChk_no_longer_reminding().getText().toString());
        MMAlertTest.findText(root, "OK").performClick();

        // One click gives one entry, true, and the dialog is closed afterwards.
        assertEquals("[true]", remembered.toString());
        assertFalse(dialog.isShowing());
    }
}
