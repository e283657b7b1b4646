/*
 * Shows MMAlert's action sheet and input dialog in a started activity. Their rows and buttons are
 * clicked by the text they display, found through a depth-first walk of the window's view tree.
 * The action sheet reports a picked row by its index and the cancel row by the item count. The
 * input dialog lets a pre-listener fill the field and passes the text to onOkListener.
 */
package com.zenbefen.android.factory.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMAlertTest {

    /** The text view under root with exactly the text, or null. */
    public static TextView findText(View root, String text) {
        // The view itself is checked first, so a matching TextView is returned before any of its
        // children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order, and the first match down any branch wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void actionSheetReportsPickedRowAndCancelAsItemCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picks = new ArrayList<>();
        MMAlert.OnAlertSelectId select = new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                picks.add(whichButton);
            }
        };
        String[] tels = {"110", "120"};

        // With null cancel text only the two number rows are shown, and clicking "120" reports
        // index 1.
        Dialog dialog = MMAlert.showAlert(activity, "Call", tels, null, select);
        findText(dialog.getWindow().getDecorView(), "120").performClick();
        assertFalse(dialog.isShowing());

        // With "Close" as the cancel text, clicking it reports 2, the number of items.
        dialog = MMAlert.showAlert(activity, "Call", tels, "Close", select);
        findText(dialog.getWindow().getDecorView(), "Close").performClick();
        assertFalse(dialog.isShowing());

        // "120" gave 1 and "Close" gave 2, in click order.
        assertEquals("[1, 2]", picks.toString());
    }

    @Test
    public void inputDialogFillsFieldFirstAndHandsOverTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> texts = new ArrayList<>();
        // The pre-listener writes "Tom" into the field, and OK then hands that text to
        // onOkListener.
        Dialog dialog = MMAlert.showInputDialog(activity, "Nickname", 0, new MMAlert.OnDialogClick() {
            @Override
            public void onClickPreListener(android.widget.EditText et) {
                et.setText("Tom");
            }

            @Override
            public void onOkListener(String content) {
                texts.add(content);
            }
        });

        // The OK button is found by the app_ok string from the compbase resources.
        findText(dialog.getWindow().getDecorView(), activity.getString(com.zenbefen.android.factory.compbase.R.string.app_ok)).performClick();

        assertEquals("[Tom]", texts.toString());
        assertFalse(dialog.isShowing());
    }
}
