/*
 * Checks under Robolectric that DialogUtil.showMoreDialog puts up a dialog that shows its title
 * when given text, hides the title and its divider line when the title is null, and shows nothing
 * once the activity is destroyed. Each test builds a real activity and reads the dialog back from
 * ShadowAlertDialog's record of the latest one.
 */
package com.zenbefen.android.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilTest {

    @Test
    public void moreDialogShowsItsTitleAndHidesAnEmptyOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The three zeros and the null fill the remaining arguments as they stand; only the items
        // and the title are checked here.
        DialogUtil.showMoreDialog(activity, new String[]{"a", "b"}, "Share", 0, 0, 0, null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        TextView title = shown.findViewById(R.id.dialog_title);
        assertEquals("Share", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());

        // A null title should collapse both the title text and the line under it to GONE.
        DialogUtil.showMoreDialog(activity, new String[]{"a"}, null, 0, 0, 0, null);
        AlertDialog untitled = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, untitled.findViewById(R.id.dialog_title).getVisibility());
        assertEquals(View.GONE, untitled.findViewById(R.id.dialog_title_line).getVisibility());
    }

    @Test
    public void noDialogOnADestroyedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();
        // Clearing the shadow's record after teardown means any dialog found later can only come
        // from the call below.
        ShadowAlertDialog.reset();

        DialogUtil.showMoreDialog(controller.get(), new String[]{"a"}, "Share", 0, 0, 0, null);
        // Running the queued main-looper tasks gives a dialog that was posted, rather than shown
        // at once, its chance to appear, so the null check does not pass just on timing.
        ShadowLooper.idleMainLooper();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
