/*
 * Opens the date-time picker dialog on a Robolectric activity with a fixed start time. It then
 * finds views in the dialog's window by walking its view tree. The test checks both the text shown
 * for that time and the date the listener receives after the OK button is clicked. The listener is
 * the AtomicReference's set method, so the picked date can be read back after the click on the
 * same thread.
 */
package com.zenbefen.android.factory.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTimePickerTest {

    /** The picker shows the start date in the message format, and confirming hands that date to the listener. */
    @Test
    public void confirmingHandsThePickedDateToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        // clear() drops the current time's seconds and milliseconds, so the start date carries
        // none and can be compared with equals against the picked one.
        start.clear();
        start.set(2020, Calendar.MAY, 6, 7, 8);
        AtomicReference<Date> picked = new AtomicReference<>();

        DataTimePicker.showDataPicker(activity, 5, DateType.TYPE_YMDHM, "yyyy/MM/dd HH:mm", picked::set, start.getTime());

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The pattern yyyy/MM/dd HH:mm applied to 2020-05-06 07:08 gives this text; find returns
        // null when no TextView shows it, which fails assertNotNull.
        assertNotNull(find(root, TextView.class, "2020/05/06 07:08"));
        find(root, Button.class, activity.getString(android.R.string.ok)).performClick();

        assertEquals(start.getTime(), picked.get());
    }

    /**
     * Depth-first search from view: returns the first view of the given type whose text equals
     * text exactly, checking a view before its children and children in index order; null when
     * nothing matches.
     */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
